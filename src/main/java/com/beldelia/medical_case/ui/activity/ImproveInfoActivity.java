/*
 * Completes a registration. The phone number and verification code arrive as intent extras, and
 * the user adds a password, email, phone, identity and grade. The form is posted as JSON to the
 * user-info endpoint, but only after validateForm passes. The reply is parsed as a user list, and
 * its first entry becomes the current user before MainActivity opens. The spinner choices come
 * from the user_identity and user_level array resources.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.PhoneUtil;

/**
 * 完善信息界面
 *
 */
@ContentView(R.layout.activity_improve_info)
public class ImproveInfoActivity extends BaseActivity {

    /**
     * Both values are filled from the intent in getIntentData. The phone is also sent as the login
     * name in submitUserInfo, and the code is sent as vcode.
     */
    private String phone = "";
    private String code = "";
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backImage;
    @ViewInject(R.id.tv_forget_register_btn)
    private TextView registerButton;
    @ViewInject(R.id.sp_info_identity)
    private Spinner identitySpinner;
    @ViewInject(R.id.sp_info_level)
    private Spinner levelSpinner;
    @ViewInject(R.id.tv_info_user)
    private TextView userNameText;
    @ViewInject(R.id.et_info_pas)
    private EditText passwordInput;
    @ViewInject(R.id.et_info_repas)
    private EditText confirmPasswordInput;
    @ViewInject(R.id.et_info_email)
    private EditText emailInput;
    @ViewInject(R.id.et_info_phone)
    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    /**
     * The intent extras are read before the buttons are wired, so phone and code are set before
     * any submit can run.
     */
    private void initViews() {
        getIntentData();
        backImage.setVisibility(View.VISIBLE);
        titleText.setText("完善信息");

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImproveInfoActivity.this.finish();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check in validateForm passes, and each failing
                // check shows its own message.
                if (validateForm()) {
                    submitUserInfo();
                }
            }
        });

        ArrayAdapter<CharSequence> adapterIdentity = ArrayAdapter.createFromResource(this, R.array.user_identity, R.layout.custom_spiner_text_item);

        adapterIdentity.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        identitySpinner.setAdapter(adapterIdentity);

        ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(this, R.array.user_level, R.layout.custom_spiner_text_item);

        adapterGrade.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        levelSpinner.setAdapter(adapterGrade);
    }

    /**
     * 初始化form
     * */
    private void getIntentData() {
        Intent intent = getIntent();

        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

        userNameText.setText(phone);
        phoneInput.setText(phone);
    }

    /**
     * Checks run in this order: password length of 6 to 16, a non-empty confirmation equal to the
     * password, and then, only if the phone field is filled, a valid number per PhoneUtil. The
     * method returns at the first failure, so only one message shows. For example, a 5-character
     * password stops at the length message and the other fields are not looked at.
     */
    private boolean validateForm() {
        boolean b = false;
        String pas = passwordInput.getText().toString();
        String rePas = confirmPasswordInput.getText().toString();

        if (pas.length() >= 6 && pas.length() <= 16) {
            if (TextUtils.isEmpty(pas)) {
                showToast(this, "密码不能为空！");
                return b;
            }

            // 确认密码不能为空
            if (TextUtils.isEmpty(rePas)) {
                showToast(this, "确认密码不能为空！");
                return b;
            }

            // 判断玩家输入的两次密码是否一致
            if (!pas.equals(rePas)) {
                showToast(this, "密码不一致！");
                return b;
            }
            if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                if (!PhoneUtil.isPhoneNumber(phoneInput.getText().toString())) {
                    showMessage("请输入正确的手机号码");
                    return b;
                }
            }
            b = true;
        } else {
            showToast(this, "密码长度6-16位");
        }
        return b;
    }

    private void submitUserInfo() {
        UserEntity userEntity = new UserEntity();
        // The login name is the phone from the intent, not the editable phone field, so editing
        // that field changes only the phone value sent.
        userEntity.setLoginName(phone);
        userEntity.setPassword(passwordInput.getText().toString());
        userEntity.setEmail(emailInput.getText().toString());
        userEntity.setPhone(phoneInput.getText().toString());
        // The selected item's text, not its position, is sent for identity and grade.
        userEntity.setIdentity(identitySpinner.getSelectedItem().toString());
        userEntity.setGrade(levelSpinner.getSelectedItem().toString());

        Gson gson = new Gson();

        // The verification code from the intent goes along as vcode and the user object as
        // userjson, with isedit set to false.
        RequestParams params = new RequestParams(AppConfig.URL_UPDATEUSERINFO);
        params.addParameter("vcode", code);
        params.addParameter("userjson", gson.toJson(userEntity));
        params.addParameter("isedit", false);
        postWithProgress(this, 1, params,"正在注册...");
    }

    @Override
    protected void onDataReceived(String data) {
        showToast(this, "注册成功");

        // The reply is read as a JSON array of users, and its first element becomes
        // AppConfig.currentUser.
        AppConfig.currentUser = (UserEntity) ConvertUtils.parseJsonArray(data, UserEntity.class).get(0);

        // This screen is finished before MainActivity starts, so pressing back on the main screen
        // does not return to the form.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }
}
