/*
 * Shows the result of a WeChat Pay request and updates the stored gold balance. onCreate injects
 * the annotated layout and views, hands the launching intent to the WeChat API so onResp can run,
 * then fills the screen from AppConfig values and the current user's gold. On a successful pay
 * response the user's gold is raised by AppConfig.retryCount and written back as a string. On
 * failure the result block is hidden. The two buttons close this screen and also act on
 * PayGoldActivity.instance when it is set.
 */
package com.beldelia.medical_case.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.beldelia.medical_case.user_order.PayGoldActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.LogUtil2;

// 微信支付回调页面
@ContentView(R.layout.activity_pay_result)
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * These fields are filled by x.view().inject in onCreate and stay null until then.
     */
    @ViewInject(R.id.tv_gold_shop_coins) private TextView shopCoinsText;
    @ViewInject(R.id.tv_gold) private TextView goldText;
    @ViewInject(R.id.tv_gold_all_coins) private TextView allCoinsText;
    @ViewInject(R.id.tv_gold_shop_tip) private TextView shopTipText;
    @ViewInject(R.id.tv_submit_btn) private TextView submitButton;
    @ViewInject(R.id.tv_gold_shop) private TextView shopText;
    @ViewInject(R.id.ll_shop_result) private LinearLayout shopResultLayout;
    @ViewInject(R.id.iv_title_left_img) private ImageView backImage;
    @ViewInject(R.id.tv_title_center) private TextView titleText;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before handleIntent and initViews, since both write to the injected
        // views.
        x.view().inject(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // Handing the intent over here is what lets WeChat deliver the pay result to onResp.
        wxApi.handleIntent(getIntent(), this);

        initViews();
    }

    private void initViews() {
        backImage.setVisibility(View.VISIBLE);
        titleText.setText("购买金币");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 充值金额
        shopCoinsText.setText("充值金额:¥" + AppConfig.errorCount);
        goldText.setText("充值金币:" + AppConfig.retryCount);
        // getGold must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        int oldGold = Integer.valueOf(AppConfig.currentUser.getGold());
        allCoinsText.setText("账户金币:" + oldGold);
        // Goes back to PayGoldActivity with its data reloaded when that screen still exists.
        shopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.initData();
                }
                finish();
            }
        });
        // Closes PayGoldActivity, asks it to select its default gold option, then closes this
        // screen. Each call on the instance is skipped when the instance is null.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.finish();
                }
                if (PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.selectDefaultGold();
                }
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the newest delivery, as in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored here; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        LogUtil2.logTagged(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are ignored, so the screen stays as initViews laid it out.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                shopTipText.setText("充值成功");
                int oldGold = Integer.valueOf(AppConfig.currentUser.getGold());
                // Example: stored gold "50" and AppConfig.retryCount 100 give 150, which is saved
                // as the string "150".
                oldGold = oldGold + AppConfig.retryCount;
                AppConfig.currentUser.setGold(String.valueOf(oldGold));

                if (PayGoldActivity.instance != null) {
                    // MyApp.logoShown is set only when attachPresenter returns "1". Any other
                    // result, or a null instance, leaves it unchanged.
                    String obj = PayGoldActivity.instance.attachPresenter();
                    if ("1".equals(obj)) {
                        MyApp.logoShown = true;
                    }
                }
            } else {
                shopTipText.setText("充值失败");
                // Any non-zero errCode hides the result block and leaves only the failure text.
                shopResultLayout.setVisibility(View.GONE);
            }

        }
    }
}
