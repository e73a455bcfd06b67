/*
 * Shows one PersonalCaseEntity, read from the Intent extra "data", as a read-only detail screen:
 * each text value fills its row, or the row and its divider are hidden when the value is empty.
 * Image and video files go into a four-column RecyclerView grid, and audio files go into a
 * MyGridView. onCreate must call initViews, then fillCaseData, then bindListeners, because
 * bindListeners attaches its click handler to the pictureAdapter that fillCaseData creates. The
 * edit button hands the same entity to EntryManualActivity and closes this screen, and onStop
 * releases the shared MediaPlayerManager.
 */
package com.beldelia.medical_case.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.ui.view.MyGridView;
import com.beldelia.medical_case.yian_write.adapter.GridImageAdapter;
import com.beldelia.medical_case.yian_write.commom.FullyGridLayoutManager;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AudioListAdapter;
import unnamed.MediaPlayerManager;

/**
 * 复诊详情
 */
public class FuZhenInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Title bar views. The left image closes the screen and the right text opens the editor; both
     * are routed through onClick.
     */
    private ImageView titleLeftImage;
    private TextView titleCenterText;
    private LinearLayout searchRightLayout;
    private TextView searchRightText;


    /**
     * Value views, one per case field, each filled from a single getter of caseEntity in
     * fillCaseData.
     */
    private TextView patientNameText;
    private TextView patientIdText;
    private TextView medicalLibraryText;
    private TextView visitDateText;
    private TextView visitNumText;
    private TextView sexText;
    private TextView ageText;
    private TextView doctorText;
    private TextView occupationText;
    private TextView diseaseHistoryText;
    private TextView complicationText;
    private TextView medicalCheckText;
    private TextView clinicalText;
    private TextView tongueNatureText;
    private TextView tongueCoatingText;
    private TextView pulseText;
    private TextView tcmDiagnoseText;
    private TextView tcmSyndromeText;
    private TextView wcmDiagnoseText;
    private TextView treatmentText;
    private TextView formulaNameText;
    private TextView formulaCompositionTitleText;
    private TextView formulaCompositionText;
    private TextView formulaUsageText;
    private TextView acupunctureText;
    private TextView acupunctureTreatmentText;
    private TextView otherTreatmentText;
    private TextView comprehensiveEffectText;
    private TextView medicineText;
    private TextView remarkText;

    /**
     * Each row layout is paired with the divider below it, and fillCaseData always hides both
     * together, so an empty field leaves no stray separator line.
     */
    private LinearLayout patientIdLayout;
    private View patientIdDivider;
    private LinearLayout patientNameLayout;
    private View patientNameDivider;
    private LinearLayout medicalLibraryLayout;
    private View medicalLibraryDivider;
    private LinearLayout visitDateLayout;
    private View visitDateDivider;
    private LinearLayout visitNumLayout;
    private View visitNumDivider;
    private LinearLayout sexLayout;
    private View sexDivider;
    private LinearLayout ageLayout;
    private View ageDivider;
    private LinearLayout doctorLayout;
    private View doctorDivider;
    private LinearLayout occupationLayout;
    private View occupationDivider;
    private LinearLayout diseaseHistoryLayout;
    private View diseaseHistoryDivider;
    private LinearLayout complicationLayout;
    private View complicationDivider;
    private LinearLayout medicalCheckLayout;
    private View medicalCheckDivider;
    private LinearLayout clinicalLayout;
    private View clinicalDivider;
    private LinearLayout tongueNatureLayout;
    private View tongueNatureDivider;
    private LinearLayout tongueCoatingLayout;
    private View tongueCoatingDivider;
    private LinearLayout pulseLayout;
    private View pulseDivider;
    private LinearLayout tcmDiagnoseLayout;
    private View tcmDiagnoseDivider;
    private LinearLayout tcmSyndromeLayout;
    private View tcmSyndromeDivider;
    private LinearLayout wcmDiagnoseLayout;
    private View wcmDiagnoseDivider;
    private LinearLayout treatmentLayout;
    private View treatmentDivider;
    private LinearLayout formulaNameLayout;
    private View formulaNameDivider;
    private LinearLayout formulaCompositionLayout;
    private View formulaCompositionDivider;
    private LinearLayout formulaUsageLayout;
    private View formulaUsageDivider;
    private LinearLayout acupunctureLayout;
    private View acupunctureDivider;
    private LinearLayout acupunctureTreatmentLayout;
    private View acupunctureTreatmentDivider;
    private LinearLayout otherTreatmentLayout;
    private View otherTreatmentDivider;
    private LinearLayout comprehensiveEffectLayout;
    private View comprehensiveEffectDivider;
    private LinearLayout medicineLayout;
    private View medicineDivider;
    private LinearLayout remarkLayout;
    private View remarkDivider;

    /**
     * Media section containers. pictureLayout is hidden when pictureMedia ends up empty, and
     * mediaTitleLayout when audioMedia does.
     */
    private LinearLayout pictureLayout;
    private LinearLayout mediaTitleLayout;
    private RecyclerView pictureRecycler;
    private MyGridView audioGrid;

    /**
     * Set once in fillCaseData from the "data" extra and read again by onClick, which passes it on
     * to the editor.
     */
    private PersonalCaseEntity caseEntity;
    /**
     * Created in fillCaseData whether or not an entity arrived, which is what lets bindListeners
     * attach its listener without a null check.
     */
    private GridImageAdapter pictureAdapter;
    private AudioListAdapter audioAdapter;

    /**
     * Files shown in inputModel "3". After fillCaseData runs, this list becomes the entity's
     * sysFileList.
     */
    private final List<SysFileBean> sysFileBeans=new ArrayList<>();
    /**
     * Image (mime type 1) and video (mime type 2) entries, in display order; onItemClick uses a
     * grid position as an index into this list.
     */
    private final List<LocalMedia> pictureMedia = new ArrayList<>();
    /**
     * Audio entries (mime type 3); this same list object is handed to AudioListAdapter when the
     * adapter is built.
     */
    private final List<LocalMedia> audioMedia = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be looked up before fillCaseData writes to them, and the
        // adapters must exist before bindListeners uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuzhen_info);
        initViews(savedInstanceState);
        fillCaseData();
        bindListeners();
    }

    /**
     * Looks up every view once and prepares the title bar and picture grid; it reads no case data.
     */
    private void initViews(Bundle savedInstanceState) {
        titleLeftImage = (ImageView)findViewById(R.id.iv_title_left_img);
        titleCenterText = (TextView)findViewById(R.id.tv_title_center);
        searchRightLayout = (LinearLayout)findViewById(R.id.ll_search_right);
        searchRightText = (TextView)findViewById(R.id.tv_search_right_text);
        // The back arrow and edit button start out visible; fillCaseData may hide the edit button
        // again depending on the "edit" extra.
        titleLeftImage.setVisibility(View.VISIBLE);
        searchRightLayout.setVisibility(View.VISIBLE);
        titleCenterText.setText("详细信息");
        searchRightText.setText("编辑");

        patientNameText = (TextView) findViewById(R.id.tv_hz_name);
        patientIdText = (TextView) findViewById(R.id.tv_hz_code);
        medicalLibraryText = (TextView) findViewById(R.id.tv_ssk);
        visitDateText = (TextView) findViewById(R.id.tv_jz_date);
        visitNumText = (TextView) findViewById(R.id.tv_jz_num);
        sexText = (TextView) findViewById(R.id.tv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        doctorText = (TextView) findViewById(R.id.tv_doctor);
        occupationText = (TextView) findViewById(R.id.tv_patient_work);
        diseaseHistoryText = (TextView) findViewById(R.id.tv_patient_histroy);
        complicationText = (TextView) findViewById(R.id.tv_complication);
        medicalCheckText = (TextView) findViewById(R.id.tv_yxjc);
        clinicalText = (TextView) findViewById(R.id.tv_lcbx);
        tongueNatureText = (TextView) findViewById(R.id.tv_shezhi);
        tongueCoatingText = (TextView) findViewById(R.id.tv_shetai);
        pulseText = (TextView) findViewById(R.id.tv_maixiang);
        tcmDiagnoseText = (TextView) findViewById(R.id.tv_zyjb_write);
        tcmSyndromeText = (TextView) findViewById(R.id.tv_zyzh_write);
        wcmDiagnoseText = (TextView) findViewById(R.id.tv_xyjb_write);
        treatmentText = (TextView) findViewById(R.id.tv_zhifa);
        formulaNameText = (TextView) findViewById(R.id.tv_fangji);
        formulaCompositionTitleText = (TextView) findViewById(R.id.title_zyzc);
        formulaCompositionText = (TextView) findViewById(R.id.tv_zyzc);
        formulaUsageText = (TextView) findViewById(R.id.tv_yongfa);
        acupunctureText = (TextView) findViewById(R.id.tv_xuefang);
        acupunctureTreatmentText = (TextView) findViewById(R.id.tv_zjzl);
        otherTreatmentText = (TextView) findViewById(R.id.tv_qtzl);
        comprehensiveEffectText = (TextView) findViewById(R.id.tv_zhzl);
        medicineText = (TextView) findViewById(R.id.tv_yayw);
        remarkText = (TextView) findViewById(R.id.tv_remark);

        patientIdLayout = (LinearLayout) findViewById(R.id.ll_hz_code);
        patientIdDivider = findViewById(R.id.view_hz_code);
        patientNameLayout = (LinearLayout) findViewById(R.id.ll_hz_name);
        patientNameDivider = findViewById(R.id.view_hz_name);
        medicalLibraryLayout = (LinearLayout) findViewById(R.id.ll_ssk);
        medicalLibraryDivider = findViewById(R.id.view_ssk);
        visitDateLayout = (LinearLayout) findViewById(R.id.ll_jz_date);
        visitDateDivider = findViewById(R.id.view_jz_date);
        visitNumLayout = (LinearLayout) findViewById(R.id.ll_jz_num);
        visitNumDivider = findViewById(R.id.view_jz_num);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        sexDivider = findViewById(R.id.view_sex);
        ageLayout = (LinearLayout)findViewById(R.id.ll_age);
        ageDivider = (View)findViewById(R.id.view_age);
        doctorLayout = (LinearLayout) findViewById(R.id.ll_doctor);
        doctorDivider = findViewById(R.id.view_doctor);
        occupationLayout = (LinearLayout) findViewById(R.id.ll_patient_work);
        occupationDivider = findViewById(R.id.view_patient_work);
        diseaseHistoryLayout = (LinearLayout) findViewById(R.id.ll_patient_histroy);
        diseaseHistoryDivider = findViewById(R.id.view_patient_histroy);
        complicationLayout = (LinearLayout) findViewById(R.id.ll_complication);
        complicationDivider = findViewById(R.id.view_complication);
        medicalCheckLayout = (LinearLayout) findViewById(R.id.ll_yxjc);
        medicalCheckDivider = findViewById(R.id.view_yxjc);
        clinicalLayout = (LinearLayout) findViewById(R.id.ll_lcbx);
        clinicalDivider = findViewById(R.id.view_lcbx);
        tongueNatureLayout = (LinearLayout) findViewById(R.id.ll_shezhi);
        tongueNatureDivider = findViewById(R.id.view_shezhi);
        tongueCoatingLayout = (LinearLayout) findViewById(R.id.ll_shetai);
        tongueCoatingDivider = findViewById(R.id.view_shetai);
        pulseLayout = (LinearLayout) findViewById(R.id.ll_maixiang);
        pulseDivider = findViewById(R.id.view_maixiang);
        tcmDiagnoseLayout = (LinearLayout) findViewById(R.id.ll_zyjb);
        tcmDiagnoseDivider = findViewById(R.id.view_zyjb);
        tcmSyndromeLayout = (LinearLayout) findViewById(R.id.ll_zyzh);
        tcmSyndromeDivider = findViewById(R.id.view_zyzh);
        wcmDiagnoseLayout = (LinearLayout) findViewById(R.id.ll_xyjb);
        wcmDiagnoseDivider = findViewById(R.id.view_xyjb);
        treatmentLayout = (LinearLayout) findViewById(R.id.ll_zhifa);
        treatmentDivider = findViewById(R.id.view_zhifa);
        formulaNameLayout = (LinearLayout) findViewById(R.id.ll_fangji);
        formulaNameDivider = findViewById(R.id.view_fangji);
        formulaCompositionLayout = (LinearLayout) findViewById(R.id.ll_zyzc);
        formulaCompositionDivider = findViewById(R.id.view_zyzc);
        formulaUsageLayout = (LinearLayout) findViewById(R.id.ll_yongfa);
        formulaUsageDivider = findViewById(R.id.view_yongfa);
        acupunctureLayout = (LinearLayout) findViewById(R.id.ll_xuewei);
        acupunctureDivider = findViewById(R.id.view_xuewei);
        acupunctureTreatmentLayout = (LinearLayout) findViewById(R.id.ll_zjzl);
        acupunctureTreatmentDivider = findViewById(R.id.view_zjzl);
        otherTreatmentLayout = (LinearLayout) findViewById(R.id.ll_qtzl);
        otherTreatmentDivider = findViewById(R.id.view_qtzl);
        comprehensiveEffectLayout = (LinearLayout) findViewById(R.id.ll_zhzl);
        comprehensiveEffectDivider = findViewById(R.id.view_zhzl);
        medicineLayout = (LinearLayout) findViewById(R.id.ll_yayw);
        medicineDivider = findViewById(R.id.view_yayw);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_remark);
        remarkDivider = findViewById(R.id.view_remark);

        pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
        mediaTitleLayout = (LinearLayout) findViewById(R.id.ll_yaly_title);
        pictureRecycler = (RecyclerView) findViewById(R.id.gridview_picture);
        audioGrid = (MyGridView)findViewById(R.id.gridview_audio);
        // Four columns, vertical; FullyGridLayoutManager lays out the picture grid for display
        // inside the page.
        FullyGridLayoutManager picManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecycler.setLayoutManager(picManager);
    }

    @SuppressLint("SetTextI18n")
    private void fillCaseData() {
        // A missing extra leaves caseEntity null; the whole fill block is then skipped and the
        // adapters are built over empty media lists.
        caseEntity = (PersonalCaseEntity) getIntent().getSerializableExtra("data");
        // The edit button is shown only when the caller passes "edit" as true; when the extra is
        // absent, the default false hides it.
        if (!getIntent().getBooleanExtra("edit", false)) searchRightLayout.setVisibility(View.GONE);
        if (caseEntity != null) {
            // TextUtils.isEmpty treats null and "" alike, so a field the server omitted and one it
            // sent blank both hide the row.
            if (!TextUtils.isEmpty(caseEntity.getPatientId())){
                patientIdText.setText(caseEntity.getPatientId());
            }else {
                patientIdLayout.setVisibility(View.GONE);
                patientIdDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getPatientName())){
                this.patientNameText.setText(caseEntity.getPatientName());
            }else {
                patientNameLayout.setVisibility(View.GONE);
                patientNameDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getMedicalLibraryId())){
                medicalLibraryText.setText(caseEntity.getMedicalLibraryId());
            }else {
                medicalLibraryLayout.setVisibility(View.GONE);
                medicalLibraryDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getVisitingtime())) {
                visitDateText.setText(caseEntity.getVisitingtime());
            }else {
                visitDateLayout.setVisibility(View.GONE);
                visitDateDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getVisitTimes())) {
                visitNumText.setText(caseEntity.getVisitTimes());
            }else {
                visitNumLayout.setVisibility(View.GONE);
                visitNumDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getPatientSex())){
                sexText.setText(caseEntity.getPatientSex());
            }else {
                sexLayout.setVisibility(View.GONE);
                sexDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getPatientAge())){
                ageText.setText(caseEntity.getPatientAge());
            }else {
                ageLayout.setVisibility(View.GONE);
                ageDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getDoctorName())){
                doctorText.setText(caseEntity.getDoctorName());
            }else {
                doctorLayout.setVisibility(View.GONE);
                doctorDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getPatientOccupation())) {
                occupationText.setText(caseEntity.getPatientOccupation());
            }else {
                occupationLayout.setVisibility(View.GONE);
                occupationDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getDiseaseHistory())){
                diseaseHistoryText.setText(caseEntity.getDiseaseHistory());
            }else {
                diseaseHistoryLayout.setVisibility(View.GONE);
                diseaseHistoryDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getComplication())){
                complicationText.setText(caseEntity.getComplication());
            }else {
                complicationLayout.setVisibility(View.GONE);
                complicationDivider.setVisibility(View.GONE);
            }
            // Any inputModel other than "0", including null, shows getMedicalDiagnose in the same
            // row; writing the literal first keeps a null model from throwing.
            if ("0".equals(caseEntity.getInputModel())) {
                if (!TextUtils.isEmpty(caseEntity.getMedicalCheck())) {
                    medicalCheckText.setText(caseEntity.getMedicalCheck());
                }else {
                    medicalCheckLayout.setVisibility(View.GONE);
                    medicalCheckDivider.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(caseEntity.getMedicalDiagnose())) {
                    medicalCheckText.setText(caseEntity.getMedicalDiagnose());
                }else {
                    medicalCheckLayout.setVisibility(View.GONE);
                    medicalCheckDivider.setVisibility(View.GONE);
                }
            }
            // The same split as above: model "0" shows clinical manifestations, and every other
            // model shows the symptom text in the same row.
            if ("0".equals(caseEntity.getInputModel())) {
                if (!TextUtils.isEmpty(caseEntity.getClinicalManifestations())) {
                    clinicalText.setText(caseEntity.getClinicalManifestations());
                }else {
                    clinicalLayout.setVisibility(View.GONE);
                    clinicalDivider.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(caseEntity.getSymptom())) {
                    clinicalText.setText(caseEntity.getSymptom());
                }else {
                    clinicalLayout.setVisibility(View.GONE);
                    clinicalDivider.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(caseEntity.getTongueNature())) {
                tongueNatureText.setText(caseEntity.getTongueNature());
            }else {
                tongueNatureLayout.setVisibility(View.GONE);
                tongueNatureDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getTongueCoating())) {
                tongueCoatingText.setText(caseEntity.getTongueCoating());
            }else {
                tongueCoatingLayout.setVisibility(View.GONE);
                tongueCoatingDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getPulseCondition())) {
                pulseText.setText(caseEntity.getPulseCondition());
            }else {
                pulseLayout.setVisibility(View.GONE);
                pulseDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getTcmMedicineDiagnose())) {
                tcmDiagnoseText.setText(caseEntity.getTcmMedicineDiagnose());
            }else {
                tcmDiagnoseLayout.setVisibility(View.GONE);
                tcmDiagnoseDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getTcmSyndromeTypeDiagnose())) {
                tcmSyndromeText.setText(caseEntity.getTcmSyndromeTypeDiagnose());
            }else {
                tcmSyndromeLayout.setVisibility(View.GONE);
                tcmSyndromeDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getWcmMedicineDiagnose())) {
                wcmDiagnoseText.setText(caseEntity.getWcmMedicineDiagnose());
            }else {
                wcmDiagnoseLayout.setVisibility(View.GONE);
                wcmDiagnoseDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getTreatmentRule())) {
                treatmentText.setText(caseEntity.getTreatmentRule());
            }else {
                treatmentLayout.setVisibility(View.GONE);
                treatmentDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getFormulaName())) {
                formulaNameText.setText(caseEntity.getFormulaName());
            }else {
                formulaNameLayout.setVisibility(View.GONE);
                formulaNameDivider.setVisibility(View.GONE);
            }
            // Only the row label depends on the model; the value in both cases is
            // getFormulaComposition.
            if ("0".equals(caseEntity.getInputModel())) {
                formulaCompositionTitleText.setText("用药：");
            } else {
                formulaCompositionTitleText.setText("中药组成：");
            }
            if (!TextUtils.isEmpty(caseEntity.getFormulaComposition())) {
                formulaCompositionText.setText(caseEntity.getFormulaComposition());
            }else {
                formulaCompositionLayout.setVisibility(View.GONE);
                formulaCompositionDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getFormulaUsage())) {
                formulaUsageText.setText(caseEntity.getFormulaUsage());
            }else{
                formulaUsageLayout.setVisibility(View.GONE);
                formulaUsageDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getAcupuncture())) {
                acupunctureText.setText(caseEntity.getAcupuncture());
            }else{
                acupunctureLayout.setVisibility(View.GONE);
                acupunctureDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getAcupuncturetreatment())) {
                acupunctureTreatmentText.setText(caseEntity.getAcupuncturetreatment());
            }else {
                acupunctureTreatmentLayout.setVisibility(View.GONE);
                acupunctureTreatmentDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getOthertreatments())) {
                otherTreatmentText.setText(caseEntity.getOthertreatments());
            }else {
                otherTreatmentLayout.setVisibility(View.GONE);
                otherTreatmentDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getComprehensiveeffect())) {
                comprehensiveEffectText.setText(caseEntity.getComprehensiveeffect());
            }else {
                comprehensiveEffectLayout.setVisibility(View.GONE);
                comprehensiveEffectDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getMedicalText())) {
                medicineText.setText(caseEntity.getMedicalText());
            }else {
                medicineLayout.setVisibility(View.GONE);
                medicineDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(caseEntity.getRemark())) {
                remarkText.setText(caseEntity.getRemark());
            }else {
                remarkLayout.setVisibility(View.GONE);
                remarkDivider.setVisibility(View.GONE);
            }
            //录音
            if ("3".equals(caseEntity.getInputModel())) {
                // In model "3", audio is sound_recording_files plus the type "3" entries of
                // sysFileList. The loop tests for null on each pass, so a null sysFileList yields
                // an empty extra list.
                List<SysFileBean> digitalFileBeans = new ArrayList<>();
                for (int k = 0; caseEntity.getSysFileList() != null && k < caseEntity.getSysFileList().size(); k++) {
                    if ("3".equals(caseEntity.getSysFileList().get(k).getFileType())) {
                        digitalFileBeans.add(caseEntity.getSysFileList().get(k));
                    }
                }
                // addAll appends to whatever list the getter returns; when that is null, the
                // filtered list is set on the entity instead, so the following call never receives
                // null from this path.
                if (caseEntity.getSound_recording_files() != null){
                    caseEntity.getSound_recording_files().addAll(digitalFileBeans);
                }else {
                    caseEntity.setSound_recording_files(digitalFileBeans);
                }
                // addMediaFiles routes each record by its own fileType, so the grid an entry lands
                // in depends on its type, not on the list it came from.
                addMediaFiles(caseEntity.getSound_recording_files());
            }else{
                // In other models, audio comes only from the type "3" entries of sysFileList; with
                // a null list, no audio is added.
                if (caseEntity.getSysFileList() != null ){
                    List<SysFileBean> voiceBeans =new ArrayList<>();
                    for (int j = 0; j < caseEntity.getSysFileList().size(); j++) {
                        if ("3".equals(caseEntity.getSysFileList().get(j).getFileType())) {
                            voiceBeans.add(caseEntity.getSysFileList().get(j));
                        }
                    }
                    addMediaFiles(voiceBeans);
                }
            }
            // Checked after both audio paths have run and before any picture is added;
            // addMediaFiles writes audio only to audioMedia.
            if (audioMedia.size() == 0) mediaTitleLayout.setVisibility(View.GONE);
            //图片和视频
            if ("3".equals(caseEntity.getInputModel())) {
                // Cleared so sysFileBeans holds only what this pass merges.
                sysFileBeans.clear();
                if (caseEntity.getMedical_record_files() != null) sysFileBeans.addAll(caseEntity.getMedical_record_files());
                if (caseEntity.getPrescription_files() != null) sysFileBeans.addAll(caseEntity.getPrescription_files());
                if (caseEntity.getTongue_diagnosis_files() != null) sysFileBeans.addAll(caseEntity.getTongue_diagnosis_files());
                if (caseEntity.getOthers_files() != null) sysFileBeans.addAll(caseEntity.getOthers_files());
                // Only types "1" and "2" are kept from the old sysFileList. Its audio entries were
                // already taken out above, which is why the audio step must run before sysFileList
                // is replaced below.
                if (caseEntity.getSysFileList() != null ){
                    List<SysFileBean> otherBeans = new ArrayList<>();
                    for (int i = 0; i < caseEntity.getSysFileList().size(); i++) {
                        if ("1".equals(caseEntity.getSysFileList().get(i).getFileType()) || "2".equals(caseEntity.getSysFileList().get(i).getFileType())) {
                            otherBeans.add(caseEntity.getSysFileList().get(i));
                        }
                    }
                    sysFileBeans.addAll(otherBeans);
                }
                // The entity's sysFileList is replaced by the merged list, and the editor receives
                // it that way. Example: two medical_record files, one others file, and an old
                // sysFileList of [type 1, type 3] give a new list of four entries: the three
                // category files first, then the type 1 file; the type 3 entry is left out.
                caseEntity.setSysFileList(sysFileBeans);
                if (caseEntity.getSysFileList() != null) addMediaFiles(caseEntity.getSysFileList());
            } else {
                // Outside model "3", pictures and videos are just the type "1" and "2" entries of
                // sysFileList, kept in list order.
                if (caseEntity.getSysFileList() != null ){
                    List<SysFileBean> pictureBeans =new ArrayList<>();
                    for (int j = 0; j < caseEntity.getSysFileList().size(); j++) {
                        if ("1".equals(caseEntity.getSysFileList().get(j).getFileType()) || "2".equals(caseEntity.getSysFileList().get(j).getFileType())) {
                            pictureBeans.add(caseEntity.getSysFileList().get(j));
                        }
                    }
                    addMediaFiles(pictureBeans);
                }
            }
            if (pictureMedia.size() == 0) pictureLayout.setVisibility(View.GONE);
        }
        // Built after the media lists are filled. The picture adapter gets pictureMedia through
        // setMedias, and the audio adapter gets audioMedia through its constructor.
        pictureAdapter = new GridImageAdapter(this, false, null);
        audioAdapter = new AudioListAdapter(this, audioMedia, 4, false);
        pictureAdapter.setMedias(pictureMedia);
        pictureAdapter.setMaxCount(10);
        pictureRecycler.setAdapter(pictureAdapter);
        audioGrid.setAdapter(audioAdapter);
    }

    /**
     * Must run after fillCaseData, since pictureAdapter is created there.
     */
    private void bindListeners() {
        titleLeftImage.setOnClickListener(this);
        searchRightText.setOnClickListener(this);
        //点击预览
        pictureAdapter.setOnItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap is ignored while the list is empty.
                if (pictureMedia.size() > 0) {
                    LocalMedia media = pictureMedia.get(position);
                    // pictureToVideo maps the picture type string set in addMediaFiles
                    // ("image/png" or "video/mp4") to 1 or 2. Any other result matches no case, so
                    // nothing opens.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {//文件类型
                        case 2://视频
                            // A video opens in PictureSelector's external player on its full URL.
                            PictureSelector.create(FuZhenInfoActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 1://图片
                            // The gallery gets only images, so the tapped item's index is
                            // recomputed among them. Example: pictureMedia [image A, video V,
                            // image B] and a tap on position 2 give images [A, B] and index 1.
                            List<String> images = new ArrayList<>();
                            int index = 0;
                            for (LocalMedia i : pictureMedia) {
                                if (i.getMimeType() == 1) images.add(i.getPath());
                            }
                            for (int z = 0; z < images.size(); z++) {
                                // The loop does not stop at the first match, so when the same URL
                                // appears twice, the last match sets the index.
                                if (media.getPath().equals(images.get(z))) {
                                    index = z;
                                }
                            }
                            // Opens the gallery route through ARouter with the image URLs, the
                            // start index and the title; the list is cast to Serializable to
                            // travel as an extra.
                            ARouter.getInstance().build("/ui/activity/GalleryActivity")
                                    .withInt("pos", index)
                                    .withString("fileUrl", "")
                                    .withSerializable("imgs", (Serializable) images)
                                    .withString("title", "图片")
                                    .withBoolean("showNum", true).navigation();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only two views are registered with this listener in bindListeners: the back arrow and
        // the edit text.
        int id = v.getId();
        if (id == R.id.iv_title_left_img) {
            finish();
        } else if (id == R.id.tv_search_right_text) {
            // Opens EntryManualActivity with the entity and its inputModel, together with the
            // fixed "flag", "isFuZhen" and "isEdit" extras.
            Intent intent = new Intent();
            intent.setClass(this, EntryManualActivity.class);
            intent.putExtra("flag", "4");
            intent.putExtra("isFuZhen", true);
            intent.putExtra("isEdit", false);
            intent.putExtra("inputModel", caseEntity.getInputModel());//录入类型
            intent.putExtra("PersonalCaseEntity", caseEntity);
            startActivity(intent);
            // finish() takes this screen off the back stack, so leaving the editor does not return
            // to this copy of the details.
            finish();
        }
    }

    /**
     * Turns server file records into LocalMedia entries with a full URL (AppConfig.URL_VIEW_FILE +
     * filePath). Type "1" becomes an image and type "2" a video, and both go into pictureMedia in
     * list order. Type "3" becomes audio and goes into audioMedia. Any other type is dropped. A
     * null list adds nothing. Each call appends to the lists and never clears them, so passing the
     * same file twice shows it twice.
     */
    private void addMediaFiles(List<SysFileBean> sysFileList) {
        if (sysFileList != null) {
            for (int i = 0; i < sysFileList.size(); i++) {
                // Every stored path gets the same AppConfig.URL_VIEW_FILE prefix, whatever the
                // file type.
                String filePath = AppConfig.URL_VIEW_FILE + sysFileList.get(i).getFilePath();
                LocalMedia media = new LocalMedia();
                media.setChecked(false);
                media.setPath(filePath);
                // The mime type numbers set here are the ones onItemClick checks with
                // getMimeType() == 1, and the picture type strings are what pictureToVideo reads
                // there.
                if (sysFileList.get(i).getFileType().equals("1")) {
                    media.setMimeType(1);
                    media.setPictureType("image/png");
                    pictureMedia.add(media);
                } else if (sysFileList.get(i).getFileType().equals("2")) {
                    media.setMimeType(2);
                    media.setPictureType("video/mp4");
                    media.setPosition(4);
                    pictureMedia.add(media);
                } else if (sysFileList.get(i).getFileType().equals("3")) {
                    media.setMimeType(3);
                    media.setPictureType("audio/amr");
                    media.setPosition(5);
                    audioMedia.add(media);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Calls MediaPlayerManager.release() every time this screen stops, including after
        // finish() in onClick.
        super.onStop();
        MediaPlayerManager.release();
    }
}
