/*
 * Shows the signed-in user's gold coin balance and links to the coin detail list, a rules screen
 * opened with type 3, and the coin purchase screen. On creation it posts the user's id and token
 * to the gold-coins endpoint, and onDataReceived reads "coins" from the reply. The value is stored
 * on AppConfig.currentUser as well as shown, so onResume can redraw it from that cache. A static
 * instance field exposes the live screen, so loadGoldCoins can be called from outside to refresh
 * the balance.
 */
package com.beldelia.medical_case.user_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.activity.ConversionRulesActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.StringUtil;

/**
 * 我的金币
 */
@ContentView(R.layout.activity_my_gold)
public class MyGoldActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleView;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImageView;

    @ViewInject(R.id.tv_gold_coins)
    private TextView coinsView;
    @ViewInject(R.id.tv_gold_see)
    private TextView seeView;
    @ViewInject(R.id.tv_gold_shop)
    private TextView shopView;

    @ViewInject(R.id.btn_ll_right)
    private TextView detailsView;

    public static MyGoldActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the content view and fills the @ViewInject fields, so it has to run
        // before initView, which dereferences them.
        x.view().inject(this);
        // Static handle to the most recently created screen, cleared when that screen is destroyed.
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older screen that is destroyed after a newer one was created from
        // wiping the newer screen's handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        leftImageView.setVisibility(View.VISIBLE);
        titleView.setText("我的金币");
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        detailsView.setVisibility(View.VISIBLE);
        detailsView.setText("明细");
        detailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyGoldDetailsActivity.class);
                startActivity(intent);
            }
        });

        seeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGoldActivity.this, ConversionRulesActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGoldActivity.this, PayGoldActivity.class);
                startActivity(intent);
            }
        });
        loadGoldCoins();
    }

    /**
     * Public so that other code holding instance can ask for a fresh balance; request code 1 is
     * the only one this screen sends.
     */
    public void loadGoldCoins() {
        String url = AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS);
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("token", AppConfig.currentUser.getToken());
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String content) {
        String resultStr = "";

        // If the body is not JSON or has no "coins", the cached count and the label are left
        // as they are.
        try {
            JSONObject jsonObject = new JSONObject(content);
            resultStr = jsonObject.getString("coins");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String goldCoins = StringUtil.emptyToZero(resultStr);

        // Caching comes before display because onResume redraws the label only from currentUser,
        // never from the server.
        AppConfig.currentUser.setGold(goldCoins);
        coinsView.setText(goldCoins + "个");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadGoldCoins is only called from initView here, so coming back to this screen shows
        // the cached count, not a fresh one.
        coinsView.setText(AppConfig.currentUser.getGold()+"个");
    }
}
