/*
 * Offers three ways to start a medical-case entry: scan, voice and manual, each opening its own
 * activity. Scan and manual open straight away, while voice first passes through a permission
 * request for phone state, audio settings, recording and storage. The voice screen is opened
 * either right after the request helper or from onRequestPermissionsResult, depending on the SDK
 * and on which request code comes back.
 */
package com.beldelia.medical_case.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryVoiceManualActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DialogUtils;
import unnamed.PermissionUtil;

@ContentView(R.layout.activity_medical_case_collection)
public class MedicalCaseCollectionActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_title_center)
    private TextView mTitle;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backImg;

    @ViewInject(R.id.ll_entry_scan)
    private LinearLayout mEntryScan;
    @ViewInject(R.id.ll_entry_voice)
    private LinearLayout mEntryVoice;
    @ViewInject(R.id.ll_entry_manual)
    private LinearLayout mEntryManual;
    /**
     * The code the four voice permissions are requested with; onRequestPermissionsResult checks
     * every grant before opening the voice screen.
     */
    public final int permissionRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        backImg.setVisibility(View.VISIBLE);
        mTitle.setText("快速采集");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEntryScan.setOnClickListener(this);
        mEntryVoice.setOnClickListener(this);
        mEntryManual.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_entry_scan:
                startActivity(new Intent(MedicalCaseCollectionActivity.this, EntryScanActivity.class));
                break;
            case R.id.ll_entry_voice:
                checkVoicePermissions();
                break;
            case R.id.ll_entry_manual:
                startActivity(new Intent(MedicalCaseCollectionActivity.this, EntryManualActivity.class));
                break;
            default:
                break;
        }
    }

    private void checkVoicePermissions() {
        // true when the permissions went to PermissionUtil (SDK 23 and up)
        boolean requested = requestPermissionsIfNeeded(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, permissionRequestCode);
        // Opens here only below SDK 23. Otherwise the screen opens from onRequestPermissionsResult,
        // which PermissionUtil calls at once when all four are already held.
        if (!requested) {
            openVoiceEntry();
        }
    }

    private void openVoiceEntry() {
        startActivity(new Intent(this, EntryVoiceManualActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A result carrying PermissionUtil's own code opens the voice screen with no grant check,
        // while this activity's code opens it only when every permission was granted.
        if (requestCode == PermissionUtil.requestCode) {
            openVoiceEntry();
        } else if (requestCode == permissionRequestCode) {
            if (PermissionUtil.isAllGranted(grantResults)) {
                openVoiceEntry();
            } else {
                // When any of the four is refused, a permission tip dialog is shown instead and
                // the voice screen stays closed.
                DialogUtils.showPermissionTip(this);
            }
        }
    }
}
