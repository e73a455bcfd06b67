/*
 * Entry screen for case search; it only routes to other screens and closes itself. The "flag"
 * extra chooses which advanced search opens, and the plain search button returns to MainActivity
 * with a "data" extra of "1".
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：医案搜索页
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;

    @ViewInject(R.id.tv_search_advanced_btn)
    private TextView tvSearchAdvancedBtn;

    @ViewInject(R.id.tv_search_btn)
    private TextView tvSearchBtn;

    private String flag = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        // 设置titleLeft的图标监听事件
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("医案搜索");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra returns null when no flag is passed, which replaces the "0" default. The
        // "1".equals test below treats null like any other non-"1" value and opens the normal
        // advanced search.
        flag = getIntent().getStringExtra("flag");

        //高级搜索
        tvSearchAdvancedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button finishes this screen first, so pressing back on the next screen
                // skips it.
                finish();
                if ("1".equals(flag)) {
                    //高级管理员搜索
                    startActivity(new Intent(SearchActivity.this, SearchAdvancedManagementActivity.class));
                } else {
                    //普通高级搜索
                    startActivity(new Intent(SearchActivity.this, SearchAdvancedActivity.class));
                }
            }
        });
        //普通搜索
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                //弹出搜索结果列表
                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                intent.putExtra("data", "1");
                startActivity(intent);
            }
        });
    }


}
