/*
 * Drives the scan-entry screen for a medical case: the user photographs or picks a page, crops it,
 * may rotate it, and sends it base64-encoded to an OCR endpoint whose text fills the editable case
 * body. Saving runs in two steps: saveCase posts the case as JSON through sendPost, onDataReceived
 * takes the returned record id, and uploadScanImage then posts the image file as multipart against
 * that id before the screen finishes. Intent extras choose among new entry, edit, follow-up visit
 * and read-only. The boolean fields set in initData, the picture callbacks and the network
 * callbacks decide which checks, prompts and uploads a save tap goes through. Library choice and
 * patient-id numbering and suggestions go through loadLibraries, loadPatientNum and
 * loadPatientIds, whose results come back in the onLibrariesLoaded, onPatientNumLoaded and
 * onPatientIds overrides.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.RecgEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.ui.activity.BaseMedicalRecordDatabaseActivity;
import com.beldelia.medical_case.ui.activity.LookPictureActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.PictureExampleActivity;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrops.UCrop;
import com.yalantis.ucrops.UCropUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.RequestBody;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ClickCallback;
import unnamed.Constants;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileBase64Utils;
import com.bumptech.glide.request.RequestOptions;
import unnamed.GlideUtil;
import unnamed.GsonUtils;
import unnamed.ImageUtil;
import unnamed.ItemClickListener;
import unnamed.KeyUtils;
import unnamed.LogUtil2;
import unnamed.MediaPlayerManager;
import unnamed.OnCancelCallback;
import com.bumptech.glide.signature.ObjectKey;
import unnamed.RemovableTextAdapter;
import unnamed.StringUtil;
import unnamed.TimeUtil;

/**
 * 扫描录入医案
 */
public class EntryScanActivity extends BaseMedicalRecordDatabaseActivity implements View.OnClickListener {

    private LinearLayout titleLeftLayout;
    private ImageView titleLeftImage;
    private TextView titleCenterText;
    private LinearLayout searchRightLayout;
    private TextView searchRightText;
    /**
     * 拍照结果图片
     */
    private ImageView takePhotoImage;
    /**
     * 自动填充扫描结果
     */
    private EditText medicalTextInput;
    private Button saveButton;
    private AutoCompleteTextView patientIdInput;
    /**
     * 就诊次数
     */
    private EditText visitTimesInput;
    private TextView fuZhenText;
    /**
     * 扫描医案
     */
    private String imagePath = "";

    /**
     * Compressed file of the latest gallery or camera pick; this is the file handed to the
     * cropper, while imagePath only ever takes the cropped output.
     */
    private String compressPath;
    private NestedScrollView scrollView;
    private LinearLayout spinnerLayout;
    /**
     * 医案库
     */
    private TextView libraryText;
    private ImageView leftArrow;
    private ImageView rightArrow;

    /**
     * OCR扫描结果处理
     */
    private RelativeLayout distinguishLayout;
    private Button photoAgainButton;
    /**
     * Held so dismissPhotoPopup can close it; it is set back to null after dismissal, and
     * showPhotoDialog builds a fresh popup on every call.
     */
    private PopupWindow photoPopup;
    /**
     * True when editing an existing case or in read-only mode. It makes a photo tap open the
     * stored picture instead of the picker, selects the edit branch of onDataReceived and decides
     * the isedit parameter.
     */
    private boolean isEdit;
    /**
     * Follow-up visit: the passed case serves as a template, the visit count is raised by one and
     * the case is posted with isedit false.
     */
    private boolean isFuZhen;

    private boolean isReadOnly;
    /**
     * Server id of the case. It is taken from the passed case when editing, or from the save reply
     * for a new case, and is sent with the image upload so the picture is attached to that record.
     */
    private String recordId;
    /**
     * 图片上传是否失败,失败后再提交不在识别,仅上传
     */
    private boolean photoSaveFailed = false;
    /**
     * 是否进行过拍照或从图库中选择图片
     */
    private boolean needsScan = true;
    /**
     * 是否已发起识别
     */
    private boolean recognizing;
    /**
     * 识别成功
     */
    private boolean recognizeSucceeded;
    /**
     * 保存成功后是否打开医案管理页
     */
    private boolean openCaseListOnFinish;
    /**
     * 本地图片地址集合
     */
    private final List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Feeds the patient-id dropdown from suggestions; onPatientIds refills that list and then
     * notifies this adapter.
     */
    private RemovableTextAdapter suggestionAdapter;
    /**
     * 患者编号联想列表
     */
    private final List<String> suggestions = new ArrayList<>();
    /**
     * False only for a fresh entry, so the watcher skips the first text change after it is
     * attached; existing cases set it true in initData, so every change queries.
     */
    private boolean textWatcherArmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run after initView because it writes into the views. initTextWatcher runs
        // last, so the ids set while filling the form do not start a suggestion query.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_scan);
        initView();
        initData();
        initEvent();
        initTextWatcher();
    }

    private void initView() {
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // 医案库
        spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        libraryText = (TextView) findViewById(R.id.tx_yianku);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);

        // OCR扫描
        distinguishLayout = (RelativeLayout) findViewById(R.id.ll_distinguish);
        photoAgainButton = (Button) findViewById(R.id.tv_photo_agin);

        // toolbar
        titleLeftLayout = (LinearLayout) findViewById(R.id.ll_title_left);
        titleLeftImage = (ImageView) findViewById(R.id.iv_title_left_img);
        titleCenterText = (TextView) findViewById(R.id.tv_title_center);
        searchRightLayout = (LinearLayout) findViewById(R.id.ll_search_right);
        searchRightText = (TextView) findViewById(R.id.tv_search_right_text);


        takePhotoImage = (ImageView) findViewById(R.id.iv_take_photo);
        medicalTextInput = (EditText) findViewById(R.id.tv_yian_yuanwen);
        saveButton = (Button) findViewById(R.id.tv_save_btn);

        patientIdInput = (AutoCompleteTextView) findViewById(R.id.et_patient_id);
        visitTimesInput = (EditText) findViewById(R.id.et_patient_num);
        fuZhenText = (TextView) findViewById(R.id.tv_fuzhen);
        // The right-hand toolbar action becomes a link to the picture example page, opened in
        // onClick.
        searchRightLayout.setVisibility(View.VISIBLE);
        searchRightText.setText("上传建议");
    }

    private void initData() {
        // The library type comes from Constants.scanType and is the value passed to
        // loadLibraries.
        selectedIndex = Constants.scanType;
        // Only the value "3" is inspected, and it marks read-only mode.
        String flag = getIntent().getStringExtra("flag");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // 复诊进入，数据由前页面设置
        isFuZhen = getIntent().getBooleanExtra("isFuZhen", false);

        // A missing extra leaves personalCase null; a fresh entity is only created when isEdit is
        // also false.
        personalCase = (PersonalCaseEntity) getIntent().getSerializableExtra("PersonalCaseEntity");
        if (!isEdit && personalCase == null) {  // 正常首次进入，无医案详情
            personalCase = new PersonalCaseEntity();
            // The field and the entity each get their own buildKey(caseType) call.
            // onPatientNumLoaded and onPatientNumError later overwrite both with the current caseType.
            patientIdInput.setText(KeyUtils.buildKey(caseType));
            personalCase.setPatientId(KeyUtils.buildKey(caseType));
            loadPatientNum();
            // Only a fresh entry goes on to the case management screen after a successful save.
            openCaseListOnFinish = true;
        } else {   // 非首次进入
            // Any passed case without the follow-up flag is treated as an edit: no scan is
            // required, recognition counts as done so save skips the prompt, and the OCR controls
            // are hidden.
            isEdit = true;  // 是否编辑
            needsScan = false; // 是否扫描
            textWatcherArmed = true;
            recognizeSucceeded = true;
            distinguishLayout.setVisibility(View.GONE);
            // A follow-up undoes the edit settings: it needs its own scanned image, starts as
            // unrecognised and is posted as a new case.
            if (isFuZhen) {  // 如果是复诊
                recognizeSucceeded = false;
                isEdit = false;
                needsScan = true;
                distinguishLayout.setVisibility(View.VISIBLE);
            }
            // Read-only is applied last, so it overrides isEdit from the follow-up branch; the
            // save button is hidden, so no save path can be reached.
            if ("3".equals(flag)) {   // 只读
                isEdit = true;
                isReadOnly = true;
                saveButton.setVisibility(View.GONE);
                distinguishLayout.setVisibility(View.GONE);
                spinnerLayout.setEnabled(false);
            }
            recordId = personalCase.getId();
        }
        // 加载医案库
        loadLibrariesIfNeeded();
        // 填充数据
        fillForm();
    }

    private void initEvent() {
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        titleCenterText.setText("扫描录入医案");
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftLayout.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        photoAgainButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        fuZhenText.setOnClickListener(this);
        searchRightText.setOnClickListener(this);
        KeyboardUtils.hideSoftInput(patientIdInput);
    }

    private void initTextWatcher() {
        suggestionAdapter = new RemovableTextAdapter(this, R.layout.item_auto_select, suggestions);
        patientIdInput.setAdapter(suggestionAdapter);
        patientIdInput.setThreshold(1);
        patientIdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    patientIdInput.showDropDown();
                }
            }
        });
        patientIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a new case, the first text change after the listener is attached only arms it.
                // Every later change asks for matching patient ids.
                if (!textWatcherArmed) {
                    textWatcherArmed = true;
                    return;
                }
                String query = s.toString().trim();
                loadPatientIds(query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Libraries are requested only when no list is held yet. Read-only mode skips the request, and
     * its selector is disabled in initData.
     */
    private void loadLibrariesIfNeeded() {
        if (libraryList == null) {
            if (!isReadOnly) {
                loadLibraries(String.valueOf(selectedIndex));
            }
        }
    }

    /**
     * Copies personalCase into the form; the visit count and the image handling differ between a
     * normal visit and a follow-up.
     */
    private void fillForm() {
        medicalTextInput.setText(personalCase.getMedicalText());
        patientIdInput.setText(personalCase.getPatientId());
        // The cursor is placed at the end of the id, so typing appends to the generated or stored
        // id.
        patientIdInput.setSelection((patientIdInput.getText().toString()).length());
        if (!isFuZhen) { // 就诊

            // 就诊次数
            if (!TextUtils.isEmpty(personalCase.getVisitTimes())) {
                visitTimesInput.setText(personalCase.getVisitTimes());
            } else {
                // A case without a stored count starts at visit 1.
                visitTimesInput.setText("1");
            }

            // Only the first attached file is shown as the preview; its URL is the file path
            // appended to the view-file base address.
            if (personalCase.getSysFileList() != null && personalCase.getSysFileList().size() > 0) {
                SysFileBean sysFileBean = personalCase.getSysFileList().get(0);
                String mImgUrl = AppConfig.URL_VIEW_FILE + sysFileBean.getFilePath();
                GlideUtil.loadImage(activity, mImgUrl, takePhotoImage);
            } else {
                // An edit without any stored file shows a placeholder; a new case keeps the
                // layout's default image.
                if (isEdit) {
                    takePhotoImage.setImageResource(R.drawable.load_placeholder);
                }
            }
        } else {  //  复诊
            // A follow-up takes today's date as its visiting time.
            personalCase.setVisitingtime(TimeUtil.getCurrentDate());
            if (!TextUtils.isEmpty(personalCase.getVisitTimes())) {
                try {
                    // The follow-up count is the stored count plus one, so "2" becomes "3". A
                    // non-numeric count such as "two" falls back to "1".
                    visitTimesInput.setText(String.valueOf(Integer.valueOf(personalCase.getVisitTimes()) + 1));
                } catch (Exception e) {
                    visitTimesInput.setText("1");
                }
            } else {
                visitTimesInput.setText("1");
            }
            // Hidden because the screen is already in follow-up mode.
            fuZhenText.setVisibility(View.GONE);
        }

        // The library label is filled for normal visits only. For a follow-up, the library id
        // carried in personalCase is not cleared, so the save check on it can pass without a new
        // choice.
        if (!isFuZhen) {
            libraryText.setText(personalCase.getMedicalLibraryId());
        }

        // Sets the label again for read-only, so it is also filled when a read-only view is a
        // follow-up.
        if (isReadOnly) {
            libraryText.setText(personalCase.getMedicalLibraryId());
        }
        // The posted call repeats the scroll after the pending layout pass, so the top position
        // holds once the filled text has been measured.
        scrollView.smoothScrollTo(0, 0);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                confirmExit();
                break;
            case R.id.iv_take_photo:
                // In edit and read-only modes the photo opens the stored server image; otherwise
                // it opens the picker popup.
                if (isEdit) {
                    if (personalCase.getSysFileList() != null && personalCase.getSysFileList().size() > 0) {
                        SysFileBean sysFileBean = personalCase.getSysFileList().get(0);
                        String mImgUrl = AppConfig.URL_VIEW_FILE + sysFileBean.getFilePath();
                        Intent intentImg = new Intent(context, LookPictureActivity.class);
                        intentImg.putExtra("image", mImgUrl);
                        startActivity(intentImg);
                    } else {
                        showToast(context, "暂无照片");
                    }
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.iv_left:
                // Rotation only acts on a locally picked image; it does nothing until imagePath is
                // set.
                handleImagePath("left");
                break;
            case R.id.iv_right:
                handleImagePath("right");

                break;

            case R.id.tv_photo_agin:
                // Runs OCR again on the current image; the button is hidden for edits and
                // read-only views.
                recognizeImage();
                break;
            case R.id.tv_save_btn:
                // A new or follow-up case cannot be saved without a cropped image. Edits pass this
                // check because needsScan stays false there until a new image is cropped.
                if (needsScan && TextUtils.isEmpty(imagePath)) {
                    showToast(context, "没有扫描数据");
                    return;
                }
                if (TextUtils.isEmpty(patientIdInput.getText().toString().trim())) {
                    ToastUtils.showShort("请填写患者编号");
                    return;
                }

                // After a failed image upload the case record already exists, so a retry only
                // uploads again against recordId and does not save the case a second time.
                if (photoSaveFailed) {
                    uploadScanImage();
                    return;
                }
                // The library id is only set by the library dialog or carried in a passed case.
                if (StringUtil.isNotEmpty(personalCase.getLibraryId())) {
                    String contentString = medicalTextInput.getText().toString().trim();
                    // recognizing means OCR was started for the current image, and
                    // recognizeSucceeded means it answered. Edits start with recognizeSucceeded
                    // true and save directly, while a fresh image without a successful OCR asks
                    // before saving.
                    if (recognizing && !recognizeSucceeded) {
                        showSaveConfirmDialog("医案识别失败，是否保存图片");
                    } else if (!recognizing && !recognizeSucceeded) {
                        showSaveConfirmDialog("医案未识别，是否保存图片");
                    } else {
                        saveCase();
                    }
                } else {
                    ToastUtils.showShort("请选择医案库");
                }
                break;
            case R.id.ll_spinner:
                LogUtil2.log("医案库选择弹窗");
                autoSelectLibrary = false;
                if (libraryList == null) {
                    // Without a list the libraries are requested first; with one, the dialog opens
                    // at once through onLibrariesLoaded.
                    loadLibraries(String.valueOf(selectedIndex));
                } else {
                    onLibrariesLoaded();
                }
                break;
            case R.id.tv_search_right_text:
                startActivity(new Intent(this, PictureExampleActivity.class));
                break;
            case R.id.tv_fuzhen:
                String idValue = "";
                // The follow-up picker gets the current patient id only when an existing case is
                // open; a new entry passes an empty id.
                if (isEdit) {
                    idValue = personalCase.getPatientId();
                }
                ARouter.getInstance().build("/ui/activity/FuZhenActivity").withString("patientId", idValue).withString("inputModel", personalCase.getInputModel()).navigation(this, Constants.RESULT_RECORD_FUZHEN);
                break;
        }
    }

    /**
     * Confirm saves the case as it stands; cancel does nothing and leaves the form open.
     */
    private void showSaveConfirmDialog(String message) {
        DialogFactory.showConfirmTextDialog("识别医案", message, "取消", "保存", new ClickCallback() {
            @Override
            public void onClick() {
                saveCase();
            }
        }, new OnCancelCallback() {
            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Rotates the current image by "left" or "right", redraws the preview and resets the local
     * media list to that single file. A null from the rotation leaves imagePath and the list
     * untouched.
     */
    private void handleImagePath(String type) {
        if (!TextUtils.isEmpty(imagePath)) {
            // 左右旋转
            String rotatedPath = ImageUtil.rotateImageFile(type, imagePath);
            if (rotatedPath == null) {
                return;
            }
            imagePath = rotatedPath;
            showPreviewImage();
            //更新到媒体库
            LocalMedia local = new LocalMedia();
            local.setChecked(true);
            local.setPath(imagePath);
            local.setMimeType(1);
            local.setPictureType("image/jpeg");
            localMediaList.clear();
            localMediaList.add(local);
            // Registers the rotated file with the system media store, so gallery apps see the
            // change.
            ImageUtil.scanMedia(this, imagePath);
        }
    }

    /**
     * A new signature on every call gives Glide a new cache key, so a file rewritten at the same
     * path is redrawn instead of served from the cache.
     */
    private void showPreviewImage() {
        RequestOptions glideOptions = new RequestOptions();
        glideOptions.signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(this).load(imagePath).apply(glideOptions).into(takePhotoImage);
    }

    /**
     * Shows a centred popup with view, album and camera choices and dims the window to half
     * opacity; the dismiss listener restores full opacity.
     */
    private void showPhotoDialog() {
        View concealView = View.inflate(this, R.layout.layout_dialog_photo, null);
        TextView lookTextView = (TextView) concealView.findViewById(R.id.tv_look);
        TextView photoAlbumTextView = (TextView) concealView.findViewById(R.id.tv_album);
        TextView takePhotoTextView = (TextView) concealView.findViewById(R.id.tv_camera);

        photoPopup = new PopupWindow(concealView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        photoPopup.setOutsideTouchable(true);
        photoPopup.setFocusable(true);

        // 设置pop的背景被覆盖时
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);

        // 设置pop背景不再被覆盖时
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });

        photoPopup.setAnimationStyle(R.style.mes_dialog_style);
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_look:
                        // With no image yet, viewing only shows a toast and returns before
                        // dismissPhotoPopup, so the popup stays open.
                        if (TextUtils.isEmpty(imagePath)) {
                            showToast(context, "暂无照片");
                            return;
                        }
                        List<String> imgs = new ArrayList<>();
                        imgs.add(imagePath);
                        ARouter.getInstance().build("/ui/activity/GalleryActivity").withInt("pos", 0).withString("fileUrl", imagePath)
                                .withSerializable("imgs", (Serializable) imgs)
                                .withString("title", "图片")
                                .withBoolean("showNum", false)
                                .navigation();
                        break;
                    case R.id.tv_album:
                        // Gallery pick of exactly one compressed image; the result comes back
                        // under request code 188.
                        PictureSelector.create(EntryScanActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .isCamera(false)
                                .compress(true)
                                .imageFormat(".png")
                                .setOutputCameraPath(AppConfig.IMAGE_ADDRESS)
                                .compressSavePath(AppConfig.IMAGE_ADDRESS)
                                .minimumCompressSize(100)
                                .selectionMode(1)
                                .forResult(188);
                        break;
                    case R.id.tv_camera:
                        // Camera capture with compression; the result comes back under request
                        // code 1003. Both paths continue into cropping in onActivityResult.
                        PictureSelector.create(EntryScanActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageFormat(".png")
                                .setOutputCameraPath(AppConfig.IMAGE_ADDRESS)
                                .compress(true)
                                .compressSavePath(AppConfig.IMAGE_ADDRESS)
                                .cropCompressQuality(100)
                                .minimumCompressSize(100)
                                .forResult(1003);
                        break;
                }
                dismissPhotoPopup();
            }
        };

        lookTextView.setOnClickListener(onClickListener);
        photoAlbumTextView.setOnClickListener(onClickListener);
        takePhotoTextView.setOnClickListener(onClickListener);
    }

    /**
     * Closes the popup if it is shown and drops the reference. A popup already closed by an
     * outside touch keeps its reference until the next showPhotoDialog replaces it.
     */
    public void dismissPhotoPopup() {
        // 关闭弹窗
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
            photoPopup = null;
        }

    }

    /**
     * Copies the form values into personalCase, serialises it with Gson and posts it as
     * personalCasejson; the reply is handled in onDataReceived.
     */
    private void saveCase() {
        String contentString = medicalTextInput.getText().toString().trim();
        personalCase.setUserId(AppConfig.currentUser.getId());
        personalCase.setMedicalText(contentString);
        personalCase.setInputModel("1");
        personalCase.setVisitTimes(visitTimesInput.getText().toString().trim());
        personalCase.setPatientId(patientIdInput.getText().toString().trim());
        // The visiting time is always overwritten with today's date, for edits as well.
        personalCase.setVisitingtime(TimeUtil.getCurrentDate());
        String personalCasejson = GsonUtils.getGson().toJson(personalCase);
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE));
        params.addParameter("uid", AppConfig.currentUser.getId());
        // For a normal visit both branches send the value of isEdit, so a failed-upload retry on a
        // new case sends false; a follow-up always sends false.
        if (!isFuZhen) {   // 就诊中，非复诊
            if (isEdit || photoSaveFailed) {
                params.addParameter("isedit", isEdit);
            } else {
                params.addParameter("isedit", false);
            }
        } else {  // 复诊
            params.addParameter("isedit", false);
        }
        params.addParameter("inputModel", "1");
        params.addParameter("personalCasejson", personalCasejson);
        showProgress(activity, "数据保存中..");
        sendPost(1, params);
    }

    /***
     * 保存医案的回调
     * @param result  返回参数
     */
    @Override
    protected void onDataReceived(String result) {
        // An edit needs no id from the reply. It uploads only if a new image was cropped;
        // otherwise it finishes with RESULT_OK.
        if (isEdit) {
            dismissProgress();
            if (needsScan) {
                uploadScanImage();
            } else {
                showToast(context, "修改成功");
                setResult(RESULT_OK);
                finish();
            }
        } else {
            dismissProgress();
            // A new case reads its record id from the reply and keeps it in recordId for the image
            // upload and on personalCase.
            UpDataNormalBean upDataBean = GsonUtils.fromJson(result, UpDataNormalBean.class);
            if (upDataBean != null) {
                recordId = upDataBean.recordid;
                personalCase.setId(recordId);
                if (needsScan) {
                    uploadScanImage();
                } else {
                    showToast(context, "保存成功");
                    setResult(RESULT_OK);
                    if (openCaseListOnFinish) {
                        startActivity(new Intent(this, MedicalCaseManagementActivity.class));
                    }
                    finish();
                }
            } else if (StringUtil.isNotEmpty(recordId)) {
                if (needsScan) {
                    uploadScanImage();
                } else {
                    showToast(context, "保存成功");
                    setResult(RESULT_OK);
                    if (openCaseListOnFinish) {
                        startActivity(new Intent(this, MedicalCaseManagementActivity.class));
                    }
                    finish();
                }
            } else {
                // With neither a parsed reply nor a known id, the save is reported as failed and
                // the screen stays open.
                dismissProgress();
                showToast(context, "保存失败");
            }
        }
        // OrderEvent(2) is posted after every reply, whether the save succeeded or not.
        EventBus.getDefault().post(new OrderEvent(2));
    }

    /**
     * Setting photoSaveFailed makes the next save tap go straight to uploadScanImage.
     */
    private void onSaveImageFailed() {
        photoSaveFailed = true;
        dismissProgress();
        showToast(context, "保存图片失败");
    }

    /***
     * 上传扫描图片
     */
    private void uploadScanImage() {
        // Posts the cropped file as the multipart field "files" together with uid and recordid;
        // recordId must already have been set by the case save.
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("recordid", recordId);

        List<KeyValue> imageList = new ArrayList<>();
        imageList.add(new KeyValue("files", new File(imagePath)));
        RequestBody requestBody = new MultipartBody(imageList, "UTF-8");
        params.setRequestBody(requestBody);
        params.setMultipart(true);
        showProgress(this, "上传中");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success clears the retry flag and ends the screen, opening the case list only
                // for a fresh entry.
                photoSaveFailed = false;
                showToast(context, "保存成功");
                LogUtil2.log("扫描图片上传成功");
                dismissProgress();
                setResult(RESULT_OK);
                if (openCaseListOnFinish) {
                    startActivity(new Intent(EntryScanActivity.this, MedicalCaseManagementActivity.class));
                }
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onSaveImageFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * 识别图片
     */
    private void recognizeImage() {
        if (TextUtils.isEmpty(imagePath)) {
            showToast(context, "请拍照或选择照片");
            return;
        }
        // The whole image is sent base64-encoded in a JSON body, with the type given as jpg.
        String imgEncodeStr = FileBase64Utils.encodeFileToBase64(imagePath);

        RecgEntity entity = new RecgEntity();
        RequestParams params = new RequestParams(AppConfig.SCAN_OCR_URL);
        entity.setImage(imgEncodeStr);
        entity.setImgtype("jpg");
        String jsonString = new Gson().toJson(entity);
        params.setBodyContent(jsonString);
        // The connection timeout is 20000 ms, that is 20 seconds.
        params.setConnectTimeout(20000);
        showProgress(activity, "扫描中..");
        // Set before the request, so a save tap after a failed attempt shows the
        // recognition-failed prompt instead of the not-recognised one.
        recognizing = true;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any successful HTTP reply counts as recognised before the body is checked, so an
                // empty or malformed body still leaves this flag true.
                recognizeSucceeded = true;
                dismissProgress();
                LogUtil2.log("汉王识别成功,data=" + result);
                if (StringUtil.isNotEmpty(result)) {
                    try {
                        JSONObject jObj2 = new JSONObject(result);
                        // getString throws on any missing key, so a reply lacking code, msg or
                        // result is reported as bad data; only result reaches the text field.
                        String code = jObj2.getString("code");
                        String errMsg = jObj2.getString("msg");
                        String rightText = jObj2.getString("result");
                        medicalTextInput.setText(rightText);
                        medicalTextInput.setEnabled(true);
                    } catch (JSONException e) {
                        showToast(context, "识别数据异常");
                    }
                } else {
                    medicalTextInput.setText("");
                    showToast(context, "识别失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                recognizeSucceeded = false;
                dismissProgress();
                showToast(context, "识别失败");
                medicalTextInput.setText("");
                LogUtil2.log("汉王识别onError" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                // dismissProgress also runs here, after onSuccess or onError, so each exit of the
                // request closes the dialog.
                dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result is just logged and leaves the
        // current image in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    medicalTextInput.setText("");
                    // Gallery picks are appended to localMediaList, and the path of the first pick
                    // is switched to its compressed copy before cropping.
                    localMediaList.addAll(resultList);
                    resultList.get(0).setPath(resultList.get(0).getCompressPath());
                    compressPath = resultList.get(0).getCompressPath();
                    // Cropping starts from the compressed file; the cropped output comes back
                    // under request code 69.
                    UCropUtil.startUcrop(EntryScanActivity.this,R.color.theme_color,false,compressPath);
                    break;
                case 1003:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    compressPath = localMedias.get(0).getCompressPath();
                    UCropUtil.startUcrop(EntryScanActivity.this,R.color.theme_color,false,compressPath);

                    break;
                case 69:
                    if (data != null) {
                        final Uri resultUri1 = UCrop.getOutput(data);
                        if (resultUri1 != null) {
                            // A new crop becomes the current image and resets the state. It must
                            // be uploaded on save (needsScan), and OCR counts as neither started
                            // nor succeeded until recognizeImage runs again.
                            imagePath = resultUri1.getPath();
                            Log.i("TAG", "CROP= " + imagePath);
                            needsScan = true;
                            recognizeSucceeded = false;
                            recognizing = false;
                            refreshPreview();
                        } else {
                            // A null crop output leaves the previous image in place.
                            ToastUtils.showShort("文件只可读，请重新选择");
                        }

                    }
                    break;


            }
        } else {
            LogUtil2.log("拍摄回调异常");
        }

    }

    private void refreshPreview() {
        showPreviewImage();
    }

    @Override
    protected void onLibrarySelected(String value) {
        // Only updates the label; personalCase is left unchanged here.
        libraryText.setText(value);
    }

    public void showLibrarySelectDialog(Activity activity, String titleText, TextView textValue, List<LibraryEntity> array, String name, ItemClickListener itemClickListener) {
        DialogUtils.showStringSelectDialog(activity, titleText, textValue, array, name, itemClickListener);
    }

    @Override
    protected void onLibrariesLoaded() {
        String currentValue = libraryText.getText().toString();
        showLibrarySelectDialog(this, "请选择扫医案库", libraryText, libraryList, currentValue, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Object object) {
                String libraryValue = libraryList.get(postion).getName();
                libraryText.setText(libraryValue);
                personalCase.setLibraryId(libraryList.get(postion).getId());
                personalCase.setMedicalLibraryId(libraryValue);
            }
        });
    }

    @Override
    protected void onPatientNumLoaded(String prefix) {
        // Stored so onPatientNumError and later keys use the same prefix.
        caseType = prefix;
        patientIdInput.setText(KeyUtils.buildKey(caseType));
        personalCase.setPatientId(KeyUtils.buildKey(caseType));
        patientIdInput.setSelection((patientIdInput.getText().toString()).length());
    }

    @Override
    protected void onPatientNumError(String msg) {
        // On failure the id is built with the caseType already held, so the key keeps the earlier
        // prefix.
        patientIdInput.setText(KeyUtils.buildKey(caseType));
        personalCase.setPatientId(KeyUtils.buildKey(caseType));
        patientIdInput.setSelection((patientIdInput.getText().toString()).length());
    }

    @Override
    protected void onPatientIds(List<String> idList) {
        // Replaces the suggestions; a null list counts as empty.
        suggestions.clear();
        if (idList != null) {
            suggestions.addAll(idList);
        }
        if (suggestions.size() != 0) {
            // The dropdown height is min(count, 4) rows of 40 dp: 2 ids give 80 dp, and 7 ids are
            // capped at 160 dp. An empty list keeps the last height.
            int itemHeight = DensityUtil.dp2px(this, 40f);
            int visibleItems = 4;
            int suggestionCount = (suggestions.size() <= visibleItems) ? suggestions.size() : visibleItems;
            patientIdInput.setDropDownHeight(suggestionCount * itemHeight);
        }
        suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPatientIdsError(String msg) {

    }


    /**
     * Asks before leaving. On confirm it releases MediaPlayerManager, returns RESULT_OK only when
     * an existing case was open, posts OrderEvent(2) and finishes; cancel keeps the screen open.
     */
    private void confirmExit() {
        DialogFactory.showConfirmDialog("提示", "是否确认离开", "取消", "确定", new ClickCallback() {
            @Override
            public void onClick() {
                MediaPlayerManager.release();
                if (isEdit) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                EventBus.getDefault().post(new OrderEvent(2));
                EntryScanActivity.this.finish();
            }
        }, null).show(getSupportFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation and is not passed on to the base handling, so
        // it never finishes the screen on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
