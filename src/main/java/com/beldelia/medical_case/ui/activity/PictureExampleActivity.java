/*
 * Shows a fixed screen of picture upload guidance with a back arrow and a confirm button; both
 * only close the screen, and no data flows through it.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

/**
 * 功能：上传图片规范说明界面
 */

public class PictureExampleActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title_center;
    private ImageView iv_title_left_img;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_example);
        attachViews(savedInstanceState);
        initViews();
        attachListeners();
    }

    private void attachViews(Bundle savedInstanceState) {
        iv_title_left_img = (ImageView) findViewById(R.id.iv_title_left_img);
        //设置标题栏左侧返回图片可见
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        iv_title_left_img.setVisibility(View.VISIBLE);
        tv_title_center.setText("上传建议");

        btn_sure = (Button) findViewById(R.id.btn_sure);
    }

    private void initViews() {

    }

    //标题栏左边返回图片及确定按钮事件
    private void attachListeners() {
        // Both listeners route to this activity's onClick, which dispatches by view id.
        iv_title_left_img.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both handled ids end in finish(), so the confirm button acts the same as back; any other
        // id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.iv_title_left_img:
                finish();
                break;
            case R.id.btn_sure:
                finish();
                break;
        }
    }
}
