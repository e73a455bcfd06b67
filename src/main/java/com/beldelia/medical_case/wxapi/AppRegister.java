/*
 * Registers the app id with WeChat each time this receiver gets a broadcast. It builds the API
 * object from the receiving context with no app id and names the id only when registering.
 */
package com.beldelia.medical_case.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }
}
