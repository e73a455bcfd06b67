/*
 * Logs a user in either with phone and password or with phone and an SMS verification code, and
 * tab views switch between the two forms. Both paths post to a login endpoint with request code 1.
 * The reply, a JSON array of users, sets AppConfig.currentUser and its id, token and login name
 * are saved; isPasswordLogin then decides the next screen. Requesting a code uses request code 2,
 * stores the reply and starts a 60-second countdown on the get-code button. On creation, the saved
 * username and password are restored from the user_pass_xml preferences, and an agreement dialog
 * appears until its first callback clears the login flag.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AgreementDialog;
import unnamed.AppConfig;
import unnamed.AppManager;
import unnamed.ConvertUtils;
import unnamed.SpUtil;
import unnamed.StorageHelper;
import unnamed.StringUtil;

@ContentView(R.layout.activity_login_back)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_msg_login)
    private TextView msgLoginTab;
    @ViewInject(R.id.tv_user_pas_login)
    private TextView userPasLoginTab;
    @ViewInject(R.id.ll_msg)
    private LinearLayout msgLayout;
    @ViewInject(R.id.ll_user_pas)
    private LinearLayout userPasLayout;
    @ViewInject(R.id.ll_forget_register)
    private LinearLayout forgetRegisterLayout;
    @ViewInject(R.id.v_msg_view)
    private View msgView;
    @ViewInject(R.id.v_user_pas_view)
    private View userPasView;

    @ViewInject(R.id.et_msg_phone)
    private EditText phoneInput;
    @ViewInject(R.id.et_msg_in_yzm)
    private EditText codeInput;
    @ViewInject(R.id.et_msg_get_yzm)
    private TextView getCodeButton;
    @ViewInject(R.id.tv_msg_login_btn)
    private TextView msgLoginButton;

    @ViewInject(R.id.et_user_pas_phone)
    private EditText userPhoneInput;
    @ViewInject(R.id.et_user_pas)
    private EditText passwordInput;

    @ViewInject(R.id.tv_user_pas_login_btn)
    private TextView userPasLoginButton;

    @ViewInject(R.id.tv_forget_pas)
    private TextView forgetPasButton;
    @ViewInject(R.id.tv_register)
    private TextView registerButton;

    /**
     * Set to the raw reply text in onInfoReceived.
     */
    private String verifyCode = "";
    private String phone;
    private String password;
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Set by whichever login button sent the request and read in onDataReceived to pick the next
     * screen. It defaults to true.
     */
    private boolean isPasswordLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
        restoreSavedCredentials();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent carrying pasclear "1" empties the password field when this existing instance
        // is brought back, and leaves the restored username in place.
        String loginAgain = intent.getStringExtra("pasclear");
        if ("1".equals(loginAgain)) {
            passwordInput.setText("");
        }
    }

    private void initViews() {
        msgLoginTab.setOnClickListener(this);
        userPasLoginTab.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        msgLoginButton.setOnClickListener(this);
        userPasLoginButton.setOnClickListener(this);
        forgetPasButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * 初始化form
     * */
    private void restoreSavedCredentials(){
        // Fills the password form from the user_pass_xml preferences written by saveCredentials,
        // with empty strings when nothing is stored.
        SharedPreferences sharedPrefs = null;
        if (getSharedPreferences("user_pass_xml", MODE_PRIVATE) != null) {
            sharedPrefs = getSharedPreferences(
                    "user_pass_xml", MODE_PRIVATE);
        }

        userPhoneInput.setText(sharedPrefs.getString("username", ""));
        passwordInput.setText(sharedPrefs.getString("password", ""));

        if (!TextUtils.isEmpty(userPhoneInput.getText())) {
            // Puts the cursor after the restored phone number.
            userPhoneInput.setSelection(userPhoneInput.getText().toString().length());
        }

        StorageHelper.init(this);
        // The login flag defaults to true, so the agreement dialog shows each time this screen is
        // created until the first callback stores false. The second callback calls AppManager's
        // finishAll instead.
        if (SpUtil.getBoolean(context, "login", true)) {
            AgreementDialog dialog = new AgreementDialog(this, new AgreementDialog.Callback2() {
                    @Override
                    public void call() {
                        SpUtil.putBoolean(context, "login", false);
                    }
                }, new AgreementDialog.Callback2() {
                    @Override
                    public void call() {
                        AppManager.getInstance().finishAll();
                    }
                });
            dialog.show();
        }
    }

    /**
     * Password login needs a non-empty username and a non-empty password, checked in that order,
     * with one message for the first that fails. Whitespace-only input passes this check, because
     * TextUtils.isEmpty does not trim; onClick trims it afterwards, so "  " is sent as an empty
     * string.
     */
    private boolean validatePasswordLogin() {
        boolean b = false;

        if (TextUtils.isEmpty(userPhoneInput.getText().toString())) {
            showToast(this, "用户名不能为空！");
            return b;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            showToast(this, "密码不能为空！");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * The code form uses the same pattern: the phone field is checked first, then the code field.
     */
    private boolean validateCodeLogin() {
        boolean b = false;

        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast(this, "用户名不能为空！");
            return b;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            showToast(this, "验证码不能为空！");
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Password tab: its underline shows, the message form is removed from the layout
            // (GONE), and the forget/register row is shown.
            case R.id.tv_user_pas_login:
                msgView.setVisibility(View.INVISIBLE);
                userPasView.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.GONE);
                userPasLayout.setVisibility(View.VISIBLE);
                forgetRegisterLayout.setVisibility(View.VISIBLE);
                break;
            // Message tab: the forget/register row becomes INVISIBLE rather than GONE, so it keeps
            // its space and the layout does not shift.
            case R.id.tv_msg_login:
                msgView.setVisibility(View.VISIBLE);
                userPasView.setVisibility(View.INVISIBLE);
                msgLayout.setVisibility(View.VISIBLE);
                userPasLayout.setVisibility(View.GONE);
                forgetRegisterLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_user_pas_login_btn:
                if (validatePasswordLogin()) {
                    // The trimmed username and password are saved to preferences before the
                    // request, so they are restored next time even if this login fails.
                    phone = userPhoneInput.getText().toString().trim();
                    password = passwordInput.getText().toString().trim();
                    saveCredentials(this, phone, password);
                    isPasswordLogin = true;
                    loginWithPassword(phone, password);
                }
                break;
            case R.id.tv_forget_pas:
                // Forgot-password and register both open ForgetRegisterActivity, told apart by
                // flag "1" and flag "0".
                Intent intentPas =  new Intent(this, ForgetRegisterActivity.class);
                intentPas.putExtra("flag", "1");
                startActivity(intentPas);
                break;
            case R.id.tv_register:
                Intent intentReg = new Intent(this, ForgetRegisterActivity.class);
                intentReg.putExtra("flag", "0");
                startActivity(intentReg);
                break;
            case R.id.et_msg_get_yzm:
                requestVerifyCode();
                break;
            case R.id.tv_msg_login_btn:
                if (validateCodeLogin()) {
                    phone = phoneInput.getText().toString().trim();
                    // The code is kept in the password field. isPasswordLogin is set to false
                    // before the post, so onDataReceived takes the code-login branch.
                    password = codeInput.getText().toString().trim();
                    isPasswordLogin = false;
                    loginWithCode(phone, password);
                }
                break;
        }
    }

    private void saveCredentials(Context context, String username, String password) {
        //存取用户信息
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "user_pass_xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        // commit writes synchronously, so the values are stored before the login request starts.
        editor.commit();
    }

    /**
     * Posts to URL_LOGIN with the code, while the password form uses URL_LOGIN_PAS. Both use
     * request code 1 and show the same progress message.
     */
    private void loginWithCode(String username, String code) {
        RequestParams params = new RequestParams(AppConfig.URL_LOGIN);
        params.addParameter("username", username);
        params.addParameter("code", code);
        postWithProgress(this, 1, params, "正在登录...");
    }

    private void loginWithPassword(String username, String password) {
        RequestParams params = new RequestParams(AppConfig.URL_LOGIN_PAS);
        params.addParameter("username", username);
        params.addParameter("password", password);
        postWithProgress(this, 1, params, "正在登录...");
    }

    /**
     * An empty phone field only shows a prompt. Otherwise a plain post with request code 2 is
     * sent, with no progress message.
     */
    private void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast(this, "请输入手机号码");
        } else {
            RequestParams params = new RequestParams(AppConfig.URL_GETYANZHENGMA);
            params.addParameter("username", phone);
            postRequest(this, 2, params);
        }
    }

    @Override
    protected void onInfoReceived(String data) {
        showToast(this, "获取成功");

        // The reply text is kept as is. Any earlier countdown is cancelled before a new 60-second
        // one with 1-second ticks starts, so two timers never write the button label at once.
        verifyCode = data;
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        verifyCodeTimer = new VerifyCodeTimer(60000, 1000);
        verifyCodeTimer.start();
    }

    @Override
    protected void onDataReceived(String data) {
        showToast(this, "登录成功");

        // The first user of the parsed array becomes the current user. saveUserInfo then copies
        // its id, token and login name into SpUtil under uid, token and username, the keys the
        // splash screen's isLoggedIn reads on later launches.
        AppConfig.currentUser = (UserEntity) ConvertUtils.parseJsonArray(data, UserEntity.class).get(0);

        saveUserInfo();

        if (isPasswordLogin) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // After a code login, a user without a name goes to ReviseInfoActivity with the
            // info-completion title, and this screen stays open underneath. A user with a name
            // goes to MainActivity, as after a password login.
            if (StringUtil.isNotEmpty(AppConfig.currentUser.getName())) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, ReviseInfoActivity.class);
                intent.putExtra("title", "完善信息");
                startActivity(intent);
            }
        }
    }

    private void saveUserInfo() {
        SpUtil.putString(context, "uid", AppConfig.currentUser.getId());
        SpUtil.putString(context, "token", AppConfig.currentUser.getToken());
        SpUtil.putString(context, "username", AppConfig.currentUser.getLoginName());
    }

    /**
     * Counts down on the get-code button. Each tick shows the whole seconds left and keeps the
     * button unclickable; for example, 45500 ms left shows 45s. onFinish restores the original
     * label and makes the button clickable again.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "s后重新获取");
            getCodeButton.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly first to
        // restore the button, and then the timer is stopped.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.onFinish();
            verifyCodeTimer.cancel();
        }
    }
}
