/*
 * Receives WeChat callbacks for this app by handing each launching or re-delivered intent to the
 * WeChat API, which calls back onReq or onResp. A successful response reports a share to the
 * server when AppConfig.shareSource is non-empty, and otherwise shows a success toast. Every
 * response then closes the activity.
 */
package com.beldelia.medical_case.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.http.RequestParams;

import unnamed.AppConfig;
import unnamed.LogUtil2;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with signature checking off and registered before the launching
        // intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Failures while parsing the launching intent are only printed, so creation of the
        // activity still completes.
        try {
            // 处理从微信跳转回app后的intent及回调
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before that delivery goes to
        // the same handler.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged, and no request type changes any state.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                LogUtil2.logError("wx", "wx");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                LogUtil2.logError("wx", "wx");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 is acted on; cancelled or failed responses go straight to finish with no
        // message.
        switch (resp.errCode) {
            case 0:
                // shareSource must be non-null here; any non-empty value means a share report is
                // sent instead of the toast.
                if (!AppConfig.shareSource.equals("")) {
                    reportShare();
                } else {
                    Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
                }
                break;
        }
        finish();
    }

    private void reportShare() {

        // The report goes to the signed share URL with the current user's uid and token, so
        // currentUser must be set.
        String url = AppConfig.buildSignedUrl(AppConfig.URL_SHARE_CIRCLE);
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("token", AppConfig.currentUser.getToken());

        sendPost(1, params);
    }

    @Override
    protected void onDataReceived(String serviceResult) {
        Toast.makeText(this, serviceResult, Toast.LENGTH_LONG).show();
        // Clearing shareSource means the next successful response shows the success toast instead
        // of reporting again.
        AppConfig.shareSource = "";
    }

}
