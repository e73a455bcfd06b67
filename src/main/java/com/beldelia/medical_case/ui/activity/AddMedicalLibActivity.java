/*
 * Form for creating a case library or renaming one. When a LibraryEntity extra is present the
 * screen switches to edit mode: the title changes, the type picker is disabled and shown grey, and
 * the name and type extras prefill the fields. Saving checks that the trimmed name is not empty,
 * shows a progress dialog and calls the presenter's add or modify request; the presenter answers
 * through showSubmitSuccess or showSubmitError, and a success sets RESULT_OK and closes the
 * screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.DropBean;
import com.beldelia.medical_case.entity.LibraryEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CaseSubmitContract;
import unnamed.CaseSubmitPresenter;
import unnamed.ClickCallback;
import unnamed.Constants;
import unnamed.DialogFactory;

public class AddMedicalLibActivity extends BaseActivity<CaseSubmitPresenter> implements View.OnClickListener, CaseSubmitContract.CaseSubmitView {

    private EditText contentEdit;
    private LinearLayout titleLeftLayout;
    private ImageView titleLeftImg;
    private TextView titleCenter;
    private TextView rightButton;
    private LinearLayout selectLibLayout;
    private TextView selectLibText;

    private final List<DropBean> libOptions = new ArrayList<>();
    private DropBean selectedLib;

    private LibraryEntity library;//医案库对象
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it already exists while the base class's onCreate
        // runs.
        presenter = new CaseSubmitPresenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lib);

        // Order matters: initLibraryOptions writes into views that initViews looks up, and
        // listeners are bound last.
        initViews(savedInstanceState);
        initLibraryOptions();
        bindListeners();
    }

    private void initViews(Bundle savedInstanceState) {
        titleLeftLayout = (LinearLayout) findViewById(R.id.ll_title_left);
        titleLeftImg = (ImageView) findViewById(R.id.iv_title_left_img);
        titleLeftImg.setVisibility(View.VISIBLE);
        titleCenter = (TextView) findViewById(R.id.tv_title_center);
        rightButton = (TextView) findViewById(R.id.btn_ll_right);
        rightButton.setVisibility(View.VISIBLE);
        titleCenter.setText("新增医案库");
        rightButton.setText("保存");
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.theme_color));

        contentEdit = (EditText) findViewById(R.id.et_content);

        selectLibLayout = (LinearLayout) findViewById(R.id.ll_select_lib);
        selectLibText = (TextView) findViewById(R.id.tv_select_lib);
    }

    private void initLibraryOptions() {
        String name=getIntent().getStringExtra("name");//修改前，医案库名称
        String type=getIntent().getStringExtra("type");//修改前，医案库类型
        // Edit mode depends only on this extra; the name and type extras are read either way.
        library= (LibraryEntity) getIntent().getSerializableExtra("LibraryEntity");
        if (null!=library) {
            titleCenter.setText("修改医案库");
            // A disabled view does not deliver clicks, so onClick never reaches showLibPicker in
            // edit mode.
            selectLibLayout.setEnabled(false);//修改的时候，选择医案库类型按钮禁止点击
            selectLibLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.graybg));
        }
        DropBean options = new DropBean();
        options.setName("写医案");
        options.setChoiced(false);
        // Codes are the Constants values turned into strings, so they compare equal to the type
        // extra as text.
        options.setCode(String.valueOf(Constants.writeType));
        libOptions.add(options);

        DropBean options2 = new DropBean();
        options2.setName("说医案");
        options2.setChoiced(false);
        options2.setCode(String.valueOf(Constants.voiceType));
        libOptions.add(options2);

        DropBean options3 = new DropBean();
        options3.setName("扫医案");
        options3.setChoiced(false);
        options3.setCode(String.valueOf(Constants.scanType));
        libOptions.add(options3);
        DropBean options4 = new DropBean();
        options4.setName("快速采集医案");
        options4.setChoiced(false);
        options4.setCode(String.valueOf(Constants.quickCollectType));
        libOptions.add(options4);

        // A fresh bean, not one of the four options; if the type extra is empty it keeps
        // DropBean's defaults until the user picks an option.
        selectedLib = new DropBean();
        contentEdit.setText(name);
        if (!TextUtils.isEmpty(type)) {
            // The code is taken from the extra even if no option matches, in which case the name
            // and label stay unset. Example: a type equal to String.valueOf(Constants.voiceType)
            // marks the second option chosen and shows 说医案.
            selectedLib.setCode(type);
            for (int i = 0; i < libOptions.size(); i++) {
                if (libOptions.get(i).getCode().equals(type)) {
                    libOptions.get(i).setChoiced(true);
                    selectedLib.setName(libOptions.get(i).getName());
                    selectLibText.setText(libOptions.get(i).getName());
                }
            }
        }
    }

    private void bindListeners() {
        titleLeftLayout.setOnClickListener(this);
        selectLibLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.ll_select_lib:
                showLibPicker();
                break;
            case R.id.btn_ll_right:
                submit();
                break;
            default:
                break;
        }
    }

    private void showLibPicker() {
        DialogFactory.showSingleSelectDialog(context, "", libOptions, new ClickCallback() {
            @Override
            public void onClick() {
                // The loop does not stop at the first hit, so if several options are marked the
                // last one wins; if none is, the earlier selection stays.
                for (DropBean libOption : libOptions) {
                    if (libOption.isChoiced()) {
                        selectedLib = libOption;
                    }
                }
                selectLibText.setText(selectedLib.getName());
            }
        }).show(getSupportFragmentManager());
    }

    private void submit() {
        // Trimmed, so a name of only spaces is rejected as empty.
        String context = contentEdit.getText().toString().trim();//输入的文字内容
        String type = selectedLib.getCode();//医案库选择的类型
        if (TextUtils.isEmpty(context)) {
            ToastUtils.showShort("请输入医案库名称");
        } else {
            if (null==library){
                showProgress(this, "正在添加...");
                presenter.submitCase(AppConfig.buildSignedUrl(AppConfig.URL_ADD_MEDICALCASEDB), AppConfig.currentUser.getId(), context, type);
            }else {
                showProgress(this, "正在修改...");
                // Editing sends the library id along with the user id, name and type; adding sends
                // no id.
                presenter.submitCaseWithImage(AppConfig.buildSignedUrl(AppConfig.URL_MODIFY_MEDICALCASEDBNAME), AppConfig.currentUser.getId(),
                        library.getId(),context,type);
            }

        }
    }

    @Override
    public void showSubmitSuccess(String msg) {
        dismissProgress();
        if (!TextUtils.isEmpty(msg)&&(msg.contains("修改失败，医案库名称已存在"))){//名称已存在时只提示，否则视为成功
            ToastUtils.showShort(msg);
        }else {
            // The caller gets RESULT_OK with an empty Intent and no data.
            setResult(RESULT_OK, new Intent());
            finish();
            ToastUtils.showShort(msg);
        }

    }

    @Override
    public void showSubmitError(String errorMsg) {
        // Only the progress dialog closes; the form stays open so the user can retry.
        dismissProgress();
        ToastUtils.showShort(errorMsg);
    }
}
