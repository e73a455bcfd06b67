/*
 * Lets a user write a new medical case by hand, or edit or follow up an existing one, and saves it
 * to the server with its images, videos and audio clips. initDatas fills a PersonalCaseEntity from
 * intent extras and shows it, and text watchers then copy each later edit back into that same
 * entity. Media sit in three typed lists (images, videos, recordings), and refreshAdapter merges
 * them into the display lists selectList and selectListAll. On save, validateAndSave checks the
 * patient number and library, submitMedicalCase posts the entity as JSON, and onDataReceived keeps
 * the returned record id and calls uploadMediaFiles, which sends only files whose path lacks the
 * server host. Deleting a server file either calls the delete endpoint at once or, on a follow-up
 * visit, only records its id so the next submit leaves it out. EventBus is registered from onStart
 * to onStop to receive RemoveVedioEvent deletions.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.entity.ClinicalManifestationsEntity;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.MedicalCheckEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.eventbus.RemoveVedioEvent;
import com.beldelia.medical_case.ui.activity.BaseMedicalRecordDatabaseActivity;
import com.beldelia.medical_case.ui.activity.ClinicalManifestationsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCheckActivity;
import com.beldelia.medical_case.ui.view.MyGridView;
import com.beldelia.medical_case.ui.view.VoisePlayingIcon;
import com.beldelia.medical_case.util.audio.AudioRecordImageView;
import com.beldelia.medical_case.yian_write.adapter.GridImageAdapter;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;
import com.beldelia.medical_case.yian_write.commom.FullyGridLayoutManager;
import com.beldelia.medical_case.yian_write.vedioScreen.VedioScreenActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AudioListAdapter;
import unnamed.ClickCallback;
import unnamed.Constants;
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
import unnamed.RecordedAudio;
import unnamed.RemovableTextAdapter;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtil;

/**
 * 描述：手动录入
 */
@ContentView(R.layout.activity_entry_manual)
public class EntryManualActivity extends BaseMedicalRecordDatabaseActivity implements View.OnClickListener, View.OnTouchListener, AudioListAdapter.AudioItemListener {

    @ViewInject(R.id.tv_title_center)
    private TextView mTitleCenter;//标题
    @ViewInject(R.id.ll_title_left)
    private LinearLayout mLlTitleLeft;//返回
    @ViewInject(R.id.iv_title_left_img)
    private ImageView mIvTitleLeft;//返回图标
    @ViewInject(R.id.tv_save_btn)
    private Button mTvSaveBtn;//保存
    @ViewInject(R.id.tv_fuzhen)
    private TextView mTvFuzhen;//复诊
    @ViewInject(R.id.et_patient_id)
    private AutoCompleteTextView mEtPatientId;//患者编号
    @ViewInject(R.id.et_visitingtime)
    private TextView mEtVisitingtime;//就诊日期
    @ViewInject(R.id.et_visittimes)
    private EditText mEtVisitTimes;//就诊次数
    @ViewInject(R.id.et_patientname)
    private EditText mEtPatientName;//患者姓名
    @ViewInject(R.id.et_patientage)
    private EditText mEtPatientAge;//患者年龄
    @ViewInject(R.id.et_doctorname)
    private EditText mEtDoctorName;//医生
    @ViewInject(R.id.et_occupation)
    private EditText mEtOccupation;//职业
    @ViewInject(R.id.et_diseasehistory)
    private EditText mEtDiseasehistory;//疾病史
    @ViewInject(R.id.et_complication)
    private EditText mEtComplication;//伴有病症
    @ViewInject(R.id.et_medicaldiagnose)
    private EditText mEtMedicaldiagnose;//医学检查诊断
    @ViewInject(R.id.iv_medicaldiagnose)
    private ImageView mIvMedicaldiagnose;//医学检查诊断
    @ViewInject(R.id.et_symptom)
    private EditText mEtSymptom;//病症表现
    @ViewInject(R.id.iv_symptom)
    private ImageView mIvSymptom;//病症
    @ViewInject(R.id.et_tonguenature)
    private EditText mEtTonguenature;//舌质
    @ViewInject(R.id.et_tonguecoating)
    private EditText mEtTonguecoating;//舌苔
    @ViewInject(R.id.et_pulsecondition)
    private EditText mEtPulsecondition;//脉象
    @ViewInject(R.id.et_tcmmedicinediagnose)
    private EditText mEtTcmmedicinediagnose;//中医诊断病名
    @ViewInject(R.id.et_tcmsyndrometypediagnose)
    private EditText mEtTcmsyndrometypediagnose;//中医辨证类型
    @ViewInject(R.id.et_wcmmedicinediagnose)
    private EditText mEtWcmmedicinediagnose;//西医诊断
    @ViewInject(R.id.et_treatmentrule)
    private EditText mEtTreatmentrule;//辨证论治
    @ViewInject(R.id.et_formulaname)
    private EditText mEtFormulaname;//方剂名称
    @ViewInject(R.id.et_formulacomposition)
    private EditText mEtFormulacomposition;//方剂组成
    @ViewInject(R.id.et_yongfa)
    private EditText mEtYongfa;//用法
    @ViewInject(R.id.et_xuewei)
    private EditText mEtXuewei;//穴位
    @ViewInject(R.id.et_acupuncturetreatment)
    private EditText mEtAcupuncturetreatment;//针灸疗法
    @ViewInject(R.id.et_othertreatments)
    private EditText mEtOthertreatments;//其他中医疗法
    @ViewInject(R.id.et_comprehensiveeffect)
    private EditText mEtComprehensiveeffect;//综合疗效分析
    @ViewInject(R.id.rbtn_patient_sex_man)
    private RadioButton mRbPatientSexMan;//性别
    @ViewInject(R.id.rbtn_patient_sex_woman)
    private RadioButton mRbPatientSexWoman;//性别
    @ViewInject(R.id.ll_spinner)
    private LinearLayout mLlSpinner;//医案库
    @ViewInject(R.id.sv_entry_xie)
    private ScrollView mSvEntryXie;//scrollView
    @ViewInject(R.id.tx_yianku)
    private TextView mTxYianku;//选择医案库
    @ViewInject(R.id.sex_radio_group)
    private RadioGroup sexRadioGroup;
    /**
     * Divider and container for the original case text; initDatas makes both visible only when an
     * existing case is opened or passed in.
     */
    @ViewInject(R.id.view_yayw)
    private View mYaywView;
    @ViewInject(R.id.ll_yayw)
    private LinearLayout ll_yayw;//医案原文
    @ViewInject(R.id.et_yayw)
    private EditText mEtYayw;//医案原文

    /**
     * Single entity that the whole screen reads from and writes to; the text watchers, the library
     * dialog and validateAndSave all change this object, and submitMedicalCase serializes it as
     * is.
     */
    private PersonalCaseEntity personalCaseEntity;//当前编辑的医案
    /**
     * True for edits and follow-ups; it picks the title, whether the follow-up button passes a
     * patient id, and whether saving opens the case list or just returns RESULT_OK.
     */
    private boolean isEdit;
    /**
     * Mode string from the intent, defaulting to "2"; it picks which diagnosis fields are used
     * ("0") and the media limits and file merging ("3"), and it is sent with the save request.
     */
    private String inputModel;
    private Boolean isLoaded = false;//是否已经加载过数据了
    /**
     * Sent as isedit when saving a non-follow-up case; onDataReceived sets it to true after the
     * first response, so a second save of a new case is sent as an edit.
     */
    private boolean isEditing;//是否已保存过（提交时作为isedit）
    /**
     * Set from the "isFuZhen" extra; a follow-up gets today's date and visit count plus one,
     * always saves with isedit false, and removes server files locally instead of deleting them on
     * the server.
     */
    private boolean isFollowUp;//判断是否复诊
    private boolean uploadFailed;//文件上传是否失败
    /**
     * Guards the check and symptom buttons against opening their screen twice; onActivityResult
     * sets it back to true for those results and for every result that is not RESULT_OK.
     */
    private boolean canClick = true;//防止重复打开检查/临床表现页面

    /**
     * Server id of the saved case; it starts as the id of a passed-in case, so a save whose reply
     * cannot be parsed can still upload files to that record.
     */
    private String recordId = "";//保存医案返回的记录id

    //此类型数据适合后续对于图片，音频，视频的精细控制的添加删除修改
    private final List<LocalMedia> selectImageList = new ArrayList<>();//图片上传
    /**
     * Videos, from the server (built in initData), the video gallery or the in-app recorder
     * (request 701); isVideoLimitReached caps this at 3.
     */
    private final List<LocalMedia> selectVedioList = new ArrayList<>();//视频上传
    /**
     * Audio clips; the audio adapter reads this list directly, so each in-place change here is
     * followed by notifyDataSetChanged, and the add paths keep it to at most 4 items.
     */
    private final List<LocalMedia> selectRecordList = new ArrayList<>();//录音

    //此类型数据适合于界面显示
    private final List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Images, videos and recordings together; rebuilt by refreshAdapter and initBackAdapterData,
     * and filtered by uploadMediaFiles to find files still to upload.
     */
    private final List<LocalMedia> selectListAll = new ArrayList<>();

    /**
     * Server image and video records, used only to map a displayed URL back to its file id when an
     * image or video is deleted.
     */
    private final List<SysFileBean> sysFileList = new ArrayList<>();//手动录入图片和视频
    /**
     * Server audio records, used to find a clip's id in onItemDelete.
     */
    private final List<SysFileBean> sysFileRecordList = new ArrayList<>();//手动录入音频
    /**
     * Ids of server files removed by the user; submitMedicalCase drops these from the fileIds it
     * sends, so a removal without a server delete still takes effect on save.
     */
    private final List<String> deletefileIdList = new ArrayList<>();//删除文件的id集合

    @ViewInject(R.id.et_remark)
    private EditText mEtRemark;//备注
    @ViewInject(R.id.view_remark)
    private View mRemarkView;
    @ViewInject(R.id.ll_remark)
    private LinearLayout ll_remark;//备注
    @ViewInject(R.id.voise_playint_icon_left)
    private VoisePlayingIcon mVoiceIconLeft;//最左边录音的动画
    @ViewInject(R.id.voise_playint_icon)
    private VoisePlayingIcon mVoiceIcon;//最右边录音的动画
    @ViewInject(R.id.tv_photo_title)
    private TextView tv_photo_title;//图片标题
    @ViewInject(R.id.photo_recycler)
    private RecyclerView mPhotoRecycler;//图片视频展示
    @ViewInject(R.id.gridview_audio)
    private MyGridView mAudioGridView;//音频展示列表
    @ViewInject(R.id.iv_record_select)
    private ImageView iv_record_select;//录音选择
    @ViewInject(R.id.iv_record)
    private AudioRecordImageView mIvRecord;//录音
    private AudioListAdapter audioAdapter;
    private LinearLayout playingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binds every @ViewInject field to its view; it must run before anything below touches
        // those fields.
        x.view().inject(this);//使用注解

        // selectedIndex is inherited and is set here from the global Constants.writeType before
        // any data is loaded.
        selectedIndex = Constants.writeType;

        // Lets the original case text scroll inside the outer ScrollView; see onTouch.
        mEtYayw.setOnTouchListener(this);

        // initDatas fills the fields before initListener attaches the content watchers, so loading
        // a case does not write each value back through reflection; the values that matter are set
        // on the entity directly.
        initDatas();
        initListener();
        initAutoCompleteText();
    }

    private boolean skipFirstTextChange;
    private final List<String> suggestions = new ArrayList<>();
    private RemovableTextAdapter suggestionAdapter;

    /**
     * Sets up the patient id suggestions: the adapter shares the suggestions list, which
     * onPatientIds replaces in place before calling notifyDataSetChanged.
     */
    private void initAutoCompleteText() {
        suggestionAdapter = new RemovableTextAdapter(this, R.layout.item_auto_select, suggestions);
        mEtPatientId.setAdapter(suggestionAdapter);
        mEtPatientId.setThreshold(1);// 设置输入一个字母的时候就开始匹配

        // Gaining focus opens the dropdown even before any text is typed, showing the most
        // recently loaded suggestions.
        mEtPatientId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtPatientId.showDropDown();
                }
            }
        });
        mEtPatientId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //跳过第一次（设置初始编号时）的变化
                if (!skipFirstTextChange) {
                    // This watcher is added after initDatas, so it never sees the setText calls
                    // made there. The flag is never reset. For a new case only the first change
                    // this watcher sees is ignored. Every later change, typed or set by
                    // onPatientNumLoaded, queries matching patient IDs.
                    skipFirstTextChange = true;
                    return;
                }
                // Asks the inherited loadPatientIds for ids that match the trimmed text; the
                // results come back in onPatientIds or onPatientIdsError.
                loadPatientIds(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initDatas() {
        medicalCheckEntity = new MedicalCheckEntity();
        clinicalManifestationsEntity = new ClinicalManifestationsEntity();

        // Both flags default to false when the caller sends no extra.
        isEdit = getIntent().getBooleanExtra("isEdit", false);//判断是否是编辑
        isFollowUp = getIntent().getBooleanExtra("isFuZhen", false);//判断是否是复诊
        inputModel = getIntent().getStringExtra("inputModel");
        if (TextUtils.isEmpty(inputModel)) {//默认为2
            inputModel = "2";
        }
        personalCaseEntity = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");//传递过来数据的
        // A passed-in entity turns on edit mode even if "isEdit" was not sent, so follow-ups get
        // the edit title and return RESULT_OK instead of opening the case list.
        if (isEdit || personalCaseEntity != null) {//编辑页面，复诊页面
            isEdit = true;//也要改成true
            isLoaded = true;
            isEditing = true;
            // Set to true here so the suggestion watcher skips nothing: in edit mode the first
            // typed change already queries matching ids.
            skipFirstTextChange = true;
            mYaywView.setVisibility(View.VISIBLE);
            ll_yayw.setVisibility(View.VISIBLE);
            mRemarkView.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.VISIBLE);
            // Only the label changes here; the matching limits of 12 images and 16 grid items are
            // applied in initPhotoGrid and isImageLimitReached.
            if ("3".equals(inputModel)) {
                tv_photo_title.setText("选择图片视频或拍摄(限制3个视频12张图片)");
            }
            recordId = personalCaseEntity.getId();
        } else {//新增页面
            // A new case starts with an id built from the inherited caseType; loadPatientNum then
            // fetches a number, and onPatientNumLoaded or onPatientNumError rewrites the id.
            personalCaseEntity = new PersonalCaseEntity();
            mEtPatientId.setText(KeyUtils.buildKey(caseType));
            personalCaseEntity.setPatientId(KeyUtils.buildKey(caseType));
            isEditing = false;
            loadPatientNum();
        }
        // Writes made through either reference reach the entity that submitMedicalCase serializes.
        personalCase = personalCaseEntity;//医案库选择时绑定的是同一个对象

        // The two grids must be built before initView_datas, because initData and initRecordData
        // call refreshAdapter, which uses imageAdapter and audioAdapter.
        initPhotoGrid();//图片视频展示
        //音频录音
        initAudioGrid();//音频展示

        //加载界面数据
        initView_datas();//这个里面找到编辑或者修改中所需的数据
        // Loads the library list for this mode at start-up; the spinner click reloads it only when
        // libraryList is still null.
        loadLibraries(inputModel);
    }

    /**
     * The adapter works on selectRecordList itself and reports play and delete to this activity
     * through onItemPlay and onItemDelete.
     */
    private void initAudioGrid() {
        audioAdapter = new AudioListAdapter(this, selectRecordList, 4, true);
        mAudioGridView.setAdapter(audioAdapter);//添加适配器
        audioAdapter.setOnItemDeleteListener(this);//设置删除功能
    }

    private void initListener() {
        initClickListener();//设置点击监听
        initContentWatcher();//设置修改内容监听器

        mTvSaveBtn.setOnClickListener(this);
        mLlTitleLeft.setOnClickListener(this);
        // Opens the follow-up screen with request code RESULT_RECORD_FUZHEN; only an edited case
        // passes its patient id, and a new case passes an empty string.
        mTvFuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String patientId = isEdit ? personalCaseEntity.getPatientId() : "";
                ARouter.getInstance().build("/ui/activity/FuZhenActivity").withString("patientId", patientId)
                        .withString("inputModel", personalCaseEntity.getInputModel()).navigation(EntryManualActivity.this, Constants.RESULT_RECORD_FUZHEN);
            }
        });
        //初始化音频录制器
        initRecorderAudio();
        // The patient id field would otherwise take focus and raise the keyboard when the screen
        // opens.
        KeyboardUtils.hideSoftInput(mEtPatientId);//隐藏掉病人编号软键盘
    }

    /**
     * Thin wrapper that shows the selection dialog for the given libraries; the text view and
     * current value are handed on to DialogUtils unchanged.
     */
    public void showLibrarySelectDialog(Activity activity, String title, TextView textView, List<LibraryEntity> libraryEntityList, String contentValue, ItemClickListener itemClickListener) {
        DialogUtils.showStringSelectDialog(activity, title, textView, libraryEntityList, contentValue, itemClickListener);
    }

    /**
     * Copies the entity into the views and rebuilds the media lists from the entity's file
     * records; initDatas calls it once, before the content watchers exist.
     */
    private void initView_datas() {
        initTitle();
        // The follow-up button is hidden in the quick-collect mode; on a follow-up it is hidden
        // again further down.
        if (String.valueOf(Constants.quickCollectType).equals(inputModel)) {
            mTvFuzhen.setVisibility(View.GONE);
        }
        mEtPatientId.setText(personalCaseEntity.getPatientId());//设置患者编号
        // Puts the cursor after the last character of the id.
        mEtPatientId.setSelection(mEtPatientId.getText().toString().length());
        // A follow-up is dated today and counts one more visit: a stored count of "3" shows "4",
        // while a value that is not a number, such as "abc", falls back to "1".
        if (isFollowUp) {//复诊
            mEtVisitingtime.setText(TimeUtil.getCurrentDate());//就诊日期取当天
            personalCaseEntity.setVisitingtime(mEtVisitingtime.getText().toString());
            if (!TextUtils.isEmpty(personalCaseEntity.getVisitTimes())) {//复诊数自加一
                try {
                    mEtVisitTimes.setText(String.valueOf(Integer.valueOf(personalCaseEntity.getVisitTimes()) + 1));
                } catch (Exception e) {
                    mEtVisitTimes.setText("1");//保护机制
                }
            } else {
                mEtVisitTimes.setText("1");
            }
            mTvFuzhen.setVisibility(View.GONE);
        } else {//新增或者编辑
            mEtVisitingtime.setText(personalCaseEntity.getVisitingtime());//就诊日期
            if (!TextUtils.isEmpty(personalCaseEntity.getVisitTimes())) {//复诊数
                mEtVisitTimes.setText(personalCaseEntity.getVisitTimes());
            } else {
                mEtVisitTimes.setText("1");
            }
        }
        // Copied back by hand because the visitTimes watcher is not attached yet, so the entity
        // holds the count actually shown, including the "1" default.
        personalCaseEntity.setVisitTimes(mEtVisitTimes.getText().toString());

        mEtPatientName.setText(personalCaseEntity.getPatientName());//患者姓名
        // Any value other than "女", including null, selects the other button and stores "男", so
        // the entity never keeps an empty sex.
        if ("女".equals(personalCaseEntity.getPatientSex())) {//性别
            mRbPatientSexWoman.setChecked(true);//默认选中
            personalCaseEntity.setPatientSex("女");
        } else {
            mRbPatientSexMan.setChecked(true);//默认选中
            personalCaseEntity.setPatientSex("男");
        }
        mEtPatientAge.setText(personalCaseEntity.getPatientAge());//患者年龄
        mEtDoctorName.setText(personalCaseEntity.getDoctorName());//当前医生
        mEtOccupation.setText(personalCaseEntity.getPatientOccupation());//当前职业
        mEtDiseasehistory.setText(personalCaseEntity.getDiseaseHistory());//疾病史
        mEtComplication.setText(personalCaseEntity.getComplication());//伴有病症
        // Replaces the empty check and symptom entities made in initDatas with the case's own, so
        // the detail screens open with the saved data.
        medicalCheckEntity = personalCaseEntity.getMedicalCheckEntity();//医学检查
        clinicalManifestationsEntity = personalCaseEntity.getClinicalManifestationsEntity();//临床表现
        // Mode "0" keeps this text in medicalCheck and clinicalManifestations, and other modes use
        // medicalDiagnose and symptom; validateAndSave writes back with the same pairing.
        if ("0".equals(inputModel)) {
            mEtMedicaldiagnose.setText(personalCaseEntity.getMedicalCheck());//医学检查
            mEtSymptom.setText(personalCaseEntity.getClinicalManifestations());//临床表现
        } else {
            mEtMedicaldiagnose.setText(personalCaseEntity.getMedicalDiagnose());
            mEtSymptom.setText(personalCaseEntity.getSymptom());
        }

        mEtTonguenature.setText(personalCaseEntity.getTongueNature());        //舌质 舌
        mEtTonguecoating.setText(personalCaseEntity.getTongueCoating());        //舌苔
        mEtPulsecondition.setText(personalCaseEntity.getPulseCondition());        //脉象
        mEtTcmmedicinediagnose.setText(personalCaseEntity.getTcmMedicineDiagnose());        //中医诊断病名
        mEtTcmsyndrometypediagnose.setText(personalCaseEntity.getTcmSyndromeTypeDiagnose());        //中医辨证类型
        mEtWcmmedicinediagnose.setText(personalCaseEntity.getWcmMedicineDiagnose());        //西医诊断
        mEtTreatmentrule.setText(personalCaseEntity.getTreatmentRule());        //辨证论治
        mEtFormulaname.setText(personalCaseEntity.getFormulaName());        //方剂名称
        mEtFormulacomposition.setText(personalCaseEntity.getFormulaComposition());        //方剂组成
        mEtYongfa.setText(personalCaseEntity.getFormulaUsage());        //用法
        mEtXuewei.setText(personalCaseEntity.getAcupuncture());        //穴位
        mEtAcupuncturetreatment.setText(personalCaseEntity.getAcupuncturetreatment());        //针灸疗法
        mEtOthertreatments.setText(personalCaseEntity.getOthertreatments());        //其他中医疗法
        mEtComprehensiveeffect.setText(personalCaseEntity.getComprehensiveeffect());        //综合疗效分析
        mEtYayw.setText(personalCaseEntity.getMedicalText());
        mEtRemark.setText(personalCaseEntity.getRemark());

        // Audio for mode "3" merges fileType "3" entries from sysFileList with
        // sound_recording_files; other modes use only sysFileList and skip initRecordData when
        // that list is null.
        if ("3".equals(personalCaseEntity.getInputModel())) {//从返回的数据中找出音频
            sysFileRecordList.clear();
            if (personalCaseEntity.getSysFileList() != null) {
                for (int i = 0; i < personalCaseEntity.getSysFileList().size(); i++) {
                    if ("3".equals(personalCaseEntity.getSysFileList().get(i).getFileType())) {
                        sysFileRecordList.add(personalCaseEntity.getSysFileList().get(i));
                    }
                }
            }
            if (personalCaseEntity.getSound_recording_files() != null) {
                sysFileRecordList.addAll(personalCaseEntity.getSound_recording_files());
            }
            initRecordData(sysFileRecordList);
        } else {
            sysFileRecordList.clear();
            if (personalCaseEntity.getSysFileList() != null) {
                for (int i = 0; i < personalCaseEntity.getSysFileList().size(); i++) {
                    if ("3".equals(personalCaseEntity.getSysFileList().get(i).getFileType())) {
                        sysFileRecordList.add(personalCaseEntity.getSysFileList().get(i));
                    }
                }
                initRecordData(sysFileRecordList);
            }

        }
        //图片和视频
        if ("3".equals(personalCaseEntity.getInputModel())) {
            sysFileList.clear();
            //手动录入的图片和视频数据整合
            if (personalCaseEntity.getMedical_record_files() != null) {
                sysFileList.addAll(personalCaseEntity.getMedical_record_files());
            }
            if (personalCaseEntity.getPrescription_files() != null) {
                sysFileList.addAll(personalCaseEntity.getPrescription_files());
            }
            if (personalCaseEntity.getTongue_diagnosis_files() != null) {
                sysFileList.addAll(personalCaseEntity.getTongue_diagnosis_files());
            }
            if (personalCaseEntity.getOthers_files() != null) {
                sysFileList.addAll(personalCaseEntity.getOthers_files());
            }
            //从sysFileList中取出图片和视频
            if (personalCaseEntity.getSysFileList() != null) {
                List<SysFileBean> mediaFileList = new ArrayList<>();
                for (int i = 0; i < personalCaseEntity.getSysFileList().size(); i++) {
                    if ("1".equals(personalCaseEntity.getSysFileList().get(i).getFileType()) || "2".equals(personalCaseEntity.getSysFileList().get(i).getFileType())) {
                        mediaFileList.add(personalCaseEntity.getSysFileList().get(i));
                    }
                }
                sysFileList.addAll(mediaFileList);
            }
            initData(sysFileList);
        } else {
            sysFileList.clear();
            if (personalCaseEntity.getSysFileList() != null) {
                List<SysFileBean> mediaFileList = new ArrayList<>();
                for (int i = 0; i < personalCaseEntity.getSysFileList().size(); i++) {
                    if ("1".equals(personalCaseEntity.getSysFileList().get(i).getFileType()) || "2".equals(personalCaseEntity.getSysFileList().get(i).getFileType())) {
                        mediaFileList.add(personalCaseEntity.getSysFileList().get(i));
                    }
                }
                sysFileList.addAll(mediaFileList);
                initData(sysFileList);
            }
        }

        // Hides the keyboard again after all the setText calls.
        KeyboardUtils.hideSoftInput(this);
    }


    /**
     * Turns server file records into display items by adding the view-file URL prefix to each
     * path; fileType "1" becomes a PNG image and every other type becomes an MP4 video, so callers
     * pass only image and video records. Items are appended, never replacing existing ones.
     */
    private void initData(List<SysFileBean> sysFileListall) {
        for (int i = 0; i < sysFileListall.size(); i++) {
            String imgUrl = AppConfig.URL_VIEW_FILE + sysFileListall.get(i).getFilePath();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(true);
            localMedia.setPath(imgUrl);
            if (sysFileListall.get(i).getFileType().equals("1")) {
                localMedia.setMimeType(1);
                localMedia.setPictureType("image/png");//手动加上
                selectImageList.add(localMedia);
            } else {
                localMedia.setPictureType("video/mp4");//手动加一下
                localMedia.setMimeType(0);
                localMedia.setDuration(0);
                selectVedioList.add(localMedia);
            }
        }
        refreshAdapter();
    }

    /**
     * Like initData for audio: only fileType "3" records are kept, each as an AMR clip with its
     * stored duration and marked unchecked.
     */
    private void initRecordData(List<SysFileBean> sysFileListall) {
        for (int i = 0; i < sysFileListall.size(); i++) {
            String imgUrl = AppConfig.URL_VIEW_FILE + sysFileListall.get(i).getFilePath();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(false);
            localMedia.setPath(imgUrl);
            if (sysFileListall.get(i).getFileType().equals("3")) {
                localMedia.setMimeType(3);
                localMedia.setDuration(sysFileListall.get(i).getDuration());
                localMedia.setPictureType("audio/amr");//手动加上
                selectRecordList.add(localMedia);
            }
        }
        refreshAdapter();
        // refreshAdapter already notifies the audio adapter, so this second notify repeats that
        // refresh.
        audioAdapter.notifyDataSetChanged();//刷新数据
    }



    /**
     * The check and symptom fields and their icons, the library row and the date field all send
     * clicks to onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initClickListener() {
        mEtMedicaldiagnose.setOnClickListener(this);
        mIvMedicaldiagnose.setOnClickListener(this);
        mLlSpinner.setOnClickListener(this);
        mEtSymptom.setOnClickListener(this);
        mIvSymptom.setOnClickListener(this);
        mEtVisitingtime.setOnClickListener(this);
    }

    private void initTitle() {
        if (!isEdit) {//新增当前录入页面
            mTitleCenter.setText("写医案");
        } else {//修改（编辑）
            mTitleCenter.setText("编辑医案");
        }
        mIvTitleLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Each watcher copies the whole text, in afterTextChanged, into the entity field named by the
     * string; the name must match the PersonalCaseEntity field, or that edit never reaches the
     * saved case.
     */
    private void initContentWatcher() {
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's visible text becomes the stored sex, which is the value
                // initView_datas compares with "女" when a case is loaded.
                RadioButton rb = (RadioButton) findViewById(sexRadioGroup.getCheckedRadioButtonId());
                ReflectUtil.setFieldValue(personalCaseEntity, "patientSex", rb.getText().toString());
            }
        });
        // This id watcher runs alongside the suggestion watcher from initAutoCompleteText; the
        // entity is updated on every change, including those made by onPatientNumLoaded.
        mEtPatientId.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "patientId", s.toString());
            }
        });
        mEtVisitTimes.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "visitTimes", s.toString());
            }
        });
        mEtPatientName.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "patientName", s.toString());
            }
        });

        mEtPatientAge.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "patientAge", s.toString());
            }
        });
        mEtDoctorName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "doctorName", s.toString());
            }
        });
        mEtOccupation.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "patientOccupation", s.toString());
            }
        });
        mEtDiseasehistory.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "diseaseHistory", s.toString());
            }
        });
        mEtComplication.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "complication", s.toString());
            }
        });
        mEtTonguenature.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "tongueNature", s.toString());
            }
        });
        mEtTonguecoating.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "tongueCoating", s.toString());
            }
        });
        mEtPulsecondition.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "pulseCondition", s.toString());
            }
        });
        mEtTcmmedicinediagnose.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "tcmMedicineDiagnose", s.toString());
            }
        });
        mEtTcmsyndrometypediagnose.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "tcmSyndromeTypeDiagnose", s.toString());
            }
        });
        mEtWcmmedicinediagnose.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "wcmMedicineDiagnose", s.toString());
            }
        });
        mEtTreatmentrule.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "treatmentRule", s.toString());
            }
        });
        mEtFormulaname.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "formulaName", s.toString());
            }
        });
        mEtFormulacomposition.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "formulaComposition", s.toString());
            }
        });
        mEtYongfa.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "formulaUsage", s.toString());
            }
        });
        mEtXuewei.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "acupuncture", s.toString());
            }
        });
        mEtAcupuncturetreatment.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "acupuncturetreatment", s.toString());
            }
        });
        mEtOthertreatments.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "othertreatments", s.toString());
            }
        });
        mEtComprehensiveeffect.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "comprehensiveeffect", s.toString());
            }
        });
        mEtYayw.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "medicalText", s.toString());
            }
        });
        mEtRemark.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                ReflectUtil.setFieldValue(personalCaseEntity, "remark", s.toString());
            }
        });
    }

    /**
     * Four-column grid over selectList (images first, then videos); the add button opens
     * showPhotoPicker through addClickListener.
     */
    private void initPhotoGrid() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mPhotoRecycler.setLayoutManager(manager);//设置布局管理器
        imageAdapter = new GridImageAdapter(this, true, addClickListener);
        imageAdapter.setMedias(selectList);//将集合数据添加到adapter
        // The grid cap is 16 in mode "3" and 10 otherwise.
        if ("3".equals(inputModel)) {
            imageAdapter.setMaxCount(16);
        } else {
            imageAdapter.setMaxCount(10);
        }
        mPhotoRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes selectList; pictureToVideo turns the stored MIME string into 1
                // for images and 2 for videos, which refreshAdapter and initData set as
                // "image/png" and "video/mp4".
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            List<String> imgs = new ArrayList<String>();
                            for (LocalMedia media1 : selectImageList) {
                                imgs.add(media1.getPath());
                            }
                            // pos is the index of the tapped image within selectImageList, found
                            // by path; it stays 0 when no path matches, and the last match wins
                            // when paths repeat.
                            int pos = 0;
                            for (int i = 0; i < selectImageList.size(); i++) {
                                if (media.getPath().equals(selectImageList.get(i).getPath())) {
                                    pos = i;
                                }
                            }
                            ARouter.getInstance().build("/ui/activity/GalleryActivity").withInt("pos", pos).withString("fileUrl", "")
                                    .withSerializable("imgs", (Serializable) imgs).withString("title", "图片").withBoolean("showNum", true)
                                    .navigation();
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EntryManualActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    private GridImageAdapter imageAdapter;
    /**
     * Built when the field is declared, so it already exists when initPhotoGrid hands it to the
     * adapter.
     */
    private final GridImageAdapter.AddClickListener addClickListener = new GridImageAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            showPhotoPicker();
        }
    };


    /**
     * Held so that selectLibrary can close it; cleared to null once dismissed, and each
     * showPhotoPicker call builds a new one.
     */
    private PopupWindow popupWindow;

    /**
     * Bottom sheet for adding media; the layout's labels are reused, so tv_album takes a photo,
     * tv_gallery picks images, tv_camera records a video and tv_choose_vedio picks videos.
     */
    private void showPhotoPicker() {
        // 自定义底部弹窗
        View contentView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = (TextView) contentView.findViewById(R.id.tv_album);
        TextView tv_gallery = (TextView) contentView.findViewById(R.id.tv_gallery);
        View view_gallery = contentView.findViewById(R.id.view_gallery);
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_choose_vedio = (TextView) contentView.findViewById(R.id.tv_choose_vedio);
        tv_album.setText("拍照");
        tv_gallery.setText("相册");
        tv_gallery.setVisibility(View.VISIBLE);
        view_gallery.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen to half opacity while the sheet is open; the dismiss listener restores
        // full opacity.
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        //设置layout在PopupWindow中显示的位置
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置点击弹窗的事件
        View.OnClickListener l = new View.OnClickListener() {
            public void onClick(View v) {
                int id1 = v.getId();
                switch (id1) {
                    case R.id.tv_album:
                        // The limit is 12 images in mode "3" and 7 otherwise; when it is reached
                        // the early return also skips selectLibrary, so the sheet stays open.
                        if (isImageLimitReached()) {
                            ToastUtils.showShort("图片限制" + ("3".equals(inputModel) ? 12 : 7) + "张，请先删除");
                            return;
                        } else {
                            // Camera photos and both gallery pickers share request code 188;
                            // onActivityResult sorts the result by its MIME type.
                            PictureSelector.create(EntryManualActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageFormat(".png")
                                    .forResult(188);
                        }
                        break;
                    case R.id.tv_gallery:
                        if (isImageLimitReached()) {
                            ToastUtils.showShort("图片限制" + ("3".equals(inputModel) ? 12 : 7) + "张，请先删除");
                            return;
                        } else {
                            try {
                                // The current images are passed as pre-selected; the result is
                                // merged with duplicates dropped by path, so reselecting them adds
                                // nothing.
                                PictureSelector.create(EntryManualActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(("3").equals(inputModel) ? 12 : 7)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .isCamera(false)
                                        .selectionMedia(selectImageList)
                                        .selectionMode(2)
                                        .forResult(188);
                            } catch (Exception e) {
                                ToastUtils.showShort("文件已损坏，请重新选择");
                            }
                        }
                        break;
                    case R.id.tv_camera:
                        if (isVideoLimitReached()) {
                            ToastUtils.showShort("视频限制3部，请先删除");
                            return;
                        } else {
                            Intent intent = new Intent(EntryManualActivity.this, VedioScreenActivity.class);
                            // The in-app recorder answers with request code 701, giving the path
                            // and duration as extras.
                            startActivityForResult(intent, 701);
                        }
                        break;
                    case R.id.tv_choose_vedio:
                        if (isVideoLimitReached()) {
                            ToastUtils.showShort("视频限制3部，请先删除");
                            return;
                        } else {
                            PictureSelector.create(EntryManualActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .maxSelectNum(3)// 最大视频选择数量
                                    .previewVideo(true)// 是否可播放视频
                                    .isCamera(false)// 是否显示拍照按钮
                                    .minSelectNum(0)// 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMedia(selectVedioList)
                                    .selectionMode(2)
                                    .forResult(188);
                        }
                        break;
                }
                // Reached after every button whose limit check passed, cancel included, so the
                // sheet closes after each choice.
                selectLibrary();
            }
        };

        tv_album.setOnClickListener(l);
        tv_gallery.setOnClickListener(l);
        tv_camera.setOnClickListener(l);
        tv_cancel.setOnClickListener(l);
        tv_choose_vedio.setOnClickListener(l);
    }

    private boolean isVideoLimitReached() {
        return selectVedioList.size() >= 3;
    }

    private boolean isImageLimitReached() {
        if ("3".equals(inputModel)) {
            return selectImageList.size() >= 12;
        } else {
            return selectImageList.size() >= 7;
        }
    }

    /**
     * 关闭图片视频选择弹窗
     */
    public void selectLibrary() {
        // Does nothing when no sheet is showing, so repeated calls are harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://拍照或者选择图片视频
                    // Photo and gallery results: the MIME type of the first item decides whether
                    // the whole batch goes to the video or the image list, which works because
                    // each picker is opened for images or for videos only.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    int i = PictureMimeType.isPictureType(selectList.get(0).getPictureType());
                    if (i == 2) {
                        // De-duplicates by path: with videos [a, b] already held and [b, c]
                        // picked, only c is added.
                        List<String> webVedios = new ArrayList<>();//已有视频路径，用于去重
                        for (int j = 0; j < selectVedioList.size(); j++) {
                            webVedios.add(selectVedioList.get(j).getPath());
                        }
                        for (int j = 0; j < selectList.size(); j++) {
                            LocalMedia localMedia = selectList.get(j);
                            if (!webVedios.contains(localMedia.getPath())) {
                                selectVedioList.add(localMedia);
                            }
                        }
                    } else {
                        List<String> webImgs = new ArrayList<>();//已有图片路径，用于去重
                        for (int j = 0; j < selectImageList.size(); j++) {
                            webImgs.add(selectImageList.get(j).getPath());
                        }
                        for (int j = 0; j < selectList.size(); j++) {
                            LocalMedia localMedia = selectList.get(j);
                            if (!webImgs.contains(localMedia.getPath())) {
                                selectImageList.add(localMedia);
                            }
                        }
                    }
                    refreshAdapter();
                    // Posted so the scroll runs after the grid has laid out its new rows.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSvEntryXie.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
                // The check screen returns the edited entity; its toString text becomes the
                // visible diagnosis, and the entity is stored both here and on the case.
                case 1001://检验结果
                    canClick = true;
                    medicalCheckEntity = (MedicalCheckEntity) data.getSerializableExtra("MedicalCheckEntity");
                    personalCaseEntity.setMedicalCheckEntity(medicalCheckEntity);
                    String jsons = medicalCheckEntity.toString();
                    LogUtil2.log("医学检查数据=" + jsons);
                    if (StringUtil.isNotEmpty(jsons)) {
                        mEtMedicaldiagnose.setText(jsons);
                    } else {
                        mEtMedicaldiagnose.setText("");
                    }
                    break;
                case 1002://临床表现
                    canClick = true;
                    clinicalManifestationsEntity = (ClinicalManifestationsEntity) data.getSerializableExtra("ClinicalManifestationsEntity");
                    personalCaseEntity.setClinicalManifestationsEntity(clinicalManifestationsEntity);
                    String jsons2 = clinicalManifestationsEntity.toString();
                    LogUtil2.log("临床表现数据=" + jsons2);
                    if (StringUtil.isNotEmpty(jsons2)) {
                        mEtSymptom.setText(jsons2);
                    } else {
                        mEtSymptom.setText("");
                    }
                    break;
                // A recorded video arrives as a path and a duration, with 0 as the default
                // duration; no limit check is made here because showPhotoPicker checked it before
                // starting the recorder.
                case 701://视频拍摄
                    String vediopath = data.getStringExtra("vediopath");
                    long vediotime = data.getLongExtra("vediotime", 0);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setChecked(true);//设置成true
                    localMedia.setPictureType("video/mp4");
                    localMedia.setPath(vediopath);
                    localMedia.setDuration(vediotime);
                    localMedia.setMimeType(0);

                    selectVedioList.add(localMedia);//视频添加到集合中
                    refreshAdapter();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSvEntryXie.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
                // Picked audio is merged by path and the list is cut to its first 4 entries:
                // holding 3 and picking 2 new clips gives 5, so the last new clip is dropped.
                case Constants.RESULT_RECORD_AUDIO://选择音频
                    List<LocalMedia> selectrecordList = (List<LocalMedia>) data.getSerializableExtra("audioSelect");

                    List<String> webAudios104 = new ArrayList<>();//已有音频路径，用于去重
                    for (int j = 0; j < selectRecordList.size(); j++) {
                        webAudios104.add(selectRecordList.get(j).getPath());
                    }
                    for (int j = 0; j < selectrecordList.size(); j++) {
                        if (!webAudios104.contains(selectrecordList.get(j).getPath())) {
                            selectRecordList.add(selectrecordList.get(j));
                        }
                    }
                    //最多保留4个音频
                    List<LocalMedia> audiolists = new ArrayList<>();
                    for (int i14 = 0; i14 < selectRecordList.size(); i14++) {
                        if (i14 < 4) {
                            audiolists.add(selectRecordList.get(i14));
                        }
                    }
                    selectRecordList.clear();
                    selectRecordList.addAll(audiolists);
                    refreshAdapter();
                    audioAdapter.notifyDataSetChanged();//刷新数据
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSvEntryXie.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;

            }
        } else {
            // Any cancelled or failed result re-enables the check and symptom buttons, whatever
            // screen it came from; only a cancelled video recording scrolls back to the bottom.
            canClick = true;
            LogUtil2.log("回调失败");
            if (requestCode==701){
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSvEntryXie.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

        }
    }

    /**
     * 刷新图片视频集合
     */
    private void refreshAdapter() {
        // Images come before videos, which fixes the grid positions used by the item click
        // handler; selectListAll then adds the recordings.
        selectList.clear();//先把以前的清除
        selectList.addAll(selectImageList);
        selectList.addAll(selectVedioList);//添加视频集合
        imageAdapter.setMedias(selectList);//将集合数据添加到adapter
        imageAdapter.notifyDataSetChanged();
        selectListAll.clear();
        selectListAll.addAll(selectList);
        selectListAll.addAll(selectRecordList);
        audioAdapter.notifyDataSetChanged();//刷新音频数据
    }

    /**
     * Rebuilds the same merged lists as refreshAdapter without notifying any adapter;
     * uploadMediaFiles calls it so selectListAll holds everything before filtering.
     */
    private void initBackAdapterData() {
        selectList.clear();
        selectListAll.clear();
        selectList.addAll(selectImageList);
        selectList.addAll(selectVedioList);
        selectListAll.addAll(selectList);
        selectListAll.addAll(selectRecordList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spinner://医案库选择弹窗
                LogUtil2.log("医案库选择弹窗");
                // autoSelectLibrary is inherited and is cleared before the library list is used or
                // loaded for this click.
                autoSelectLibrary = false;
                // With the list already loaded, the dialog is shown at once.
                if (libraryList == null) {
                    loadLibraries(inputModel);
                } else {
                    onLibrariesLoaded();
                }
                break;
            case R.id.et_visitingtime://就诊日期弹窗
                showTimePicker(mEtVisitingtime, "就诊日期");
                break;
            case R.id.iv_medicaldiagnose:
                // Opens the check screen with request code 1001 and blocks further taps until
                // onActivityResult sets canClick back to true.
                if (canClick) {
                    canClick = false;
                    Intent intent = new Intent(EntryManualActivity.this, MedicalCheckActivity.class);
                    intent.putExtra("MedicalCheckEntity", medicalCheckEntity);
                    intent.putExtra("flag", "2");
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.iv_symptom:
                if (canClick) {
                    canClick = false;
                    Intent intent2 = new Intent(EntryManualActivity.this, ClinicalManifestationsActivity.class);
                    intent2.putExtra("ClinicalManifestationsEntity", clinicalManifestationsEntity);
                    intent2.putExtra("flag", "2");
                    startActivityForResult(intent2, 1002);
                }
                break;
            case R.id.tv_save_btn://保存
                validateAndSave();
                break;
            case R.id.ll_title_left://返回
                confirmExit();
                break;
        }
    }

    @Override
    protected void onLibrariesLoaded() {
        String str = mTxYianku.getText().toString();
        showLibrarySelectDialog(this, "请选择写医案库", mTxYianku, libraryList, str, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object contentValue) {
                String pmethod = libraryList.get(position).getName();
                mTxYianku.setText(pmethod);
                personalCaseEntity.setLibraryId(libraryList.get(position).getId());
                personalCaseEntity.setMedicalLibraryId(pmethod);
            }
        });
    }

    @Override
    protected void onPatientNumLoaded(String str) {
        caseType = str;
        mEtPatientId.setText(KeyUtils.buildKey(caseType));
        personalCaseEntity.setPatientId(KeyUtils.buildKey(caseType));
        mEtPatientId.setSelection(mEtPatientId.getText().toString().length());
    }

    @Override
    protected void onPatientNumError(String error) {
        mEtPatientId.setText(KeyUtils.buildKey(caseType));
        personalCaseEntity.setPatientId(KeyUtils.buildKey(caseType));
        mEtPatientId.setSelection(mEtPatientId.getText().toString().length());
    }

    @Override
    protected void onPatientIds(List<String> list) {
        suggestions.clear();
        if (list != null) {
            suggestions.addAll(list);
        }
        if (suggestions.size() != 0) {
            //下拉框最多显示4条
            int itemHeight = DensityUtil.dp2px(this, 40.0F);
            int dropdownHeight = (suggestions.size() <= 4 ? suggestions.size() : 4) * itemHeight;
            mEtPatientId.setDropDownHeight(dropdownHeight);
        }
        suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPatientIdsError(String error) {

    }

    /**
     * Shows year, month and day only; the chosen date is written to the text view and also
     * straight into the entity, because the date field has no text watcher.
     */
    private void showTimePicker(final TextView timeTxt, String title) {
        LogUtil2.log("时间选择器");
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeTxt.setText(TimeUtil.formatDate(date));
                personalCaseEntity.setVisitingtime(TimeUtil.formatDate(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setTitleText(title)
                .setTitleColor(R.color.orange).build().show();
    }

    @Override
    protected void onLibrarySelected(String methodName) {
        mTxYianku.setText(methodName);
    }

    /**
     * 提交医案数据
     */
    private void submitMedicalCase() {
        // The entity is serialized as it stands, so everything the watchers and validateAndSave
        // wrote into it is sent.
        String json = GsonUtils.getGson().toJson(personalCaseEntity);
        RequestParams requestParams = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE));
        requestParams.addParameter("uid", AppConfig.currentUser.getId());
        // A follow-up is always sent with isedit false, even after a first save has set isEditing
        // to true.
        if (!isFollowUp) {
            requestParams.addParameter("isedit", isEditing);
        } else {
            requestParams.addParameter("isedit", false);
        }
        //未被删除的文件
        List<SysFileBean> keptFileList = new ArrayList<>();
        if (personalCaseEntity.getSysFileList() != null) {
            for (int i = 0; i < personalCaseEntity.getSysFileList().size(); i++) {
                SysFileBean sysFileBean = personalCaseEntity.getSysFileList().get(i);
                if (!deletefileIdList.contains(sysFileBean.getId())) {
                    keptFileList.add(sysFileBean);
                }
            }
        }
        requestParams.addParameter("inputModel", inputModel);
        requestParams.addParameter("personalCasejson", json);
        requestParams.addParameter("fileIds", JsonUtil.toJson(keptFileList));
        showProgress(activity, "数据保存中..");
        // Posted through the inherited sendPost with tag 1.
        sendPost(1, requestParams);
    }

    @Override
    protected void onDataReceived(String result) {
        isEditing = true;
        UpDataNormalBean upDataNormalBean = GsonUtils.fromJson(result, UpDataNormalBean.class);
        // A parsed reply supplies the record id for the upload; an unparsed reply still uploads
        // when an id is already known from an edited case, and otherwise the save is reported as
        // failed.
        if (upDataNormalBean != null) {
            recordId = upDataNormalBean.recordid;
            personalCaseEntity.setId(recordId);
            uploadMediaFiles();
        } else if (StringUtil.isNotEmpty(recordId)) {
            uploadMediaFiles();
        } else {
            dismissProgress();
            ToastUtils.showShort("保存失败");
        }
        // Posted for every reply, whether the save succeeded or failed.
        EventBus.getDefault().post(new OrderEvent(2));
    }

    /**
     * 过滤出还未上传到服务器的文件
     */
    private List<LocalMedia> filterLocalMedia(List<LocalMedia> mediaList) {
        // Keeps only items whose path does not contain BASE_HOST_IP, treating those as not yet
        // uploaded; a null or empty list gives an empty result.
        List<LocalMedia> localMediaList = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (!mediaList.get(i).getPath().contains(AppConfig.BASE_HOST_IP)) {
                    localMediaList.add(mediaList.get(i));
                }
            }
        }
        return localMediaList;
    }

    /**
     * 上传图片、视频、音频文件
     */
    private void uploadMediaFiles() {
        // Recordings are included through selectListAll, so new audio is uploaded together with
        // new images and videos.
        initBackAdapterData();
        List<LocalMedia> localMediaList = filterLocalMedia(selectListAll);
        // With nothing new to upload the save is complete: a new case opens the case list and an
        // edited one only returns RESULT_OK before the screen closes.
        if (localMediaList.size() <= 0) {
            dismissProgress();
            ToastUtils.showShort("保存成功");
            setResult(RESULT_OK);
            if (!isEdit) {
                startActivity(new Intent(this, MedicalCaseManagementActivity.class));
            }
            finish();
        } else {
            showProgress(this, "上传中...");
            RequestParams requestParams = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO));
            requestParams.addParameter("uid", AppConfig.currentUser.getId());
            requestParams.addParameter("recordid", recordId);
            List<KeyValue> fileParams = new ArrayList<>();
            if (localMediaList != null && localMediaList.size() > 0) {
                for (int i = 0; i < localMediaList.size(); i++) {
                    // Every new file goes under the same multipart key "files", sent with the
                    // record id of the case saved just before.
                    fileParams.add(new KeyValue("files", new File(localMediaList.get(i).getPath())));
                }
            }
            requestParams.setRequestBody(new MultipartBody(fileParams, "UTF-8"));
            requestParams.setMultipart(true);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dismissProgress();
                    LogUtil2.log("文件上传onSuccess");
                    ToastUtils.showShort("保存成功");
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new OrderEvent(2));
                    if (!isEdit) {
                        startActivity(new Intent(EntryManualActivity.this, MedicalCaseManagementActivity.class));
                    }
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the screen stays open with the case already saved; recordId and
                    // isEditing are kept, so saving again resubmits as an edit and retries the
                    // upload.
                    uploadFailed = true;
                    dismissProgress();
                    ToastUtils.showShort("文件上传失败，请重新上传");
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
    }

    /**
     * Held apart from the entity so the detail screens get the latest copy; validateAndSave copies
     * both into the entity before submitting.
     */
    private MedicalCheckEntity medicalCheckEntity;//医学检查数据
    private ClinicalManifestationsEntity clinicalManifestationsEntity;//临床表现数据

    /**
     * Order matters: user id, detail entities, mode and a default library name go into the entity
     * before any check, then the patient id must be non-empty, and finally a library must be
     * chosen before submitMedicalCase runs.
     */
    private void validateAndSave() {

        personalCaseEntity.setUserId(AppConfig.currentUser.getId());//写入当前用户的id
        personalCaseEntity.setMedicalCheckEntity(medicalCheckEntity);//写入医学检查实体类
        personalCaseEntity.setClinicalManifestationsEntity(clinicalManifestationsEntity);//写入临床实体类
        personalCaseEntity.setInputModel(inputModel);//模式
        if (StringUtil.isEmpty(personalCaseEntity.getMedicalLibraryId())) {
            // Only the display name gets a default; libraryId is still needed to pass the library
            // check below.
            personalCaseEntity.setMedicalLibraryId("默认医案库");
        }
        if (StringUtil.isEmpty(mEtPatientId.getText().toString().trim())) {
            ToastUtils.showShort("请填写患者编号");
        } else {
            personalCaseEntity.setPatientId(mEtPatientId.getText().toString().trim()); //患者编号
            personalCaseEntity.setPatientName(mEtPatientName.getText().toString().trim()); //病人姓名
            if ("0".equals(inputModel)) {
                // Only non-empty text is copied, so clearing one of these fields leaves the value
                // already in the entity.
                if (!TextUtils.isEmpty(mEtMedicaldiagnose.getText().toString())) {
                    personalCaseEntity.setMedicalCheck(mEtMedicaldiagnose.getText().toString().trim());//医学检查诊断
                }
                if (!TextUtils.isEmpty(mEtSymptom.getText().toString())) {
                    personalCaseEntity.setClinicalManifestations(mEtSymptom.getText().toString().trim());//临床表现
                }
            } else {
                if (!TextUtils.isEmpty(mEtMedicaldiagnose.getText().toString())) {
                    personalCaseEntity.setMedicalDiagnose(mEtMedicaldiagnose.getText().toString().trim());//医学检查诊断
                }
                if (!TextUtils.isEmpty(mEtSymptom.getText().toString())) {
                    personalCaseEntity.setSymptom(mEtSymptom.getText().toString().trim());//临床表现
                }
            }
            if (StringUtil.isNotEmpty(personalCaseEntity.getLibraryId())) {//判断医案库是否选择
                submitMedicalCase();
            } else {
                ToastUtils.showShort("请选择医案库");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is matched by the unregister at the end of onStop.
        EventBus.getDefault().register(this);//注册事件，接收图片视频删除消息
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any clip that is playing; the recorded playingLayout lets the adapter stop that
        // item's animation.
        MediaPlayerManager.release();
        if (audioAdapter != null) {
            audioAdapter.stopAllAnimations(playingLayout);
            mVoiceIconLeft.stop();
            mVoiceIcon.stop();
        }
        // canRecord false means a recording is running. That recording is cancelled on stop unless
        // MyApp.pendingLogoRedirect is set.
        if (!MyApp.pendingLogoRedirect && !canRecord) {
            mIvRecord.cancelRecording();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 图片或视频删除事件，在主线程处理
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final RemoveVedioEvent messageEvent) {
        // Deletes an image or video. A "local" item is removed from its typed list by exact path.
        // A server item has its id found in sysFileList; outside a follow-up it is deleted on the
        // server after confirmation, and in a follow-up it is only removed here and its id
        // recorded.
        switch (messageEvent.getItemType()) {
            case "image":
                if (messageEvent.getMy_type().equals("local")) {//本地文件直接移除
                    Iterator<LocalMedia> iterator = selectImageList.iterator();
                    while (iterator.hasNext()) {
                        LocalMedia next = iterator.next();
                        if (next.getPath().equals(messageEvent.getMessage())) {
                            iterator.remove();
                        }
                    }
                } else {//服务器文件
                    String id = findFileIdByPath(messageEvent.getMessage(), sysFileList);
                    String message = messageEvent.getMessage();
                    if (!isFollowUp) {
                        deleteRemoteMedia(id, message, selectImageList);
                    } else {
                        removeMediaAndRecord(id, message, selectImageList);
                    }
                }
                break;
            case "vedio":
                if (messageEvent.getMy_type().equals("local")) {//本地文件直接移除
                    Iterator<LocalMedia> iterator = selectVedioList.iterator();
                    while (iterator.hasNext()) {
                        LocalMedia next = iterator.next();
                        if (next.getPath().equals(messageEvent.getMessage())) {
                            iterator.remove();
                        }
                    }

                } else {//服务器文件
                    String id = findFileIdByPath(messageEvent.getMessage(), sysFileList);
                    String message = messageEvent.getMessage();
                    if (!isFollowUp) {
                        deleteRemoteMedia(id, message, selectVedioList);
                    } else {
                        removeMediaAndRecord(id, message, selectVedioList);
                    }
                }
                break;
        }
    }


    private void removeMediaAndRecord(String id, String message, List<LocalMedia> selectList) {
        // Removes every item whose path contains message, adding id to deletefileIdList once per
        // removed item, then refreshes both grids.
        Iterator<LocalMedia> iterator = selectList.iterator();
        while (iterator.hasNext()) {
            LocalMedia next = iterator.next();
            if (next.getPath().contains(message)) {
                iterator.remove();
                deletefileIdList.add(id);
            }
        }
        refreshAdapter();
        // Releases the player when the removed file is an AMR recording.
        if (message.contains(".amr")) {//释放一下播放资源
            MediaPlayerManager.release();
        }
        EventBus.getDefault().post(new OrderEvent(2));
    }


    /**
     * 编辑页面的图片视频删除操作
     *
     * @param id      删除文件的id
     * @param message 文件地址
     */
    public void deleteRemoteMedia(final String id, final String message, final List<LocalMedia> selectList) {
        // Asks for confirmation, then calls the delete endpoint with the file id; on success the
        // item is also removed here through removeMediaAndRecord, and on error it stays and a
        // toast is shown.
        DialogUtils.showMessageDialog(activity, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm(final Dialog dialog) {
                showProgress(EntryManualActivity.this, "正在删除...");
                RequestParams requestParams = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_FILE));
                requestParams.addParameter("id", id);
                x.http().post(requestParams, new Callback.CommonCallback<String>() {


                    @Override
                    public void onSuccess(String result) {
                        dismissProgress();
                        LogUtil2.log("删除成功");
                        dialog.dismiss();
                        removeMediaAndRecord(id, message, selectList);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil2.log("删除失败+" + ex.getMessage());
                        dismissProgress();
                        ToastUtils.showShort("删除失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after success, error or cancel, so the dialog is closed
                        // on every path.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 根据path获取id
     *
     * @param path
     * @param fileList
     * @return
     */
    public String findFileIdByPath(String path, List<SysFileBean> fileList) {
        String id = "";
        if (path != null && fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                id = path.contains(fileList.get(i).getFilePath()) ? fileList.get(i).getId() : id;
            }
        }
        return id;
    }

    /**
     * 录音方式选择弹窗
     */
    private void showAudioRecordDialog() {
        // Both choices enforce the limit of 4 clips; recording starts only when canRecord shows no
        // recording is running.
        DialogFactory.showBottomDialog(this, "录音", "", "", "选择录音", new ClickCallback() {
            @Override
            public void onClick() {
                if (selectRecordList.size() >= 4) {
                    ToastUtils.showShort("语音达到4个上限");
                    return;
                }
                if (canRecord) {
                    canRecord = false;
                    mIvRecord.startRecording();
                }
            }
        }, null, null, new ClickCallback() {
            @Override
            public void onClick() {
                if (selectRecordList.size() >= 4) {
                    ToastUtils.showShort("语音达到4个上限");
                    return;
                }
                // The audio picker may return at most 4 minus the clips already held: holding 1
                // allows 3 more, and onActivityResult cuts the list to 4 again.
                ARouter.getInstance().build("/ui/activity/AudioActivity").withString("title", "录音选择")
                        .withInt("max", 4 - selectRecordList.size()).navigation(EntryManualActivity.this, Constants.RESULT_RECORD_AUDIO);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 初始化录音控件
     */
    private void initRecorderAudio() {
        // Connects the recorder view to the list: a finished recording adds a clip, volume changes
        // drive both level animations, and state changes switch between the recorder view and the
        // select icon.
        mIvRecord.setAudioFinishRecorderListener(new AudioRecordImageView.AudioFinishRecorderListener() {
            @Override
            public void onRecordFinished(float seconds, String filePath) {
                // The recording is over, so canRecord is true again and the select icon comes
                // back.
                canRecord = true;
                mIvRecord.setVisibility(View.GONE);
                iv_record_select.setVisibility(View.VISIBLE);
                RecordedAudio audioRecord = new RecordedAudio();
                audioRecord.setFilePath(filePath); // 设置文件路径
                int second = (int) seconds;
                // The length is cut to whole seconds with a floor of 1: 0.4 s is stored as 1 and
                // 2.9 s as 2.
                audioRecord.setTime(second <= 0 ? 1.0F : second); // 设置时间长度
                audioAdapter.addAudio(audioRecord);//添加录音
                refreshAdapter();
                mVoiceIconLeft.stop();
                mVoiceIcon.stop();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSvEntryXie.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onVolumeChanged(int value) {
                mVoiceIconLeft.setValue(value);
                mVoiceIcon.setValue(value);
            }
        });
        mIvRecord.setOnPreparedListener(new AudioRecordImageView.RecordStateListener() {

            @Override
            public void onStateChanged(int status) {
                // Status 0 means recording has started; any other status is handled as stopped and
                // resets the same flags and views as a finished recording.
                if (status == 0) {//开始录音
                    canRecord = false;
                    mIvRecord.setVisibility(View.VISIBLE);
                    iv_record_select.setVisibility(View.GONE);
                    mVoiceIconLeft.start();
                    mVoiceIcon.start();
                } else {
                    canRecord = true;
                    mIvRecord.setVisibility(View.GONE);
                    iv_record_select.setVisibility(View.VISIBLE);
                    mVoiceIconLeft.stop();
                    mVoiceIcon.stop();
                }
            }
        });
        iv_record_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAudioRecordDialog();
            }
        });
    }

    /**
     * False while a recording is running; showAudioRecordDialog checks it before starting, and
     * onStop cancels the recording while it is false.
     */
    private boolean canRecord = true;//控制什么时候才可以录音

    @Override
    public void onItemPlay(int position, LinearLayout linearLayout) {
        // Remembers the row that is playing so onStop can stop its animation.
        playingLayout = linearLayout;
    }

    @Override
    public void onItemDelete(int position, String path) {
        String id = findFileIdByPath(path, sysFileRecordList);
        if (!isFollowUp) {
            deleteRemoteMedia(id, path, selectRecordList);
        } else {
            removeMediaAndRecord(id, path, selectRecordList);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //医案原文可滚动时，阻止外层ScrollView拦截触摸事件
        if (v.getId() == R.id.et_yayw) {
            if (canVerticalScroll(mEtYayw)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 判断EditText是否在垂直方向可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }
        // With 500 px of content in a 300 px area the difference is 200, so any scrollY from 0 to
        // 200 gives true; with content 100 px shorter than the area the difference is -100, and
        // scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 点击左上角返回按钮
     */
    private void confirmExit() {
        // Nothing is released or closed until the user confirms; then playback stops, an edit
        // returns RESULT_OK with an empty intent, OrderEvent(2) is posted and the screen closes.
        DialogFactory.showConfirmDialog("提示", "是否确认离开", "取消", "确定", new ClickCallback() {
            @Override
            public void onClick() {
                MediaPlayerManager.release();
                if (isEdit) {//编辑时返回结果
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                EventBus.getDefault().post(new OrderEvent(2));
                finish();
            }
        }, null).show(getSupportFragmentManager());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation as the title button; super is not called for
        // it, so the default back handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
