/*
 * Hands video recording to the system camera through ACTION_VIDEO_CAPTURE, giving it a content URI
 * for a new file in the app's external movies directory. When recording succeeds, it returns the
 * file path and the duration read by MediaDurationUtils to the caller. The path is kept across
 * recreation in the saved state, so a result that arrives after the activity was rebuilt still
 * finds its file.
 */
package com.beldelia.medical_case.yian_write.vedioScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

import unnamed.MediaDurationUtils;

/**
 * 描述：视频拍摄，交给系统的录像界面录制，返回视频路径 vediopath 和时长 vediotime（毫秒）
 */
public class VedioScreenActivity extends Activity {

    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private String vedioPath;//录制视频的保存路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//录像时被回收后重建，不再重新打开录像
            vedioPath = savedInstanceState.getString("vediopath");
            return;
        }
        // The file name uses the current time in milliseconds, for example VID_1700000000000.mp4,
        // so each capture writes to a new file in app-specific storage.
        File vedioFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        vedioPath = vedioFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The authority must equal the one declared for the FileProvider, which is the package
        // name plus ".fileProvider"; otherwise getUriForFile throws and no recording starts.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", vedioFile));
        // Lets the camera app write into the URI it receives, because the file belongs to this
        // app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because the camera may run while this activity is destroyed; the rebuilt instance
        // reads the path back in onCreate and does not start a second recording.
        outState.putString("vediopath", vedioPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A length of zero, which is also what File.length reports for a missing file, means
        // nothing was written, so a RESULT_OK with an empty file is treated as a failure.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK && new File(vedioPath).length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("vediopath", vedioPath);
            intent.putExtra("vediotime", MediaDurationUtils.getMediaDuration(vedioPath));
            setResult(RESULT_OK, intent);
        }
        // Finishes in every case; when setResult was not reached, the caller gets RESULT_CANCELED
        // with no data.
        finish();
    }
}
