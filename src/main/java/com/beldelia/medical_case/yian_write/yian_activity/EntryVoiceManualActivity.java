/*
 * Lets a user enter a medical case by voice or by hand and saves it, with photos and videos, to
 * the server. Startup has a fixed order. initData decides whether this is a new case or an edit of
 * a passed PersonalCaseEntity, then fills the form from it. The watchers registered afterwards
 * copy each edit back into that entity by reflection and re-render tv_voice_content from
 * personalCase.toString(). VoiceRecognizer results are parsed into label/value pairs and written
 * into the form fields, so they reach the entity through the same watchers. Saving runs
 * validateAndSave, then submitMedicalCase if a library is set, otherwise after the library is
 * picked in onLibrarySelected. The case posts through sendPost, and onDataReceived passes the
 * returned record id to uploadMediaFiles, which sends the local images and videos and then closes
 * the screen.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.entity.ClinicalManifestationsEntity;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.MedicalCheckEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.entity.VoiceRes;
import com.beldelia.medical_case.eventbus.RemoveVedioEvent;
import com.beldelia.medical_case.ui.activity.BaseMedicalRecordDatabaseActivity;
import com.beldelia.medical_case.ui.activity.ClinicalManifestationsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCheckActivity;
import com.beldelia.medical_case.ui.view.VoisePlayingIcon;
import com.beldelia.medical_case.yian_write.adapter.GridImageAdapter;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;
import com.beldelia.medical_case.yian_write.commom.FullyGridLayoutManager;
import com.beldelia.medical_case.yian_write.vedioScreen.VedioScreenActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrops.UCrop;
import com.yalantis.ucrops.UCropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.Constants;
import unnamed.ClickCallback;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonUtils;
import unnamed.ItemClickListener;
import unnamed.JsonUtil;
import unnamed.KeyUtils;
import unnamed.LogUtil2;
import unnamed.MediaPlayerManager;
import unnamed.ReflectUtil;
import unnamed.RemovableTextAdapter;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtil;
import unnamed.VoiceCallback;
import unnamed.VoiceRecognizer;

/**
 * 语音录入医案页面
 */
@ContentView(R.layout.activity_entry_myvoice)
public class EntryVoiceManualActivity extends BaseMedicalRecordDatabaseActivity implements View.OnClickListener {

    /**
     * Clicking it stops recording and runs validateAndSave; the listener is attached in
     * setListener.
     */
    @ViewInject(R.id.tv_save_btn)
    private Button saveButton;
    @ViewInject(R.id.sv_entry)
    private ScrollView scrollView;
    /**
     * Images shown in the grid, both server files added by loadSysFiles and local picks added
     * after cropping; isImageFull caps it at 7.
     */
    private final List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Videos shown in the grid, from the server, the gallery or the recorder; isVedioFull caps it
     * at 3, and the video picker receives it as its preselection.
     */
    private final List<LocalMedia> vedioList = new ArrayList<>();
    /**
     * The grid adapter is handed this same instance, so it is cleared and refilled rather than
     * replaced, always images first and then videos; grid positions index into it.
     */
    private final List<LocalMedia> allPicAndVedioList = new ArrayList<>();
    /**
     * Created on each showPopupWindow call and set back to null by selectLibrary once dismissed.
     */
    private PopupWindow popupWindow;
    @ViewInject(R.id.photo_recycler)
    private RecyclerView recyclerView;
    /**
     * Latest result of picker request 188; it is kept across the crop round trip so the crop
     * result can attach its file and move the entries into imageList.
     */
    List<LocalMedia> selectList = null;

    /**
     * 是否为编辑模式
     */
    private boolean isEdit;
    /**
     * Read from the "isFuZhen" extra. When true, the form gets today's date and visit count plus
     * one, the library name is not shown, the save is sent with isedit false and server files are
     * only marked for omission instead of deleted.
     */
    private boolean isFuZhen;


    private final boolean autoUpload = true;
    @ViewInject(R.id.tx_yianku)
    private TextView tx_yianku;
    private final boolean autoSave = true;
    /**
     * True while the recognizer is capturing; btn_voice toggles on it, and stopVoiceRecording does
     * nothing unless it is set.
     */
    private boolean voicePlaying;
    @ViewInject(R.id.ll_hint)
    private LinearLayout ll_hint;
    @ViewInject(R.id.tv_voice_content)
    private TextView tv_voice_content;
    @ViewInject(R.id.ll_spinner)
    private LinearLayout ll_spinner;
    @ViewInject(R.id.btn_voice)
    private ImageView btn_voice;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView iv_title_left_img;
    @ViewInject(R.id.tv_title_center)
    private TextView tv_title_center;
    /**
     * Both playing icons start and stop together and get the same volume value from the recognizer
     * callback.
     */
    @ViewInject(R.id.voise_playint_icon_left)
    private VoisePlayingIcon voisePlayingIcon_left;
    @ViewInject(R.id.voise_playint_icon)
    private VoisePlayingIcon voisePlayingIcon;

    @ViewInject(R.id.et_visitingtime)
    private TextView et_visitingtime;

    @ViewInject(R.id.tv_fuzhen)
    private TextView tv_fuzhen;

    /**
     * Typing here queries matching patient IDs into patientlist, which feeds the dropdown through
     * adapter_patients.
     */
    @ViewInject(R.id.et_patient_id)
    private AutoCompleteTextView et_patient_id;
    /**
     * 就诊次数
     */
    @ViewInject(R.id.et_visittimes)
    private EditText et_visittimes;
    @ViewInject(R.id.et_patientname)
    private EditText et_patientname;
    @ViewInject(R.id.rbtn_patient_sex_man)
    private RadioButton man_sex_Radio;
    @ViewInject(R.id.rbtn_patient_sex_woman)
    private RadioButton woman_sex_Radio;
    @ViewInject(R.id.et_patientage)
    private EditText et_patientage;
    @ViewInject(R.id.et_doctorname)
    private EditText et_doctorname;
    @ViewInject(R.id.et_diseasehistory)
    private EditText et_diseasehistory;
    @ViewInject(R.id.et_medicaldiagnose)
    private EditText et_medicaldiagnose;
    @ViewInject(R.id.et_symptom)
    private EditText et_symptom;
    @ViewInject(R.id.et_tonguenature)
    private EditText et_tonguenature;
    @ViewInject(R.id.et_tonguecoating)
    private EditText et_tonguecoating;
    @ViewInject(R.id.et_pulsecondition)
    private EditText et_pulsecondition;
    @ViewInject(R.id.et_tcmmedicinediagnose)
    private EditText et_tcmmedicinediagnose;
    @ViewInject(R.id.et_tcmsyndrometypediagnose)
    private EditText et_tcmsyndrometypediagnose;


    @ViewInject(R.id.et_wcmmedicinediagnose)
    private EditText et_wcmmedicinediagnose;


    @ViewInject(R.id.et_treatmentrule)
    private EditText et_treatmentrule;

    @ViewInject(R.id.et_formulaname)
    private EditText et_formulaname;
    @ViewInject(R.id.et_formulacomposition)
    private EditText et_formulacomposition;

    @ViewInject(R.id.et_acupuncturetreatment)
    private EditText et_acupuncturetreatment;

    @ViewInject(R.id.et_othertreatments)
    private EditText et_othertreatments;

    @ViewInject(R.id.et_comprehensiveeffect)
    private EditText et_comprehensiveeffect;

    @ViewInject(R.id.sex_radio_group)
    private RadioGroup sex_radio_group;
    private String entryFlag;


    /**
     * 患者编号下拉列表适配器
     */
    private RemovableTextAdapter adapter_patients;
    /**
     * Backing list of adapter_patients; it is final and only cleared and refilled, because the
     * adapter holds this same reference.
     */
    private final List<String> patientlist = new ArrayList<>();

    /**
     * 是否在选择完毕医案库之后就提交病历
     */
    private boolean isSubmit;
    /**
     * Read in fillFormFromEntity and initLibraryList; while false, initLibraryList preloads the
     * library list when none is cached.
     */
    private boolean isHadSelectMedicalCase;

    /**
     * The grid's add tile opens the bottom sheet of capture and pick options.
     */
    private final GridImageAdapter.AddClickListener addImageListener = new GridImageAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            showPopupWindow();
        }
    };

    /**
     * Set to true when an existing case is opened.
     */
    private boolean isHadLoadFile;

    /**
     * 医案ID
     */
    private String recordId = "";

    /**
     * true表示已经录入过了
     */
    private boolean isSethis;

    //添加删除了的文件ID 集合
    private final List<String> delFileIds = new ArrayList<>();

    /**
     * Filled from result 1002 and stored on personalCase as its clinical manifestations entity.
     */
    private ClinicalManifestationsEntity clinicalManifestationsEntity;
    /**
     * Filled from result 1001 and stored on personalCase as its medical check entity.
     */
    private MedicalCheckEntity medicalCheckEntity;

    private GridImageAdapter mAdapter;
    /**
     * Path of the image being cropped; case 188 writes it into the picked entry's path so case 69
     * can find that entry again.
     */
    private String path_actionSheet;
    /**
     * Set when the media upload fails; the screen stays open so the user can save again.
     */
    private boolean uploadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils binds the @ContentView layout and all @ViewInject fields here.
        x.view().inject(this);
        initView();
        // Must run after inject and before initListener: fillFormFromEntity calls setText on many
        // fields, and the later watchers would otherwise write each value back.
        initData();
        initListener();
        // Registered last, so the initial setText of the patient ID does not start a patient ID
        // query.
        initPatientIdAutoComplete();
    }

    /**
     * Registers the click listeners, then the field watchers that keep personalCase in step with
     * the form.
     */
    private void initListener() {
        setListener();
        initFieldWatchers();
        KeyboardUtils.hideSoftInput(et_patient_id);// 软键盘会自动弹出
    }

    /**
     * 患者编号自动补全
     */
    private void initPatientIdAutoComplete() {
        // The adapter wraps patientlist directly, so refilling that list and calling
        // notifyDataSetChanged is enough to update the suggestions.
        adapter_patients = new RemovableTextAdapter(this, R.layout.item_auto_select, patientlist);
        et_patient_id.setAdapter(adapter_patients);
        // With a threshold of 1, suggestions appear after a single typed character.
        et_patient_id.setThreshold(1);
        // The dropdown opens as soon as the field gains focus, so the latest matches appear
        // without typing.
        et_patient_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_patient_id.showDropDown();
                }
            }
        });
        et_patient_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change, including setText from code and voice results, queries with the
                // trimmed text; matches come back in onPatientIds.
                loadPatientIds(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 表单内容变化时同步到病例实体
     */
    private void initFieldWatchers() {
        // Writes the checked button's label into patientSex. fillFormFromEntity checks a button
        // before this listener exists, so it sets patientSex itself.
        sex_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = sex_radio_group.getCheckedRadioButtonId();
                // Uses the checked ID from the group, which is the button that caused this
                // callback.
                RadioButton rb = (RadioButton)findViewById(radioButtonId);
                ReflectUtil.setFieldValue(personalCase, "patientSex",
                        rb.getText().toString());

                tv_voice_content.setText(personalCase.toString());
            }
        });

        // The second argument must be the exact PersonalCaseEntity field name, since ReflectUtil
        // sets it by name; renaming an entity field needs the matching string changed here.
        watchFieldText(et_patient_id, "patientId");
        watchFieldText(et_visittimes, "visitTimes");
        watchFieldText(et_patientname, "patientName");
        watchFieldText(et_patientage, "patientAge");
        watchFieldText(et_doctorname, "doctorName");
        watchFieldText(et_diseasehistory, "diseaseHistory");
        // After result 1001 this field holds JSON text, which this watcher copies into
        // medicalCheck.
        watchFieldText(et_medicaldiagnose, "medicalCheck");
        watchFieldText(et_symptom, "clinicalManifestations");
        watchFieldText(et_tonguenature, "tongueNature");
        watchFieldText(et_tonguecoating, "tongueCoating");
        watchFieldText(et_pulsecondition, "pulseCondition");
        watchFieldText(et_tcmmedicinediagnose, "tcmMedicineDiagnose");
        watchFieldText(et_tcmsyndrometypediagnose, "tcmSyndromeTypeDiagnose");
        watchFieldText(et_wcmmedicinediagnose, "wcmMedicineDiagnose");
        watchFieldText(et_treatmentrule, "treatmentRule");
        watchFieldText(et_formulaname, "formulaName");
        watchFieldText(et_formulacomposition, "formulaComposition");
        watchFieldText(et_acupuncturetreatment, "acupuncturetreatment");
        watchFieldText(et_othertreatments, "othertreatments");
        watchFieldText(et_comprehensiveeffect, "comprehensiveeffect");
    }

    /**
     * afterTextChanged copies the whole new text into the named entity field and then re-renders
     * the preview. Every programmatic setText goes through here too, including voice results and
     * the crop-free JSON from results 1001 and 1002.
     */
    private void watchFieldText(EditText editText, final String fieldName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCase, fieldName, s.toString());
                tv_voice_content.setText(personalCase.toString());
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the launch extras; entryFlag is stored but has no other use here.
        entryFlag = getIntent().getStringExtra("flag");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isFuZhen = getIntent().getBooleanExtra("isFuZhen", false);

        // selectedIndex is passed as a string to loadLibraries to fetch the libraries for voice
        // entry. The case counts as new only when isEdit is false and no entity was passed.
        selectedIndex = Constants.voiceType;
        //判断一下是否从编辑界面传递过来个数据
        personalCase = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");
        //如果传递过来的不是修改界面，并且从详情修改界面获取过来的病例数据为null,那就是新建病例
        if (!isEdit && personalCase == null) {
            // A fresh entity starts with an ID built from the current caseType; loadPatientNum
            // then replaces it through onPatientNumLoaded, or rebuilds it in onPatientNumError.
            personalCase = new PersonalCaseEntity();
            //设置默认的新的的病例编号
            et_patient_id.setText(KeyUtils.buildKey(caseType));
            personalCase.setPatientId(KeyUtils.buildKey(caseType));
            isSethis = false;
            // Asks for the patient number; its answer arrives after the watchers exist, so the new
            // ID also reaches the patient ID query.
            loadPatientNum();
            // The recognizer is initialised and started in both branches, before recording is
            // requested with setCallbackAndStart.
            VoiceRecognizer.getInstance().init(getApplicationContext()).start();
        } else {
            // Any passed entity forces edit mode, even when isEdit was false, as when a follow-up
            // screen sends one.
            isEdit = true;
            isHadLoadFile = true;
            // Kept so uploadMediaFiles still has a record id when the save response cannot be
            // parsed.
            recordId = personalCase.getId();
            // Makes the save send isedit true, except in a follow-up visit.
            isSethis = true;
            VoiceRecognizer.getInstance().init(getApplicationContext()).start();
        }

        // Must come before fillFormFromEntity: loadSysFiles calls initRecycle, which uses mAdapter
        // and fails if the adapter does not exist yet.
        initRecyclerView();
        fillFormFromEntity();
        // Preloads the library list so the save flow can show it without waiting.
        initLibraryList();
    }

    private void initView() {
        initActionSheet();
    }


    private void initActionSheet() {

    }

    /**
     * 用病例数据填充表单
     */
    private void fillFormFromEntity() {
        // For a new case the entity was just created, so every getter is empty and the defaults
        // below apply.
        if (personalCase != null) {
            // Follow-up visits keep the library label blank.
            if (!isFuZhen) {
                tx_yianku.setText(personalCase.getMedicalLibraryId());
            }
            if (isHadSelectMedicalCase) {
                tx_yianku.setText(personalCase.getMedicalLibraryId());
            }
            et_patient_id.setText(StringUtil.nullToEmpty(personalCase.getPatientId()));
            // Puts the cursor after the ID text.
            et_patient_id.setSelection(et_patient_id.getText().toString().length());
            tv_voice_content.setText(personalCase.toString());
            if (!isFuZhen) {
                et_visitingtime.setText(personalCase.getVisitingtime());
                // A stored visit count is shown as is; an empty one starts at "1".
                if (!TextUtils.isEmpty(personalCase.getVisitTimes())) {
                    et_visittimes.setText(personalCase.getVisitTimes());
                } else {
                    et_visittimes.setText("1");
                }
            } else {
                //复诊：就诊日期为今天，就诊次数加一
                et_visitingtime.setText(TimeUtil.getCurrentDate());
                // In a follow-up visit, a stored count of "3" shows "4"; a non-number such as "x"
                // makes Integer.valueOf throw, and the catch shows "1".
                personalCase.setVisitingtime(et_visitingtime.getText().toString());
                if (!TextUtils.isEmpty(personalCase.getVisitTimes())) {
                    try {
                        et_visittimes.setText(String.valueOf(Integer.valueOf(personalCase.getVisitTimes()) + 1));
                    } catch (Exception e) {
                        et_visittimes.setText("1");
                    }
                } else {
                    et_visittimes.setText("1");
                }
                // The follow-up button is hidden because this screen already is a follow-up.
                tv_fuzhen.setVisibility(View.GONE);
            }
            // The watchers are not registered yet, so the final date and count are copied back by
            // hand to keep the entity equal to the form.
            personalCase.setVisitingtime(et_visitingtime.getText().toString());
            personalCase.setVisitTimes(et_visittimes.getText().toString().trim());
            et_patientname.setText(StringUtil.nullToEmpty(personalCase.getPatientName()));
            // Only the exact value "女" checks female; null or any other value checks male and
            // stores "男", so the entity always holds one of the two.
            if ("女".equals(personalCase.getPatientSex())) {
                woman_sex_Radio.setChecked(true);
                personalCase.setPatientSex("女");
            } else {
                man_sex_Radio.setChecked(true);
                personalCase.setPatientSex("男");
            }
            et_patientage.setText(StringUtil.nullToEmpty(personalCase.getPatientAge()));
            et_doctorname.setText(StringUtil.nullToEmpty(personalCase.getDoctorName()));
            et_diseasehistory.setText(StringUtil.nullToEmpty(personalCase.getDiseaseHistory()));
            et_medicaldiagnose.setText(StringUtil.nullToEmpty(personalCase.getMedicalCheck()));
            et_symptom.setText(StringUtil.nullToEmpty(personalCase.getClinicalManifestations()));
            et_tonguenature.setText(StringUtil.nullToEmpty(personalCase.getTongueNature()));
            et_tonguecoating.setText(StringUtil.nullToEmpty(personalCase.getTongueCoating()));
            et_pulsecondition.setText(StringUtil.nullToEmpty(personalCase.getPulseCondition()));
            et_tcmmedicinediagnose.setText(StringUtil.nullToEmpty(personalCase.getTcmMedicineDiagnose()));
            et_tcmsyndrometypediagnose.setText(StringUtil.nullToEmpty(personalCase.getTcmSyndromeTypeDiagnose()));
            et_wcmmedicinediagnose.setText(StringUtil.nullToEmpty(personalCase.getWcmMedicineDiagnose()));
            et_treatmentrule.setText(StringUtil.nullToEmpty(personalCase.getTreatmentRule()));
            et_formulaname.setText(StringUtil.nullToEmpty(personalCase.getFormulaName()));
            et_formulacomposition.setText(StringUtil.nullToEmpty(personalCase.getFormulaComposition()));
            et_acupuncturetreatment.setText(StringUtil.nullToEmpty(personalCase.getAcupuncturetreatment()));
            et_othertreatments.setText(StringUtil.nullToEmpty(personalCase.getOthertreatments()));
            et_comprehensiveeffect.setText(StringUtil.nullToEmpty(personalCase.getComprehensiveeffect()));
            // Server attachments are added only when the entity carries a file list.
            if (personalCase.getSysFileList() != null) {
                loadSysFiles(personalCase.getSysFileList());
            }
        }
    }

    /**
     * 把服务器上的文件加入图片、视频列表
     */
    private void loadSysFiles(List<SysFileBean> sysFileList) {
        // Each server file becomes a LocalMedia whose path is AppConfig.URL_VIEW_FILE plus the
        // stored file path. filterMediaList skips any path containing AppConfig.BASE_HOST_IP when
        // uploading, and findFileIdByFilePath maps a path back to its file ID by substring.
        for (int i = 0; i < sysFileList.size(); i++) {
            String path = AppConfig.URL_VIEW_FILE + sysFileList.get(i).getFilePath();
            LocalMedia media = new LocalMedia();
            media.setChecked(true);
            media.setPath(path);
            // File type "1" means image; any other value is treated as video.
            if (sysFileList.get(i).getFileType().equals("1")) {
                media.setMimeType(1);
                media.setPictureType("image/png");
                imageList.add(media);
            } else {
                media.setPictureType("video/mp4");
                media.setMimeType(2);
                // A duration of 0 is used for server videos because the file list carries none.
                media.setDuration(0L);
                vedioList.add(media);
            }
        }
        // The grid is rebuilt once after all files are added.
        initRecycle();
    }

    /**
     * 初始化图片、视频列表
     */
    private void initRecyclerView() {
        // Four columns. The cap of 10 equals the 7 images plus 3 videos allowed by isImageFull and
        // isVedioFull.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, true, addImageListener);
        // The adapter receives the shared list; initRecycle refills this same list before each
        // refresh.
        mAdapter.setMedias(allPicAndVedioList);
        mAdapter.setMaxCount(10);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Images come first in the combined list, so an image's grid position equals its
                // index in imageList; that is why imageList and the same position go to the
                // preview. Videos play by their path.
                if (allPicAndVedioList.size() > 0) {
                    LocalMedia media = allPicAndVedioList.get(position);
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(EntryVoiceManualActivity.this)
                                    .externalPicturePreview(position, imageList);
                            break;
                        case 2:
                            PictureSelector.create(EntryVoiceManualActivity.this).externalPictureVideo(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * 显示文件选择弹出框
     */
    private void showPopupWindow() {
        // Builds a bottom sheet each time it opens. The album row takes a photo, the gallery row
        // picks one image, the camera row records a video and the last row picks videos.
        View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = contentView.findViewById(R.id.tv_album);
        final TextView tv_gallery = contentView.findViewById(R.id.tv_gallery);
        final View view_gallery = contentView.findViewById(R.id.view_gallery);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        final TextView tv_choose_vedio = contentView.findViewById(R.id.tv_choose_vedio);
        tv_album.setText("拍照");
        tv_gallery.setText("相册");
        tv_gallery.setVisibility(View.VISIBLE);
        view_gallery.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or Back dismiss the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The screen dims to half opacity while the sheet is open; onDismiss restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // Anchored to the bottom of the decor view so it slides up over the whole screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // Hitting the limit shows a toast and returns before selectLibrary, so the
                        // sheet stays open.
                        if (isImageFull()) {
                            showToast(context, "图片限制7张，请先删除");
                            return;
                        }
                        // The captured photo comes back as request 188, then goes through cropping
                        // before reaching imageList.
                        PictureSelector.create(EntryVoiceManualActivity.this)
                                .openCamera(PictureMimeType.ofImage())// 媒体类型：图片
                                .imageFormat(".png")// 拍照保存图片格式后缀
                                .setOutputCameraPath(AppConfig.IMAGE_ADDRESS) // 自定义拍照保存路径
                                .compress(true)// 是否压缩true or false
                                .compressSavePath(AppConfig.IMAGE_ADDRESS)//压缩图片保存地址
                                .cropCompressQuality(100)// 裁剪压缩质量

                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .forResult(188);
                        break;
                    case R.id.tv_gallery:
                        if (isImageFull()) {
                            showToast(context, "图片限制7张，请先删除");
                            return;
                        }
                        try {
                            // Picks exactly one image, compressed, and returns it as request 188;
                            // a failure while opening the picker shows a toast.
                            PictureSelector.create(EntryVoiceManualActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .isCamera(false)// 是否显示拍照按钮 ture or false
                                    .compress(true)// 是否压缩 true or false
                                    .imageFormat(".png")
                                    .setOutputCameraPath(AppConfig.IMAGE_ADDRESS) // 自定义拍照保存路径
                                    .compressSavePath(AppConfig.IMAGE_ADDRESS)//压缩图片保存地址
                                    .minimumCompressSize(100)// 小于100kb的图片不压
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig
                                    .forResult(188);
                        } catch (Exception e) {
                            ToastUtils.showShort("文件已损坏，请重新选择");
                        }
                        break;
                    case R.id.tv_camera:
                        if (isVedioFull()) {
                            showToast(context, "视频限制3部，请先删除");
                            return;
                        }
                        // The recorder returns the file path and length as extras "vediopath" and
                        // "vediotime" under request 701.
                        Intent intent = new Intent(EntryVoiceManualActivity.this, VedioScreenActivity.class);
                        startActivityForResult(intent, 701);

                        break;
                    case R.id.tv_choose_vedio:
                        if (isVedioFull()) {
                            showToast(context, "视频限制3部，请先删除");
                            return;
                        }
                        // Opens the video gallery with the current videos preselected; case 188
                        // merges the result by path, so videos already in the list are not added
                        // twice.
                        PictureSelector.create(EntryVoiceManualActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(3)// 最大选择数量 int
                                .previewVideo(true)
                                 .isCamera(false)// 是否显示拍照按钮 ture or false
                                .minSelectNum(0)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMedia(vedioList)// 是否传入已选图片 List<LocalMedia> list
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .forResult(188);
                        break;
                    // Cancel does nothing in the switch, but the sheet is still dismissed below.
                    case R.id.tv_cancel:

                        break;
                }
                // Every option that did not return early closes the sheet.
                selectLibrary();
            }
        };
        tv_album.setOnClickListener(onClickListener);
        tv_gallery.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
        tv_choose_vedio.setOnClickListener(onClickListener);
    }

    /**
     * 视频是否已达上限
     */
    private boolean isVedioFull() {
        // With 3 videos no more can be added until one is removed.
        return vedioList.size() >= 3;
    }

    /**
     * 图片是否已达上限
     */
    private boolean isImageFull() {
        // With 7 images no more can be added until one is removed.
        return imageList.size() >= 7;
    }

    /**
     * Dismisses the sheet if it is showing, which also runs onDismiss and restores the window
     * opacity; the reference is dropped so the next open builds a new one.
     */
    public void selectLibrary() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    /**
     * 选完文件之后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick or recording is only logged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //裁剪结果回调
                case 69:
                    // The crop started in case 188 returns here with the cropped file's URI.
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            String compressPath = resultUri.getPath();
                            Log.i("TAG", "CROP= " + compressPath);
                            if (selectList != null) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    // Case 188 wrote path_actionSheet into the picked entry's
                                    // path, so the entry is found again here and gets the cropped
                                    // file as its compressPath. uploadMediaFiles sends
                                    // compressPath for images, so the cropped file is the one
                                    // uploaded.
                                    if (selectList.get(i).getPath().equals(path_actionSheet)) {

                                        selectList.get(i).setCompressPath(compressPath);
                                    }
                                }
                                imageList.addAll(selectList);
                                initRecycle();
                            }
                        }else {
                            // A crop that returns no URI adds nothing and shows a toast.
                            ToastUtils.showShort("文件只可读，请重新选择");
                        }
                    }
                    break;

                // Results from the photo camera, the single image gallery and the video gallery
                // all arrive under 188; each picker was opened for a single media type, so the
                // first entry's type decides the branch.
                case 188:

                    // 图片、视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (PictureMimeType.isPictureType(selectList.get(0).getPictureType())==2) {
                        //如果是视频

                        if (selectList!=null) {
                            // Paths already in vedioList are collected first, so a returned
                            // selection of [a, b] over an existing [a] adds only b.
                            ArrayList<String> titles = new ArrayList<>();
                            for (int i = 0; i < vedioList.size(); i++) {
                                titles.add(vedioList.get(i).getPath());
                            }
                            for (int i = 0; i < selectList.size(); i++) {
                                LocalMedia media = selectList.get(i);
                                if (!titles.contains(media.getPath())) {
                                    vedioList.add(media);
                                }
                            }
                            initRecycle();
                        }
                    }else {
                        //如果是图片，先裁剪
                         // path_actionSheet records which entry is being cropped; case 69 matches
                         // it by path to attach the cropped file.
                         path_actionSheet = selectList.get(0).getCompressPath();
                        // The compressed file is cropped when one exists; otherwise the original
                        // path is used.
                        if (TextUtils.isEmpty(path_actionSheet)) {
                            path_actionSheet = selectList.get(0).getPath();
                        }
                        // Rewriting the path makes the match in case 69 succeed even when the
                        // compressed path was chosen.
                        selectList.get(0).setPath(path_actionSheet);
                        UCropUtil.startUcrop(EntryVoiceManualActivity.this, R.color.theme_color, false, path_actionSheet);
                    }
                    break;
                //录制视频结果回调
                case 701:
                    // A recorded video is added directly, with the duration sent by the recorder
                    // or 0 when that extra is missing.
                    String vedioPath = data.getStringExtra("vediopath");
                    long vedioTime = data.getLongExtra("vediotime", 0);
                    LocalMedia media = new LocalMedia();
                    media.setChecked(true);//是否选中
                    media.setPictureType("video/mp4");//照片类型
                    media.setPath(vedioPath);//媒体路径
                    media.setDuration(vedioTime);//时长
                    // Type 2 matters for upload: uploadMediaFiles sends compressPath only for type
                    // 1 and the plain path for anything else.
                    media.setMimeType(2);//mimeType：照片（1），视频(2),音频（3）
                    vedioList.add(media);
                    initRecycle();
                    break;
                case 1001:
                    // The structured check is stored on the entity and shown as JSON; that setText
                    // also runs the watcher, which copies the JSON string into medicalCheck.
                    medicalCheckEntity = (MedicalCheckEntity) data.getSerializableExtra("MedicalCheckEntity");
                    personalCase.setMedicalCheckEntity(medicalCheckEntity);
                    String json = GsonUtils.getGson().toJson(medicalCheckEntity);
                    LogUtil2.log("医学检查数据=" + json);
                    if (StringUtil.isNotEmpty(json)) {
                        et_medicaldiagnose.setText(GsonUtils.getGson().toJson(medicalCheckEntity));
                    } else {
                        et_medicaldiagnose.setText("");
                    }
                    break;

                case 1002:
                    // Same flow as 1001 for the clinical manifestations entity; the JSON shown
                    // here is also copied into clinicalManifestations by the watcher.
                    clinicalManifestationsEntity = (ClinicalManifestationsEntity) data.getSerializableExtra("ClinicalManifestationsEntity");
                    personalCase.setClinicalManifestationsEntity(clinicalManifestationsEntity);
                    String json2 = GsonUtils.getGson().toJson(clinicalManifestationsEntity);
                    LogUtil2.log("医学检查数据=" + json2);
                    if (StringUtil.isNotEmpty(json2)) {
                        et_symptom.setText(GsonUtils.getGson().toJson(clinicalManifestationsEntity));
                    } else {
                        et_symptom.setText("");
                    }
                    break;

            }
        } else {
            LogUtil2.log("回调失败");
        }
    }

    /**
     * 初始化recycle
     */
    private void initRecycle() {
        // Rebuilds the combined list, images first, then refreshes the grid.
        allPicAndVedioList.clear();
        allPicAndVedioList.addAll(imageList);
        allPicAndVedioList.addAll(vedioList);
        mAdapter.setMedias(allPicAndVedioList);
        mAdapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the current UI pass, once the grid has its new
        // height, and lands at the bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 合并图片和视频列表，不刷新界面
     */
    private void mergeMediaList() {
        // Same merge as initRecycle without touching the UI; uploadMediaFiles uses it to read the
        // current media.
        allPicAndVedioList.clear();
        allPicAndVedioList.addAll(imageList);
        allPicAndVedioList.addAll(vedioList);
    }

    /**
     * Handles the form's click targets, all registered in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spinner:
                // A manual tap clears autoSelectLibrary and opens the library list, loading it
                // first if none is cached yet.
                autoSelectLibrary = false;
                if (libraryList == null) {
                    //如果没有数据，自己请求数据然后在显示
                    loadLibraries(String.valueOf(selectedIndex));
                } else {
                    onLibrariesLoaded();

                }
                break;
            case R.id.tv_fuzhen:
                // The patient ID goes to the follow-up screen only when editing; for a new case an
                // empty string is sent.
                String patientId_fuzhen = "";
                if (isEdit) {
                    patientId_fuzhen = personalCase.getPatientId();
                }
                ARouter.getInstance().build("/ui/activity/FuZhenActivity").withString("patientId", patientId_fuzhen).withString("inputModel", personalCase.getInputModel()).navigation(EntryVoiceManualActivity.this, Constants.RESULT_RECORD_FUZHEN);
                break;
            case R.id.et_visitingtime:
                // Only the date picker sets the visiting date by hand; it writes the entity itself
                // because this TextView has no watcher.
                showDatePicker(et_visitingtime, "就诊日期");
                break;
            case R.id.et_medicaldiagnose:
                // The medical check and symptom fields open structured editors that return through
                // requests 1001 and 1002.
                Intent it= new Intent(this, MedicalCheckActivity.class);
                startActivityForResult(it, 1001);
                break;
            case R.id.et_symptom:
                Intent it2= new Intent(this, ClinicalManifestationsActivity.class);
                startActivityForResult(it2, 1002);
                break;

            case R.id.tv_save_btn:
                // Recording stops first so that no late voice result rewrites the form while the
                // case is submitted.
                stopVoiceRecording();
                validateAndSave();
                break;
            case R.id.ll_title_left:
                confirmExit();
                break;
        }
    }

    /**
     * 初始化病历库
     */
    private void initLibraryList() {
        // Loads the library list at startup when none is cached.
        if (libraryList == null && !isHadSelectMedicalCase) {
            //如果没有数据，自己请求数据然后在显示
            loadLibraries(String.valueOf(selectedIndex));
        }
    }

    /**
     * If a save was waiting for a library, the save resumes once one is chosen.
     */
    @Override
    protected void onLibrarySelected(String caseName) {
        tx_yianku.setText(caseName);
        if (isSubmit) {//保存时还没有医案库，选择之后继续提交
            submitMedicalCase();
        }

    }

    /**
     * Shows the cached library list; picking one sets both the display name in medicalLibraryId
     * and the libraryId that validateAndSave checks.
     */
    @Override
    protected void onLibrariesLoaded() {
        String title = "请选择说医案库";
        TextView textView = tx_yianku;
        List<LibraryEntity> libraryList = this.libraryList;
        String oldText = tx_yianku.getText().toString();
        showLibrarySelectDialog(this, title, textView, libraryList, oldText, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                String libraryName = libraryList.get(position).getName();
                tx_yianku.setText(libraryName);
                personalCase.setLibraryId(libraryList.get(position).getId());
                personalCase.setMedicalLibraryId(libraryName);
            }
        });

    }

    /**
     * The server's case type replaces caseType and a new patient ID is built from it; that setText
     * also runs the watcher and a patient ID query.
     */
    @Override
    protected void onPatientNumLoaded(String s) {
        //如果返回了病案id，重新设置一遍病案ID

        this.caseType = s;
        et_patient_id.setText(KeyUtils.buildKey(this.caseType));
        personalCase.setPatientId(KeyUtils.buildKey(this.caseType));
        et_patient_id.setSelection(et_patient_id.getText().toString().length());
    }

    /**
     * Falls back to an ID built from the existing caseType.
     */
    @Override
    protected void onPatientNumError(String s) {
        //如果返回失败，那么设置默认的病案ID
        et_patient_id.setText(KeyUtils.buildKey(caseType));
        personalCase.setPatientId(KeyUtils.buildKey(caseType));
        et_patient_id.setSelection(et_patient_id.getText().toString().length());
    }


    /**
     * Each dropdown row is 40dp and the height is capped at 4 rows: 7 IDs give 160dp and 2 IDs
     * give 80dp. An empty result keeps the previous height and only clears the suggestions.
     */
    @Override
    protected void onPatientIds(List<String> list) {
        patientlist.clear();
        if (list != null) {
            patientlist.addAll(list);
        }
        if (patientlist.size() != 0) {
            int h = DensityUtil.dp2px(this, 40f);
            int tempSize = 4;
            if (patientlist.size() <= 4) {
                tempSize = patientlist.size();
            }
            et_patient_id.setDropDownHeight(h * tempSize);
        }
        adapter_patients.notifyDataSetChanged();

    }

    /**
     * A failed patient ID query leaves the current suggestions as they are.
     */
    @Override
    protected void onPatientIdsError(String s) {
    }


    /**
     * 显示医案库
     */
    public void showLibrarySelectDialog(Activity context, String title, TextView textView, List<LibraryEntity> list, String oldText, ItemClickListener itemClickListener) {
        // Forwards to DialogUtils; the dialog is given the TextView and its current text together
        // with the item listener.
        DialogUtils.showStringSelectDialog(context, title, textView, list, oldText, itemClickListener);
    }

    /**
     * Only year, month and day can be picked, per the setType flags, and the formatted date goes
     * straight into the entity and the preview.
     */
    private void showDatePicker(final TextView textView, String title) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(TimeUtil.formatDate(date));
                personalCase.setVisitingtime(textView.getText().toString().trim());
                tv_voice_content.setText(personalCase.toString());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setTitleText(title)
                .setSubmitColor(R.color.orange)
                .build()
                .show();
    }


    /**
     * 点击保存按钮检查输入的数据是否合理
     */
    private void validateAndSave() {
        // A blank library name becomes "默认医案库", but libraryId stays empty, so the library list is
        // still requested below.
        personalCase.setUserId(AppConfig.currentUser.getId());
        if (StringUtil.isEmpty(personalCase.getMedicalLibraryId())) {
            personalCase.setMedicalLibraryId("默认医案库");
        }
        // An empty patient ID stops the save with a toast.
        if (StringUtil.isEmpty(et_patient_id.getText().toString().trim())) {
            showToast(context, "请填写患者编号");
            return;
        }
        //填写了患者编号
        personalCase.setPatientId(et_patient_id.getText().toString().trim());
        personalCase.setPatientName(et_patientname.getText().toString().trim());
        // libraryId, not the name, decides whether a library was picked. Without one, the
        // libraries are loaded, and onLibrarySelected finishes the save because isSubmit is set.
        if (!StringUtil.isNotEmpty(personalCase.getLibraryId())) {
            //表明没有医案库信息，需要先填写医案库，先请求数据
            isSubmit = true;
            // Loading the list on save lets the user pick a library before the case is sent.
            loadLibraries(String.valueOf(selectedIndex));
        } else {
            submitMedicalCase();
        }



    }

    /**
     * 提交录入的病案内容
     */
    private void submitMedicalCase() {
        // The whole preview text, the entity's toString, is saved as the medical text.
        personalCase.setUserId(AppConfig.currentUser.getId());
        String voidceStrlater = tv_voice_content.getText().toString().trim();//最后一刻录音内容文字

        personalCase.setMedicalText(voidceStrlater);
        // Input model "0" is written both on the entity and as a request parameter.
        personalCase.setInputModel("0");
        personalCase.setPatientId(et_patient_id.getText().toString().trim());
        String gson_data = GsonUtils.getGson().toJson(personalCase);
        LogUtil2.log("gson_data==" + gson_data);
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE));
        params.addParameter("uid", AppConfig.currentUser.getId());
        // A follow-up visit is always sent as a new record (isedit false); otherwise isSethis
        // decides whether it is an edit.
        if (!isFuZhen) {
            params.addParameter("isedit", isSethis);
        } else {
            params.addParameter("isedit", false);
        }
        // This list holds the server files the user kept. IDs in delFileIds,
        // removed during a follow-up edit, are left out.
        List<SysFileBean> keptFiles = new ArrayList<>();
        // Files whose IDs are in delFileIds are left out; a null file list sends an empty array.
        if (personalCase.getSysFileList() != null) {
            for (int i = 0; i < personalCase.getSysFileList().size(); i++) {
                SysFileBean tempSysFile = personalCase.getSysFileList().get(i);
                if (!delFileIds.contains(tempSysFile.getId())) {
                    keptFiles.add(tempSysFile);
                }
            }
        }
        params.addParameter("inputModel", "0");
        params.addParameter("personalCasejson", gson_data);
        // The kept server files go as a JSON array of the file beans.
        params.addParameter("fileIds", JsonUtil.toJson(keptFiles));
        showProgress(activity, "数据保存中..");
        // Posted through the inherited sendPost with request code 1, with the progress dialog
        // shown above.
        sendPost(1, params);

    }

    /**
     * 数据保存成功
     */
    @Override
    protected void onDataReceived(String json) {
        //表示是保存成功的
        isSethis = true;
        // After any reply the case counts as saved, so a later save from this screen is sent as an
        // edit. A parsable reply supplies the record id; otherwise an id already known from
        // editing still allows the upload, and without one the save is reported as failed.
        UpDataNormalBean dataNormalBean = GsonUtils.fromJson(json, UpDataNormalBean.class);
        if (dataNormalBean != null) {
            recordId = dataNormalBean.recordid;
            personalCase.setId(recordId);
            uploadMediaFiles();
        } else {
            if (StringUtil.isNotEmpty(recordId)) {
                uploadMediaFiles();
            } else {
                dismissProgress();
                showToast(context, "保存失败");
            }
        }
        // OrderEvent(2) is posted on every reply, whether or not it parsed.
        EventBus.getDefault().post(new OrderEvent(2));
    }

    /**
     * 过滤掉已经在服务器上的文件
     */
    private List<LocalMedia> filterMediaList(List<LocalMedia> List) {
        // Keeps only entries whose path does not contain AppConfig.BASE_HOST_IP, meaning files not
        // yet on the server; a null or empty input gives an empty list.
        List<LocalMedia> temp = new ArrayList<>();
        if (List != null && List.size() > 0) {
            for (int i = 0; i < List.size(); i++) {
                LocalMedia media = List.get(i);
                if (!media.getPath().contains(AppConfig.BASE_HOST_IP)) {
                    temp.add(media);
                }
            }
        }
        return temp;
    }

    /**
     * 保存自己的图片和视频到服务器
     */
    private void uploadMediaFiles() {

        // Merges the current media first, so deletions and additions since the last grid refresh
        // are included.
        mergeMediaList();
        List<LocalMedia> selectList = filterMediaList(allPicAndVedioList);
        // With nothing to upload the save completes at once; a new case then opens the case
        // management screen, while an edit just returns RESULT_OK.
        if (selectList.size() <= 0) {
            dismissProgress();
            showToast(context, "保存成功");
            setResult(RESULT_OK);
            if (!isEdit) {
                startActivity(new Intent(EntryVoiceManualActivity.this, MedicalCaseManagementActivity.class));
            }
            finish();
            return;

        }
        showProgress(this, "上传中");

        // The upload is tied to the saved case through the recordid parameter.
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("recordid", recordId);

        List<KeyValue> keyValueList = new ArrayList<>();
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).getMimeType() == 1) {
                    //这是添加的是图片
                    keyValueList.add(new KeyValue("files", new File(selectList.get(i).getCompressPath())));
                } else {
                    // Every file goes under the same "files" key. Images send the cropped
                    // compressPath and videos send their path.
                    keyValueList.add(new KeyValue("files", new File(selectList.get(i).getPath())));
                }
            }
        }
        params.setRequestBody(new MultipartBody(keyValueList, "UTF-8"));
        params.setMultipart(true);
        // On success the screen closes the same way as the no-files branch; on error it stays open
        // with a toast.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json1) {
                dismissProgress();//关闭加载
                showToast(context, "保存成功");
                setResult(RESULT_OK);
                if (!isEdit) {
                    startActivity(new Intent(EntryVoiceManualActivity.this, MedicalCaseManagementActivity.class));
                }
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();//关闭加载
                showToast(context, "文件上传失败，请重新上传");
                uploadFailed = true;
                LogUtil2.log("文件上传onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onStart() {
        // Registered in onStart and unregistered in onStop, so removal events are received only
        // while the screen is visible.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Leaving the screen also ends any recording.
        stopVoiceRecording();
    }


    /**
     * 删除图片或视频的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RemoveVedioEvent event) {
        // Images count as local only when the event says "local", and videos count as from the
        // server only when it says "net". Server files are deleted on the server after
        // confirmation, except in a follow-up visit, where they are only dropped from the list and
        // their IDs recorded in delFileIds so the save leaves them out.
        switch (event.getItemType()) {
            case "image":
                if (event.getMy_type().equals("local")) {
                    removeLocalMedia(event.getMessage(), imageList);
                } else {
                    // The file ID comes from matching the path against the case's server files;
                    // without a match it is an empty string.
                    String file_id = findFileIdByFilePath(event.getMessage(), personalCase.getSysFileList());
                    String imagePath = event.getMessage();
                    if (!isFuZhen) {
                        deleteRemoteFile(file_id, imagePath, imageList);
                    } else {
                        delete_Solid_NetFile(file_id, imagePath, imageList);
                    }
                }
                break;
            case "vedio":
                if (event.getMy_type().equals("net")) {
                    String vedio_file_id = findFileIdByFilePath(event.getMessage(), personalCase.getSysFileList());
                    String vedioPath = event.getMessage();
                    if (!isFuZhen) {
                        deleteRemoteFile(vedio_file_id, vedioPath, vedioList);
                    } else {
                        delete_Solid_NetFile(vedio_file_id, vedioPath, vedioList);
                    }
                } else {
                    removeLocalMedia(event.getMessage(), vedioList);
                }
                break;
        }

    }

    /**
     * 删除本地图片或视频
     *
     * @param vedioPath
     * @param list
     */
    private void removeLocalMedia(String vedioPath, List<LocalMedia> list) {
        // Removes every entry whose path equals the given one, using the iterator so the list can
        // shrink while it is walked.
        String path;
        Iterator<LocalMedia> localMedia = list.iterator();
        while (localMedia.hasNext()) {
            path = localMedia.next().getPath();
            if (path.equals(vedioPath)) {
                localMedia.remove();
            }
        }
    }

    /**
     * 移除服务器文件对应的条目，并记录被删除的文件ID
     */
    private void delete_Solid_NetFile(String fileId, String solid3DModelUrl, List<LocalMedia> list) {
        // Removes every entry whose path contains the given URL and records the file ID once per
        // removed entry, then refreshes the grid and posts OrderEvent(2).
        String path;
        Iterator<LocalMedia> vedioIterator = list.iterator();
        while (vedioIterator.hasNext()) {
            path = vedioIterator.next().getPath();
            if (path.contains(solid3DModelUrl)) {
                vedioIterator.remove();
                delFileIds.add(fileId);
            }
        }
        initRecycle();
        EventBus.getDefault().post(new OrderEvent(2));

    }

    /**
     * The file ID of the last entry whose stored path occurs in the given path wins; a null path
     * or an empty list gives "". For example, a full view URL ending in a/b.png matches a stored
     * path a/b.png.
     */
    public String findFileIdByFilePath(String filetPath, List<SysFileBean> list) {
        String file_id = "";
        if (filetPath != null && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (filetPath.contains(list.get(i).getFilePath())) {
                    file_id = list.get(i).getId();
                }
            }
        }
       return file_id;
    }

    /**
     * 远程删除文件
     *
     * @param fileId
     */
    public void deleteRemoteFile(final String fileId, final String solid3DModelUrl, final List<LocalMedia> list) {

        // Asks for confirmation, then posts the file ID to the delete endpoint. Only a successful
        // delete removes the entry locally; an error shows a toast, and the progress and dialog
        // close in every outcome.
        DialogUtils.showMessageDialog(activity,
                new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm(final Dialog dialog) {
                        showProgress(EntryVoiceManualActivity.this, "正在删除...");
                        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_FILE));
                        params.addParameter("id", fileId);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismissProgress();
                                dialog.dismiss();
                                delete_Solid_NetFile(fileId, solid3DModelUrl, list);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                dismissProgress();
                                dialog.dismiss();
                                ToastUtils.showShort("删除失败");
                                LogUtil2.log("删除失败+" + ex.getMessage());
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                dismissProgress();
                                dialog.dismiss();
                            }

                            @Override
                            public void onFinished() {
                                dismissProgress();
                                dialog.dismiss();
                            }
                        });
                    }
                });

    }
    //---------------------------语音录入医案----------------------------------------------------------------------------------------------////
    /**
     * 设置点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // Sets the title and routes the save, back, follow-up, date, library, check and symptom
        // clicks to onClick.
        tv_title_center.setText("语音录入医案");
        saveButton.setOnClickListener(this);
        iv_title_left_img.setVisibility(View.VISIBLE);
        ll_title_left.setOnClickListener(this);
        tv_fuzhen.setOnClickListener(this);
        // A focusable scroll view that takes focus before its children keeps an EditText from
        // grabbing focus and opening the keyboard on start.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Returning false lets the scroll view keep its own touch handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        et_medicaldiagnose.setOnClickListener(this);
        et_symptom.setOnClickListener(this);
        ll_spinner.setOnClickListener(this);
        et_visitingtime.setOnClickListener(this);
        // The voice button toggles recording on voicePlaying, and any tap renames the title to
        // "医案原文".
        btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title_center.setText("医案原文");
                if (voicePlaying) {
                    stopVoiceRecording();
                } else {
                    startVoiceRecording();
                }
            }
        });
    }

    /**
     * 开始录音
     */
    private void startVoiceRecording() {
        // Sets the flag before starting so a second tap stops recording. The hint slides left and
        // down and fades out over 300ms while the icons animate.
        voicePlaying = true;
        voisePlayingIcon.start();
        voisePlayingIcon_left.start();
        ll_hint.animate().translationX(-100).translationY(400).alpha(0).setDuration(300).start();
        VoiceRecognizer.getInstance()
                .setCallbackAndStart(new VoiceCallback() {
                    @Override
                    public void onRecordReady() {
                    }

                    @Override
                    public void onVolumeChanged(int volume) {
                        // Volume values from the recognizer drive both icons.
                        voisePlayingIcon_left.setValue(volume);
                        voisePlayingIcon.setValue(volume);
                    }

                    @Override
                    public void onResult(String json) {
                        LogUtil2.log("收到回调数据"+json);
                        // Each recognition result is parsed and written into the form fields.
                        fillFormFromJson(json);

                    }

                    @Override
                    public void onError(VoiceRes voiceRes) {
                        // A recognizer error shows its message when there is one, then ends
                        // recording.
                        if (StringUtil.isNotEmpty(voiceRes.getErrorMsg())){
                            showToast(context, voiceRes.getErrorMsg());
                        }
                        stopVoiceRecording();

                    }
                });
    }
    /**
     * 停止录音
     */
    private void stopVoiceRecording() {
        // Does nothing unless a recording is running, so calling it from save, onStop and errors
        // is harmless.
        if (voicePlaying) {
            voicePlaying = false;
            VoiceRecognizer.getInstance().stop();//停止录音
            voisePlayingIcon_left.stop();
            voisePlayingIcon.stop();
        }
    }


    /**
     * The extracted map pairs each spoken label with its value, and each known label goes to one
     * field; keys with no match are ignored. Fields with a watcher update the entity by
     * themselves, while the date field has none and writes the entity directly. Both spellings
     * "其他疗法" and "其它疗法" fill the other treatments field.
     */
    private void fillFormFromJson(String json) {
        Map<String, String> fields = StringUtil.extractFields(json);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            LogUtil2.log("开始循环设置数据key="+entry.getKey()+",Value="+entry.getValue());
            if (StringUtil.isEqual(entry.getKey(),"患者编号")) {
                et_patient_id.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"就诊日期")) {
                et_visitingtime.setText(StringUtil.nullToEmpty(entry.getValue()));
                personalCase.setVisitingtime(et_visitingtime.getText().toString().trim());
                tv_voice_content.setText(personalCase.toString());
                LogUtil2.log("就诊日期="+entry.getValue());
            } else if (StringUtil.isEqual(entry.getKey(),"就诊次数")) {
                et_visittimes.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"性别")) {
                // Only "女" checks female; anything else checks male, and the radio listener then
                // writes patientSex.
                if ("女".equals(entry.getValue())) {
                    woman_sex_Radio.setChecked(true);
                } else {
                    man_sex_Radio.setChecked(true);
                }
            } else if (StringUtil.isEqual(entry.getKey(),"年龄")) {
                et_patientage.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"医生")) {
                et_doctorname.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"姓名")) {
                et_patientname.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"既往史")) {
                et_diseasehistory.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"医学检查")) {
                et_medicaldiagnose.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"临床表现")) {
                et_symptom.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"舌质")) {
                et_tonguenature.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"舌苔")) {
                et_tonguecoating.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"脉象")) {
                et_pulsecondition.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"中医疾病")) {
                et_tcmmedicinediagnose.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"中医证候")) {
                et_tcmsyndrometypediagnose.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"西医疾病") ) {
                et_wcmmedicinediagnose.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"治法")) {
                et_treatmentrule.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"方剂") ) {
                et_formulaname.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"用药") ) {
                et_formulacomposition.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"针灸治疗") ) {
                et_acupuncturetreatment.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"其他疗法")||StringUtil.isEqual(entry.getKey(),"其它疗法")) {
                et_othertreatments.setText(StringUtil.nullToEmpty(entry.getValue()));
            } else if (StringUtil.isEqual(entry.getKey(),"综合疗法")) {
                et_comprehensiveeffect.setText(StringUtil.nullToEmpty(entry.getValue()));
            }
        }
    }

    /**
     * Back opens the exit confirmation instead of closing, and returning false without calling
     * super keeps the activity open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // On confirmation it releases MediaPlayerManager, returns RESULT_OK when editing, posts
        // OrderEvent(2) and finishes; the cancel button has no callback.
        DialogFactory.showConfirmDialog(
                        "提示",
                "是否确认离开",
                "取消",
                 "确定",
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        MediaPlayerManager.release();
                        if (isEdit) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                        }
                        EventBus.getDefault().post(new OrderEvent(2));
                        finish();
                    }
                }, null
        ).show(getSupportFragmentManager());

    }
}
