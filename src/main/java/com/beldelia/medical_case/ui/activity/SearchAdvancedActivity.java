/*
 * Plain advanced search screen that binds its title bar and search button through xUtils
 * injection; only the back arrow acts, and it closes the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能:普通高级搜索
 */
@ContentView(R.layout.activity_search_advanced)
public class SearchAdvancedActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;

    @ViewInject(R.id.tv_search_btn)
    private TextView tvSearchBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the layout from @ContentView and fills the annotated fields, so it must
        // run before initViews uses them.
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        // 设置titleLeft的图标监听事件
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("高级查询");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
