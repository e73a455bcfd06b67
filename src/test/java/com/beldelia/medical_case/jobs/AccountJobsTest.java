/*
 * Drives the account screens end to end against the local stub server: SMS login of a new number,
 * registration, password reset, refusals of a registered number and a wrong code, permission
 * handling on the launch screen, and returning from the background with no user. Each test builds
 * an activity with Robolectric, types into fields, clicks, and builds the next activity from the
 * intent that was started. SMS codes come from the stub's state file through requestCode, and
 * server-side results are checked by logging in with a password over TestServer.post.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.UserEntity;
import com.beldelia.medical_case.ui.activity.ForgetRegisterActivity;
import com.beldelia.medical_case.ui.activity.ImproveInfoActivity;
import com.beldelia.medical_case.ui.activity.LoginActivity;
import com.beldelia.medical_case.ui.activity.LogoActivity;
import com.beldelia.medical_case.ui.activity.MainActivity;
import com.beldelia.medical_case.ui.activity.ReviseInfoActivity;
import com.beldelia.medical_case.ui.activity.SetNewPasActivity;

import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/**
 * 账号的各项工作：短信登录与完善信息、注册、找回密码、启动页的权限被拒、从后台回来没有用户
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Fails early if AppConfig is not pointed at the stub server.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void settle() {
        // Lets callbacks of requests still in flight run now, so they cannot show toasts or start
        // screens during the next test.
        TestServer.settle();
    }

    @Test
    public void smsLoginOfNewNumberCompletesInfoThenMain() throws Exception {
        // A fresh number is unregistered, so SMS login leads to the info-completion screen instead
        // of straight to main.
        String phone = newPhone();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_msg_login).performClick();
        type(login, R.id.et_msg_phone, phone);
        type(login, R.id.et_msg_in_yzm, requestCode(login, R.id.et_msg_get_yzm, phone));
        login.findViewById(R.id.tv_msg_login_btn).performClick();
        Intent revise = next();
        assertEquals(ReviseInfoActivity.class.getName(), revise.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(ReviseInfoActivity.class, revise).setup().get();
        assertEquals("完善信息", text(info, R.id.tv_title_center));
        assertEquals(phone, text(info, R.id.tv_info_user));
        type(info, R.id.et_info_pas, "newpass1");
        type(info, R.id.et_info_repas, "newpass1");
        info.findViewById(R.id.iv_person_header).performClick();
        // Picks the third entry of the avatar popup; the server later reports photo 0 for it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ibtn_three).performClick();
        info.findViewById(R.id.tv_forget_register_btn).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // 服务端记下了密码和头像（女），姓名取了手机号
        JSONObject user = loginByPassword(phone, "newpass1");
        assertEquals("0", user.getString("photo"));
        assertEquals(phone, user.getString("name"));
    }

    @Test
    public void registerWithSmsCodeOpensMain() throws Exception {
        String phone = newPhone();
        // Flag 0 runs the code step in register mode.
        Activity step = codeStep("0", phone);
        assertEquals("注册账号", text(step, R.id.tv_title_center));
        step.findViewById(R.id.tv_next_btn).performClick();
        Intent improve = next();
        assertEquals(ImproveInfoActivity.class.getName(), improve.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(ImproveInfoActivity.class, improve).setup().get();
        assertEquals(phone, ((EditText) form.findViewById(R.id.et_info_phone)).getText().toString());
        type(form, R.id.et_info_pas, "regpass1");
        type(form, R.id.et_info_repas, "regpass1");
        type(form, R.id.et_info_email, "doc@example.com");
        form.findViewById(R.id.tv_forget_register_btn).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Registering makes the new login the app's current user.
        assertEquals(phone, AppConfig.currentUser.getLoginName());
        assertEquals("doc@example.com", loginByPassword(phone, "regpass1").getString("email"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        // newUser registers with pw123456, which the last assertion shows no longer works.
        UserEntity user = TestServer.newUser();
        Activity step = codeStep("1", user.getLoginName());
        assertEquals("忘记密码", text(step, R.id.tv_title_center));
        step.findViewById(R.id.tv_next_btn).performClick();
        Intent setNew = next();
        assertEquals(SetNewPasActivity.class.getName(), setNew.getComponent().getClassName());

        Activity pas = Robolectric.buildActivity(SetNewPasActivity.class, setNew).setup().get();
        type(pas, R.id.et_set_pas, "another1");
        type(pas, R.id.et_set_repas, "another1");
        pas.findViewById(R.id.tv_submit_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        loginByPassword(user.getLoginName(), "another1");
        // Login with the old password answers with code 0, where loginByPassword requires 1.
        assertEquals("0", new JSONObject(TestServer.post(AppConfig.URL_LOGIN_PAS,
                TestServer.map("username", user.getLoginName(), "password", "pw123456"))).getString("code"));
    }

    /** 验证码步骤的错误路径：已注册的号码拿不到注册码，输错的码不往下走 */
    @Test
    public void codeStepRefusesRegisteredNumberAndWrongCode() throws Exception {
        UserEntity user = TestServer.newUser();
        // Register mode with an already registered number must refuse to send a code.
        Activity step = Robolectric.buildActivity(ForgetRegisterActivity.class,
                new Intent(app, ForgetRegisterActivity.class).putExtra("flag", "0")).setup().get();
        type(step, R.id.et_msg_phone, user.getLoginName());
        step.findViewById(R.id.tv_msg_get_yzm).performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        Activity forgot = codeStep("1", user.getLoginName());
        // Requests a code directly; the assertion after it shows the HTTP reply does not carry the
        // code, so the stub's record is the only place to read it.
        String reply = TestServer.post(AppConfig.URL_GETYANZHENGMA, TestServer.map("username", user.getLoginName(), "type", "1"));
        String sent = TestServer.sentCode(user.getLoginName());
        assertFalse(reply.contains(sent));
        // Appending a digit makes the typed code wrong whatever sent is.
        type(forgot, R.id.et_msg_in_yzm, sent + "9");
        forgot.findViewById(R.id.tv_next_btn).performClick();
        // The password screen opens even with a wrong code; the code is rejected only when the new
        // password is submitted.
        Activity pas = Robolectric.buildActivity(SetNewPasActivity.class, next()).setup().get();
        type(pas, R.id.et_set_pas, "another1");
        type(pas, R.id.et_set_repas, "another1");
        pas.findViewById(R.id.tv_submit_btn).performClick();
        await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started after the rejected submit.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** 三项权限都被拒（不再询问）：提示去设置，从设置回来且已授权后照常进入登录页 */
    @Test
    public void deniedPermissionsSendUserToSettings() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
        // Nothing is granted, so the launch screen asks with request code 1002.
        assertEquals(1002, asked.requestCode);
        int denied = PackageManager.PERMISSION_DENIED;
        // All three denied, as after the user chose not to be asked again.
        logo.onRequestPermissionsResult(1002, asked.requestedPermissions, new int[]{denied, denied, denied});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("中医助理的手机存储，相机，麦克风权限被禁。请在系统设置-应用管理里把相关权限开启。",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming opens this app's system details page for result code 1003.
        ShadowActivity.IntentForResult settings = shadowOf(logo).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(1003, settings.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The settings page returns RESULT_CANCELED; the login screen must still open, now that
        // all three permissions are granted.
        shadowOf(logo).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** 只缺一项权限也要申请；申请被打断、结果为空时启动页不崩 */
    @Test
    public void launchWithOnePermissionMissingAsksForIt() {
        // RECORD_AUDIO is the one left ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(1002, shadowOf(logo).getLastRequestedPermission().requestCode);
        // Empty arrays, as delivered when a request is interrupted; the test passes if this call
        // does not throw.
        logo.onRequestPermissionsResult(1002, new String[0], new int[0]);
    }

    /** 应用回到前台时没有当前用户：MyApp 清掉任务，从启动页重来；转屏不算回到后台 */
    @Test
    public void returnFromBackgroundWithoutUserRestartsAtLogo() {
        AppConfig.currentUser = null;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Recreating the screen, as on rotation, must not finish it.
        login.recreate();
        assertFalse(login.get().isFinishing());
        // Stopping then restarting counts as leaving and coming back.
        login.pause().stop();
        login.restart().start();
        // Read without waiting, so the restart must start the launch screen synchronously.
        Intent logo = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        assertEquals("1", logo.getStringExtra("pasclear"));
        // Exact match: NEW_TASK together with CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, logo.getFlags());
    }

    /** 忘记密码(1)/注册(0) 的第一步：填号码、取验证码并照短信填入 */
    private Activity codeStep(String flag, String phone) throws Exception {
        Activity step = Robolectric.buildActivity(ForgetRegisterActivity.class,
                new Intent(app, ForgetRegisterActivity.class).putExtra("flag", flag)).setup().get();
        type(step, R.id.et_msg_phone, phone);
        type(step, R.id.et_msg_in_yzm, requestCode(step, R.id.tv_msg_get_yzm, phone));
        return step;
    }

    /** 点“获取验证码”，读出发往 phone 的短信里的码 */
    private String requestCode(Activity activity, int button, String phone) throws Exception {
        // Clears earlier toasts so a success toast from a previous request cannot end the wait
        // early.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        await(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Read after the success toast, once the stub has recorded the code.
        return TestServer.sentCode(phone);
    }

    private static JSONObject loginByPassword(String phone, String password) throws Exception {
        JSONObject answer = new JSONObject(TestServer.post(AppConfig.URL_LOGIN_PAS,
                TestServer.map("username", phone, "password", password)));
        // The whole reply is the failure message, so a refused login shows the server's answer.
        assertEquals(answer.toString(), "1", answer.getString("code"));
        return answer.getJSONArray("data").getJSONObject(0);
    }

    private static String newPhone() {
        // Prefix 138 keeps these numbers apart from newUser's 139 numbers; 42 gives 13800000042.
        return String.format("138%08d", new Random().nextInt(100000000));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 下一个打开的本应用界面 */
    private Intent next() {
        // Returns null after 10 seconds if no screen of this app starts, and the caller then fails
        // on getComponent.
        Intent[] next = new Intent[1];
        // 系统的界面（权限请求、设置）没有组件名，跳过
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }
}
