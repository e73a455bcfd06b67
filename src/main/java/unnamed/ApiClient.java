/*
 * Posts form parameters to a URL through the shared HttpUtil and hands back the raw response text
 * or an error message through its own ApiCallback interface.
 */
package unnamed;

import java.util.Map;

/**
 * 表单请求，结果以原始文本回调
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Both outcomes are passed on unchanged and without a null check, so callback must not be
     * null; the callback runs on whatever thread HttpUtil uses.
     */
    public void request(String url, Map<String, String> params, final ApiCallback callback) {
        HttpUtil.getInstance().request(url, params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    public interface ApiCallback {
        void onSuccess(String response);

        void onError(String error);
    }
}
