/*
 * Shows the result of a gold-coin top-up: it injects views with xUtils, fills the title, amount
 * and balance texts, wires the back, shop and submit buttons, then reads the "alipay" intent
 * extra. "9000" counts as success, which adds AppConfig.retryCount to the current user's gold
 * string and shows the new balance; any other value shows failure and hides the result block.
 * showPayResult runs after attachPresenter, so on success its balance text replaces the one set
 * there. The buttons act on the static instances of PayGoldActivity and MyGoldActivity when they
 * are non-null.
 */
package com.beldelia.medical_case.ali_pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.beldelia.medical_case.user_order.PayGoldActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;

@ContentView(R.layout.activity_pay_result)
public class AliPayEntryActivity extends BaseActivity {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @ViewInject(R.id.iv_title_left_img)
    private ImageView backImage;
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.tv_gold)
    private TextView goldText;
    @ViewInject(R.id.tv_gold_all_coins)
    private TextView allCoinsText;
    @ViewInject(R.id.tv_gold_shop_coins)
    private TextView shopCoinsText;
    @ViewInject(R.id.tv_gold_shop)
    private TextView shopButton;
    @ViewInject(R.id.tv_submit_btn)
    private TextView submitButton;
    @ViewInject(R.id.tv_gold_shop_tip)
    private TextView shopTipText;
    @ViewInject(R.id.ll_shop_result)
    private LinearLayout shopResultLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before attachPresenter, which uses the injected fields.
        x.view().inject(this);
        attachPresenter();
        showPayResult();
    }

    private void attachPresenter() {
        backImage.setVisibility(android.view.View.VISIBLE);
        titleText.setText("购买金币");
        backImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AliPayEntryActivity.this.finish();
            }
        });

        // The amount line shows AppConfig.errorCount and the coin line AppConfig.retryCount, the
        // same value added to the balance on success.
        this.shopCoinsText.setText("充值金额:¥" + AppConfig.errorCount);
        this.goldText.setText("充值金币:" + AppConfig.retryCount);
        String currentGold = AppConfig.currentUser.getGold();
        // A null or non-numeric gold string throws NumberFormatException here, uncaught in
        // onCreate.
        int allGold = Integer.valueOf(currentGold);
        this.allCoinsText.setText("账户金币:" + allGold);
        this.shopButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Refreshes the pay screen's data if that screen still exists, then closes this
                // one.
                if (PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.initData();
                }
                AliPayEntryActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Closes the pay screen. selectDefaultGold is called on it only when the gold
                // screen also exists.
                if (PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.finish();
                }
                if (MyGoldActivity.instance != null && PayGoldActivity.instance != null) {
                    PayGoldActivity.instance.selectDefaultGold();
                }
                AliPayEntryActivity.this.finish();
            }
        });
    }

    private void showPayResult() {
        String aliPayResult = getIntent().getStringExtra("alipay");
        // TextUtils.equals copes with a missing extra, which takes the failure branch.
        if (TextUtils.equals(aliPayResult, "9000")) {
            this.shopTipText.setText("充值成功");
            String currentGold = AppConfig.currentUser.getGold();
            int retryCount = AppConfig.retryCount;
            // For example, gold "120" with retryCount 50 gives 170, stored back as "170".
            int allGold = Integer.valueOf(currentGold) + retryCount;
            AppConfig.currentUser.setGold(String.valueOf(allGold));
            this.allCoinsText.setText("账户金币:" + allGold);

            String paf = "";
            if (PayGoldActivity.instance != null) {
                paf = PayGoldActivity.instance.attachPresenter();
            }
            // paf stays empty when there is no pay screen, so logoShown is set only when that
            // screen's attachPresenter returns "1".
            if ("1".equals(paf)) {
                MyApp.logoShown = true;
            }
        } else {
            this.shopTipText.setText("充值失败");
            this.shopResultLayout.setVisibility(android.view.View.GONE);
        }
    }

}
