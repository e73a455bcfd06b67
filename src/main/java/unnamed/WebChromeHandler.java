/*
 * Updates a progress bar and a title view from WebView callbacks and runs file choosing through
 * the activity. onShowFileChooser keeps the WebView's callback and starts the chooser. The
 * activity must pass its onActivityResult to handleActivityResult, which answers that callback and
 * then drops it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网页的加载进度、标题和选择文件
 */
public class WebChromeHandler extends WebChromeClient {
    /**
     * Must differ from every other request code the activity uses with startActivityForResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 901;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private ValueCallback<Uri[]> filePathCallback;

    public WebChromeHandler(Activity activity, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar is hidden once loading reaches 100 and shown again for any lower value.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 页面没有传入标题时才用网页自己的标题
        if (titleView.getText().length() == 0 && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView that this handler will answer the callback.
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // A cancelled chooser yields null, which still answers the callback. Clearing the
            // callback afterwards keeps a later result from being delivered twice.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
