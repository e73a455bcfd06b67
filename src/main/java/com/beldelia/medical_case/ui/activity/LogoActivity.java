/*
 * Splash screen that first makes sure storage, camera and microphone permissions are granted, then
 * routes the user. When token, uid and username are all stored, it posts a token login to a URL
 * carrying a signature from Md5Util.md5. Success sets the current user; failure opens
 * LoginActivity. Routing to MainActivity or LoginActivity happens on a background thread after a
 * two-second pause and depends on loggedIn. isLoggedIn must run before loginWithToken, because it
 * loads the saved fields that the request and the signature read.
 */
package com.beldelia.medical_case.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.DialogUtils;
import unnamed.Md5Util;
import unnamed.SpUtil;
import unnamed.StringUtil;

@ContentView(R.layout.activity_logo)
public class LogoActivity extends BaseActivity implements Runnable {

    private final boolean skipPermission = false;
    private String savedToken = "";
    private String savedUid = "";
    private String savedUsername = "";
    /**
     * Set by enterApp and read by run to choose between MainActivity and LoginActivity.
     */
    private boolean loggedIn = false;

    // 权限请求码
    private static final int REQUEST_CODE_ALL = 1002;
    // 所需的全部权限
    private final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        checkPermissions();
    }

    private void checkPermissions() {
        // Runtime permissions exist from API 23; below that the app is entered directly. If any of
        // the three is missing, all three are requested together.
        if (android.os.Build.VERSION.SDK_INT >= 23) {

            int p1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int p2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int p3 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            Log.i("TAG", "PERMISSION= " + p1 + ", " + p2 + ", " + p3);

            if (p1 != PackageManager.PERMISSION_GRANTED || p2 != PackageManager.PERMISSION_GRANTED || p3 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, requiredPermissions, REQUEST_CODE_ALL);
            } else {
                enterApp();
            }
        } else {
            enterApp();
        }
    }

    private void enterApp() {
        // With a stored session, the token login runs and the delay thread starts only after its
        // reply arrives. Without one, the delay thread starts at once and leads to LoginActivity.
        if (isLoggedIn()) {
            loggedIn = true;
            loginWithToken(savedToken, savedUid, savedUsername);
        } else {
            loggedIn = false;
            initDefaults();
            new Thread(this).start();
        }
    }

    private void initDefaults() {
    }

    @Override
    public void run() {
        try {
            // This runs on its own thread, so the two-second sleep does not block the UI. An
            // interrupt skips the navigation and leaves this screen open.
            Thread.sleep(1000 * 2);
            if (loggedIn) {
                startActivity((new Intent(this, MainActivity.class)));
            } else {
                startActivity((new Intent(this, LoginActivity.class)));
            }
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loginWithToken(String token, String uid, String username) {
        RequestParams params = new RequestParams(buildSignedUrl(AppConfig.URL_LOGIN_TOKEN));
        params.addParameter("token", token);
        params.addParameter("uid", uid);
        params.addParameter("username", username);
        sendPost(1, params);
    }

    /**
     * Signs the path. The URL is cut by the length of BASE_HOST_IP, and "?token=" plus the first
     * 16 characters of the saved token is appended. That string is hashed with Md5Util.md5. For
     * example, BASE_HOST_IP followed by /api/x hashes /api/x?token= plus those 16 characters. The
     * result is the original URL with signs and userId query parameters; if hashing throws, an
     * empty string is returned.
     */
    public String buildSignedUrl(String url) {
        String pTemp = url.substring(AppConfig.BASE_HOST_IP.length());
        pTemp += "?token=" + savedToken.substring(0, 16);
        String sign;
        try {
            sign = Md5Util.md5(pTemp);
        } catch (Exception e) {
            return "";
        }
        return url + "?signs=" + sign + "&userId=" + savedUid;
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDataReceived(String data) {
        // loggedIn is already true here, so the delay thread started next leads to MainActivity.
        AppConfig.currentUser = (UserEntity) ConvertUtils.parseJsonArray(data, UserEntity.class).get(0);

        new Thread(this).start();
    }

    private boolean isLoggedIn() {
        // As a side effect, the three saved values are loaded into fields. All three must be
        // non-empty for a stored session to count.
        savedToken = SpUtil.getStringOrDefault(context, "token", "");
        savedUid = SpUtil.getStringOrDefault(context, "uid", "");
        savedUsername = SpUtil.getStringOrDefault(context, "username", "");

        Log.d("LogoActivity", "checkIfLogin: user_token present=" + StringUtil.isNotEmpty(savedToken));
        Log.d("LogoActivity", "checkIfLogin: user_token" + savedUid);
        Log.d("LogoActivity", "checkIfLogin: user_token" + savedUsername);

        return StringUtil.isNotEmpty(savedToken) && StringUtil.isNotEmpty(savedUid) && StringUtil.isNotEmpty(savedUsername);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are read only when the request code matches and at least three entries
        // came back. Their indexes follow requiredPermissions.
        if (requestCode == REQUEST_CODE_ALL && grantResults.length >= 3 && permissions.length >= 3) {
            // 权限请求失败，判断是否勾选了不再询问
            boolean storageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean cameraGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean micGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            Log.i("TAG", "Permission=>1 " + storageGranted + ", " + cameraGranted + ", " + micGranted);

            if (storageGranted && cameraGranted && micGranted) {
                enterApp();
            } else {
                // A denied permission whose rationale call returns false cannot be asked for again
                // from here, so it counts as blocked.
                boolean storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
                boolean cameraRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1]);
                boolean micRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[2]);
                boolean storageBlocked = false, cameraBlocked = false, micBlocked = false, anyBlocked = false;

                if (!storageGranted && !storageRationale) {
                    storageBlocked = true;
                    anyBlocked = true;
                }
                if (!cameraGranted && !cameraRationale) {
                    cameraBlocked = true;
                    anyBlocked = true;
                }
                if (!micGranted && !micRationale) {
                    micBlocked = true;
                    anyBlocked = true;
                }

                // If every denial can still be asked again, the whole request is repeated.
                if (!anyBlocked) {
                    checkPermissions();
                    return;
                }

                // The message names only the blocked permissions, with a Chinese comma between
                // names. For example, with storage and microphone blocked and camera allowed,
                // 存储，麦克风 appears in the middle of the text.
                StringBuilder sb = new StringBuilder();
                sb.append("中医助理的手机");
                sb.append(storageBlocked ? "存储" : "");
                if (storageBlocked && (cameraBlocked || micBlocked)) sb.append("，");
                sb.append(cameraBlocked ? "相机" : "");
                if (cameraBlocked && micBlocked) sb.append("，");
                sb.append(micBlocked ? "麦克风" : "");
                sb.append("权限被禁。请在系统设置-应用管理里把相关权限开启。");

                DialogUtils.showPermissionSettingsDialog(this, sb.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1003 re-runs the permission check, so permissions granted in
        // the meantime lead into enterApp.
        if (requestCode == 1003) {
            checkPermissions();
        }
    }
}
