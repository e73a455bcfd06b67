/*
 * Captures a photo or records audio, then either hands the file back to the caller or, in collect
 * mode, asks to upload it. Photo path: takePhoto registers a listener that decodes a downsampled
 * bitmap and shows a preview. The done button saves that bitmap to a cache file, resets its EXIF
 * orientation and opens UCrop, and onActivityResult receives the cropped file. Audio goes through
 * recordHandler messages, and a polling thread refreshes the volume icon while recording runs. In
 * collect mode the photo upload is a chain of presenter callbacks, from OCR text to library
 * lookup, case save and photo upload. Every error callback dismisses the progress dialog and calls
 * resetUi. Button labels double as state, so their exact texts drive the branches in onClick.
 */
package com.beldelia.medical_case.yian_write.yian_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.RecgEntity;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.otaliastudios.cameraview.CameraView;
import com.yalantis.ucrops.UCrop;
import com.yalantis.ucrops.UCropUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Constants;
import unnamed.DialogFactory;
import unnamed.FileBase64Utils;
import unnamed.ImageFileUtil;
import unnamed.JsonUtil;
import unnamed.LibraryEditContract;
import unnamed.LibraryEditPresenter;
import unnamed.ImageUtil;
import unnamed.AudioRecorder;
import unnamed.StringArrayCallback;
import unnamed.StringArrayListener;
import unnamed.StringUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;

/**
 * describe ：相机拍摄页面
 */
public class TakePhotoActivity extends BaseActivity<LibraryEditPresenter> implements View.OnClickListener
                            , LibraryEditContract.LibraryEditView {

    // 闪光灯按钮
    private TextView tv_shanguang;
    // 拍照按钮
    private TextView tv_Refresh;
    // 录音按钮
    private TextView tv_photo_audio;
    // 完成按钮（拍照完成、录音完成）
    private TextView tv_stop;
    // 开启相机
    private CameraView cameraView;
    // 标志是否是采集la界面
    private boolean collectMode;
    // 预览图
    private ImageView iv_im_view;
    /**
     * Downsampled capture from the last onPictureTaken. The done button compresses it into the
     * file that is sent to cropping.
     */
    private Bitmap photoBitmap;
    // 录音提示图标
    private ImageView iv_voice_bg;
    // 录音提示布局（启动、关闭）
    private RelativeLayout rl_voice_bg;
    // 标记flash是否开启
    private boolean flashOn = false;
    // 标记是录音
    private boolean isVoiceFlag;
    /**
     * Absolute path of the uncropped cache file. It is set only when the done button saves a
     * photo, and later used for the media scan on back and for deletion when an upload is
     * cancelled.
     */
    private String imagePath;
    /**
     * Becomes true only once onPictureTaken has shown a preview. It selects between the crop path
     * and plain cancel in the done button.
     */
    private boolean hasPhoto;
    /**
     * Filled step by step during a collect-mode photo upload: image path, OCR text, library ids,
     * then serialized for the save request.
     */
    private PersonalCaseEntity caseEntity;
    private final List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so any use of it during base-class
        // creation sees this instance.
        presenter = new LibraryEditPresenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        initViews();
        initData();
        bindListeners();
    }

    private void initData() {
        // Decides whether results are returned with setResult or offered for upload through the
        // commit dialog.
        collectMode = getIntent().getBooleanExtra("collect", false);
        // The recorder must exist before any recording message reaches recordHandler, which calls
        // it without a null check.
        recorder = AudioRecorder.getInstance(AppConfig.VOICE_ADDRESS);
        caseEntity = new PersonalCaseEntity();
    }

    private void initViews() {
        cameraView = findViewById(R.id.cameraView);
        iv_im_view = findViewById(R.id.iv_im_view);
        tv_Refresh = findViewById(R.id.tv_Refresh);
        tv_photo_audio = findViewById(R.id.tv_photo_audio);
        tv_stop = findViewById(R.id.tv_stop);
        tv_shanguang = findViewById(R.id.tv_shanguang);
        iv_voice_bg = findViewById(R.id.dm_rl_bg);
        rl_voice_bg = findViewById(R.id.rl_voice_bg);
    }

    private void bindListeners() {

        tv_shanguang.setOnClickListener(this);
        tv_Refresh.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
        tv_photo_audio.setOnClickListener(this);
        // A tap on the preview focuses at that point and shows a focus marker.
        cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only between onResume and onPause, so it is released whenever the screen
        // is not in front.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_audio:
                // The label is the mode: "录音" means photo mode is active and a tap switches to
                // audio. Any other text switches back to photo mode and drops the preview.
                if ("录音".equals(tv_photo_audio.getText().toString().trim())) {
                    isVoiceFlag = true;
                    tv_photo_audio.setText("拍照");
                    tv_Refresh.setText("开始录音");
                    rl_voice_bg.setVisibility(View.VISIBLE);
                } else {
                    isVoiceFlag = false;
                    tv_photo_audio.setText("录音");
                    iv_im_view.setVisibility(View.GONE);
                    tv_Refresh.setText("拍摄");
                    rl_voice_bg.setVisibility(View.GONE);
                    hasPhoto = false;
                }
                break;
            case R.id.tv_Refresh:  // 点击拍摄按钮
                if (isVoiceFlag) {
                    // The capture button's label tracks recording state. Each tap flips it and
                    // posts a start or stop message to recordHandler.
                    if (tv_Refresh.getText().equals("开始录音")) {
                        tv_Refresh.setText("结束录音");
                        recordHandler.obtainMessage(MSG_AUDIO_PREPARED).sendToTarget();
                    } else  {
                        tv_Refresh.setText("开始录音");
                        recordHandler.obtainMessage(MSG_VOICE_STOP).sendToTarget();
                    }
                } else {
                    // "拍摄" means no shot yet, so a tap captures. Otherwise the label is "重拍" and a
                    // tap discards the preview.
                    if (tv_Refresh.getText().equals(("拍摄"))) {
                        tv_Refresh.setText("重拍");
                        // hasPhoto only becomes true when the asynchronous onPictureTaken runs. A
                        // tap on done before that takes the cancel branch and finishes with result
                        // code 1.
                        takePhoto();
                    } else  {
                        tv_Refresh.setText("拍摄");
                        iv_im_view.setVisibility(View.GONE);
                        hasPhoto = false;
                    }
                }
                break;
            case R.id.tv_stop:  // 完成/取消按钮
                // With a preview shown, the bitmap goes to cropping. Without one, the screen
                // finishes with result code 1 as a cancel.
                if (hasPhoto) {
                    hasPhoto = false;
                    if (photoBitmap != null) {
                        byte[] bytes = ImageFileUtil.compressToBytes(photoBitmap);
                        File file = ImageFileUtil.createCacheImageFile(context);
                        ImageFileUtil.saveBytes(bytes, file);
                        // Orientation is normalised on the saved file before UCrop reads it. The
                        // crop result comes back in onActivityResult as UCrop.REQUEST_CROP.
                        fixExifOrientation(file.getPath());
                        imagePath = file.getAbsolutePath();
                        if (StringUtil.isNotEmpty(imagePath)) {
                            UCropUtil.startUcrop(TakePhotoActivity.this, R.color.theme_color, false, imagePath);
                        }
                    } else {
                        Intent intent2 = new Intent();
                        setResult(1, intent2);
                        finish();
                    }
                } else {
                    Intent intent3 = new Intent();
                    setResult(1, intent3);
                    finish();
                }
                break;
            case R.id.tv_shanguang:  // 闪光灯
                if (flashOn) {
                    // turnFlashOff also resets the label.
                    turnFlashOff();
                } else {
                    turnOnFlash();
                }
                break;
            default:
                break;
        }
    }

    /**
     * describe : 拍摄
     */
    private void takePhoto() {
        // Listeners are cleared first, so repeated shots don't stack listeners that would each run
        // onPictureTaken for one capture.
        cameraView.clearCameraListeners();
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // After a capture the flash mode is set to ON again whenever the flash flag is
                // set.
                if (flashOn) {
                    cameraView.setFlash(Flash.ON);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 设置为565，该模式每个像素占两个byte
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // 设置图片可以被回收，创建Bitmap用于存储Pixel的内存空间在系统内存不足时可以被回收
                options.inPurgeable = true;
                // 分配内存为1000k
                options.inTempStorage = new byte[1024 * 1000];
                // Asks for downsampling by 3 per side. Android's decoder may round this down to a
                // power of two, so a 4000x3000 JPEG comes out near 2000x1500, which at 2 bytes per
                // RGB_565 pixel is about 6 MB.
                options.inSampleSize = 3;
                photoBitmap = ImageFileUtil.decodeBitmap(jpeg, options);
                // 通过Glide显示预览图
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // The preview is loaded from the full JPEG bytes, not the downsampled bitmap, with
                // disk caching off so each shot's bytes are not stored by Glide.
                Glide.with(TakePhotoActivity.this).load(jpeg).apply(requestOptions).into(iv_im_view);
                iv_im_view.setVisibility(View.VISIBLE);
                hasPhoto = true;
            }
        });
        cameraView.capturePicture();
    }

    /**
     * describe : 修改文件的图片旋转角度
     */
    private void fixExifOrientation(String imgPath) {
        // 修改图片显示的方向，否则旋转
        try {
            // Only the orientation tag is rewritten, and the pixels are not rotated. An
            // IOException is only logged, so cropping still proceeds with the file unchanged.
            ExifInterface exifInterface = new ExifInterface(imgPath);

            exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();

            exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flash label always names the next action: "开启闪光" while off, "关闭闪光" while on.
     */
    public void turnFlashOff() {
        flashOn = false;
        cameraView.setFlash(Flash.OFF);
        tv_shanguang.setText("开启闪光");
    }

    public void turnOnFlash() {
        tv_shanguang.setText("关闭闪光");
        cameraView.setFlash(Flash.ON);
        flashOn = true;
    }

    @Override
    public void onBackPressed() {
        // imagePath is non-empty only after a photo was saved for cropping. The media scan
        // registers that file before the screen closes.
        if (StringUtil.isNotEmpty(imagePath)) {
            ImageUtil.scanMedia(TakePhotoActivity.this, imagePath);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a recording still running when the screen is destroyed. The pending handler
        // messages are then dropped, so none runs against a finished activity.
        if (isStartRecord) {
            isStartRecord = false;
            seconds = 0;
            recorder.stopRecording();
        }
        recordHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * describe : 回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is acted on; other requests and result codes fall through to the
        // error check below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    // The cropped file's path comes from the output Uri. It is scanned into the
                    // media store and used both as the returned extra and as the upload path.
                    String resultPath = resultUri.getPath();
                    Log.i("TAG", "CROP= " + resultPath);
                    ImageUtil.scanMedia(TakePhotoActivity.this, resultPath);
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", resultPath);
                    if (collectMode) {
                        // Type 0 marks an image in the commit dialog. The listener treats
                        // results[0] as the description and results[1] as the file path.
                        DialogFactory.showCommitDialog("是否上传", 0, resultPath, "", "确认", new StringArrayListener() {
                            @Override
                            public void onResult(String... results) {
                                // 开始调用上传接口
                                showProgress(TakePhotoActivity.this, "正在上传...");
                                caseEntity.setImagePath(results[1]);
                                RecgEntity recgEntity = new RecgEntity();
                                // The image is sent Base64-encoded inside a JSON body marked as
                                // jpg to the OCR endpoint. The chain continues in showEditResult.
                                recgEntity.setImage(FileBase64Utils.encodeFileToBase64(results[1]));
                                recgEntity.setImgtype("jpg");
                                String json = new Gson().toJson(recgEntity);
                                presenter.editLibrary(AppConfig.OCR_URL, json, results[1], results[0]);
                            }
                        }, new StringArrayCallback() {
                            @Override
                            public void onResult(String... paths) {
                                // Cancelling the upload resets the capture UI. It deletes both the
                                // uncropped cache file and the cropped file.
                                tv_Refresh.setText("拍摄");
                                iv_im_view.setVisibility(View.GONE);
                                hasPhoto = false;
                                FileUtils.deleteFile(imagePath);
                                FileUtils.deleteFile(paths[0]);
                            }
                        }).show(getSupportFragmentManager());
                    } else {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        // A crop failure returns to capture mode with a toast, so the user can shoot again.
        if (resultCode == UCrop.RESULT_ERROR) {
            tv_Refresh.setText("拍摄");
            iv_im_view.setVisibility(View.GONE);
            hasPhoto = false;
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /****************************    录音    *****************************/
    private static boolean isStartRecord = false;

    private AudioRecorder recorder;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_VOICE_STOP = 0x112;
    /**
     * Grows by 0.1 per 100 ms tick while recording and is reset on stop; for example, 3 seconds of
     * recording gives about 3.0.
     */
    private static float seconds = 0;

    /**
     * 显示音量大小
     */
    private void showVoiceLevel(int level) {
        // Only levels 1 to 5 map to their own icon, and everything else shows level 5. For
        // example, 0 or 7 both load the drawable named "yuyin_voice_5".
        if (level <= 0 || level >= 6) {
            level = 5;
        }
        int resId = getResources().getIdentifier("yuyin_voice_" + level, "drawable", getPackageName());
        iv_voice_bg.setImageResource(resId);
    }

    /**
     * 音量变化的子线程
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms on a background thread and posts a volume message. The icon
            // itself is updated on the handler's thread, since views are touched only there.
            while (isStartRecord) {
                try {
                    Thread.sleep(100);
                    seconds += 0.1f;
                    recordHandler.obtainMessage(MSG_VOICE_CHANGE).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 处理录音结果：采集模式下确认上传，否则返回录音文件路径
     */
    private void sendAudioResult(String filePath) {
        // Outside collect mode the recorded file path goes back to the caller in the "audio"
        // extra.
        Intent intent = new Intent();
        intent.putExtra("audio", filePath);
        if (collectMode) {
            // Type 1 marks audio in the commit dialog. As with photos, results[0] is sent as
            // "desc" and results[1] is the file uploaded with a fixed record id.
            DialogFactory.showCommitDialog("是否上传", 1, filePath, "", "确认", new StringArrayListener() {
                @Override
                public void onResult(String... results) {
                    showProgress(TakePhotoActivity.this, "正在上传...");
                    HashMap<String, String> mapData = new HashMap<>(16);
                    mapData.put("desc", results[0]);
                    mapData.put("recordid", "5aaf439b26e34f52926477b2114e90cc");
                    List<String> list = new ArrayList<>();
                    list.add(results[1]);
                    presenter.editTags(AppConfig.URL_UPLOAD_FILE, mapData, list);
                }
            }, new StringArrayCallback() {
                @Override
                public void onResult(String... paths) {
                    FileUtils.deleteFile(paths[0]);
                }
            }).show(getSupportFragmentManager());
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 录音消息处理（开始、音量变化、结束）
     */
    private final Handler recordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The flag is set before the polling thread starts, otherwise its loop would see
                // false and exit at once.
                case MSG_AUDIO_PREPARED:  // 开始录音
                    isStartRecord = true;
                    Log.i("TAG", "Audio=start=> 开始录音");
                    recorder.startRecording();
                    new Thread(runnable).start(); // 启动音量变化子线程
                    break;
                case MSG_VOICE_CHANGE:  // 音量变化
                    // A volume message still queued after stop is ignored, because the flag is
                    // already false.
                    if (isStartRecord) {
                        int level = recorder.getVolume(7);
                        Log.i("TAG", "Audio=change=> " + level);
                        showVoiceLevel(level);
                    }
                    break;
                case MSG_VOICE_STOP:  // 录音结束
                    // Clearing the flag ends the polling loop. The recorder is stopped before its
                    // file path is read, and a null path means no result is sent.
                    isStartRecord = false;
                    seconds = 0;
                    recorder.stopRecording();
                    String filePath = recorder.getFilePath();
                    Log.i("TAG", "Audio=path=> " + filePath);
                    if (filePath != null) {
                        sendAudioResult(filePath);
                    }
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void showEditResult(String result, String desc, String imagePath) {
        // The OCR text becomes the case's medical text. Then the library list for the scan type is
        // requested, and the chain continues in showEditList.
        caseEntity.setMedicalText(result);
        presenter.loadLibraryList(AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), String.valueOf(Constants.scanType));
    }

    @Override
    public void showEditError(String msg) {
        dismissProgress();
        showMessage(msg);
        resetUi();
    }

    @Override
    public void showEditList(List<LibraryEntity> list) {
        // Looks for the library named "扫医案库". On the first match the case is filled in, sent to be
        // saved, and the method returns. An empty list or no match ends the upload with an error.
        if (list != null && list.size() > 0) {
            for (LibraryEntity entity : list) {
                String name = entity.getName();
                if ("扫医案库".equals(name)) {
                    caseEntity.setLibraryId(entity.getId());
                    caseEntity.setMedicalLibraryId(name);
                    caseEntity.setUserId(AppConfig.currentUser.getId());
                    // Input model "1" is set for every case saved from this screen.
                    caseEntity.setInputModel("1");
                    String json = JsonUtil.toJson(caseEntity);
                    presenter.loadUploadInfo(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE), json);
                    return;
                }
            }
            dismissProgress();
            showMessage("没有获取到默认医案库");
            resetUi();
        } else {
            dismissProgress();
            showMessage("没有获取到默认医案库");
            resetUi();
        }
    }

    @Override
    public void showListError(String msg) {
        dismissProgress();
        showMessage(msg);
        resetUi();
    }

    @Override
    public void showUploadInfo(UpDataNormalBean result) {
        HashMap<String, String> maps = new HashMap<>(16);
        maps.put("uid", AppConfig.currentUser.getId());
        // The record id from the save response ties the photo upload to the saved case. The file
        // is the image path stored when the upload began.
        maps.put("recordid", result.recordid);
        List<String> list = new ArrayList<>();
        list.add(caseEntity.getImagePath());
        presenter.editTags(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE_PHOTO_VEDIO), maps, list);
    }

    @Override
    public void showUploadError(String msg) {
        dismissProgress();
        showMessage(msg);
        resetUi();
    }

    @Override
    public void showEditTags(String addType, List<String> files) {
        // Final step of a successful upload: the progress dialog closes and the screen returns to
        // capture mode.
        dismissProgress();
        showMessage("保存成功");
        resetUi();
    }

    @Override
    public void showListTags(String addType, List<String> files) {
        dismissProgress();
        // The addType value itself is shown to the user as the message.
        showMessage(addType);
        resetUi();
    }

    /**
     * Returns to the ready-to-shoot state. The audio/photo mode labels are left as they are.
     */
    private void resetUi() {
        tv_Refresh.setText("拍摄");
        iv_im_view.setVisibility(View.GONE);
        hasPhoto = false;
    }
}
