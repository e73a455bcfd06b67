/*
 * Exercises the web screens and the WeChat hooks. Robolectric's WebView does not run JavaScript,
 * so each test checks the URL a screen loaded and then calls the Java bridge object registered as
 * "$App" the way the page would, asserting on the activity it starts or on the screen finishing.
 * WeChat callbacks are replayed by assembling the Intent with the SDK's own sender and building
 * WXEntryActivity from it, then comparing toasts and the user's coins on the test server.
 * startMain grants permissions and registers the PollingService binder before the main screen is
 * built, since the main screen needs both.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.bridge.JsJavaBridge;
import com.beldelia.medical_case.bridge.JsJavaBridgeYili;
import com.beldelia.medical_case.service.PollingService;
import com.beldelia.medical_case.ui.activity.MainActivity;
import com.beldelia.medical_case.ui.activity.WebShowActivity;
import com.beldelia.medical_case.ui.activity.YiliActivity;
import com.beldelia.medical_case.ui.view.X5WebView;
import com.beldelia.medical_case.wxapi.AppRegister;
import com.beldelia.medical_case.yian_write.TestWebViewActivity;
import com.beldelia.medical_case.yian_write.WebActivity;
import com.beldelia.medical_case.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/**
 * 网页界面与 JS 桥（Robolectric 的 WebView 不跑 JS：按页面的调用直接调桥对象的方法），
 * 以及微信回调和注册广播
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before the user is created so the user exists on the running server.
        TestServer.start();
        AppConfig.currentUser = TestServer.newUser();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void newsPageShowsItsTitleAndLoadsTheServerPage() {
        String url = AppConfig.BASE_HOST_IP + "/news/1.html";
        Activity page = Robolectric.buildActivity(WebShowActivity.class, new Intent(app, WebShowActivity.class)
                .putExtra("NAME", "春季养肝正当时").putExtra("URL_PATH", url)).setup().get();
        assertEquals("春季养肝正当时", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_title).getVisibility());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void rewardPageFromFindTabIsFullScreenAndItsFinishLinkClosesIt() throws Exception {
        MainActivity main = startMain();
        // Switches to the tab holding the gold entry; idling the main looper lets the switch
        // finish before the entry is tapped.
        main.findViewById(R.id.ll_test).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_gold).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Uri base = Uri.parse(AppConfig.BASE_HOST_IP);
        // The reward page is a bundled asset, passed the user id and the server's host and port as
        // query parameters taken from BASE_HOST_IP.
        String path = "file:///android_asset/reward/index.html?userid=" + AppConfig.currentUser.getId()
                + "&ip=" + base.getHost() + "&port=" + base.getPort();
        assertEquals(path, intent.getStringExtra("URL_PATH"));
        // Opening the asset throws if the file is missing, so this checks the bundled page exists.
        app.getAssets().open("reward/index.html").close();

        Activity page = Robolectric.buildActivity(WebShowActivity.class, intent).setup().get();
        assertEquals("悬赏", ((TextView) page.findViewById(R.id.tv_title_center)).getText().toString());
        // For this page the title bar is hidden, unlike the news page, while the title text is
        // still set.
        assertEquals(View.GONE, page.findViewById(R.id.include_title).getVisibility());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(path, shadowOf(webView).getLastLoadedUrl());
        // 页面上的「返回」链接 js://finish
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("js://finish")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void yiliPageOpensDetailWhoseBridgeGoesBackOrToTheHospitalPage() throws Exception {
        MainActivity main = startMain();
        X5WebView card = main.findViewById(R.id.webview_yili);
        // X5WebView wraps the real WebView; getView returns the platform view that Robolectric
        // shadows.
        WebView cardView = (WebView) card.getView();
        assertEquals("file:///android_asset/zyzl/yili.html", shadowOf(cardView).getLastLoadedUrl());
        ((JsJavaBridge) shadowOf(cardView).getJavascriptInterface("$App")).toYiliDetail();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // The detail is started for a result with request code 1.
        assertEquals(1, forResult.requestCode);
        Intent detail = forResult.intent;
        assertEquals(YiliActivity.class.getName(), detail.getComponent().getClassName());

        YiliActivity yili = Robolectric.buildActivity(YiliActivity.class, detail).setup().get();
        WebView yiliView = (WebView) ((X5WebView) yili.findViewById(R.id.webview_yili)).getView();
        assertEquals("file:///android_asset/zyzl/index.html", shadowOf(yiliView).getLastLoadedUrl());
        JsJavaBridgeYili bridge = (JsJavaBridgeYili) shadowOf(yiliView).getJavascriptInterface("$App");
        // With no matching app installed, the bridge is expected to open a page on the server in a
        // browser through ACTION_VIEW.
        bridge.toZYZL();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppConfig.BASE_HOST_IP + "/gen/weixinTip.html", browser.getDataString());
        // 装了中医助理：打开它的启动页
        ComponentName aide = new ComponentName("com.beldelia.doctorAide", "com.beldelia.doctorAide.StartActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(aide);
        // Registering a launcher filter makes the package manager resolve that package's launcher
        // activity, so the same bridge call now starts it instead.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(aide, launcherFilter());
        bridge.toZYZL();
        assertEquals(aide, shadowOf(app).getNextStartedActivity().getComponent());
        // backToMain closes the detail screen, handing control back to the caller that started it.
        bridge.backToMain();
        assertTrue(yili.isFinishing());
    }

    @Test
    public void testScreenOpensTheYiliCardPageWhoseBridgeClosesIt() {
        Activity test = Robolectric.buildActivity(TestWebViewActivity.class).setup().get();
        test.findViewById(R.id.test_html).performClick();
        Intent intent = shadowOf(test).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // WebActivity sets the X5WebView straight as its content, so it is the first child of
        // android.R.id.content.
        WebView view = (WebView) ((X5WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getView();
        assertEquals("file:///android_asset/zyzl/yili.html", shadowOf(view).getLastLoadedUrl());
        ((JsJavaBridge) shadowOf(view).getJavascriptInterface("$App")).backToMain();
        assertTrue(web.isFinishing());
    }

    @Test
    public void momentsShareCallbackRewardsOncePerDay() throws Exception {
        int before = coins();
        // 个人中心分享到朋友圈时置的标记
        AppConfig.shareSource = "PERSON";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(respOk())).setup();
        await(() -> "分享成功，获得5金币".equals(ShadowToast.getTextOfLatestToast()));
        // The callback is expected to clear shareSource after rewarding, so a later plain share
        // earns nothing.
        assertEquals("分享成功，获得5金币", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppConfig.shareSource);
        // The reward adds exactly 5 coins to the balance read before.
        assertEquals(before + 5, coins());

        AppConfig.shareSource = "PERSON";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(respOk())).setup();
        // A second rewarded share on the same day is refused with a toast and leaves the balance
        // unchanged.
        await(() -> "今日已分享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 5, coins());
    }

    @Test
    public void plainShareCallbackOnlySaysSuccess() {
        // With an empty source the callback only reports success and closes; the toast appears
        // without waiting, so there is no await.
        AppConfig.shareSource = "";
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(respOk())).setup().get();
        assertEquals(app.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The manifest must register AppRegister for WeChat's refresh action.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof AppRegister));
        // 没装微信：SDK 的签名检查不让注册，收到广播也不出错
        app.sendBroadcast(refresh);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static IntentFilter launcherFilter() {
        // ACTION_MAIN plus CATEGORY_LAUNCHER is what a package's launcher activity declares, which
        // the yili bridge looks for.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    private static SendMessageToWX.Resp respOk() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        return resp;
    }

    /** 微信回到应用时的 Intent：用 SDK 自己的通道组装（含校验和），再加上微信的令牌 */
    private Intent fromWeChat(SendMessageToWX.Resp resp) {
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle; the token key is added as WeChat adds it
        // when replying.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // The SDK's sender builds the Intent with its checksum and starts it; Robolectric records
        // the start instead of running it, so the next started activity is that Intent.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private MainActivity startMain() {
        // The main screen asks for these permissions; granting them up front keeps it from
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the main screen posted during setup, so its tabs and web cards are
        // loaded before the test uses them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static WebResourceRequest request(String url) {
        // A request with fixed values for a main-frame GET made by a gesture; only the URL differs
        // between calls.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static int coins() throws Exception {
        // Reads the current user's balance from the server; the value arrives as a string under
        // data.coins.
        String reply = TestServer.post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS),
                TestServer.map("uid", AppConfig.currentUser.getId()));
        return Integer.parseInt(new JSONObject(reply).getJSONObject("data").getString("coins"));
    }
}
