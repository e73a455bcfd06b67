/*
 * Drives a gold-coin purchase screen: it fetches a recharge configuration with up to four price
 * tiers, lets the user pick a tier and either Alipay or WeChat Pay, then posts an order and hands
 * the server's reply to the matching payment SDK. Tier choice and config live in shared fields
 * (goldAmount, giveGoldAmount, rechargeStatus, rechargeVersion, activityId, isPc, payType) that
 * onClick, applyRechargeConfig and both submit methods read and write, so a submit sends whatever
 * the last tier click or config load left there. The Alipay path runs PayTask on a worker thread
 * and returns to the main thread through handler2, which opens AliPayEntryActivity with the
 * status. The WeChat path goes through BaseActivity.postRequest, and the overridden onDataReceived
 * turns a prepay JSON into a PayReq. A listener on MedicalCollectionHelper reapplies pushed config
 * and asks the user to resubmit; onDestroy clears it.
 */
package com.beldelia.medical_case.user_order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ali_pay.AliPayEntryActivity;
import com.beldelia.medical_case.ali_pay.AuthResult;
import com.beldelia.medical_case.ali_pay.PayResult;
import com.beldelia.medical_case.entity.RechargeEntity;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.ConvertUtils;
import unnamed.LogUtil2;
import unnamed.MedicalCollectionHelper;
import unnamed.StringUtil;

/**
 * Implements OnClickListener itself, so one onClick switch on view id handles the tier,
 * payment-method and submit views.
 */
public class PayGoldActivity extends BaseActivity implements View.OnClickListener {
    private static final int PAY_PERMISSIONS_REQUEST_CODE = 1002;//支付权限请求码
    /**
     * Set to the newest screen in onCreate and cleared in onDestroy only while it still points to
     * that same object, so it is null once the screen that set it is gone.
     */
    public static PayGoldActivity instance = null;
    private IWXAPI wxApi; //微信支付接口api
    private String goldAmount = "0";//金币数量
    private String giveGoldAmount = "0";//赠送金币数量
    /**
     * Status and version are copied from the loaded config and echoed back unchanged in both order
     * requests.
     */
    private String rechargeStatus = "0";//充值的status
    private int rechargeVersion = 0;//充值的version
    private TextView gold1Text;//第一档充值金币
    private TextView gold2Text;//第二档充值金币
    private TextView gold3Text;//第三档充值金币
    private TextView gold4Text;//第四档充值金币
    private TextView giveGold1Text;//第一档赠送金币
    private TextView giveGold2Text;//第二档赠送金币
    private TextView giveGold3Text;//第三档赠送金币
    private TextView giveGold4Text;//第四档赠送金币
    private TextView giveGoldDesc1Text;//第一档赠送说明
    private TextView giveGoldDesc2Text;//第二档赠送说明
    private TextView giveGoldDesc3Text;//第三档赠送说明
    private TextView giveGoldDesc4Text;//第四档赠送说明
    private RelativeLayout gold100Layout, gold300Layout, gold500Layout, gold3000Layout;
    private String activityId = "";//活动id
    private TextView submitButton;//提交点击
    private Button alipayButton, weixinButton;//支付宝，微信
    private TextView yuEText;//我的余额
    private TextView titleText;//标题
    private TextView goldNumberText;//金币数量
    private ImageView leftImage;//返回按钮
    private TextView goldShopText;//赠送说明
    private LinearLayout alipayLayout, weixinLayout;//支付宝，微信
    /**
     * Null until a non-empty config arrives, and null again after an empty one; while it is null,
     * tier clicks set both amounts to 0.
     */
    private RechargeEntity rechargeEntity;
    private int payType = 2;//支付方式 1 表示微信 2 表示支付宝
    /**
     * Every branch of selectGold resets this to "0"; it is sent as ispc with both order types and
     * returned by attachPresenter.
     */
    private String isPc = "0";//提交订单时的ispc参数

    /**
     * Message codes for handler2: SDK_PAY_FLAG carries the Map returned by PayTask.payV2,
     * SDK_AUTH_FLAG an authorization result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private TextView gold1SignText;
    private TextView gold2SignText;
    private TextView gold3SignText;
    private TextView gold4SignText;

    private ImageView click25Image;
    private ImageView click100Image;
    private ImageView click150Image;
    private ImageView click3000Image;

    /**
     * Returns the current ispc flag as last set by selectGold.
     */
    public String attachPresenter() {
        return isPc;
    }


    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    private final Handler handler2 = new Handler() {
        @Override
        @SuppressWarnings({"rawtypes", "unused"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result map from payV2; PayResult reads the status code
                    // and result text out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil2.log("支付宝返回信息" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    }
                    // The entry screen is opened for every status, not only 9000, receiving the
                    // raw status under the extra key alipay, so success, cancel and failure all
                    // pass through it.
                    Intent intent = new Intent(PayGoldActivity.this.context, AliPayEntryActivity.class);
                    intent.putExtra("alipay", resultStatus);
                    startActivity(intent);
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Success needs both status 9000 and result code 200; any other combination
                    // shows the failure toast with whatever auth code came back.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayGoldActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayGoldActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up, and initViews must run before
        // initData and bindClickListeners, which dereference those fields.
        setContentView(R.layout.activity_pay_gold);
        PayGoldActivity.instance = this;
        // Passing false turns off the SDK's signature check; the same app id is later registered
        // and placed in each PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The outcome of this request arrives in onRequestPermissionsResult under
        // PAY_PERMISSIONS_REQUEST_CODE.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PAY_PERMISSIONS_REQUEST_CODE);
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    public void onBackPressed() {
        // Back just finishes with no confirmation, the same as the title-bar back image.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps an older screen being destroyed from clearing the reference and
        // helper listener that a newer screen registered.
        if (PayGoldActivity.instance == this) {
            PayGoldActivity.instance = null;
            MedicalCollectionHelper.getInstance().setStringListener(null);
        }
        super.onDestroy();
    }

    /**
     * Fills every view field, sets up the title bar, registers the config listener and marks tier
     * one as selected.
     */
    private void initViews() {
        yuEText = (TextView) findViewById(R.id.tv_yu_e);
        titleText = (TextView) findViewById(R.id.tv_title_center);
        goldNumberText = (TextView) findViewById(R.id.tv_jinbi_number);
        leftImage = (ImageView) findViewById(R.id.iv_title_left_img);
        goldShopText = (TextView) findViewById(R.id.tv_gold_shop);
        submitButton = (TextView) findViewById(R.id.tv_submit_btn);
        gold1Text = (TextView) findViewById(R.id.tv_gold1);
        gold2Text = (TextView) findViewById(R.id.tv_gold2);
        gold3Text = (TextView) findViewById(R.id.tv_gold3);
        gold4Text = (TextView) findViewById(R.id.tv_gold4);

        gold1SignText = (TextView) findViewById(R.id.tv_gold1_fuhao);
        gold2SignText = (TextView) findViewById(R.id.tv_gold2_fuhao);
        gold3SignText = (TextView) findViewById(R.id.tv_gold3_fuhao);
        gold4SignText = (TextView) findViewById(R.id.tv_gold4_fuhao);
        click25Image = (ImageView) findViewById(R.id.iv_click_25);
        click100Image = (ImageView) findViewById(R.id.iv_click_100);
        click150Image = (ImageView) findViewById(R.id.iv_click_150);
        click3000Image = (ImageView) findViewById(R.id.iv_click_3000);

        giveGold1Text = (TextView) findViewById(R.id.tv_givegold1);
        giveGold2Text = (TextView) findViewById(R.id.tv_givegold2);
        giveGold3Text = (TextView) findViewById(R.id.tv_givegold3);
        giveGold4Text = (TextView) findViewById(R.id.tv_givegold4);
        gold100Layout = (RelativeLayout) findViewById(R.id.ll_gold_100);
        gold300Layout = (RelativeLayout) findViewById(R.id.ll_gold_300);
        gold500Layout = (RelativeLayout) findViewById(R.id.ll_gold_500);
        gold3000Layout = (RelativeLayout) findViewById(R.id.ll_gold_3000);
        giveGoldDesc1Text = (TextView) findViewById(R.id.tv_givegold_desc1);
        giveGoldDesc2Text = (TextView) findViewById(R.id.tv_givegold_desc2);
        giveGoldDesc3Text = (TextView) findViewById(R.id.tv_givegold_desc3);
        giveGoldDesc4Text = (TextView) findViewById(R.id.tv_givegold_desc4);
        alipayLayout = (LinearLayout) findViewById(R.id.llayoutZhifu);
        weixinLayout = (LinearLayout) findViewById(R.id.llayoutWeixin);
        alipayButton = (Button) findViewById(R.id.btnZhifu);
        weixinButton = (Button) findViewById(R.id.btnWeixin);
        // Alpha 80 on the 0 to 255 scale makes the balance background roughly 31 percent opaque.
        yuEText.getBackground().setAlpha(80);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("购买金币");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Config pushed through MedicalCollectionHelper is applied at once and then a dialog tells
        // the user the rules changed; onDestroy sets this helper listener back to null.
        MedicalCollectionHelper.getInstance().setStringListener(new MedicalCollectionHelper.StringListener() {
            @Override
            public void onString(final String data) {
                applyRechargeConfig(data);
                showPriceChangedDialog(data);
            }
        });


        selectDefaultGold();
    }

    /**
     * Highlights tier one, clears the other three and sets goldAmount to the literal 100 while
     * leaving the bonus count unchanged. applyRechargeConfig calls this first and then overwrites
     * goldAmount with the config's first tier, so that order matters.
     */
    public void selectDefaultGold() {
        selectGold(R.id.ll_gold_100);
        deselectGold(R.id.ll_gold_300);
        deselectGold(R.id.ll_gold_500);
        deselectGold(R.id.ll_gold_3000);
        goldAmount = "100";
    }

    /**
     * Shows Alipay as selected, shows the user's gold balance and starts the config request. Until
     * the reply arrives goldAmount stays 100 and giveGoldAmount 0, so an early submit sends those
     * values with status 0 and version 0.
     */
    public void initData() {
        updatePayTypeSelection(payType);
        goldNumberText.setText(AppConfig.currentUser.getGold());
        gold100Layout.setBackgroundResource(R.drawable.et_bg_orange);
        requestRechargeConfig();

        selectDefaultGold();
    }

    private void bindClickListeners() {
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        gold100Layout.setOnClickListener(this);
        gold300Layout.setOnClickListener(this);
        gold500Layout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        gold3000Layout.setOnClickListener(this);
    }

    /**
     * 充值配置请求
     */
    private void requestRechargeConfig() {
        // The config URL is signed by AppConfig and posted with request code 2, distinct from the
        // 1 used for the WeChat order.
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_RECHARGE));
        postRequest(this, 2, params);
    }

    @Override
    protected void onInfoReceived(String data) {
        applyRechargeConfig(data);
    }

    /**
     * Only the first parsed element is used. Each tier is hidden when its paid coin value is null
     * and otherwise shows the paid count and App bonus; for example coin1=100, give1=20 with coin4
     * null shows tiers one to three and hides the fourth. The selection then resets to tier one
     * and its values, plus status, version and activity id, are copied into the fields the submit
     * methods send.
     */
    public void applyRechargeConfig(final String data) {
        List<RechargeEntity> list = ConvertUtils.parseJsonArray(data, RechargeEntity.class);
        if (list.size() != 0) {
            rechargeEntity = list.get(0);
            if (rechargeEntity.getRechargeCoin1() == null) {
                gold100Layout.setVisibility(View.GONE);
            } else {
                gold1Text.setText("" + rechargeEntity.getRechargeCoin1());
                giveGold1Text.setText("App金币:" + rechargeEntity.getGiveCoin1());
                gold100Layout.setVisibility(View.VISIBLE);
            }
            if (rechargeEntity.getRechargeCoin2() == null) {
                gold300Layout.setVisibility(View.GONE);
            } else {
                gold2Text.setText("" + rechargeEntity.getRechargeCoin2());
                giveGold2Text.setText("App金币:" + rechargeEntity.getGiveCoin2());
                gold300Layout.setVisibility(View.VISIBLE);
            }
            if (rechargeEntity.getRechargeCoin3() == null)
                gold500Layout.setVisibility(View.GONE);
            else {
                gold3Text.setText("" + rechargeEntity.getRechargeCoin3());
                giveGold3Text.setText("App金币:" + rechargeEntity.getGiveCoin3());
                gold500Layout.setVisibility(View.VISIBLE);
            }


            if (rechargeEntity.getRechargeCoin4() == null
                    ) {
                gold3000Layout.setVisibility(View.GONE);
            } else {
                gold4Text.setText("" + rechargeEntity.getRechargeCoin4());
                giveGold4Text.setText("App金币:" + rechargeEntity.getGiveCoin4());
                gold3000Layout.setVisibility(View.VISIBLE);

            }

            // The bonus descriptions are fixed text rather than config values, and tier one gets
            // none.
            giveGoldDesc1Text.setText("");
            giveGoldDesc2Text.setText("PC:积分500+一个月使用权");
            giveGoldDesc3Text.setText("PC:积分1000+三个月使用权");
            giveGoldDesc4Text.setText("PC:积分1800+六个月使用权");

            rechargeVersion = rechargeEntity.getVersion();
            selectDefaultGold();
            goldAmount = "" + rechargeEntity.getRechargeCoin1();
            giveGoldAmount = "" + rechargeEntity.getGiveCoin1();
            rechargeStatus = rechargeEntity.getStatus();
            activityId = rechargeEntity.getId();
            // The config's content text is shown only for status 0; for any other status the
            // earlier text stays on screen.
            if (rechargeStatus.equals("0")) {
                goldShopText.setText(rechargeEntity.getContent());
            }
        } else {
            // An empty list clears the bonus, the description text and the entity, so later tier
            // clicks set both amounts to 0 and submit stops at the amount toast; goldAmount and
            // the tier views keep their earlier values.
            giveGoldAmount = "0";
            goldShopText.setText("");
            rechargeEntity = null;
        }
    }

    /**
     * 提交支付宝订单
     */
    private void submitAlipayOrder() {
        // The string amount is parsed into the order's golds; a result of 0, as after a tier click
        // with no config loaded, blocks the request with a toast.
        int golds = StringUtil.parseIntSafe(goldAmount);

        if (golds == 0) {
            showToast(this, "请输入金额");
        } else {
            RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_ALIPAY));
            params.addParameter("uid", AppConfig.currentUser.getId());
            params.addParameter("loginName", AppConfig.currentUser.getLoginName());
            params.addParameter("golds", golds);
            params.addParameter("giveGolds", giveGoldAmount);
            params.addParameter("status", rechargeStatus);
            params.addParameter("version", rechargeVersion);
            params.addParameter("ispc", isPc);
            // The bonus and paid counts are also stored in AppConfig's static retryCount and
            // errorCount before the request goes out.
            AppConfig.retryCount = StringUtil.parseIntSafe(giveGoldAmount);
            AppConfig.errorCount = golds;
            params.addParameter("acId", activityId);
            params.addParameter("token", AppConfig.currentUser.getToken());
            // 1000 * 20 ms gives a 20-second connect timeout.
            params.setConnectTimeout(1000 * 20);
            // On success the body is the signed order string and goes straight to startAliPay; on
            // error only a toast is shown, and cancel and finish need no handling.
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(final String response) {
                    LogUtil2.log("支付宝订单请求成功,加签后的数据为" + response);
                    startAliPay(response);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast(PayGoldActivity.this, "订单请求失败，请重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 提交微信订单
     */
    private void submitShopOrder() {
        // Same zero check and the same fields as the Alipay order, but sent to the shop URL
        // through BaseActivity.postRequest with code 1 instead of a direct xUtils call.
        int golds = StringUtil.parseIntSafe(goldAmount);

        if (golds == 0) {
            showToast(this, "请输入金额");
        } else {
            RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_SHOP));
            params.addParameter("uid", AppConfig.currentUser.getId());
            params.addParameter("loginName", AppConfig.currentUser.getLoginName());
            params.addParameter("golds", golds);
            params.addParameter("giveGolds", giveGoldAmount);
            params.addParameter("status", rechargeStatus);
            params.addParameter("version", rechargeVersion);
            params.addParameter("acId", activityId);
            params.addParameter("ispc", isPc);
            params.addParameter("token", AppConfig.currentUser.getToken());
            Log.d("PayGoldActivity", giveGoldAmount);
            AppConfig.retryCount = StringUtil.parseIntSafe(giveGoldAmount);
            AppConfig.errorCount = golds;
            postRequest(this, 1, params);
        }
    }

    @Override
    protected void onDataReceived(String data) {
        LogUtil2.log("微信订单初始化的回调数据==" + data);
        try {
            JSONObject json = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = "Sign=WXPay";
            req.sign = json.getString("sign");
            req.extData = "app data"; // optional
            // The app is registered with the WeChat API right before sending, under the same id
            // placed in the PayReq.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxApi.sendReq(req);
        } catch (JSONException e) {
            LogUtil2.logError("PayReq=",e.getMessage());
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map is
     * posted to handler2 as SDK_PAY_FLAG so the follow-up runs on the main thread.
     */
    public void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayGoldActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Submit dispatches on payType, 1 meaning WeChat and any other value Alipay. A tier click
     * highlights that tier, clears the rest and copies its paid and bonus counts from the config,
     * or sets both to 0 when no config is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_btn:
                if (payType == 1) {
                    submitShopOrder();
                } else {
                    submitAlipayOrder();
                }
                break;
            case R.id.ll_gold_100:
                selectGold(R.id.ll_gold_100);
                deselectGold(R.id.ll_gold_300);
                deselectGold(R.id.ll_gold_500);
                deselectGold(R.id.ll_gold_3000);

                if (rechargeEntity != null) {
                    goldAmount = "" + rechargeEntity.getRechargeCoin1();
                    giveGoldAmount = "" + rechargeEntity.getGiveCoin1();
                } else {
                    goldAmount = "0";
                    giveGoldAmount = "0";
                }
                break;
            case R.id.ll_gold_300:
                deselectGold(R.id.ll_gold_100);
                selectGold(R.id.ll_gold_300);
                deselectGold(R.id.ll_gold_500);
                deselectGold(R.id.ll_gold_3000);

                if (rechargeEntity != null) {
                    goldAmount = "" + rechargeEntity.getRechargeCoin2();
                    giveGoldAmount = "" + rechargeEntity.getGiveCoin2();
                } else {
                    goldAmount = "0";
                    giveGoldAmount = "0";
                }
                break;
            case R.id.ll_gold_500:
                deselectGold(R.id.ll_gold_100);
                deselectGold(R.id.ll_gold_300);
                selectGold(R.id.ll_gold_500);
                deselectGold(R.id.ll_gold_3000);

                if (rechargeEntity != null) {
                    goldAmount = "" + rechargeEntity.getRechargeCoin3();
                    giveGoldAmount = "" + rechargeEntity.getGiveCoin3();
                } else {
                    goldAmount = "0";
                    giveGoldAmount = "0";
                }
                break;
            case R.id.ll_gold_3000:
                deselectGold(R.id.ll_gold_100);
                deselectGold(R.id.ll_gold_300);
                deselectGold(R.id.ll_gold_500);
                selectGold(R.id.ll_gold_3000);

                if (rechargeEntity != null) {
                    goldAmount = "" + rechargeEntity.getRechargeCoin4();
                    giveGoldAmount = "" + rechargeEntity.getGiveCoin4();
                } else {
                    goldAmount = "0";
                    giveGoldAmount = "0";
                }
                break;
            // Each method's row and its button do the same thing, so tapping either switches
            // payType and refreshes the selected state.
            case R.id.llayoutZhifu:
                payType = 2;
                updatePayTypeSelection(payType);
                break;
            case R.id.btnZhifu:
                payType = 2;
                updatePayTypeSelection(payType);
                break;
            case R.id.llayoutWeixin:
                payType = 1;
                updatePayTypeSelection(payType);
                break;
            case R.id.btnWeixin:
                payType = 1;
                updatePayTypeSelection(payType);
                break;
            default:
                // Any other id only resets the backgrounds to tier one highlighted, leaving
                // amounts, text colors and badges as they were.
                gold100Layout.setBackgroundResource(R.drawable.et_bg_orange);
                gold300Layout.setBackgroundResource(R.drawable.et_bg);
                gold500Layout.setBackgroundResource(R.drawable.et_bg);
                gold3000Layout.setBackgroundResource(R.drawable.et_bg);
                break;
        }
    }

    /**
     * Only 1 and 2 change the buttons' selected state; any other value leaves both as they were.
     */
    private void updatePayTypeSelection(int type) {
        switch (type) {
            case 1:
                alipayButton.setSelected(false);
                weixinButton.setSelected(true);
                break;
            case 2:
                alipayButton.setSelected(true);
                weixinButton.setSelected(false);
                break;
        }
    }

    // 显示充值配置已经修改
    private void showPriceChangedDialog(final String data) {
        new CommonAlertDialog(this, "提示", "金币规则已经改变，请重新提交", "取消", "确定",
                new CommonAlertDialog.ConfirmListener() {

                    @Override
                    public void invoke() {
                        applyRechargeConfig(data);
                    }
                }, new CommonAlertDialog.ConfirmListener() {

            @Override
            public void invoke() {
                requestRechargeConfig();
                applyRechargeConfig(data);
            }
        }, true).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the payment request code is handled. An empty results array, which Android delivers
        // when the request is interrupted, gets its own toast; otherwise the first -1
        // (PERMISSION_DENIED) ends with a toast, and success shows only when every permission was
        // granted.
        switch (requestCode) {
            case PAY_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length == 0) {
                    showToast(this, "请获取支付相关权限");
                    break;
                }
                for (int ret : grantResults) {//如果为-1，代表权限没有全部开启
                    if (ret == -1) {
                        showToast(this, "请获取支付所需所有权限");
                        return;
                    }
                }
                showToast(this, "获取权限成功");
                break;
        }
    }

    /**
     * Each tier id maps to a fixed set of views: layout background reset, sign, paid and bonus
     * texts turned black, and the tier's badge hidden, pairing ll_gold_100 with click25Image,
     * ll_gold_300 with click100Image and so on in order. Unknown ids are ignored.
     */
    public void deselectGold(int resourceId) {
        switch (resourceId) {
            case R.id.ll_gold_100:
                gold100Layout.setBackgroundResource(R.drawable.et_bg);

                gold1SignText.setTextColor(getResources().getColor(R.color.black));
                gold1Text.setTextColor(getResources().getColor(R.color.black));
                giveGold1Text.setTextColor(getResources().getColor(R.color.black));

                click25Image.setVisibility(View.GONE);
                break;
            case R.id.ll_gold_300:
                gold300Layout.setBackgroundResource(R.drawable.et_bg);

                gold2SignText.setTextColor(getResources().getColor(R.color.black));
                gold2Text.setTextColor(getResources().getColor(R.color.black));
                giveGold2Text.setTextColor(getResources().getColor(R.color.black));
                click100Image.setVisibility(View.GONE);
                break;
            case R.id.ll_gold_500:
                gold500Layout.setBackgroundResource(R.drawable.et_bg);

                gold3SignText.setTextColor(getResources().getColor(R.color.black));
                gold3Text.setTextColor(getResources().getColor(R.color.black));
                giveGold3Text.setTextColor(getResources().getColor(R.color.black));
                click150Image.setVisibility(View.GONE);
                break;
            case R.id.ll_gold_3000:
                gold3000Layout.setBackgroundResource(R.drawable.et_bg);

                gold4SignText.setTextColor(getResources().getColor(R.color.black));
                gold4Text.setTextColor(getResources().getColor(R.color.black));
                giveGold4Text.setTextColor(getResources().getColor(R.color.black));
                click3000Image.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirror of deselectGold: orange background, red texts and the badge shown for the given tier.
     * Every case also sets isPc back to "0", so selecting any tier fixes the ispc value sent with
     * the next order.
     */
    public void selectGold(int resourceId) {


        switch (resourceId) {
            case R.id.ll_gold_100:
                isPc = "0";
                gold100Layout.setBackgroundResource(R.drawable.et_bg_orange);


                gold1SignText.setTextColor(getResources().getColor(R.color.red));
                gold1Text.setTextColor(getResources().getColor(R.color.red));
                giveGold1Text.setTextColor(getResources().getColor(R.color.red));

                click25Image.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_gold_300:
                isPc = "0";

                gold300Layout.setBackgroundResource(R.drawable.et_bg_orange);

                gold2SignText.setTextColor(getResources().getColor(R.color.red));
                gold2Text.setTextColor(getResources().getColor(R.color.red));
                giveGold2Text.setTextColor(getResources().getColor(R.color.red));

                click100Image.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_gold_500:
                isPc = "0";

                gold500Layout.setBackgroundResource(R.drawable.et_bg_orange);

                gold3SignText.setTextColor(getResources().getColor(R.color.red));
                gold3Text.setTextColor(getResources().getColor(R.color.red));
                giveGold3Text.setTextColor(getResources().getColor(R.color.red));

                click150Image.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_gold_3000:
                isPc = "0";
                gold3000Layout.setBackgroundResource(R.drawable.et_bg_orange);

                gold4SignText.setTextColor(getResources().getColor(R.color.red));
                gold4Text.setTextColor(getResources().getColor(R.color.red));
                giveGold4Text.setTextColor(getResources().getColor(R.color.red));

                click3000Image.setVisibility(View.VISIBLE);
                break;
        }
    }


}
