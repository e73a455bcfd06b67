/*
 * Screen that shows the app's version name, opens the service agreement, and runs the update flow.
 * Tapping check-update posts the installed version code; onDataReceived reads remarks and an
 * address from the reply, builds the APK URL and shows a confirm dialog. Confirming checks
 * write-storage permission, then downloads the APK through HttpUtil while a progress dialog shows
 * percent done. A finished download is installed only if its package name and signatures match the
 * installed app, otherwise the file is deleted. onDestroy cancels the download and dismisses the
 * dialog.
 */
package com.beldelia.medical_case.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AppVersionUtils;
import unnamed.CommonAlertDialog;
import unnamed.DialogUtils;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.PermissionUtil;
import unnamed.ProgressDialog2;
import unnamed.WebAgreementDialog;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImg;
    @ViewInject(R.id.tv_title_center)
    private TextView titleCenter;

    @ViewInject(R.id.tv_version_name)
    private TextView versionNameView;

    @ViewInject(R.id.tv_check_update)
    private TextView checkUpdateView;

    @ViewInject(R.id.service_agreement)
    private TextView serviceAgreementView;

    private ProgressDialog2 downloadProgressDialog;
    /**
     * Handle returned by HttpUtil.download; the progress dialog's cancel listener and onDestroy
     * use it to stop the transfer.
     */
    private org.xutils.common.Callback.Cancelable downloadTask;

    private String apkUrl = "";
    private String remarks = "";
    /**
     * Passed to requestPermissions in checkStoragePermissionAndDownload;
     * onRequestPermissionsResult matches the same value as the literal 1001.
     */
    private static final int REQUEST_CODE_ASK_WRITE = 1001;
    public final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils binds the @ContentView layout and the @ViewInject fields here; they are null
        // until then, so this must run before initViews.
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        titleLeftImg.setVisibility(View.VISIBLE);
        titleCenter.setText("关于我们");

        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        versionNameView.setText(AppVersionUtils.getVersionName(this));
        checkUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        serviceAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebAgreementDialog agreementDialog = new WebAgreementDialog(AboutUsActivity.this);
                agreementDialog.show();
            }
        });
    }

    private void checkUpdate() {
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_APP_UPDATE));
        params.addParameter("version", AppVersionUtils.getVersionCode(this));
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String data) {
        // A missing field throws before any later read, so address stays empty and apkUrl becomes
        // URL_APP_ADDRESS alone; the dialog still shows, and if remarks itself was missing it
        // keeps its earlier value.
        String address = "";
        try {
            JSONObject object = new JSONObject(data);
            remarks = object.getString("remarks");
            address = object.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        apkUrl = AppConfig.URL_APP_ADDRESS + address;
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        // The cancel button's listener does nothing; only the update button starts the permission
        // check and download.
        CommonAlertDialog dialog = new CommonAlertDialog(
                this,
                "应用更新",
                remarks,
                "取消",
                "更新",
                new CommonAlertDialog.ConfirmListener() {
                    @Override
                    public void invoke() {

                    }
                },
                new CommonAlertDialog.ConfirmListener() {
                    @Override
                    public void invoke() {
                        checkStoragePermissionAndDownload();
                    }
                },
                true
        );
        dialog.show();
    }

    private void downloadApk() {
        downloadTask = HttpUtil.getInstance().download(apkUrl, AppConfig.UPDATE_APK_ADDRESS, new HttpUtil.DownloadListener() {
            @Override
            public void onStarted() {
                showDownloadProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Worked example: 1000 of 3000 bytes gives 33.33, which rounds half-up to 33; 5 of
                // 2000 gives 0.25, rounds to 0 and is skipped by the range check below.
                Double downLoadProgress = ((double) current / (double) total) * 100;
                BigDecimal decimal = new BigDecimal(downLoadProgress);
                int progress = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                if (progress > 0 && progress <= 100) {
                    downloadProgressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(File result) {
                LogUtil2.logTagged("ProcessAlertDialog", "onSuccess");
                // downloadProgressDialog is created in showDownloadProgress, called from onStarted,
                // and these callbacks rely on it.
                downloadProgressDialog.dismiss();
                showToast(AboutUsActivity.this, "下载成功");
                installApk(AppConfig.UPDATE_APK_ADDRESS);
            }

            @Override
            public void onError(String ex) {
                LogUtil2.logError("ProcessAlertDialog", "onFail");
                downloadProgressDialog.dismiss();
                showToast(AboutUsActivity.this, "下载失败");
            }

            @Override
            public void onFinished() {
                LogUtil2.logError("ProcessAlertDialog", "onFinished");
            }
        });
    }

    private void showDownloadProgress() {
        // The cancel listener stops the transfer through downloadTask.
        downloadProgressDialog = new ProgressDialog2(this, new ProgressDialog2.CancelListener() {
            @Override
            public void invoke() {
                downloadTask.cancel();
                showToast(AboutUsActivity.this, "下载取消");
            }
        });
        // Back presses and outside taps do not close the dialog mid-download.
        downloadProgressDialog.setCanceledOnTouchOutside(false);
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.show();
    }


    private void checkStoragePermissionAndDownload() {
        // Below Android 6.0 the permission is granted at install time, so the download starts
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0以上，动态申请权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_WRITE);
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Branches are tried in order: a match on PermissionUtil.requestCode downloads without
        // looking at grantResults, while codes 100 and 1001 download only if every permission was
        // granted and otherwise show a permission tip.
        if (requestCode == PermissionUtil.requestCode) {
            downloadApk();
        } else if (requestCode == this.requestCode) {
            if (PermissionUtil.isAllGranted(grantResults)) {
                downloadApk();
            } else {
                DialogUtils.showPermissionTip(this);
            }
        } else if (requestCode == 1001) {
            if (PermissionUtil.isAllGranted(grantResults)) {
                downloadApk();
            } else {
                DialogUtils.showPermissionTip(this);
            }
        }
    }

    private void installApk(String path) {
        File file = new File(path);
        // If no file is at the path, nothing happens.
        if (file.exists()) {
            // The archive is deleted before any install intent is built when the signature check
            // fails.
            if (!isSignedLikeThisApp(file)) {
                file.delete();
                showToast(AboutUsActivity.this, "安装包校验失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared for this package; from Android
                // 7.0 a file Uri cannot be handed to another app.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // On Android 8.0 and later, installing needs the unknown-sources grant; the
                    // request is made here, but the intent below is still attempted.
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // Starting only when some activity resolves the intent avoids an
            // ActivityNotFoundException.
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, carries at
     * least one signature, and its signature array equals the installed app's element by element
     * in the same order. Example: an APK built under a different package name fails at the first
     * check without its signatures being compared.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to read the installed package counts as a mismatch.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The transfer is stopped and the dialog dismissed so neither outlives the activity.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
        }
    }
}
