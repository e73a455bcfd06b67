/*
 * Sets a new password after a phone verification step. The phone number and code arrive as intent
 * extras, the user types the password twice, and submitNewPassword sends both with the phone as
 * the login name through postWithProgress. onSignSuccess, overridden here, closes the screen and
 * opens LoginActivity.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.StringUtil;

/**
 * 功能：设置新密码
 */
@ContentView(R.layout.activity_set_newpas)
public class SetNewPasActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_center)
    private TextView tv_title_center;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView iv_title_left_img;
    @ViewInject(R.id.tv_submit_btn)
    private TextView tv_submit_btn;
    //输入新密码
    @ViewInject(R.id.et_set_pas)
    private EditText et_set_pas;
    //重复输入新密码
    @ViewInject(R.id.et_set_repas)
    private EditText et_set_repas;
    //上个界面传递的手机号码
    private String phone = "";
    //上个界面传递的验证码
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Either extra is null when the caller omits it; the values are sent as they are, as the
        // login name and "vcode".
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

        tv_title_center.setText("设置新密码");
        iv_title_left_img.setVisibility(View.VISIBLE);
        iv_title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tv_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交设置密码请求
                submitNewPassword();
            }
        });


    }


    //提交新密码
    private void submitNewPassword() {
        String pas = et_set_pas.getText().toString();
        String replace = et_set_repas.getText().toString();
        // Length is checked first, on the first entry only, from 6 to 16 inclusive: "12345" is
        // rejected, while "123456" or a 16-character value goes on to the match check.
        if (pas.length() >= 6 && pas.length() <= 16) {
            if (!StringUtil.equalsIfPresent(pas, replace)) {
                showToast(this, "密码不一致");
            } else {
                // The user object carries only the login name and password; the verification code
                // goes as its own "vcode" parameter next to the JSON.
                UserEntity user = new UserEntity();
                user.setLoginName(phone);
                user.setPassword(pas);
                //设置有效验证码vcode
                Gson gson = new Gson();
                RequestParams params = new RequestParams(AppConfig.URL_UPDATEUSERPASS);
                params.addParameter("vcode", code);
                params.addParameter("userjson", gson.toJson(user));
                params.addParameter("isedit", true);
                postWithProgress(this, 0, params, "正在设置...");
            }
        } else {
            showToast(this, "密码长度6-16位");
        }

    }

    //验证发送应答
    @Override
    protected void onSignSuccess() {
        showToast(this, "设置成功");
        // Closing first means pressing back on the login screen does not return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
