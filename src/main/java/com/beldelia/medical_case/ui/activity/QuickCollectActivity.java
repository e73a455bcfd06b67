/*
 * Runs a screen for quickly collecting one medical case: a patient number with server-backed
 * suggestions, a library choice, case text, a remark, a visit count, four picture groups and up to
 * four voice recordings. Intent extras pick one of four modes: new, edit, follow-up, or read-only
 * for flag "3". Saving is a chain of presenter callbacks. saveCase sends the case as JSON,
 * showCaseDetail receives the group IDs and queues each non-empty media group, and showSaveResult
 * uploads the groups one at a time, then requests the completion URL and finishes. Pictures go
 * from the picker dialog through the adapters' camera or gallery into onActivityResult, then to
 * UCrop, and back into the group chosen by cropIndex.
 */
package com.beldelia.medical_case.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.ui.view.VoisePlayingIcon;
import com.beldelia.medical_case.util.audio.AudioRecordImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrops.UCrop;
import com.yalantis.ucrops.UCropUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AppConfig;
import unnamed.AudioListAdapter;
import unnamed.CaseDetailContract;
import unnamed.CaseDetailPresenter;
import unnamed.ClickCallback;
import unnamed.Constants;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemClickListener;
import unnamed.JsonUtil;
import unnamed.KeyUtils;
import unnamed.MediaPlayerManager;
import unnamed.PictureGridAdapter;
import unnamed.RecordedAudio;
import unnamed.RemovableTextAdapter;
import unnamed.TimeUtil;

public class QuickCollectActivity extends BaseActivity<CaseDetailPresenter> implements
        View.OnClickListener,
        EasyPermissions.PermissionCallbacks,
        AudioListAdapter.AudioItemListener,
        PictureGridAdapter.OnItemDeleteListener,
        PictureGridAdapter.OnPictureClickListener,
        CaseDetailContract.CaseDetailView {
    /**
     * Type labels for the five media groups; typeNames stores them in this order, so index i in
     * typeNames, mediaGroups and the upload maps always refers to the same group, with audio last.
     */
    public static final String BINGLI_TYPE = "病例";
    public static final String CHUFANG_TYPE = "处方";
    public static final String SHEZHEN_TYPE = "舌诊";
    public static final String OTHER_TYPE = "其他";
    public static final String AUDIO_TYPE = "录音";
    private PictureGridAdapter pictureAdapter;
    private LinearLayout rightLayout;
    private TextView rightText;
    private AudioListAdapter audioAdapter;
    private PictureGridAdapter tongueAdapter;
    private PictureGridAdapter othersAdapter;
    private String medicalCaseId;
    private GridView audioGrid;
    /**
     * Position in uploadKeys of the group that was sent most recently; reset to 0 by saveCase and
     * advanced by showSaveResult.
     */
    private int uploadIndex;
    /**
     * Seed for KeyUtils.buildKey when the patient field is filled automatically; showDetailError
     * replaces it with the code it receives, and showLoadError reuses whatever value is current.
     */
    private String patientNumber = "001";
    private RemovableTextAdapter suggestionAdapter;
    private LinearLayout spinnerLayout;
    private AudioRecordImageView recordImage;
    private ImageView recordSelectImage;
    private VoisePlayingIcon playingIconLeft, playingIcon;
    private LinearLayout playingLayout;
    /**
     * False while a recording is running; it blocks a second start from the record button and
     * tells onStop whether a recording must be cancelled.
     */
    private boolean canRecord = true;
    /**
     * Each of these five lists is handed to its adapter in loadCaseData and later read by saveCase
     * and showCaseDetail to decide what to send.
     */
    private final List<LocalMedia> medicalRecordMedia = new ArrayList<>();
    private final List<LocalMedia> prescriptionMedia = new ArrayList<>();
    private final List<LocalMedia> tongueMedia = new ArrayList<>();
    private final List<LocalMedia> othersMedia = new ArrayList<>();
    private final List<LocalMedia> soundMedia = new ArrayList<>();
    /**
     * Flattened copy of all five groups, rebuilt on each save to produce the SysFileBean list.
     */
    private final List<LocalMedia> allMedia = new ArrayList<>();
    /**
     * Holds the five groups in typeNames order; showCaseDetail treats the last entry as audio and
     * applies a different emptiness rule to it.
     */
    private final List<List<LocalMedia>> mediaGroups = new ArrayList<>();
    /**
     * Groups that still need uploading in the current save, keyed by type label; filled in
     * showCaseDetail.
     */
    private final Map<String, List<LocalMedia>> uploadGroups = new HashMap<>();
    /**
     * Upload order for uploadGroups; showSaveResult walks it by uploadIndex.
     */
    private final List<String> uploadKeys = new ArrayList<>();
    /**
     * Groups whose upload callback has arrived; showSaveResult adds to it, and showUploadResult
     * logs it and clears it.
     */
    private final Map<String, List<LocalMedia>> uploadedGroups = new HashMap<>();
    private EditText remarkEdit, visitTimesEdit, medicalTextEdit;
    private Button saveButton;
    /**
     * True when an existing case is opened; it decides whether RESULT_OK is set on leaving or
     * after a successful save.
     */
    private boolean isEdit;
    /**
     * Cleared only for flag "3"; it is passed to every adapter and makes handleBack skip the leave
     * confirmation.
     */
    private boolean editable = true;
    private PersonalCaseEntity caseEntity;
    private PictureGridAdapter prescriptionAdapter;
    private GridView pictureGrid, pictureGrid2, pictureGrid3, pictureGrid4;
    private LinearLayout pictureLayout,pictureLayout2,pictureLayout3,pictureLayout4,
            audioLayout, lineLayout;
    private String flag;
    private final List<String> typeNames = new ArrayList<>();
    /**
     * Passed to loadCaseByType on non-follow-up saves; it becomes true once showCaseDetail or
     * showUploadResult runs, so later saves send true.
     */
    private boolean textUploaded;
    /**
     * Compressed path of the picked image, which is handed to UCrop.
     */
    private String cropPath;
    /**
     * Group that receives the next crop result: 0 for case record, 1 for prescription, 2 for
     * tongue and 3 for others, matching the branches under the crop result case.
     */
    private int cropIndex;
    private AutoCompleteTextView patientIdEdit;
    /**
     * readOnly is set only for flag "3" and keeps showLibraryItems from touching the library
     * label; isFollowUp comes from the "isFuZhen" extra and is cleared again by flag "3".
     */
    private boolean readOnly, isFollowUp;
    private final List<LibraryEntity> libraryList = new ArrayList<>();
    private TextView libraryNameText, audioTitleText,titleText;
    /**
     * Filled in showCaseDetail with the server IDs for each type label, and looked up with the
     * same key as the group being uploaded.
     */
    private final Map<String, String> uploadIds = new HashMap<>();//上传配置ID
    private View codeView;
    private LinearLayout titleLeftLayout;
    private ImageView titleLeftImage;
    private LinearLayout jxButtonLayout;
    private ScrollView scrollView;
    private boolean saving;
    /**
     * Counts the groups queued in showCaseDetail; saveCase resets it before each save.
     */
    private int uploadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it already exists while the base
        // class's onCreate runs.
        presenter = new CaseDetailPresenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_collect);
        // bindViews must run first because loadCaseData writes to the views. setupSuggestions runs
        // last, so none of the setText calls in loadCaseData reach the text watcher.
        bindViews();
        loadCaseData();
        bindListeners();
        setupSuggestions();
    }

    /**
     * 首次文本变化不触发患者编号查询
     */
    private boolean skipFirstTextChange;
    /**
     * Backing list for suggestionAdapter; showTags replaces its contents and then notifies the
     * adapter.
     */
    private final List<String> suggestions = new ArrayList<>();

    /**
     * 设置自动补全建议功能
     */
    private void setupSuggestions() {
        suggestionAdapter = new RemovableTextAdapter(this, R.layout.item_auto_select, suggestions);
        patientIdEdit.setAdapter(suggestionAdapter);
        // A threshold of 1 lets the drop-down filter from the first typed character.
        patientIdEdit.setThreshold(1);
        patientIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    patientIdEdit.showDropDown();//获取焦点的时候就下拉提示
                }
            }
        });
        patientIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In new mode the first text change after the watcher is attached is skipped, so an
                // automatically filled patient number does not start a lookup. Every later change
                // queries by the trimmed text.
                if (!skipFirstTextChange) {
                    skipFirstTextChange = true;
                } else {
                    // The lookup result comes back through showTags, which refills the suggestion
                    // list.
                    presenter.loadTags(AppConfig.buildSignedUrl(AppConfig.URL_GET_PATIENTIDLIST), AppConfig.currentUser.getId(), charSequence.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 绑定界面控件到成员变量
     * 集中进行findViewById操作
     */
    private void bindViews() {
        titleLeftLayout = findViewById(R.id.ll_title_left);
        titleLeftImage = findViewById(R.id.iv_title_left_img);
        titleLeftImage.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(R.id.tv_title_center);
        titleText.setText("快速采集");

        rightLayout = findViewById(R.id.ll_search_right);
        rightText = findViewById(R.id.tv_search_right_text);

        rightLayout.setVisibility(View.VISIBLE);
        rightText.setText("上传建议");

        spinnerLayout = findViewById(R.id.ll_spinner);
        libraryNameText = findViewById(R.id.tx_yianku);
        libraryNameText.setText("请选择快速录入医案库");
        scrollView = findViewById(R.id.scrollView);
        jxButtonLayout = findViewById(R.id.rl_btn_jx);
        medicalTextEdit = findViewById(R.id.et_yayw);
        codeView = findViewById(R.id.view_code);
        patientIdEdit = findViewById(R.id.et_patient_id);
        visitTimesEdit = findViewById(R.id.et_patient_num);
        lineLayout = findViewById(R.id.linear_line);
        pictureLayout = findViewById(R.id.linear_picture);
        pictureGrid = findViewById(R.id.gridview_picture);
        pictureLayout2 = findViewById(R.id.linear_picture2);
        pictureGrid2 = findViewById(R.id.gridview_picture2);
        pictureLayout3 = findViewById(R.id.linear_picture3);
        pictureGrid3 = findViewById(R.id.gridview_picture3);
        pictureLayout4 = findViewById(R.id.linear_picture4);
        pictureGrid4 = findViewById(R.id.gridview_picture4);
        audioLayout = findViewById(R.id.linear_audio);
        audioTitleText = findViewById(R.id.tv_title_audio);
        audioGrid = findViewById(R.id.gridview_audio);
        remarkEdit = findViewById(R.id.et_remark);
        saveButton = findViewById(R.id.btn_save);

        //录音界面组件
        recordImage = findViewById(R.id.iv_record);
        recordSelectImage = findViewById(R.id.iv_record_select);
        playingIconLeft = findViewById(R.id.voise_playint_icon_left);
        playingIcon = findViewById(R.id.voise_playint_icon);
    }

    /**
     * Reads the intent extras to choose the mode, fills the fields from caseEntity, turns its
     * server file lists into LocalMedia, builds the five adapters and starts the library-list
     * request.
     */
    private void loadCaseData() {
        //准备通用数据
        typeNames.clear();
        // The add order fixes the index each type has in typeNames, mediaGroups and uploadIds.
        typeNames.add(BINGLI_TYPE);
        typeNames.add(CHUFANG_TYPE);
        typeNames.add(SHEZHEN_TYPE);
        typeNames.add(OTHER_TYPE);
        typeNames.add(AUDIO_TYPE);

        flag = getIntent().getStringExtra("flag");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isFollowUp = getIntent().getBooleanExtra("isFuZhen", false);

        caseEntity = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");

        // New mode applies only when no edit flag and no entity were passed. Any passed entity or
        // edit flag goes to the edit branch, where follow-up and flag "3" adjust the mode further.
        if (!isEdit && caseEntity == null) {
            //新建模式 - 初始化新实体
            caseEntity = new PersonalCaseEntity();

            jxButtonLayout.setVisibility(View.GONE);
            // Puts a locally built number in the field while the server is asked for the next
            // patient number; showDetailError and showLoadError both rewrite the field from
            // patientNumber when the presenter answers.
            patientIdEdit.setText(KeyUtils.buildKey(patientNumber));
            caseEntity.setVisitingtime(TimeUtil.getCurrentDate());
            presenter.loadCaseDetail(AppConfig.buildSignedUrl(AppConfig.URL_GET_PATIENTNUM),
                    AppConfig.currentUser.getId());
            // A new case has sent no text yet, so the first save passes false to loadCaseByType.
            textUploaded = false;
        } else {
            //编辑模式
            isEdit = true;
            // In edit mode the watcher's first-change skip is turned off, so every text change
            // starts a lookup.
            skipFirstTextChange = true;

            textUploaded = true;

            // A follow-up is a new visit for an existing entity. It counts as not editing, has no
            // text sent yet, and gets today's date and an incremented visit count below.
            if (isFollowUp) {
                isEdit = false;
                textUploaded = false;
            }

            // Flag "3" overrides the follow-up settings and turns the screen read-only: recording
            // and saving are hidden and the text fields stop taking focus.
            if ("3".equals(flag)) {
                textUploaded = false;
                isEdit = true;
                isFollowUp = false;
                readOnly = true;
                editable = false;
                recordImage.setVisibility(View.GONE);
                recordSelectImage.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                medicalTextEdit.setFocusable(false);
                remarkEdit.setFocusable(false);
                patientIdEdit.setFocusable(false);
                visitTimesEdit.setFocusable(false);
                spinnerLayout.setEnabled(false);
            }

            jxButtonLayout.setVisibility(View.VISIBLE);

        }


        //绑定数据到界面
        medicalTextEdit.setText(caseEntity.getMedicalText());
        remarkEdit.setText(caseEntity.getRemark());
        patientIdEdit.setText(caseEntity.getPatientId());
        patientIdEdit.setSelection(patientIdEdit.getText().toString().length());
        libraryNameText.setText(caseEntity.getMedicalLibraryId());
        if (readOnly) {
            libraryNameText.setText(caseEntity.getMedicalLibraryId());
        }
        // Visit count rules: a normal open keeps the stored count or falls back to "1". A
        // follow-up adds one, so a stored "2" shows "3", and text that is not a number, or an
        // empty value, gives "1".
        if (!isFollowUp) {
            if (!TextUtils.isEmpty(caseEntity.getVisitTimes())) {
                visitTimesEdit.setText(caseEntity.getVisitTimes());
            } else {
                visitTimesEdit.setText("1");
            }
        } else {
            caseEntity.setVisitingtime(TimeUtil.getCurrentDate());
            if (!TextUtils.isEmpty(caseEntity.getVisitTimes())) {
                Integer time;
                try {
                    time = Integer.valueOf(caseEntity.getVisitTimes());
                    visitTimesEdit.setText(String.valueOf(++time));
                } catch (Exception ex) {
                    visitTimesEdit.setText("1");
                }

            } else {
                visitTimesEdit.setText("1");
            }
        }
        // Copies the shown visit count back into the entity so both agree before any save.
        caseEntity.setVisitTimes(visitTimesEdit.getText().toString().trim());


        // Each server file list that is present replaces its local group. A null list leaves that
        // group as it is, so its adapter starts from the list's current contents.
        if (caseEntity.getMedical_record_files() != null) {
            medicalRecordMedia.clear();
            for (int i = 0; i < caseEntity.getMedical_record_files().size(); i++) {
                SysFileBean medicalRecord = caseEntity.getMedical_record_files().get(i);
                medicalRecordMedia.add(toLocalMedia(medicalRecord));
            }
        }

        if (caseEntity.getPrescription_files() != null) {
            prescriptionMedia.clear();
            for (int i = 0; i < caseEntity.getPrescription_files().size(); i++) {
                SysFileBean medicalRecord = caseEntity.getPrescription_files().get(i);
                prescriptionMedia.add(toLocalMedia(medicalRecord));
            }
        }

        if (caseEntity.getTongue_diagnosis_files() != null) {
            tongueMedia.clear();
            for (int i = 0; i < caseEntity.getTongue_diagnosis_files().size(); i++) {
                SysFileBean medicalRecord = caseEntity.getTongue_diagnosis_files().get(i);
                tongueMedia.add(toLocalMedia(medicalRecord));
            }
        }

        if (caseEntity.getOthers_files() != null) {
            othersMedia.clear();
            for (int i = 0; i < caseEntity.getOthers_files().size(); i++) {
                SysFileBean medicalRecord = caseEntity.getOthers_files().get(i);
                othersMedia.add(toLocalMedia(medicalRecord));
            }
        }

        if (caseEntity.getSound_recording_files() != null) {
            soundMedia.clear();
            for (int i = 0; i < caseEntity.getSound_recording_files().size(); i++) {
                SysFileBean medicalRecord = caseEntity.getSound_recording_files().get(i);
                soundMedia.add(toLocalMedia(medicalRecord));
            }
        }
        // The last constructor argument is the request code that identifies the group. It comes
        // back as the type in onPictureClick and onItemDelete and as the request code in
        // onActivityResult.
        pictureAdapter = new PictureGridAdapter(QuickCollectActivity.this, medicalRecordMedia, 3, editable, Constants.RESULT_PICTURE_PHOTO1);
        prescriptionAdapter = new PictureGridAdapter(QuickCollectActivity.this, prescriptionMedia, 3, editable, Constants.RESULT_PICTURE_PHOTO2);
        tongueAdapter = new PictureGridAdapter(QuickCollectActivity.this, tongueMedia, 3, editable, Constants.RESULT_PICTURE_PHOTO3);
        othersAdapter = new PictureGridAdapter(QuickCollectActivity.this, othersMedia, 3, editable, Constants.RESULT_PICTURE_PHOTO4);

        // The audio adapter has no request code; its deletes arrive through onItemDelete(int,
        // String) instead of the typed overload.
        audioAdapter = new AudioListAdapter(QuickCollectActivity.this, soundMedia, 4, editable);

        pictureGrid.setAdapter(pictureAdapter);
        pictureGrid2.setAdapter(prescriptionAdapter);
        pictureGrid3.setAdapter(tongueAdapter);
        pictureGrid4.setAdapter(othersAdapter);
        audioGrid.setAdapter(audioAdapter);

        pictureAdapter.setOnPictureClickListener(this);
        prescriptionAdapter.setOnPictureClickListener(this);
        tongueAdapter.setOnPictureClickListener(this);
        othersAdapter.setOnPictureClickListener(this);

        pictureAdapter.setOnItemDeleteListener(this);
        prescriptionAdapter.setOnItemDeleteListener(this);
        tongueAdapter.setOnItemDeleteListener(this);
        othersAdapter.setOnItemDeleteListener(this);

        audioAdapter.setOnItemDeleteListener(this);

        // The progress dialog shown here is dismissed in showLibraryItems.
        showProgress(this, "请稍后...");
        presenter.loadLibraryItems(AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB),
                AppConfig.currentUser.getId(), String.valueOf(Constants.quickCollectType));

    }

    private void bindListeners() {
        titleLeftLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        recordSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is refused once four recordings exist. canRecord is cleared before
                // startRecording, so a second tap does nothing until a state or finish callback
                // sets it back.
                if (soundMedia.size() >= 4) {
                    ToastUtils.showShort("语音达到4个上限");
                } else if (canRecord) {
                    canRecord = false;
                    recordImage.startRecording();
                }
            }
        });
        recordImage.setOnPreparedListener(new AudioRecordImageView.RecordStateListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 shows the recording view and starts both level icons; any other state
                // restores the record button and stops them.
                if (state == 0) {
                    canRecord = false;
                    recordImage.setVisibility(View.VISIBLE);
                    recordSelectImage.setVisibility(View.GONE);
                    playingIconLeft.start();
                    playingIcon.start();
                } else {
                    canRecord = true;
                    recordImage.setVisibility(View.GONE);
                    recordSelectImage.setVisibility(View.VISIBLE);
                    playingIconLeft.stop();
                    playingIcon.stop();
                }
            }
        });
        recordImage.setAudioFinishRecorderListener(new AudioRecordImageView.AudioFinishRecorderListener() {
            @Override
            public void onRecordFinished(float time, String filePath) {
                canRecord = true;
                recordImage.setVisibility(View.GONE);
                recordSelectImage.setVisibility(View.VISIBLE);
                RecordedAudio audio = new RecordedAudio();
                audio.setFilePath(filePath);
                // The length is cut to whole seconds, and anything under one second is stored as
                // 1, so 0.4 s becomes 1.0 and 3.7 s becomes 3.
                audio.setTime((int) time <= 0 ? 1.0F : (int) time);
                audioAdapter.addAudio(audio);
                playingIconLeft.stop();
                playingIcon.stop();

                // Posting defers the scroll to a later pass of the message loop, after the added
                // recording has been laid out, so the view scrolls to the real bottom.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }

            @Override
            public void onVolumeChanged(int value) {
                playingIconLeft.setValue(value);
                playingIcon.setValue(value);
            }
        });

    }

    //********************************************   照片获取    ********************************************

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Crop result: the cropped file is added to the group picked by cropIndex, which was
            // set when the crop was started.
            case 69://裁剪结果
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        String cropPath = resultUri.getPath();
                        Log.i("TAG", "CROP= " + cropPath);
                        if (cropIndex == 0) {
                            pictureAdapter.addPicture(cropPath);
                        } else if (cropIndex == 1) {
                            prescriptionAdapter.addPicture(cropPath);
                        } else if (cropIndex == 2) {
                            tongueAdapter.addPicture(cropPath);
                        } else if (cropIndex == 3) {
                            othersAdapter.addPicture(cropPath);
                        }
                    } else {
                        // UCrop returned no output URI, so nothing is added and the user is asked
                        // to pick again.
                        ToastUtils.showShort("文件只可读，请重新选择");
                    }
                }

                break;
            // For each picture group only the first selected item is used; its compressed path is
            // cropped and cropIndex records which group it is for.
            case Constants.RESULT_PICTURE_PHOTO1:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    cropPath = selectList.get(0).getCompressPath();
                    cropIndex = 0;
                    UCropUtil.startUcrop(this, R.color.theme_color, false, cropPath);
                }
                break;
            case Constants.RESULT_PICTURE_PHOTO2:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    cropPath = selectList.get(0).getCompressPath();
                    cropIndex = 1;
                    UCropUtil.startUcrop(this, R.color.theme_color, false, cropPath);
                }
                break;
            case Constants.RESULT_PICTURE_PHOTO3:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    cropPath = selectList.get(0).getCompressPath();
                    cropIndex = 2;
                    UCropUtil.startUcrop(this, R.color.theme_color, false, cropPath);
                }
                break;
            case Constants.RESULT_PICTURE_PHOTO4:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    cropPath = selectList.get(0).getCompressPath();
                    cropIndex = 3;
                    UCropUtil.startUcrop(this, R.color.theme_color, false, cropPath);
                }
                break;
            case 188:
                // 图片选择结果回调
                cropPath= PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                cropIndex = 4;
                UCropUtil.startUcrop(this, R.color.theme_color, false, cropPath);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        Toast.makeText(this, "获取权限", Toast.LENGTH_SHORT).show();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "获取权限成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPictureClick(int type) {
        // The type is the group's request code, and showPhotoPicker maps it back to the right
        // adapter.
        showPhotoPicker(type);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_title_left) {
            handleBack();
        } else if (viewId == R.id.btn_save) {
            saveCase();
        } else if (viewId == R.id.ll_spinner) {
            // The current label is passed as the selected entry so the dialog can show it.
            String selected = libraryNameText.getText().toString();
            showLibraryPicker(this, "请选择快速采集医案库", libraryNameText, libraryList, selected, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {
                    // The chosen library's ID and name are both stored on the entity; the ID is
                    // what the save sends.
                    String label = libraryList.get(position).getName();
                    libraryNameText.setText(label);
                    caseEntity.setLibraryId(libraryList.get(position).getId());
                    caseEntity.setMedicalLibraryId(label);

                }
            });
        } else if (viewId == R.id.tv_search_right_text) {
            // The right-hand title text opens the picture example screen.
            startActivity(new Intent(QuickCollectActivity.this,PictureExampleActivity.class));
        }
    }

    /**
     * Thin wrapper around DialogUtils.showStringSelectDialog with the same arguments.
     */
    public void showLibraryPicker(Activity activity, String title, TextView textView, List<LibraryEntity> items, String selected, ItemClickListener callback) {
        DialogUtils.showStringSelectDialog(activity, title, textView, items, selected, callback);
    }

    /**
     * 保存医案信息
     * 收集所有输入数据并提交服务器
     */
    private void saveCase() {
        // allMedia and mediaGroups are rebuilt on every save, so each save reflects the current
        // adapters. showCaseDetail later reads mediaGroups by index.
        allMedia.clear();
        allMedia.addAll(medicalRecordMedia);
        allMedia.addAll(prescriptionMedia);
        allMedia.addAll(tongueMedia);
        allMedia.addAll(othersMedia);
        allMedia.addAll(soundMedia);

        mediaGroups.clear();
        mediaGroups.add(medicalRecordMedia);
        mediaGroups.add(prescriptionMedia);
        mediaGroups.add(tongueMedia);
        mediaGroups.add(othersMedia);
        mediaGroups.add(soundMedia);

        String medicalText = medicalTextEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        // A picture group of size 1 counts as empty here and in showCaseDetail, while audio counts
        // as empty only at size 0. So this branch is taken when every group, the case text and the
        // remark are empty.
        if (medicalRecordMedia.size() == 1
                && prescriptionMedia.size() == 1
                && tongueMedia.size() == 1
                && othersMedia.size() == 1
                && soundMedia.size() == 0
                && TextUtils.isEmpty(medicalText)
                && TextUtils.isEmpty(remark)
        ) {
            ToastUtils.showShort("没有需要保存的数据");
        } else {
            // The patient number is checked only after the emptiness test, so an empty form shows
            // the no-data message rather than the patient-number message.
            String patientId = patientIdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(patientId)) {
                ToastUtils.showShort("请填写患者编号");
                return;
            }
            //文件实体
            List<SysFileBean> files = new ArrayList<>();
            // Each local media item becomes a SysFileBean in group order: case record,
            // prescription, tongue, others, then audio.
            for (int i = 0; i < allMedia.size(); i++) {
                SysFileBean sysFileBean = new SysFileBean();
                sysFileBean.setFilePath(allMedia.get(i).getPath());
                sysFileBean.setFileType(String.valueOf(allMedia.get(i).getMimeType()));
                // Mime type 3 items also carry their duration and mime type 1 items carry their
                // photo type, which toLocalMedia stored in the position field; other items send
                // only path and type.
                if (allMedia.get(i).getMimeType() == 3) {
                    sysFileBean.setDuration((int) allMedia.get(i).getDuration());
                } else if (allMedia.get(i).getMimeType() == 1) {
                    sysFileBean.setPhotoType(allMedia.get(i).getPosition());
                }
                files.add(sysFileBean);
            }

            caseEntity.setUserId(AppConfig.currentUser.getId());
            caseEntity.setPatientId(patientId);
            caseEntity.setMedicalText(medicalText);
            caseEntity.setRemark(remark);
            caseEntity.setSysFileList(files);
            caseEntity.setInputModel("3");

            caseEntity.setVisitTimes(visitTimesEdit.getText().toString().trim());

            String params = JsonUtil.toJson(caseEntity);

            // Counters are reset before the request; showCaseDetail fills the upload queue and
            // showSaveResult advances through it.
            uploadIndex = 0;
            uploadCount = 0;
            saving = false;
            showProgress(this, "请稍后...");
            // A follow-up save always passes false for the text flag; other saves pass
            // textUploaded.
            if (!isFollowUp) {
                presenter.loadCaseByType(AppConfig.URL_SAVE_MEDICALCASE,
                        AppConfig.currentUser.getId(), params, textUploaded);
            } else {
                presenter.loadCaseByType(AppConfig.URL_SAVE_MEDICALCASE,
                        AppConfig.currentUser.getId(), params, false);
            }
        }

    }

    private void handleBack() {
        // Editable screens ask for confirmation before leaving; the read-only screen finishes at
        // once.
        if (editable) {
            DialogFactory.showConfirmDialog("提示", "是否确认离开", "取消", "确定", new ClickCallback() {
                @Override
                public void onClick() {
                    // Playback is released and RESULT_OK is set only when an existing case was
                    // being edited, then the same event that showPagedResult posts is sent before
                    // finishing.
                    MediaPlayerManager.release();
                    if (isEdit) {
                        Intent intent = new Intent();
                        QuickCollectActivity.this.setResult(Activity.RESULT_OK, intent);
                    }
                    EventBus.getDefault().post(new OrderEvent(0x02));
                    QuickCollectActivity.this.finish();
                }
            }, null).show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // For the back key the super call is skipped, so the default back handling does not
            // run and handleBack alone decides whether the screen closes.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showDetailError(String code) {
        // Keeping the code in patientNumber lets showLoadError rebuild the field from the last
        // known number.
        patientNumber = code;
        patientIdEdit.setText(KeyUtils.buildKey(patientNumber));
        patientIdEdit.setSelection(patientIdEdit.getText().toString().length());
    }

    @Override
    public void showLoadError(String error) {
        patientIdEdit.setText(KeyUtils.buildKey(patientNumber));
        patientIdEdit.setSelection(patientIdEdit.getText().toString().length());
    }

    @Override
    public void showCaseDetail(PersonalCaseEntity entity) {
        // The text flag is set before the entity is checked, so any later save passes true even if
        // this save ends here.
        textUploaded = true;
        if (entity != null) {
            Log.i("TAG", "isTextUped1= " + textUploaded);
            // The server's per-group IDs are copied onto the entity and into uploadIds, keyed by
            // type label, for the uploads that follow.
            caseEntity.setMedical_record_id(entity.getMedical_record_id());
            caseEntity.setPrescription_id(entity.getPrescription_id());
            caseEntity.setTongue_diagnosis_id(entity.getTongue_diagnosis_id());
            caseEntity.setOthers_id(entity.getOthers_id());
            caseEntity.setSound_recording_id(entity.getSound_recording_id());

            medicalCaseId = entity.getId();

            uploadIds.clear();
            uploadGroups.clear();
            uploadKeys.clear();
            uploadIds.put(typeNames.get(0), entity.getMedical_record_id());
            uploadIds.put(typeNames.get(1), entity.getPrescription_id());
            uploadIds.put(typeNames.get(2), entity.getTongue_diagnosis_id());
            uploadIds.put(typeNames.get(3), entity.getOthers_id());
            uploadIds.put(typeNames.get(4), entity.getSound_recording_id());

            // Audio, the last group, is queued when it has at least one item, and each picture
            // group needs more than one. For example, sizes [3, 1, 1, 1, 2] queue 病例 and 录音, with
            // uploadCount 2.
            for (int i = 0; i < mediaGroups.size(); i++) {
                if (i == mediaGroups.size() - 1) {
                    if (mediaGroups.get(i).size() > 0) {
                        uploadGroups.put(typeNames.get(i), mediaGroups.get(i));
                        uploadKeys.add(typeNames.get(i));
                        uploadCount++;
                    }
                } else {
                    if (mediaGroups.get(i).size() > 1) {
                        uploadGroups.put(typeNames.get(i), mediaGroups.get(i));
                        uploadKeys.add(typeNames.get(i));
                        uploadCount++;
                    }
                }
            }

            // Only the first group is sent here; each later group is started from showSaveResult
            // when the previous one reports back.
            if (uploadKeys.size() > 0) {
                presenter.uploadImages(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO),
                        uploadGroups.get(uploadKeys.get(0)), uploadIds.get(uploadKeys.get(0)), uploadKeys.get(0));
            } else {
                // With nothing to upload the save is complete; the completion URL is not requested
                // on this path.
                ToastUtils.showShort("保存成功");
                dismissProgress();
                startActivity(new Intent(QuickCollectActivity.this, MedicalCaseManagementActivity.class));
                QuickCollectActivity.this.finish();
            }
        } else {
            ToastUtils.showShort("保存成功");
            dismissProgress();
            startActivity(new Intent(QuickCollectActivity.this, MedicalCaseManagementActivity.class));
            QuickCollectActivity.this.finish();
        }
    }

    @Override
    public void showCaseError(String error) {
        Log.i("TAG", "isTextUped2= " + textUploaded);
        dismissProgress();
        ToastUtils.showShort(error);
    }

    @Override
    public void showCaseSuccess(String message) {

    }

    @Override
    public void showLibraryItems(List<LibraryEntity> items) {
        // The progress dialog is dismissed before the early returns, so it closes in every case.
        dismissProgress();
        if (readOnly) {
            return;
        }
        // An empty or null result leaves the previous libraryList and the label unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        libraryList.clear();
        libraryList.addAll(items);
        // A default library is chosen only when the entity has none yet: the first item whose
        // ifDefault is "0" is taken, and if none matches, nothing is selected.
        if (TextUtils.isEmpty(caseEntity.getLibraryId())) {
            for (LibraryEntity item : libraryList) {
                String label = item.getName();
                if ("0".equals(item.getIfDefault())) {
                    libraryNameText.setText(label);
                    caseEntity.setLibraryId(item.getId());
                    caseEntity.setMedicalLibraryId(label);
                    break;
                }
            }
        }
    }

    @Override
    public void showImageSuccess(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    @Override
    public void showImageError(String error) {

    }

    @Override
    public void showSaveResult(String result, String type) {
        // Each callback moves to the next queued group. With two keys, the first callback raises
        // the index to 1 and uploads the second group; the second raises it to 2 and takes the
        // finishing branch.
        uploadIndex++;

        if (uploadIndex < uploadKeys.size()) {
            //继续上传
            uploadedGroups.put(type, uploadGroups.get(type));
            presenter.uploadImages(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO),
                    uploadGroups.get(uploadKeys.get(uploadIndex)),
                    uploadIds.get(uploadKeys.get(uploadIndex)), uploadKeys.get(uploadIndex));

        } else {
            //完成所有上传
            dismissProgress();
            // The completion request is made and the activity finishes right away; this class does
            // not wait for its result.
            presenter.saveCase(AppConfig.buildSignedUrl(AppConfig.URL_UPLOAD_OVER), medicalCaseId, "1");
            if (isEdit) {
                Intent intent = new Intent();
                QuickCollectActivity.this.setResult(Activity.RESULT_OK, intent);
            }
            ToastUtils.showShort("保存成功");
            startActivity(new Intent(QuickCollectActivity.this, MedicalCaseManagementActivity.class));
            QuickCollectActivity.this.finish();
        }
    }

    @Override
    public void showUploadResult(String total, String success) {
        // Upload failure: the progress dialog closes and uploadedGroups is cleared. Setting the
        // text flag means the next saveCase passes true to loadCaseByType.
        dismissProgress();
        for (String key : uploadedGroups.keySet()) {
            System.out.println("key=" + key + " value=" + uploadedGroups.get(key));
        }
        Map<String, List<LocalMedia>> newGroups = new HashMap<>();
        for (String key : uploadGroups.keySet()) {
            System.out.println("key=" + key + " value=" + uploadGroups.get(key));
            if (!uploadedGroups.containsKey(key)) {
            }
        }
        uploadedGroups.clear();
        ToastUtils.showShort("上传失败");
        textUploaded = true;
    }

    @Override
    public void showTags(List<String> tags) {
        // Null tags clear the list. The drop-down height is changed only when suggestions exist,
        // so an empty result keeps the previous height.
        suggestions.clear();
        if (tags != null) {
            suggestions.addAll(tags);
        }
        if (suggestions.size() != 0) {
            // The visible rows are capped at four, each 40 dp high. Seven tags give a height of 4
            // × 40 dp, and two tags give 2 × 40 dp.
            int totalCount = 4;//显示的行数
            int itemHeight = DensityUtil.dp2px(QuickCollectActivity.this, 40.0F);
            if (suggestions.size() <= totalCount) {
                totalCount = suggestions.size();
            }

            patientIdEdit.setDropDownHeight(totalCount * itemHeight);
        }

        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * After a server delete, the item is removed from both the adapter and the entity list at the
     * same index. This keeps the two aligned, because onItemDelete reads server IDs from the
     * entity lists by adapter position.
     */
    @Override
    public void showPagedResult(String result, int type, int index) {
        dismissProgress();
        if (type == Constants.RESULT_RECORD_AUDIO) {
            audioAdapter.removeMedia(index);
            caseEntity.getSound_recording_files().remove(index);
        } else if (type == Constants.RESULT_PICTURE_PHOTO1) {
            pictureAdapter.deleteMedia(index);
            caseEntity.getMedical_record_files().remove(index);
        } else if (type == Constants.RESULT_PICTURE_PHOTO2) {
            prescriptionAdapter.deleteMedia(index);
            caseEntity.getPrescription_files().remove(index);
        } else if (type == Constants.RESULT_PICTURE_PHOTO3) {
            tongueAdapter.deleteMedia(index);
            caseEntity.getTongue_diagnosis_files().remove(index);
        } else if (type == Constants.RESULT_PICTURE_PHOTO4) {
            othersAdapter.deleteMedia(index);
            caseEntity.getOthers_files().remove(index);
        }
        EventBus.getDefault().post(new OrderEvent(0x02));
    }

    @Override
    public void showDeleteError(String error) {
        ToastUtils.showShort(error);
        dismissProgress();
    }

    @Override
    public void showDeleteSuccess(String result) {

    }

    /**
     * The first callback opens the camera and the second opens the gallery, each on the adapter
     * matching the request code. The results come back to onActivityResult, which branches on
     * those same codes.
     */
    private void showPhotoPicker(final int type) {
        DialogFactory.showBottomDialog(this, "拍照", "", "", "相册", new ClickCallback() {
            @Override
            public void onClick() {
                if (type == Constants.RESULT_PICTURE_PHOTO1) {
                    pictureAdapter.openCamera();
                } else if (type == Constants.RESULT_PICTURE_PHOTO2) {
                    prescriptionAdapter.openCamera();
                } else if (type == Constants.RESULT_PICTURE_PHOTO3) {
                    tongueAdapter.openCamera();
                } else if (type == Constants.RESULT_PICTURE_PHOTO4) {
                    othersAdapter.openCamera();
                }
            }
        }, null, null, new ClickCallback() {
            @Override
            public void onClick() {
                if (type == Constants.RESULT_PICTURE_PHOTO1) {
                    pictureAdapter.openGallery();
                } else if (type == Constants.RESULT_PICTURE_PHOTO2) {
                    prescriptionAdapter.openGallery();
                } else if (type == Constants.RESULT_PICTURE_PHOTO3) {
                    tongueAdapter.openGallery();
                } else if (type == Constants.RESULT_PICTURE_PHOTO4) {
                    othersAdapter.openGallery();
                }
            }
        }).show(getSupportFragmentManager());
    }

    private LocalMedia toLocalMedia(SysFileBean medicalRecord) {
        // Server files are shown through a URL built from URL_VIEW_FILE plus the stored path.
        String fileUrl = AppConfig.URL_VIEW_FILE + medicalRecord.getFilePath();
        LocalMedia media = new LocalMedia();
        media.setChecked(false);
        media.setPath(fileUrl);
        // File type "1" becomes an image and keeps its photo type in position. "3" becomes audio
        // with its duration and position 5. Any other type keeps only the path.
        if (medicalRecord.getFileType().equals("1")) {
            media.setMimeType(1);
            media.setPictureType("image/png");
            media.setPosition(medicalRecord.getPhotoType());
        } else if (medicalRecord.getFileType().equals("3")) {
            media.setDuration(medicalRecord.getDuration());
            media.setMimeType(Integer.valueOf(medicalRecord.getFileType()));
            media.setPictureType("audio/amr");
            media.setPosition(5);
        }
        return media;
    }

    /**
     * Asks for confirmation, then shows progress and asks the presenter to delete the server file
     * with this ID; showPagedResult or showDeleteError ends the progress.
     */
    public void deleteFile(int type, int index, String id) {
        DialogUtils.showMessageDialog(this, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showProgress(QuickCollectActivity.this, "正在删除...");
                presenter.loadPagedResult(id, type, index);
            }
        });
    }

    @Override
    public void onItemDelete(int type, int position) {
        // The server ID is read from the entity's list at the adapter position, which relies on
        // the entity lists and the adapters staying in step.
        if (type == Constants.RESULT_PICTURE_PHOTO1) {
            String id = caseEntity.getMedical_record_files().get(position).getId();
            deleteFile(type, position, id);
        } else if (type == Constants.RESULT_PICTURE_PHOTO2) {
            String id = caseEntity.getPrescription_files().get(position).getId();
            deleteFile(type, position, id);
        } else if (type == Constants.RESULT_PICTURE_PHOTO3) {
            String id = caseEntity.getTongue_diagnosis_files().get(position).getId();
            deleteFile(type, position, id);
        } else if (type == Constants.RESULT_PICTURE_PHOTO4) {
            String id = caseEntity.getOthers_files().get(position).getId();
            deleteFile(type, position, id);
        }
    }

    @Override
    public void onItemPlay(int position, LinearLayout layout) {
        // Remembers the row that is playing so onStop can stop its animation.
        playingLayout = layout;
    }

    @Override
    public void onItemDelete(final int position, String path) {
        DialogUtils.showMessageDialog(this, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                // The ID comes from the entity's recording list at the adapter position. The
                // progress dialog is shown before the request, and showPagedResult removes the
                // item once the server confirms.
                String id = caseEntity.getSound_recording_files().get(position).getId();
                showProgress(QuickCollectActivity.this, "正在删除...");
                presenter.loadPagedResult(id, Constants.RESULT_RECORD_AUDIO, position);
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground releases playback and stops every playing animation and both
        // level icons.
        MediaPlayerManager.release();
        if (audioAdapter != null) {
            audioAdapter.stopAllAnimations(playingLayout);
            playingIconLeft.stop();
            playingIcon.stop();
        }

        // A recording still in progress is cancelled unless MyApp.pendingLogoRedirect is set.
        if (!MyApp.pendingLogoRedirect && !canRecord) {
            recordImage.cancelRecording();
        }

    }

}
