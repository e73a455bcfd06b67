/*
 * One screen serves both the password-reset and the registration flows, chosen by a "flag" extra
 * of "1" for reset. The title text set from that flag is what later handlers compare against to
 * decide which flow they are in. Asking for a code posts the trimmed phone and a type of "1" or
 * "2". A response starts a 60-second countdown that disables the code link. "Next" checks the
 * phone length and the code, then opens SetNewPasActivity or ImproveInfoActivity with the phone
 * captured when the code was requested.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;

/**
 * Des:  忘记密码、注册账号
 */

@ContentView(R.layout.activity_forget_register)
public class ForgetRegisterActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;
    @ViewInject(R.id.et_msg_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_msg_in_yzm)
    private EditText codeEdit;
    @ViewInject(R.id.tv_msg_get_yzm)
    private TextView getCodeText;
    @ViewInject(R.id.tv_next_btn)
    private TextView nextButton;
    /**
     * Only one timer is kept; each response cancels the old one before starting a new one.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Trimmed phone stored when a code is requested, not on "next"; it stays "" if no code was
     * ever requested.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        String flag = getIntent().getStringExtra("flag");
        leftImage.setVisibility(View.VISIBLE);
        if ("1".equals(flag)) {
            titleText.setText("忘记密码");
        } else {
            titleText.setText("注册账号");
        }
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow is read back from the title text rather than from the intent flag, so
                // the title strings here must match those set above.
                String titleStr = titleText.getText().toString();
                String codeStr = codeEdit.getText().toString();
                String phoneStr = phoneEdit.getText().toString();
                // Only checks that the untrimmed text is exactly 11 characters long; the
                // characters themselves are not checked.
                if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
                    if (!TextUtils.isEmpty(codeStr)) {
                        if ("忘记密码".equals(titleStr)) {
                            Intent intent = new Intent(ForgetRegisterActivity.this, SetNewPasActivity.class);
                            // Passes the phone stored by requestCode, not phoneStr, so the number
                            // sent is the one the code was issued for.
                            intent.putExtra("phone", phone);
                            intent.putExtra("code", codeStr);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ForgetRegisterActivity.this, ImproveInfoActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("code", codeStr);
                            startActivity(intent);
                        }
                    } else {
                        showToast(ForgetRegisterActivity.this, "验证码输入不正确");
                    }

                } else {
                    showToast(ForgetRegisterActivity.this, "号码输入不正确");
                }

            }
        });
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        phone = phoneEdit.getText().toString().trim();
        String titleStr = titleText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(ForgetRegisterActivity.this, "请输入手机号码");
        } else {
            RequestParams params = new RequestParams(AppConfig.URL_GETYANZHENGMA);
            params.addParameter("username", phone);
            // Server type "1" is sent for password reset and "2" for registration.
            if ("忘记密码".equals(titleStr)) {
                params.addParameter("type", "1");
            } else {
                params.addParameter("type", "2");
            }
            postRequest(this, 1, params);
        }
    }

    @Override
    protected void onDataReceived(String response) {
        // Any delivered response is treated as success; the old timer is cancelled first so two
        // timers never write to the same link.
        showToast(ForgetRegisterActivity.this, "获取成功");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms with 1000 ms ticks: the label counts down in whole seconds from about 60, since
        // onTick divides the remaining milliseconds by 1000 with integer division.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // cancel alone does not call onFinish, so it is invoked by hand to restore the label
            // and clickability.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    从开始调用start()方法到倒计时完成并onFinish()方法被调用的毫秒数。
         * @param countDownInterval 接收onTick(long)回调的间隔时间。
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("获取验证码");
            // Clickable again only here, after the countdown ends or is stopped.
            getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
            // Disabled on every tick so requestCode cannot be triggered again during the
            // countdown.
            getCodeText.setClickable(false);
        }
    }
}
