/*
 * Lets the user view and set the account used for case sync, through CaseFormPresenter. On open,
 * requestAccount asks the presenter for the stored account, which arrives through showFormError;
 * that callback puts any non-empty message into the edit box. The submit button sends a non-empty,
 * trimmed account through attachFile. showAttachError then shows a saved toast and closes the
 * screen, while showAttachSuccess shows the returned text.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.CaseFormContract;
import unnamed.CaseFormPresenter;
import unnamed.StringUtil;

@ContentView(R.layout.activity_medical_case_synchronize)
public class MedicalCaseSynchronizeActivity extends BaseActivity<CaseFormPresenter> implements CaseFormContract.CaseFormView {
    //视图
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImg;
    @ViewInject(R.id.et_pc_username)
    private EditText accountEditText;
    @ViewInject(R.id.tv_submit_btn)
    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so the base class already has it when
        // its own onCreate runs.
        presenter = new CaseFormPresenter();
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initViews();
        // The lookup starts right after the views are wired, with a progress indicator that
        // showFormError or showFormSuccess dismisses.
        requestAccount();
    }

    private void initViews() {
        titleLeftImg.setVisibility(View.VISIBLE);
        titleText.setText("医案同步");
        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAccount();
            }
        });
    }

    @Override
    protected void onSignSuccess() {
        showToast(this, "授权成功");
    }

    @Override
    protected void onRequestFailed() {

    }

    @Override
    protected void onDataReceived(String result) {

    }

    private void requestAccount() {
        showProgress(MedicalCaseSynchronizeActivity.this, "请稍后...");
        presenter.submitForm(AppConfig.buildSignedUrl(AppConfig.URL_SYNC_GETACCOUNT), AppConfig.currentUser.getId());
    }

    private void submitAccount() {
        String account = accountEditText.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and rejected with a toast, without any
        // request.
        if (!StringUtil.isNotEmpty(account)) {
            showToast(MedicalCaseSynchronizeActivity.this, "授权账号不能为空");
        } else {
            saveAccount(account, "");
        }
    }

    private void saveAccount(String account, String optionKey) {
        // The progress shown here is dismissed in showAttachSuccess, while showAttachError closes
        // the screen instead.
        showProgress(MedicalCaseSynchronizeActivity.this, "请稍后...");
        presenter.attachFile(AppConfig.buildSignedUrl(AppConfig.URL_SYNC_SAVEACCOUNT), AppConfig.currentUser.getId(), account);
    }

    @Override
    public void showFormError(String errorMsg) {
        dismissProgress();
        // 对于获取账号的FormError，errorMsg  填充账号号码
        if (!TextUtils.isEmpty(errorMsg)) {
            // An empty message leaves the box as it was; otherwise the cursor goes to the end of
            // the filled text.
            accountEditText.setText(errorMsg);
            accountEditText.setSelection(accountEditText.getText().toString().length());
        }
    }

    @Override
    public void showFormSuccess(String result) {
        dismissProgress();
    }

    @Override
    public void showAttachError(String errorMsg) {
        ToastUtils.showShort("保存成功");
        finish();
    }

    @Override
    public void showAttachSuccess(String result) {
        dismissProgress();
        ToastUtils.showShort(result);
    }
}
