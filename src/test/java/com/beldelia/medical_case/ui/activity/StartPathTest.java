/*
 * Drives the app's start path under Robolectric against TestServer: each test builds one activity,
 * acts on it, then reads the next intent that TestServer recorded to see which screen opened.
 * Login state lives in two places, the SpUtil keys uid, token and username and the static
 * AppConfig.currentUser, and the tests set whichever one the path under test reads. setUp starts
 * the server and grants permissions before any activity is built, and settle runs after each test.
 */
package com.beldelia.medical_case.ui.activity;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.UserEntity;
import com.beldelia.medical_case.user_order.MyGoldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.SpUtil;

/**
 * 启动的路径：LogoActivity 按保存的登录信息进入登录页或主页，登录页用密码登录进入主页，
 * 服务端的 "100" 打开登录页
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, because Robolectric denies permissions that were
        // never granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void launchWithoutSavedTokenShowsLogin() {
        // A fresh application has no uid or token saved in SpUtil, so LogoActivity is expected to
        // route to LoginActivity.
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void passwordLoginReachesMain() throws Exception {
        UserEntity user = TestServer.newUser();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_pas_phone)).setText(user.getLoginName());
        ((EditText) login.findViewById(R.id.et_user_pas)).setText("pw123456");
        login.findViewById(R.id.tv_user_pas_login_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The login is expected to save the server user's id under the SpUtil key "uid".
        assertEquals(user.getId(), SpUtil.getString(app, "uid"));
    }

    @Test
    public void savedTokenLogsInToMain() throws Exception {
        UserEntity user = TestServer.newUser();
        // Writes the three SpUtil keys that make up a saved login before LogoActivity starts.
        save(user.getId(), user.getToken(), user.getLoginName());
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void answer100OpensLogin() throws Exception {
        // 令牌已换掉的用户：签名的请求得到 "100"
        AppConfig.currentUser = TestServer.newUser();
        // Sixteen characters, the length the signature uses, but not the user's own token, so the
        // server rejects the signed request.
        AppConfig.currentUser.setToken("0000000000000000");
        Activity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The "100" answer starts LoginActivity without finishing MyGoldActivity, and it shows the
        // expired-login toast.
        assertFalse(gold.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private void save(String uid, String token, String username) {
        SpUtil.putString(app, "uid", uid);
        SpUtil.putString(app, "token", token);
        SpUtil.putString(app, "username", username);
    }

    private String nextStarted() {
        // Only the component's class name is compared; the intent's flags and extras are ignored.
        return TestServer.nextStarted().getComponent().getClassName();
    }
}
