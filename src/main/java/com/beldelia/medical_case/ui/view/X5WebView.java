/*
 * WebView subclass that, when inflated from a layout, keeps link navigation inside the view and
 * applies a fixed set of web settings. The context-only constructor sets only a background color
 * and applies neither the client nor the settings.
 */
package com.beldelia.medical_case.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.sdk.WebSettings;

public class X5WebView extends WebView {

  /**
   * Returning true after loadUrl means the link is handled here and no outside app is asked to
   * open it.
   */
  private final WebViewClient urlClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
      webView.loadUrl(url);
      return true;
    }
  };

  public X5WebView(Context context) {
    super(context);
    this.setBackgroundColor(85621);
  }

  @SuppressLint("SetJavaScriptEnabled")
  public X5WebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The client must be set before pages load for in-view link handling to apply.
    this.setWebViewClient(urlClient);
    configureSettings();
    getView().setClickable(true);
  }

  public void configureSettings() {
    // The settings object is read from this view, so configureSettings can only run after the base
    // constructor.
    WebSettings webSetting = getSettings();

    webSetting.setJavaScriptEnabled(true);

    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

    webSetting.setAllowFileAccess(true);

    // 把显示比例默认为 NARROW_COLUMNS
    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    webSetting.setSupportZoom(true);

    webSetting.setBuiltInZoomControls(false);

    webSetting.setUseWideViewPort(true);
    webSetting.setSupportMultipleWindows(true);
    webSetting.setAppCacheEnabled(true);
    webSetting.setDomStorageEnabled(true);
    webSetting.setGeolocationEnabled(true);
    // Long.MAX_VALUE puts no size limit on the app cache through this call.
    webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

    webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

    // LOAD_NO_CACHE fetches every resource from the network even though the app cache is enabled.
    webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webSetting.setAllowUniversalAccessFromFileURLs(false);
    webSetting.setAllowFileAccessFromFileURLs(false);

    // 设置webView初始缩放比例
    this.setInitialScale(50);

    webSetting.setLoadWithOverviewMode(true);
  }
}
