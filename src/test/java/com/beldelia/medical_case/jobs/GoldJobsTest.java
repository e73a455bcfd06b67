/*
 * These Robolectric tests drive the gold-coin screens against a local TestServer: balance, ledger,
 * rules, Alipay and WeChat recharge, order list and details, polled notices, and the Moments share
 * reward. setUp starts the server and installs a fresh user, and each test then builds real
 * activities, clicks their views and uses await to wait for asynchronous replies. Robolectric only
 * records activity starts, so each screen the app opens is taken from TestServer.nextStarted() and
 * built again from that Intent, one hop at a time. Results are checked on screen and also against
 * the server's own answers, which coins() and orders() fetch directly.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static com.beldelia.medical_case.TestServer.map;
import static com.beldelia.medical_case.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.ali_pay.AliPayEntryActivity;
import com.beldelia.medical_case.service.PollingService;
import com.beldelia.medical_case.ui.activity.ConversionRulesActivity;
import com.beldelia.medical_case.ui.activity.MainActivity;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.beldelia.medical_case.user_order.MyGoldDetailsActivity;
import com.beldelia.medical_case.user_order.PayGoldActivity;
import com.beldelia.medical_case.user_order.UserNotificationActivity;
import com.beldelia.medical_case.user_order.UserOrderActivitry;
import com.beldelia.medical_case.user_order.UserOrderDetailsActivity;
import com.beldelia.medical_case.wxapi.WXEntryActivity;
import com.beldelia.medical_case.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.MedicalCollectionHelper;

/**
 * 金币、充值、订单、提醒和分享奖励，经应用的界面走到本地服务。支付宝和微信支付都结束在未支付。
 */
@RunWith(RobolectricTestRunner.class)
public class GoldJobsTest {

    /**
     * The Robolectric application, fetched again in every setUp. The tests use it to grant
     * permissions, read system services, get the package name and shadow service binding.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before the user is created and before any screen sends requests.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granting these on the application shadow means the app's checks for these two
        // permissions succeed without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test starts from a new user. The assertions below expect its balance to be 20, and
        // the ledger shows that sum as the registration credit.
        AppConfig.currentUser = TestServer.newUser();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, including failed ones.
        TestServer.settle();
    }

    @Test
    public void goldBalanceLedgerAndRules() {
        Activity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        // The balance arrives asynchronously, so the test polls until the label shows the new
        // user's 20 coins.
        await(() -> "20个".equals(text(gold, R.id.tv_gold_coins)));

        // The right title button starts the ledger screen. Its recorded Intent is used to build
        // that screen, because Robolectric doesn't launch it.
        gold.findViewById(R.id.btn_ll_right).performClick();
        Activity details = Robolectric.buildActivity(MyGoldDetailsActivity.class, TestServer.nextStarted()).setup().get();
        ListView ledger = details.findViewById(R.id.xlv_gold_list);
        // A new user's ledger has exactly one entry, the registration credit of 20.
        await(() -> rows(ledger) == 1);
        assertEquals("注册:", text(row(ledger, 0), R.id.tv_title));
        assertEquals("+20个金币", text(row(ledger, 0), R.id.tv_number));
        ((MyGoldDetailsActivity) details).onRefresh();
        ((MyGoldDetailsActivity) details).onLoadMore();
        // onRefresh and onLoadMore are called directly, and settle lets their requests finish. The
        // count staying at 1 shows that a reload doesn't duplicate the row and that loading more
        // adds nothing for a one-entry ledger.
        TestServer.settle();
        assertEquals(1, rows(ledger));

        // The "see" link opens the rules page, which is identified here by its title text.
        gold.findViewById(R.id.tv_gold_see).performClick();
        Activity rules = Robolectric.buildActivity(ConversionRulesActivity.class, TestServer.nextStarted()).setup().get();
        assertEquals("金币规则", text(rules, R.id.tv_title_center));
    }

    /** 支付宝：服务端建单，支付宝 SDK 在这里付不了款，结果页显示失败，余额不变 */
    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        // The controller is kept so the pay screen can be taken through pause, stop and destroy at
        // the end.
        ActivityController<PayGoldActivity> payScreen = Robolectric.buildActivity(PayGoldActivity.class).setup();
        Activity pay = payScreen.get();
        // The price table loads asynchronously, and the tier label reading 30 shows that it has
        // arrived.
        await(() -> "30".equals(text(pay, R.id.tv_gold2)));
        assertEquals("App金币:1450", text(pay, R.id.tv_givegold4));
        // This picks the tier whose order is checked below for orderType 1 and orderCoin 30.
        pay.findViewById(R.id.ll_gold_300).performClick();
        pay.findViewById(R.id.tv_submit_btn).performClick();
        // Submitting with the default Alipay method goes straight to AliPayEntryActivity. Its
        // "alipay" extra carries the SDK's status, which must not be 9000, Alipay's success
        // status.
        Intent result = TestServer.nextStarted();
        assertEquals(AliPayEntryActivity.class.getName(), result.getComponent().getClassName());
        assertNotEquals("9000", result.getStringExtra("alipay"));

        Activity screen = Robolectric.buildActivity(AliPayEntryActivity.class, result).setup().get();
        // The result screen reports failure and still shows the starting balance of 20.
        assertEquals("充值失败", text(screen, R.id.tv_gold_shop_tip));
        assertEquals("账户金币:20", text(screen, R.id.tv_gold_all_coins));
        // The balance is checked in three places: the cached user, the screen and the server
        // through coins(). All three must stay at 20.
        assertEquals("20", AppConfig.currentUser.getGold());
        assertEquals("20", coins());
        // The server kept the order even though it was never paid. orders() reads page 1 of up to
        // 10 rows, and this order is the only one.
        JSONObject order = orders().getJSONObject(0);
        assertEquals("1", order.getString("orderType"));
        assertEquals("30", order.getString("orderCoin"));
        assertEquals("待支付", order.getString("orderDetail"));

        // A gold screen is built and the pay screen is torn down before the result screen's button
        // is pressed. That press is then expected only to finish the result screen.
        Robolectric.buildActivity(MyGoldActivity.class).setup();
        payScreen.pause().stop().destroy();
        screen.findViewById(R.id.tv_submit_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** 微信：服务端建了预支付单，没人付款；微信回来说失败；订单列表和详情显示这张未付的单 */
    @Test
    public void wechatOrderCreatedButNotPaid() {
        Activity pay = Robolectric.buildActivity(PayGoldActivity.class).setup().get();
        // The default tier label reading 6 means the price table has loaded.
        await(() -> "6".equals(text(pay, R.id.tv_gold1)));
        // The payment method is switched to WeChat before submitting.
        pay.findViewById(R.id.llayoutWeixin).performClick();
        pay.findViewById(R.id.tv_submit_btn).performClick();
        // A WeChat submit opens no screen the test can catch, so it waits until the server lists
        // the prepay order.
        await(() -> orders().length() == 1);

        // ERR_COMM is the WeChat SDK's generic error code, so this stands for the WeChat app
        // reporting a failed payment.
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // fromWeChat builds the Intent through the SDK's own sending path, so the entry activity
        // parses it as it would a real callback.
        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(failed, WXPayEntryActivity.class)).setup().get();
        assertEquals("充值失败", text(screen, R.id.tv_gold_shop_tip));
        // On failure the block that shows the shop result stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_shop_result).getVisibility());
        assertEquals("20", AppConfig.currentUser.getGold());
        assertEquals("20", coins());

        // A fresh order list is built, and it has to show the single unpaid order.
        Activity list = Robolectric.buildActivity(UserOrderActivitry.class).setup().get();
        ListView orders = list.findViewById(R.id.xlv_user_order);
        await(() -> rows(orders) == 1);
        // Tapping the row starts the details screen, which is built from the recorded Intent.
        row(orders, 0).findViewById(R.id.order_item).performClick();
        Activity details = Robolectric.buildActivity(UserOrderDetailsActivity.class, TestServer.nextStarted()).setup().get();
        assertEquals("微信", text(details, R.id.tv_order_pay_type));
        assertEquals("待支付", text(details, R.id.tv_order_pay_zhuangtai));
        // The default tier's order reads 6 on the money line and 60 on the coin line.
        assertEquals("6", text(details, R.id.tv_order_money));
        assertEquals("60", text(details, R.id.tv_order_jinbi_number));
    }

    /** 离线打开，价格表没取到；联网后提交：服务端答 "200"，应用换上新价格表请用户重新提交，不建单 */
    @Test
    public void orderWithStalePriceTableIsRefused() throws Exception {
        // The current network info is saved so connectivity can be restored after the offline
        // launch.
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the pay screen opens without fetching the price table.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity pay = Robolectric.buildActivity(PayGoldActivity.class).setup().get();
        // The network is back before submitting, so the submit reaches the server, which refuses
        // the order built from the missing table.
        shadowOf(network).setActiveNetworkInfo(online);
        pay.findViewById(R.id.llayoutWeixin).performClick();
        pay.findViewById(R.id.tv_submit_btn).performClick();
        // The test waits until the dialog raised by the refusal has its content view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("金币规则已经改变，请重新提交", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        // tv_gold1 reading 6 shows that the fresh table was loaded after the refusal, and the
        // server holds no order.
        assertEquals("6", text(pay, R.id.tv_gold1));
        assertEquals(0, orders().length());

        pay.findViewById(R.id.ll_gold_300).performClick();
        // The recharge data is fetched straight from the server and its data string is handed to
        // notifyString. The test then expects the marker of the tier picked just above to be
        // visible.
        MedicalCollectionHelper.getInstance().notifyString(new JSONObject(post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_RECHARGE), map())).getString("data"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_click_25).getVisibility());
    }

    /** 主页的轮询把服务端的提醒存进本地库，点铃铛打开的提醒页列出它们 */
    @Test
    public void noticesPolledIntoTheNotificationScreen() {
        // Robolectric doesn't bind services by itself. Registering a real PollingService binder
        // lets MainActivity's bindService connect, so the polling runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The red dot on the bell appears once the polled notices have been stored.
        await(() -> main.findViewById(R.id.iv_tixing_hongdian).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rly_tixing).performClick();
        Intent intent;
        // MainActivity may start other activities first, so recorded starts are skipped until the
        // notification screen's Intent turns up.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!UserNotificationActivity.class.getName().equals(intent.getComponent().getClassName()));
        Activity notices = Robolectric.buildActivity(UserNotificationActivity.class, intent).setup().get();
        ListView list = notices.findViewById(R.id.xlv_user_notification);
        // A new user has one notice, the welcome message.
        assertEquals(1, rows(list));
        assertEquals("欢迎使用云医案", text(row(list, 0), R.id.tv_notofi_message));
    }

    /** 分享到朋友圈成功后领奖励，一天一次 */
    @Test
    public void momentsShareRewardedOncePerDay() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // shareSource is set before each callback. The first callback resets it to "", so the
        // second run has to set it again.
        AppConfig.shareSource = "PERSON";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared, WXEntryActivity.class)).setup();
        // The first share of the day adds 5 coins, taking the balance from 20 to 25.
        await(() -> "分享成功，获得5金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", coins());
        assertEquals("", AppConfig.shareSource);

        AppConfig.shareSource = "PERSON";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared, WXEntryActivity.class)).setup();
        // A second share on the same day gets a "shared today" toast and no reward, so the balance
        // stays at 25.
        await(() -> "今日已分享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", coins());
    }

    /** 微信 App 回到本应用时发来的 intent，用微信 SDK 自己的发送通道做出来 */
    private Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        // The response is written into the bundle with the SDK's own serializer, so the entry
        // activity can read it back as a real reply.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // send starts the target activity on the application. Robolectric records that start
        // rather than running it, and nextStarted returns the recorded Intent.
        MMessageActV2.send(app, args);
        return TestServer.nextStarted();
    }

    /**
     * This reads the balance from the server, independent of any screen. Checked exceptions are
     * wrapped as IllegalStateException, so the method can be called inside lambdas.
     */
    private static String coins() {
        try {
            String reply = post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS), map("uid", AppConfig.currentUser.getId()));
            return new JSONObject(reply).getJSONObject("data").getString("coins");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This returns the first page of up to 10 orders for the current user. Exceptions are wrapped
     * so the method can be called inside await's lambda.
     */
    private static JSONArray orders() {
        try {
            String reply = post(AppConfig.buildSignedUrl(AppConfig.URL_ORDER_LIST), map("uid", AppConfig.currentUser.getId(),
                    "pageSize", "10", "pageNo", "1"));
            return new JSONObject(reply).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int rows(ListView list) {
        // Idling the main looper first applies any adapter updates that are still posted before
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Header and footer rows are not counted, and a list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt only sees views that are laid out, so the index is shifted by the first
        // visible position. For example, data row 0 under one header at first position 0 is child
        // 1.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
