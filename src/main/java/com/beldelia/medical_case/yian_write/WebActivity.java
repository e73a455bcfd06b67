/*
 * Opens a full-screen X5WebView that loads a page bundled in the app's assets and gives that
 * page's scripts a JsJavaBridge through which they call native code.
 */
package com.beldelia.medical_case.yian_write;

import android.os.Bundle;

import com.beldelia.medical_case.bridge.JsJavaBridge;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.view.X5WebView;

/**
 * 网页测试：TestWebViewActivity 打开的页面，加载本地的医理页面，JS 通过 "$App" 调用原生方法
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        X5WebView webView = new X5WebView(this, null);
        setContentView(webView);
        // The bridge is registered before loadUrl so that scripts already see the global $App
        // object when the page first loads.
        webView.addJavascriptInterface(new JsJavaBridge(this, webView), "$App");
        webView.loadUrl("file:///android_asset/zyzl/yili.html");
    }
}
