/*
 * Edits the logged-in user's profile. The form is prefilled from AppConfig.currentUser and a saved
 * password preference, checked by validateInputs, and sent by submitUserInfo as a JSON user
 * object. Views are bound by xUtils injection in onCreate, so injection must run before initViews
 * touches any field. The avatar choice lives in photoType, which starts as the stored photo value
 * and is changed by the bottom popup. When the server reply reaches onDataReceived, the screen
 * closes and MainActivity opens.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.PhoneUtil;
import unnamed.StringUtil;

/**
 * Function：个人信息页
 */
@ContentView(R.layout.activity_revise_info)
public class ReviseInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView tv_center;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView back;
    @ViewInject(R.id.tv_forget_register_btn)
    private TextView tv_register;      //注册/完成
    @ViewInject(R.id.sp_info_identity)
    private Spinner sp_identity;       //身份

    @ViewInject(R.id.sp_info_level)
    private Spinner sp_level;          //等级(职称)

    @ViewInject(R.id.tv_info_user)
    private TextView et_user;         //用户名
    @ViewInject(R.id.et_info_pas)
    private EditText et_pas;          //密码
    @ViewInject(R.id.et_info_repas)
    private EditText et_repas;        //确认密码
    @ViewInject(R.id.et_info_email)
    private EditText et_email;        //email
    @ViewInject(R.id.et_info_phone)
    private EditText et_phone;        //电话
    @ViewInject(R.id.iv_person_header)
    private ImageView iv_photo;       //头像

    private PopupWindow headerPic;    //头像bit界面
    private View convertView;
    //图片类型:0：女；1：男
    private String photoType = AppConfig.currentUser.getPhoto();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // x.view().inject sets the content view from @ContentView and fills every @ViewInject
        // field; each field is null before this call.
        x.view().inject(this);

        initViews();
    }

    private void initViews() {
        //得到传递过来的title
        String nameTitle = this.getIntent().getStringExtra("title");
        // 设置titleLeft的图标监听事件
        back.setVisibility(View.VISIBLE);
        tv_center.setText("修改信息");
        // A "title" extra switches the screen to a second mode: that text replaces the default
        // title and the submit button reads "完成". Without the extra, both keep their defaults.
        if (nameTitle != null) {
            tv_center.setText(nameTitle);
            tv_register.setText("完成");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //注册监听事件
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断输入框的状态
                if (validateInputs()) {
                    //向服务器发送注册消息
                    submitUserInfo();
                }
            }
        });

        //设置默认数据
        et_user.setText(AppConfig.currentUser.getLoginName());
        // Mode 0 is Context.MODE_PRIVATE. The stored "password" value, or "" if absent, prefills
        // both password fields, so an untouched form passes the match check.
        SharedPreferences prefer = null;
        if (getSharedPreferences("user_pass_xml", 0) != null)
            prefer = getSharedPreferences("user_pass_xml", 0);
        // 取出数据
        et_pas.setText(prefer.getString("password", ""));
        et_repas.setText(prefer.getString("password", ""));
        et_email.setText(AppConfig.currentUser.getEmail());
        et_phone.setText(AppConfig.currentUser.getPhone());

        //头像，图片类型：0：女；1：男
        if ("1".equals(AppConfig.currentUser.getPhoto())) {
            iv_photo.setImageResource(R.mipmap.photo_man);
        } else if ("0".equals(AppConfig.currentUser.getPhoto())) {
            iv_photo.setImageResource(R.mipmap.photo_woman);
        }
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        //身份
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.user_identity, R.layout.custom_spiner_text_item); //加载自定义样式
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sp_identity.setAdapter(adapter);
        //根据需要获取编辑或返回事件的人员身份是否有值 若有值则显示 若无值则为第一个
        if (!StringUtil.isEmpty(AppConfig.currentUser.getIdentity())) {
            int position = adapter.getPosition(AppConfig.currentUser.getIdentity());
            sp_identity.setSelection(position, true);
        }

        //等级(职称)
        ArrayAdapter<CharSequence> adapters = ArrayAdapter.createFromResource(this, R.array.user_level, R.layout.custom_spiner_text_item); //加载自定义样式
        adapters.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sp_level.setAdapter(adapters);
        if (!StringUtil.isEmpty(AppConfig.currentUser.getGrade())) {
            int position = adapters.getPosition(AppConfig.currentUser.getGrade());
            sp_level.setSelection(position, true);
        }
        KeyboardUtils.hideSoftInput(ReviseInfoActivity.this);
    }

    //验证功能：密码非空且一致，手机号格式，有信息为空的提醒也在里面
    private boolean validateInputs() {
        // The checks run in order and stop at the first failure, each with its own message. Two
        // empty fields are equal, so "" and "" reach the empty-password toast, while "abc" against
        // "abd" stops at the first mismatch check. The phone is optional and is only checked by
        // PhoneUtil when it is not empty.
        boolean isPas = false;
        String account = et_pas.getText().toString();
        String repassword = et_repas.getText().toString();
        if (!account.equals(repassword)) {
            showToast(this, "密码不一致！");
        } else if (TextUtils.isEmpty(account)) {
            showToast(this, "密码不能为空！");
        } else if (TextUtils.isEmpty(repassword)) {
            showToast(this, "确认密码不能为空！");
        } else if (!account.equals(repassword)) {
            showToast(this, "密码不一致！");
        } else if (!TextUtils.isEmpty(et_phone.getText().toString())
                // 判断手机号
                && !PhoneUtil.isPhoneNumber(et_phone.getText().toString())) {
            showMessage("请输入正确的手机号码");
        } else {
            isPas = true;
        }
        return isPas;
    }

    //向服务器提交注册消息
    private void submitUserInfo() {
        //向服务器发送注册消息
        UserEntity user = new UserEntity();
        // The new UserEntity copies id, login name, name, gold, role and token from the current
        // user. It takes password, email, phone, both spinner texts and photoType from the form.
        user.setId(AppConfig.currentUser.getId());
        user.setLoginName(AppConfig.currentUser.getLoginName());
        user.setName(AppConfig.currentUser.getName());
        user.setGold(AppConfig.currentUser.getGold());
        user.setRoleName(AppConfig.currentUser.getRoleName());
        user.setToken(AppConfig.currentUser.getToken());
        user.setPassword(et_pas.getText().toString());
        user.setEmail(et_email.getText().toString());
        user.setPhone(et_phone.getText().toString());
        user.setIdentity(sp_identity.getSelectedItem().toString());
        user.setGrade(sp_level.getSelectedItem().toString());
        user.setPhoto(photoType);
        // AppConfig.currentUser is replaced before the request is sent, so the rest of the app
        // sees the edited values from this point on.
        AppConfig.currentUser = user; //更新信息
        Gson gson = new Gson();
        // The server gets the whole user as JSON in "userjson", with "isedit" set to true and the
        // token from the user just built.
        RequestParams params = new RequestParams(AppConfig.URL_UPDATEUSERINFO);
        params.addParameter("userjson", gson.toJson(user));
        params.addParameter("isedit", true);
        params.addParameter("token", AppConfig.currentUser.getToken());
        //发送数据
        postRequest(this, 1, params);
    }

    //验证发送应答
    @Override
    protected void onDataReceived(String data) {
        showToast(this, "个人信息补充完成");
        // finish() only schedules the close, so the following startActivity still launches
        // MainActivity from this context.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    //弹出popupWindow
    private void showPopup() {
        // A fresh layout and PopupWindow are built on every avatar tap. headerPic always points to
        // the latest one, which the buttons dismiss.
        convertView = LayoutInflater.from(this)
                .inflate(R.layout.pop_bottom_dialog, null);
        ImageButton ibtn_two = (ImageButton) convertView.findViewById(R.id.ibtn_two);
        ImageButton ibtn_three = (ImageButton) convertView.findViewById(R.id.ibtn_three);


        ibtn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button two selects the male avatar ("1") and button three the female one ("0");
                // the choice is only sent when the form is submitted.
                photoType = "1";
                iv_photo.setImageResource(R.mipmap.photo_man);
                headerPic.dismiss();
            }
        });

        ibtn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "0";
                iv_photo.setImageResource(R.mipmap.photo_woman);
                headerPic.dismiss();
            }
        });

        headerPic = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // PopupWindow
        headerPic.setFocusable(true);
        // A background drawable, together with outside touch and focus, lets a tap outside the
        // popup or the back key close it.
        headerPic.setBackgroundDrawable(new BitmapDrawable());
        headerPic.setOutsideTouchable(true);
        headerPic.setTouchable(true);
        headerPic.setAnimationStyle(R.style.mypopwindow_anim_style); //设置动画

        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the window that holds
        // iv_photo.
        if (!headerPic.isShowing()) {
            // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            headerPic.showAtLocation(iv_photo, Gravity.BOTTOM,
                    0, 0);
        }
    }

}
