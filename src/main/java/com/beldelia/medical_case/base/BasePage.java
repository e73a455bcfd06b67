package com.beldelia.medical_case.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图加载的流程：创建视图-->绑定视图-->初始化数据
 */

public interface BasePage {
    //创建视图
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    //返回视图
    View getView();
    //设置视图布局
    int getContentLayout();
    //绑定视图
    void bindView(View view, Bundle savedInstanceState);
    //初始化数据
    void initData();
}
