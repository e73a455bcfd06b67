package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.StringUtil;
import unnamed.WebChromeHandler;

@ContentView(R.layout.activity_webview)
public class WebShowActivity extends BaseActivity {
    @ViewInject(R.id.include_title)
    private View titleBar;
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.pb_load)
    private ProgressBar progressBar;
    private WebChromeHandler chromeHandler;
    private int loadedFileCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeHandler is created in initViews during onCreate, so it exists before any result
        // can arrive here.
        chromeHandler.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first. initViews and loadIntentData use the injected views.
        x.view().inject(this);
        initViews();
        loadIntentData();
    }

    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        // Placeholder title. loadIntentData replaces it with the NAME extra, or with the same text
        // when NAME is absent.
        titleText.setText("云医案");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // Together with AppCache off and clearCache(true) below, this makes each load fetch fresh
        // content rather than a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A wide viewport plus overview mode zooms the page out to fit the screen width. Zoom is
        // disabled above, so the user cannot change that.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, WebView blocks mixed content by default. Compatibility mode lets an
            // HTTPS page load some HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.clearCache(true);

        // The handler gets the progress bar and title view so it can update them while pages load.
        this.chromeHandler = new WebChromeHandler(this, this.progressBar, this.titleText);
        this.webView.setWebChromeClient(chromeHandler);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (url.startsWith("file:///") && loadedFileCount == 0) {
                    loadedFileCount++;
                } else if (url.startsWith("js://finish")) {
                    //finish page
                    finish();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Uri uri;
                // WebResourceRequest.getUrl exists from API 21. Below that, the request's string
                // form is parsed instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    uri = webResourceRequest.getUrl();
                } else {
                    uri = Uri.parse(webResourceRequest.toString());
                }
                if (uri.getScheme().equals("js")) {//如果是js://
                    if (uri.getAuthority().equals("finish")) {
                        finish();
                    }
                    return true;
                }
                // All other schemes get the default WebView handling.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

        });
    }

    private void loadIntentData() {
        Intent data = getIntent();
        String title = data.getStringExtra("NAME");
        titleText.setText(StringUtil.nullToDefault(title, "云医案"));
        String webPath = data.getStringExtra("URL_PATH");
        // If URL_PATH is missing or empty, nothing is loaded and the title bar keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(webPath)) {
            if (webPath.startsWith("file:///")) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }
            this.webView.loadUrl(webPath);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back goes to the previous page while history exists. Only on the first page does it fall
        // through to the default handling, which normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads empty content first so the current page stops, clears history, then removes
            // the view from its parent before destroy(). Setting the field to null makes the guard
            // skip this block on any later call.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
