package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bridge.JsJavaBridgeYili;
import com.beldelia.medical_case.ui.view.X5WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_yili)
public class YiliActivity extends BaseActivity {
    @ViewInject(R.id.webview_yili)
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initWebView();
    }

    /**
     * Registers the bridge under "$App" before loading the bundled index.html, then calls
     * configureSettings last. Keep this order so the page can reach the bridge.
     */
    private void initWebView() {
        webView.getSettings();
        JsJavaBridgeYili jsJabavaBridge = new JsJavaBridgeYili(this, webView);
        webView.addJavascriptInterface(jsJabavaBridge, "$App");
        webView.loadUrl("file:///android_asset/zyzl/index.html");
        webView.configureSettings();
    }
}
