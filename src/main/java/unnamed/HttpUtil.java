/*
 * Wraps xUtils HTTP calls behind one shared instance: post sends form or raw-body requests, upload
 * sends multipart files, and download saves a file with progress. Every listener call is posted to
 * a Handler on the main looper and skipped when the listener is null, so callers can update views
 * directly. Request errors become user-facing messages on a background thread, since the
 * reachability check pings the network. The Jackson mapper, set to ignore unknown properties, is
 * handed out through getMapper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile  HttpUtil sInstance;

    /**
     * Every listener callback is posted through this handler, so it runs on the UI thread in the
     * order posted.
     */
    private final Handler mainHandler;

    private final ObjectMapper mapper;

    public ObjectMapper getMapper(){
        return mapper;
    }

    private HttpUtil(){
        mainHandler = new Handler(Looper.getMainLooper());
        mapper = new ObjectMapper();
        // Unknown JSON properties are skipped instead of failing, so extra server fields do not
        // break parsing with this mapper.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static HttpUtil getInstance(){
        if (sInstance == null) {
            synchronized (HttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new HttpUtil();
                }
            }
        }
        return sInstance;
    }

    public void request(String url, Map<String, String> paramMap, final ResponseListener listener) {
        post(url, paramMap, listener);
    }

    /**
     * Builds the request from paramMap, treating four keys specially, then posts it with an
     * 8-second connect timeout; outcomes reach the listener only through dispatchSuccess and
     * dispatchError.
     */
    public  void post (String url, Map<String/* paramName */, String/* paramValue */> paramMap, final ResponseListener listener){
        RequestParams params = new RequestParams(url);
        if (paramMap != null && !paramMap.isEmpty()) {
            for(Map.Entry<String, String> entry : paramMap.entrySet()){
                // Sent as a boolean that is true only for the text 0, so 0 becomes true and 1
                // becomes false.
                if(entry.getKey().equals("isedit")){
                    params.addParameter(entry.getKey(), "0".equals(entry.getValue()));
                }else if( entry.getKey().equals("version")){
                    params.addParameter(entry.getKey(), Integer.valueOf(entry.getValue()));
                }else if(entry.getKey().equals("identifyImage")){
                    params.setBodyContent(entry.getValue());
                }else if(!entry.getKey().equals("userId")){
                    params.addBodyParameter(entry.getKey(),entry.getValue());
                }
            }
        }
        params.setConnectTimeout(1000 * 8);
        x.http().post(params, new Callback.CommonCallback<String>() {

            private boolean hasError = false;
            private String lastResult = null;

            @Override
            public void onSuccess(String result) {
                // A null result produces no listener call.
                if (null != result){
                    this.lastResult = result;
                    HttpUtil.this.dispatchSuccess(result, listener);
                }
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                this.hasError = true;
                // Runs on its own thread because the ping check blocks while waiting on the
                // network.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String tips = ex.getMessage();
                        // While the ping succeeds, an empty message or one containing timeout or
                        // timed out becomes the fixed timeout text and anything else, such as a
                        // refused connection, keeps its own message; without a ping reply the
                        // fixed text is always used.
                        if(NetworkUtils.isAvailableByPing()){
                            if (TextUtils.isEmpty(tips)) {
                                tips = "网络连接超时，请检查网络";
                            } else if (tips.contains("timeout") || tips.contains("timed out")) {
                                tips = "网络连接超时，请检查网络";
                            }
                        } else {
                            tips = "网络连接超时，请检查网络";
                        }
                        HttpUtil.this.dispatchError(tips, listener);
                    }
                }).start();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns the xUtils handle so the caller can cancel the GET; every callback except waiting
     * and cancellation is re-posted to the main thread for the listener.
     */
    public Callback.Cancelable download(String url, String filePath, final DownloadListener listener){
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        // With auto-rename xUtils may name the saved file from the response headers, so the File
        // passed to onSuccess, not filePath, names the result.
        params.setAutoRename(true);
        params.setCancelFast(true);
        return x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onStarted();
                        }
                    }
                });
            }

            @Override
            public void onLoading(final long total, final long current, final boolean isDownloading) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onLoading(total, current, isDownloading);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final File result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onError(ex.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onFinished();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends params as form fields and files as multipart parts with a 10-second connect timeout,
     * adding the current user's token as the Authorization header when a user is set.
     */
    public void upload(String url, Map<String, String> params, Map<String, File> files, final ResponseListener listener){
        RequestParams uploadParams =new RequestParams(url);
        //设置请求头
        if(AppConfig.currentUser != null){
            uploadParams.addHeader("Authorization", AppConfig.currentUser.getToken());
        }

        if(params != null && !params.isEmpty()){
            for(Map.Entry<String, String> entry : params.entrySet()){
                uploadParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        if(files != null){
            for(Map.Entry<String, File> entry : files.entrySet()){
                String name = entry.getKey();
                // Part names keep only their first five characters, so image_front is sent as
                // image and two keys sharing those characters give parts with the same name.
                if(entry.getKey().length() > 5){
                    name = entry.getKey().substring(0, 5);
                }
                Log.i("TAG", name);
                uploadParams.addBodyParameter(name, entry.getValue().getAbsoluteFile(), "multipart/form-data");
            }
        }
        uploadParams.setMultipart(true);
        uploadParams.setCancelFast(true);
        uploadParams.setConnectTimeout(1000 * 10);
        x.http().post(uploadParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Unlike post, a null result is still passed to the listener.
                HttpUtil.this.dispatchSuccess(result, listener);
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String tips = ex.getMessage();
                        if(NetworkUtils.isAvailableByPing()) {
                            // Same mapping as post, except that only timeout, not timed out,
                            // triggers the fixed text.
                            if (TextUtils.isEmpty(tips) || tips.contains("timeout")) {
                                tips = "网络连接超时，请检查网络";
                            }
                        } else {
                            tips = "网络连接超时，请检查网络";
                        }
                        HttpUtil.this.dispatchError(tips, listener);
                    }
                }).start();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Both dispatch methods hop to the main thread and tolerate a null listener, so a caller may
     * pass null to ignore the outcome.
     */
    private void dispatchSuccess(final String message, final ResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onSuccess(message);
                }
            }
        });
    }

    private void dispatchError(final String message, final ResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onError(message);
                }
            }
        });
    }

    /**
     * Receives the response body text or an error message, always on the main thread.
     */
    public interface ResponseListener {

        void onSuccess(String response);

        void onError(String errorMsg);
    }

    /**
     * Each callback arrives on the main thread.
     */
    public interface DownloadListener {

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);

        void onFinished();

        void onSuccess(File result);

        void onError(String message);
    }
}
