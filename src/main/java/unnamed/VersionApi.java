/*
 * Posts the current version to a given path through HttpUtil and parses the JSON reply with
 * HttpUtil's Jackson mapper into a CheckVersionBean for the callback. The body is read twice: once
 * as ResultData for the data and once as ResultCode for the code and message. A reply reaches
 * onValue only when the code is not "0" and data is present; every other outcome becomes onText.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.beldelia.medical_case.base.ResultCode;
import com.beldelia.medical_case.base.ResultData;
import com.beldelia.medical_case.entity.CheckVersionBean;

import java.util.HashMap;

public class VersionApi {
    public static void checkVersion(String path, String version, ValueCallback<CheckVersionBean> callback) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("version", version);
        HttpUtil.getInstance().post(path, map, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String json) {

                CheckVersionBean checkVersionBean = null;
                try {
                    ResultData<CheckVersionBean> resultData = (ResultData<CheckVersionBean>) HttpUtil.getInstance().getMapper().readValue(json, new TypeReference<ResultData<CheckVersionBean>>() {
                    });
                    checkVersionBean = resultData.getData();
                    ResultCode resultCode = HttpUtil.getInstance().getMapper().readValue(json, ResultCode.class);
                    if (callback != null) {
                        // A code of "0" or a null data field reports the server message through
                        // onText. Any other code with data, e.g. "1", delivers the bean.
                        if ("0".equals(resultCode.getCode()) || checkVersionBean == null) {
                            callback.onText(resultCode.getMessage());
                        } else {
                            callback.onValue(checkVersionBean);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a body that fits neither type, falls back to a
                    // fixed message.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onText("获取更新信息失败");
                    }
                }

            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onText(errorMessage);
                }

            }
        });
    }
}
