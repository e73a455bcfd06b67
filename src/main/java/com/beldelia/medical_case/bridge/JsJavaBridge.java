/*
 * Exposes methods to page JavaScript through JavascriptInterface, and each one acts on the hosting
 * activity given at construction.
 */
package com.beldelia.medical_case.bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.beldelia.medical_case.ui.activity.YiliActivity;
import com.beldelia.medical_case.ui.view.X5WebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 原生与JS交互的桥梁，使用@JavascriptInterface注解暴露方法
 */

public class JsJavaBridge {
    private final Activity mActivity;
    private final WebView mWebView;

    public JsJavaBridge(Activity activity, X5WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void toYiliDetail() {//跳转YiliActivity详情
        Intent intent = new Intent(mActivity,YiliActivity.class);
        // Request code 1 sends YiliActivity's result back to the hosting activity's
        // onActivityResult.
        mActivity.startActivityForResult(intent,1);
    }

    @JavascriptInterface
    public void toZYZL() {
    }
    @JavascriptInterface
    public void backToMain(){
        // Finishing the hosting activity also closes the page that is running this script.
        mActivity.finish();
    }
}
