/*
 * Shows a stored medical case on a detail screen and lets the user open its diagnosis sub-screens.
 * onCreate takes a PersonalCaseEntity from the launching Intent, or builds an empty one, and hides
 * the audio row, follow-up label and save button. It then calls initViews, which wires listeners,
 * sets the title, prepares the photo/video grid and fills the fields. Server file records become
 * LocalMedia items in photoList, videoList and audioList. photoVideoList holds photos first, then
 * videos, and backs the grid, so a tapped position indexes that combined list.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.ClinicalManifestationsEntity;
import com.beldelia.medical_case.entity.MedicalCheckEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.activity.ClinicalManifestationsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCheckActivity;
import com.beldelia.medical_case.ui.view.MyGridView;
import com.beldelia.medical_case.yian_write.adapter.GridImageAdapter;
import com.beldelia.medical_case.yian_write.adapter.YiAnDetailPhotoVedioAdapter;
import com.beldelia.medical_case.yian_write.commom.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AudioListAdapter;
import unnamed.AppConfig;
import unnamed.GsonUtils;
import unnamed.StringUtil;

/**
 * @des ${病案详情页}
 */
@ContentView(R.layout.activity_entry_manual)
public class YiAnDetailActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.tv_title_center)
    private TextView titleCenter;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout titleLeftLayout;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImage;
    @ViewInject(R.id.et_patient_id)
    private TextView patientId;
    @ViewInject(R.id.et_visitingtime)
    private TextView visitingTime;
    @ViewInject(R.id.et_visittimes)
    private TextView visitTimes;
    @ViewInject(R.id.et_patientname)
    private TextView patientName;
    @ViewInject(R.id.et_patientage)
    private TextView patientAge;
    @ViewInject(R.id.et_doctorname)
    private TextView doctorName;
    @ViewInject(R.id.et_diseasehistory)
    private TextView diseaseHistory;//既往史
    @ViewInject(R.id.et_medicaldiagnose)
    private TextView medicalDiagnose;//西医
    @ViewInject(R.id.et_symptom)
    private TextView symptom;//问诊
    @ViewInject(R.id.et_tonguenature)
    private TextView tongueNature;//舌
    @ViewInject(R.id.et_tonguecoating)
    private TextView tongueCoating;//苔
    @ViewInject(R.id.et_pulsecondition)
    private TextView pulseCondition;//脉象
    @ViewInject(R.id.et_tcmmedicinediagnose)
    private TextView tcmMedicineDiagnose;//中医疾病名称诊断
    @ViewInject(R.id.et_tcmsyndrometypediagnose)
    private TextView tcmSyndromeTypeDiagnose;//中医证候诊断
    @ViewInject(R.id.et_wcmmedicinediagnose)
    private TextView wcmMedicineDiagnose;//西医疾病诊断
    @ViewInject(R.id.et_treatmentrule)
    private TextView treatmentRule;//治则
    @ViewInject(R.id.et_formulaname)
    private TextView formulaName;//方名
    @ViewInject(R.id.et_formulacomposition)
    private TextView formulaComposition;//药物组成
    @ViewInject(R.id.et_acupuncturetreatment)
    private TextView acupunctureTreatment;//针灸治疗
    @ViewInject(R.id.et_othertreatments)
    private TextView otherTreatments;//其他疗法及处理
    @ViewInject(R.id.et_comprehensiveeffect)
    private TextView comprehensiveEffect;//综合疗效评价

    @ViewInject(R.id.rbtn_patient_sex_man)
    private RadioButton sexManRadio;
    @ViewInject(R.id.rbtn_patient_sex_woman)
    private RadioButton sexWomanRadio;
    @ViewInject(R.id.tx_yianku)
    private TextView caseLibraryText;//医案库
    @ViewInject(R.id.tv_fuzhen)
    private TextView outpatientText;//复诊
    @ViewInject(R.id.tv_save_btn)
    private Button saveButton;//保存

    @ViewInject(R.id.photo_recycler)
    private RecyclerView photoRecycler;//图片视频
    @ViewInject(R.id.rl_audio)
    private RelativeLayout audioLayout;
    @ViewInject(R.id.gridview_audio)
    private MyGridView audioGrid;//录音列表

    private YiAnDetailPhotoVedioAdapter photoVideoAdapter;
    private AudioListAdapter audioAdapter;

    /**
     * Passed to audioAdapter when it is built in fillData, so items appended by showAudioFiles
     * appear once the adapter is notified.
     */
    private final List<LocalMedia> audioList = new ArrayList<>();
    /**
     * The list the grid adapter shows and the click handler indexes; showSysFiles rebuilds it from
     * photoList followed by videoList.
     */
    private final List<LocalMedia> photoVideoList = new ArrayList<>();
    /**
     * Holds images only; the gallery preview is built from this list, not from the combined list.
     */
    private final List<LocalMedia> photoList = new ArrayList<>();
    private final List<LocalMedia> videoList = new ArrayList<>();
    /**
     * Used only when the case's inputModel is "3", to merge the four per-category file lists into
     * one.
     */
    private final List<SysFileBean> sysFiles = new ArrayList<>();

    /**
     * Set in onCreate; fillData reads medicalCheck and clinicalManifestations from it, and onClick
     * forwards those two, so onClick depends on fillData having run.
     */
    private PersonalCaseEntity personalCase;
    private MedicalCheckEntity medicalCheck;
    private ClinicalManifestationsEntity clinicalManifestations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any annotated view field is touched; until then those fields
        // are null.
        x.view().inject(this);
        // The "inputModel" extra only decides whether to read the entity from the Intent; fillData
        // later branches on the entity's own getInputModel() value.
        String flag = getIntent().getStringExtra("inputModel");
        if (StringUtil.isNotEmpty(flag)){
            personalCase = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");
        }else {
            personalCase = new PersonalCaseEntity();
        }

        audioLayout.setVisibility(View.GONE);//录音隐藏
        outpatientText.setVisibility(View.GONE);//复诊隐藏
        saveButton.setVisibility(View.GONE); //保存按钮隐藏
        initViews();
    }

    /**
     * Order matters: initPhotoList must create photoVideoAdapter before fillData, because
     * showSysFiles calls setMedias and notifyDataSetChanged on it.
     */
    private void initViews() {
        bindListeners();            //监听
        setTitle();                 //标题设置
        initPhotoList();            //视频图片展示
        fillData();                //填充界面数据
    }

    private void bindListeners() {
        medicalDiagnose.setOnClickListener(this);//西医
        symptom.setOnClickListener(this);//问诊
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftLayout.setOnClickListener(this);
    }

    private void initPhotoList(){
        // Four columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        photoRecycler.setLayoutManager(manager);
        photoVideoAdapter = new YiAnDetailPhotoVedioAdapter(this);
        photoVideoAdapter.setMedias(photoVideoList);
        photoRecycler.setAdapter(photoVideoAdapter);
        photoVideoAdapter.setOnItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Guards against taps on an empty list before the position is used as an index.
                if (photoVideoList.size() > 0) {
                    LocalMedia media = photoVideoList.get(position);
                    // The switch treats 1 as an image and 2 as a video; any other value falls
                    // through and does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            List<String> photoUrls = new ArrayList<>();
                            // The gallery receives only photo paths, so the tapped combined-list
                            // position must be turned into a photoList index.
                            for( LocalMedia media1 : photoList){
                                photoUrls.add(media1.getPath());
                            }
                            int pos = 0;
                            // Matches by path. Photos come first in photoVideoList, so with 5
                            // photos a tap at position 2 finds pos 2. If no path matches, pos
                            // stays 0; with duplicate paths the last match wins.
                            for( int i = 0; i<photoList.size(); i++){
                                if (media.getPath().equals(photoList.get(i).getPath())){
                                    pos = i;
                                }
                            }
                            // Opens the gallery by route path, passing the start index, the photo
                            // URL list, a title and a flag to show numbering.
                            ARouter.getInstance().build("/ui/activity/GalleryActivity")
                                    .withInt("pos", pos)
                                    .withString("fileUrl", "")
                                    .withSerializable("imgs", (Serializable) photoUrls)
                                    .withString("title", "图片")
                                    .withBoolean("showNum", true)
                                    .navigation();
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(YiAnDetailActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }
    /**
     * 填充数据
     */
    private void fillData() {
        // Sets a fixed literal rather than a value taken from the case.
        caseLibraryText.setText("哪个医案库");
        patientId.setText(personalCase.getPatientId());
        visitingTime.setText(personalCase.getVisitingtime());
        visitTimes.setText(personalCase.getVisitTimes());
        patientName.setText(personalCase.getPatientName());
        // Any value other than "女", including null, checks the male button.
        if ("女".equals(personalCase.getPatientSex())){
            sexWomanRadio.setChecked(true);
        }else {
            sexManRadio.setChecked(true);
        }
        patientAge.setText(personalCase.getPatientAge());
        doctorName.setText(personalCase.getDoctorName());
        diseaseHistory.setText(personalCase.getDiseaseHistory());

        medicalCheck = personalCase.getMedicalCheckEntity();
        clinicalManifestations = personalCase.getClinicalManifestationsEntity();
        // Both sub-entities are shown as their Gson JSON text; a null entity shows as the text
        // "null".
        medicalDiagnose.setText(GsonUtils.getGson().toJson(medicalCheck));
        symptom.setText(GsonUtils.getGson().toJson(clinicalManifestations));

        tongueNature.setText(personalCase.getTongueNature());
        tongueCoating.setText(personalCase.getTongueCoating());
        pulseCondition.setText(personalCase.getPulseCondition());
        tcmMedicineDiagnose.setText(personalCase.getTcmMedicineDiagnose());
        tcmSyndromeTypeDiagnose.setText(personalCase.getDiagnosticcriteriaoftcm());
        wcmMedicineDiagnose.setText(personalCase.getWcmMedicineDiagnose());
        treatmentRule.setText(personalCase.getTreatmentRule());
        formulaName.setText(personalCase.getFormulaName());
        formulaComposition.setText(personalCase.getFormulaComposition());
        acupunctureTreatment.setText(personalCase.getAcupuncturetreatment());
        otherTreatments.setText(personalCase.getOthertreatments());
        comprehensiveEffect.setText(personalCase.getComprehensiveeffect());

        // 填充图片
        if ("3".equals(personalCase.getInputModel())) {
            sysFiles.clear();
            if (personalCase.getMedical_record_files()!=null){
                sysFiles.addAll(personalCase.getMedical_record_files());
            }
            if (personalCase.getPrescription_files()!=null){
                sysFiles.addAll(personalCase.getPrescription_files());
            }
            if (personalCase.getTongue_diagnosis_files()!=null){
                sysFiles.addAll(personalCase.getTongue_diagnosis_files());
            }
            if (personalCase.getOthers_files()!=null){
                sysFiles.addAll(personalCase.getOthers_files());
            }
            personalCase.setSysFileList(sysFiles);
            if (personalCase.getSysFileList()!=null){
                showSysFiles(personalCase.getSysFileList());
            }

        }else {
            if (personalCase.getSysFileList()!=null){
                // This local list shadows the sysFiles field; other modes filter the single
                // sysFileList instead.
                List<SysFileBean> sysFiles = new ArrayList<>();
                for (int i = 0; i<personalCase.getSysFileList().size(); i++){
                    // Keeps file types "1" (images) and "2" (videos); audio is picked out
                    // separately below.
                    if ("1".equals(personalCase.getSysFileList().get(i).getFileType()) || "2".equals(personalCase.getSysFileList().get(i).getFileType())){
                        sysFiles.add(personalCase.getSysFileList().get(i));// 图片，视频
                    }
                }
                showSysFiles(sysFiles);
            }
        }
        
        // 填充音频
        audioAdapter = new AudioListAdapter(YiAnDetailActivity.this, audioList,5,false);
        audioGrid.setAdapter(audioAdapter);
        // Same mode split as for pictures: mode "3" has a dedicated recording list, while other
        // modes filter sysFileList for type "3".
        if ("3".equals(personalCase.getInputModel())) {
             if (personalCase.getSound_recording_files()!=null){
                 showAudioFiles(personalCase.getSound_recording_files());
             }
        }else {
            if (personalCase.getSysFileList()!=null){
                List<SysFileBean> sysFiles = new ArrayList<>();
                for (int i = 0; i<personalCase.getSysFileList().size(); i++){
                    if ("3".equals(personalCase.getSysFileList().get(i).getFileType())){
                        sysFiles.add(personalCase.getSysFileList().get(i));// 3:音频
                    }
                }
                showAudioFiles(sysFiles);
            }
        }
    }

    /**
     * 显示服务器图片
     */
    private void showSysFiles(List<SysFileBean> sysFiles) {
        // Callers pass either the merged field list or a filtered local list; both are non-null on
        // the shown paths.
        if (sysFiles != null){
            for (int i=0; i<sysFiles.size(); i++) {
                // Server paths are relative; prefixing AppConfig.URL_VIEW_FILE gives the URL used
                // for display and preview.
                String fullUrl = AppConfig.URL_VIEW_FILE + sysFiles.get(i).getFilePath();
                LocalMedia media = new LocalMedia();
                media.setChecked(true);
                media.setPath(fullUrl);
                // Only type "1" counts as an image and every other type goes to videoList. In mode
                // "3" the merged lists are not filtered by type, so any non-"1" file is handled as
                // a video.
                if (sysFiles.get(i).getFileType().equals("1")){
                    // 1:图片
                    media.setMimeType(1);
                    media.setPictureType("image/jpeg");
                    photoList.add(media);
                }else {
                    // 2:视频
                    media.setPictureType("video/mp4");
                    media.setMimeType(0);
                    // Server records carry no video length here, so duration is set to 0.
                    media.setDuration(0);
                    videoList.add(media);
                }
            }
            // Rebuilt as photos then videos; the gallery index lookup in the click handler relies
            // on this order.
            photoVideoList.clear();
            photoVideoList.addAll(photoList);
            photoVideoList.addAll(videoList);
            photoVideoAdapter.setMedias(photoVideoList);
            photoVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载服务器录音文件
     */
    private void showAudioFiles(List<SysFileBean> sysFiles) {
        // No null check here, because both callers only pass non-null lists.
        for (int i =0; i<sysFiles.size(); i++) {
            String fullUrl = AppConfig.URL_VIEW_FILE + sysFiles.get(i).getFilePath();
            LocalMedia media = new LocalMedia();
            media.setChecked(false);
            media.setPath(fullUrl);
            // Audio items keep the per-file duration from the server record, unlike videos.
            media.setMimeType(3);
            media.setDuration(sysFiles.get(i).getDuration());
            media.setPictureType("audio/amr");
            audioList.add(media);
        }
        audioAdapter.notifyDataSetChanged();
    }


    private void setTitle() {
        titleCenter.setText("医案详情");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the back area and the two diagnosis fields registered in bindListeners reach this
        // switch.
        switch (view.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.et_medicaldiagnose://进入西医诊断
                // Hands the stored MedicalCheckEntity to its own screen, together with the flag
                // "3" that the target reads.
                intent = new Intent(this, MedicalCheckActivity.class);
                intent.putExtra("MedicalCheckEntity", medicalCheck);
                intent.putExtra("flag","3");
                startActivity(intent);
                break;
            case R.id.et_symptom://进入问诊界面
                // Same pattern for the inquiry data: the stored ClinicalManifestationsEntity is
                // passed with flag "3".
                intent = new Intent(this, ClinicalManifestationsActivity.class);
                intent.putExtra("ClinicalManifestationsEntity", clinicalManifestations);
                intent.putExtra("flag","3");
                startActivity(intent);
                break;
        }
    }
}
