/*
 * Robolectric tests that drive MainActivity against the local TestServer: tab switching, tourist
 * limits, the daily sign-in and its coins, the update dialog and download, the back key, polled
 * notices and the bell, the home, find and personal-center entries, data-tab search, profile edits
 * and logout. setUp starts the server, grants permissions, binds PollingService and creates a
 * fresh user. Each test opens the main screen through open(), which blocks until the version check
 * has either raised the update dialog or recorded today's sign-in. Tests then click views and
 * check toasts, dialogs or the next started Intent. nextScreen() takes one launched screen per
 * call from Robolectric's started-activity queue in order, and signed() reads server state back as
 * the current user.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.db.UserHelper;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
import com.beldelia.medical_case.entity.NoticeEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.service.PollingService;
import com.beldelia.medical_case.ui.activity.AboutUsActivity;
import com.beldelia.medical_case.ui.activity.CheckInDailyActivity;
import com.beldelia.medical_case.ui.activity.GameActivity;
import com.beldelia.medical_case.ui.activity.LoginActivity;
import com.beldelia.medical_case.ui.activity.MainActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataDetailsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataSearchActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseSynchronizeActivity;
import com.beldelia.medical_case.ui.activity.MyBrowsingHistoryActivity;
import com.beldelia.medical_case.ui.activity.MyCollectionActivity;
import com.beldelia.medical_case.ui.activity.MyShareActivity;
import com.beldelia.medical_case.ui.activity.NewsListActivity;
import com.beldelia.medical_case.ui.activity.QuickCollectActivity;
import com.beldelia.medical_case.ui.activity.ReviseInfoActivity;
import com.beldelia.medical_case.ui.activity.ToolActivity;
import com.beldelia.medical_case.ui.activity.WebShowActivity;
import com.beldelia.medical_case.ui.fragment.FindFragment;
import com.beldelia.medical_case.ui.fragment.MedicalCaseDataFragment;
import com.beldelia.medical_case.ui.fragment.PersonalCenterFragment;
import com.beldelia.medical_case.ui.fragment.PersonalMedicalCaseFragment;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.beldelia.medical_case.user_order.UserNotificationActivity;
import com.beldelia.medical_case.user_order.UserOrderActivitry;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryVoiceManualActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.SpUtil;
import unnamed.TimeUtil;

/**
 * 主页的工作：四个页签、每日自动签到、版本更新、返回键、提醒（轮询 + 铃铛），
 * 以及各页签上的入口、病历数据的热词/推送/搜索、退出登录
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {

    /**
     * Toast text shown when a user with the tourist role taps a restricted entry; touristIsKeptOut
     * compares three toasts against it.
     */
    private static final String TOURIST_TIP = "当前身份为游客，无法查看";
    /**
     * Robolectric application for the current test, used for permission grants, shared preferences
     * and the started-activity queue.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before the user is created and before any activity is built,
        // because open() waits on results that come from it.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granting these up front lets entries open directly; entryAsksForPermissionsThenOpens
        // revokes one again to reach the request path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // 手机上 bindService 得到 PollingService 的 binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        // The sign-in key, the signed calls and the notice lookups below are all keyed by this
        // user's id and token.
        AppConfig.currentUser = TestServer.newUser();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void tabsShowTheirFragmentsAndTitles() {
        // The work tab is the one selected when the screen first opens.
        MainActivity main = open();
        assertEquals("个人病历", title(main));
        // Each row holds a tab view id, the expected title and the only fragment class that must
        // be visible after the click; the work tab comes last, so switching back to it from
        // another tab is checked too.
        Object[][] tabs = {{R.id.ll_history, "病历数据", MedicalCaseDataFragment.class},
                {R.id.ll_test, "查找病历", FindFragment.class}, {R.id.ll_my, "我", PersonalCenterFragment.class},
                {R.id.ll_work, "个人病历", PersonalMedicalCaseFragment.class}};
        // The work tab's parent is taken as the bottom bar that holds the tab buttons.
        View bar = (View) main.findViewById(R.id.ll_work).getParent();
        for (Object[] tab : tabs) {
            // 底栏里的页签（发现页也有个 ll_my）
            bar.findViewById((Integer) tab[0]).performClick();
            // Fragment transactions are posted to the main looper, so it must drain before the
            // title and hidden states are read.
            idle();
            assertEquals(tab[1], title(main));
            // For each attached fragment, being shown must match being the tab's expected class,
            // so only that one is visible.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                assertEquals(fragment.getClass() == tab[2], !fragment.isHidden());
            }
        }
    }

    /** 游客：病历数据页签、首页的入口、发现页的工具都只提示 */
    @Test
    public void touristIsKeptOut() {
        // The tourist role is set before the screen is built.
        AppConfig.currentUser.setRoleName("游客");
        MainActivity main = open();
        main.findViewById(R.id.ll_history).performClick();
        assertEquals(TOURIST_TIP, ShadowToast.getTextOfLatestToast());
        // The title still reads the work tab's name, so the blocked click did not switch tabs.
        assertEquals("个人病历", title(main));
        // Toasts are reset between checks so each assertion sees only the toast from its own
        // click.
        ShadowToast.reset();
        main.findViewById(R.id.tv_manual).performClick();
        assertEquals(TOURIST_TIP, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The find tab itself opens for a tourist; only its tool entry is blocked.
        main.findViewById(R.id.ll_test).performClick();
        idle();
        main.findViewById(R.id.ll_tool_btn).performClick();
        assertEquals(TOURIST_TIP, ShadowToast.getTextOfLatestToast());
        // None of the three blocked clicks may have started a screen.
        assertNull(nextScreenNow());
    }

    @Test
    public void openingMainSignsInOnceADay() throws Exception {
        open();
        // Sign-in stores today's date under "qiandao" plus the user id; open() waits on this same
        // key.
        assertEquals(TimeUtil.getCurrentDate(), SpUtil.getString(app, "qiandao" + AppConfig.currentUser.getId()));
        // 注册送 20，签到送 5
        assertEquals("25", signed(AppConfig.URL_GOLD_COINS).getJSONObject("data").getString("coins"));
    }

    /** 本机记着今天已签到：不再请求签到，金币不变 */
    @Test
    public void signedTodayAlreadySendsNoSignIn() throws Exception {
        // Storing today's date in advance makes the app treat the user as already signed in.
        SpUtil.putString(app, "qiandao" + AppConfig.currentUser.getId(), TimeUtil.getCurrentDate());
        MainActivity main = open();
        // 红点亮起时签到这一步早已过去
        await(() -> main.findViewById(R.id.iv_tixing_hongdian).getVisibility() == View.VISIBLE);
        // 20 coins is the registration gift alone; after a sign-in it would be 25, as in the
        // previous test.
        assertEquals("20", signed(AppConfig.URL_GOLD_COINS).getJSONObject("data").getString("coins"));
    }

    /** 服务端的 apk/ 里放了更高版本号的安装包：弹更新对话框，点“更新”下载到本地 */
    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        File apkFolder = new File(TestServer.dataDir(), "apk");
        apkFolder.mkdirs();
        // Per the test's description, the 2 in the file name is the higher version that triggers
        // the offer; the .txt beside it holds the notes shown in the dialog.
        File apk = new File(apkFolder, "medical_case-2.apk");
        File notes = new File(apkFolder, "medical_case-2.txt");
        byte[] bytes = new byte[4096];
        bytes[7] = 42;
        // The files are deleted in finally, so later tests get no update dialog and open() ends on
        // the sign-in condition instead.
        try {
            Files.write(apk.toPath(), bytes);
            Files.write(notes.toPath(), "修复了若干问题".getBytes(StandardCharsets.UTF_8));
            open();
            // The update dialog is the most recent dialog after open() returns.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            dialog.findViewById(R.id.btn_cancel).performClick();   // “更新”
            // The download completes asynchronously, so the test polls for the success toast.
            await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            // The saved file must match the served package byte for byte.
            assertArrayEquals(bytes, Files.readAllBytes(new File(AppConfig.UPDATE_APK_ADDRESS).toPath()));
        } finally {
            apk.delete();
            notes.delete();
        }
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivity main = open();
        // onKeyDown is called directly with a back key-down event instead of going through key
        // dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // One press only shows the toast; the activity is not finishing.
        assertFalse(main.isFinishing());
    }

    /** PollingService 取到新提醒存进库里并亮红点；点铃铛红点消失，提醒页列出它 */
    @Test
    public void pollingStoresNoticesAndTheBellShowsThem() {
        MainActivity main = open();
        View dot = main.findViewById(R.id.iv_tixing_hongdian);
        // The red dot lights once the polling service bound in setUp has fetched a notice.
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Notices are read from the local database for this user; the first entry is the server's
        // welcome message.
        List<NoticeEntity> notices = UserHelper.getInstance().getNoticeList(AppConfig.currentUser.getId());
        assertEquals("欢迎使用云医案", notices.get(0).getPersonMessage());

        main.findViewById(R.id.rly_tixing).performClick();
        // Clicking the bell hides the dot at once, before the next screen is taken from the queue.
        assertEquals(View.GONE, dot.getVisibility());
        Intent bell = nextScreen();
        assertEquals(UserNotificationActivity.class.getName(), bell.getComponent().getClassName());
        // The notification screen is built from the bell's own Intent; a hidden tv_no_data means
        // the stored notice is listed.
        UserNotificationActivity list = Robolectric.buildActivity(UserNotificationActivity.class, bell).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity main = open();
        // Each row pairs a home-page view id with the activity its click must start; nextScreen
        // takes one launch per row, so launches are matched to clicks in order.
        Object[][] buttons = {{R.id.ll_medical_case_collection, QuickCollectActivity.class},
                {R.id.tv_manual, EntryManualActivity.class}, {R.id.tv_voice, EntryVoiceManualActivity.class},
                {R.id.tv_scan, EntryScanActivity.class}, {R.id.ll_medical_case_management, MedicalCaseManagementActivity.class},
                {R.id.ll_medical_case_synchronize, MedicalCaseSynchronizeActivity.class}};
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), nextScreen().getComponent().getClassName());
        }
    }

    /** 录入入口缺权限：先申请，用户允许后打开录入页 */
    @Test
    public void entryAsksForPermissionsThenOpens() {
        // Only READ_PHONE_STATE is revoked, which is enough to make the scan entry request
        // permissions.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = open();
        main.findViewById(R.id.tv_scan).performClick();
        // The request made by the click; its requestedPermissions list is answered twice below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        // A new int array is all zeros, which equals PERMISSION_GRANTED; only the CAMERA slot is
        // then set to denied.
        int[] cameraDenied = new int[asked.requestedPermissions.length];
        cameraDenied[java.util.Arrays.asList(asked.requestedPermissions).indexOf(Manifest.permission.CAMERA)] = PackageManager.PERMISSION_DENIED;
        // The fragment gets this result directly, and the code is masked to its low 16 bits
        // because a support-library fragment's request reaches the activity with the fragment's
        // index packed above them.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalMedicalCaseFragment).findFirst().get()
                .onRequestPermissionsResult(asked.requestCode & 0xffff, asked.requestedPermissions, cameraDenied);
        // With the camera denied, nothing may be started.
        assertNull(nextScreenNow());
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // This time the result goes to the activity with the full code, which routes it to the
        // requesting fragment, and every permission is granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(EntryScanActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** 病历数据：热词和推送的医案从服务端来；搜索框、热词、高级检索都打开检索页 */
    @Test
    public void dataTabShowsHotWordsAndPushedCasesAndSearches() {
        MainActivity main = open();
        main.findViewById(R.id.ll_history).performClick();
        idle();
        // Hot words and pushed cases load from the server asynchronously, so the test waits for
        // both adapters to fill.
        GridView hotWords = main.findViewById(R.id.gv_hot_words);
        ListView cases = main.findViewById(R.id.medical_case_list);
        await(() -> hotWords.getCount() > 0 && cases.getAdapter() != null && cases.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, cases.getVisibility());
        assertTrue(cases.getAdapter() != null && cases.getAdapter().getCount() > 0);

        main.findViewById(R.id.tv_search_btn).performClick();
        // An empty search box only warns; if it had started a screen, the nextScreen call below
        // would return that one instead.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.searchTasktext)).setText("咳嗽");
        main.findViewById(R.id.tv_search_btn).performClick();
        Intent search = nextScreen();
        assertEquals(MedicalCaseDataSearchActivity.class.getName(), search.getComponent().getClassName());
        // The typed query is carried in the M_R_D extra.
        assertEquals("咳嗽", search.getStringExtra("M_R_D"));
        // Position 0 is the first hot word the server returned.
        hotWords.performItemClick(null, 0, 0);
        assertEquals("失眠", nextScreen().getStringExtra("M_R_D"));
        main.findViewById(R.id.tv_search_advanced_btn).performClick();
        // Advanced search opens a popup window instead of a screen; the popup's own search button
        // starts the search screen.
        View advanced = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) advanced.findViewById(R.id.et_symptom)).setText("口渴");
        advanced.findViewById(R.id.tv_search_btn).performClick();
        // The symptom typed in the popup arrives inside the MedicalCaseEntity passed as M_C_E.
        assertEquals("口渴", ((MedicalCaseEntity) nextScreen().getSerializableExtra("M_C_E")).getSymptom());
    }

    /** 打开推送的医案：先记入浏览（扣金币），再进详情页 */
    @Test
    public void openingAPushedCaseRecordsItThenShowsIt() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.ll_history).performClick();
        idle();
        ListView cases = main.findViewById(R.id.medical_case_list);
        // The list has header views, so it must hold more items than headers before a case can be
        // clicked.
        await(() -> cases.getAdapter() != null && cases.getAdapter().getCount() > cases.getHeaderViewsCount());
        // Adapter positions count headers first, so the first case sits at the header count.
        int first = cases.getHeaderViewsCount();
        cases.performItemClick(null, first, 0);
        Intent detail = nextScreen();
        assertEquals(MedicalCaseDataDetailsActivity.class.getName(), detail.getComponent().getClassName());
        PersonalCaseEntity opened = (PersonalCaseEntity) detail.getSerializableExtra("PersonalCaseEntity");
        // The browsing history is read back from the server as the current user and must contain
        // the opened case's id.
        String history = signed(AppConfig.URL_HISTORY_LIST).getString("data");
        assertTrue(history, history.contains(opened.getId()));
    }

    @Test
    public void findTabEntriesOpenTheirScreens() {
        MainActivity main = open();
        main.findViewById(R.id.ll_test).performClick();
        idle();
        main.findViewById(R.id.ll_tool_btn).performClick();
        assertEquals(ToolActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.ll_game_btn).performClick();
        assertEquals(GameActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.ll_information).performClick();
        assertEquals(NewsListActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.ll_gold).performClick();
        Intent reward = nextScreen();
        assertEquals(WebShowActivity.class.getName(), reward.getComponent().getClassName());
        // The reward page is a bundled asset that receives the user id, the loopback address and
        // the port of the configured server host in its query string.
        assertEquals("file:///android_asset/reward/index.html?userid=" + AppConfig.currentUser.getId()
                        + "&ip=127.0.0.1&port=" + android.net.Uri.parse(AppConfig.BASE_HOST_IP).getPort(),
                reward.getStringExtra("URL_PATH"));
        main.findViewById(R.id.ll_circlefriends).performClick();
        // The circle-friends entry shows an alert dialog posted on the main looper instead of a
        // screen.
        idle();
        assertEquals("功能正在开发中", dialogText(R.id.message));
    }

    @Test
    public void personalCenterMenuOpensItsScreens() {
        MainActivity main = open();
        main.findViewById(R.id.ll_my).performClick();
        idle();
        // The name shown is the current user's name.
        assertEquals(AppConfig.currentUser.getName(), ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        Object[][] items = {{R.id.ll_revise_info, ReviseInfoActivity.class}, {R.id.ll_check_in_daily, CheckInDailyActivity.class},
                {R.id.ll_my_gold, MyGoldActivity.class}, {R.id.ll_my_collection, MyCollectionActivity.class},
                {R.id.ll_my_order, UserOrderActivitry.class}, {R.id.ll_my_share, MyShareActivity.class},
                {R.id.ll_browsing_history, MyBrowsingHistoryActivity.class}, {R.id.ll_about_us, AboutUsActivity.class}};
        for (Object[] item : items) {
            main.findViewById((Integer) item[0]).performClick();
            assertEquals(((Class<?>) item[1]).getName(), nextScreen().getComponent().getClassName());
        }
        // Sharing the app ends in a toast because the messaging app it needs is not installed on
        // the test device.
        main.findViewById(R.id.ll_share_app).performClick();
        assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
    }

    /** 我 → 修改信息：只改邮箱时服务端留着头像，「我」仍显示姓名；另选的头像照样存下 */
    @Test
    public void profileEditKeepsAvatarAndName() throws Exception {
        // A password is saved in the user_pass_xml preferences before the profile is edited.
        app.getSharedPreferences("user_pass_xml", 0).edit().putString("password", "pw123456").commit();
        String name = AppConfig.currentUser.getName();
        editProfile(false);
        JSONObject kept = serverUser();
        assertEquals("new@example.com", kept.getString("email"));
        // photo stays "1" when only the email changed.
        assertEquals("1", kept.getString("photo"));
        MainActivity main = open();
        main.findViewById(R.id.ll_my).performClick();
        idle();
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The second pass also picks the third avatar button in the popup, after which the server
        // stores photo "0".
        editProfile(true);
        assertEquals("0", serverUser().getString("photo"));
    }

    /** 从「我」打开修改信息，改邮箱（或选女头像）后完成，等回到主页 */
    private void editProfile(boolean otherAvatar) {
        MainActivity main = open();
        main.findViewById(R.id.ll_my).performClick();
        idle();
        main.findViewById(R.id.ll_revise_info).performClick();
        // The edit screen is built from the Intent that the menu click started.
        ReviseInfoActivity info = Robolectric.buildActivity(ReviseInfoActivity.class, nextScreen()).setup().get();
        ((EditText) info.findViewById(R.id.et_info_email)).setText("new@example.com");
        if (otherAvatar) {
            info.findViewById(R.id.iv_person_header).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ibtn_three).performClick();
        }
        info.findViewById(R.id.tv_forget_register_btn).performClick();
        // Saving starts MainActivity again; that launch is taken from the queue here.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /**
     * The first entry of the login-token endpoint's data array is the current user's record as the
     * server holds it.
     */
    private static JSONObject serverUser() throws Exception {
        return signed(AppConfig.URL_LOGIN_TOKEN).getJSONArray("data").getJSONObject(0);
    }

    /** 退出：确认后清掉令牌，回到登录页并清空密码框 */
    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        MainActivity main = open();
        main.findViewById(R.id.ll_my).performClick();
        idle();
        main.findViewById(R.id.btn_tuichu).performClick();
        idle();
        assertEquals("是否退出云医案", dialogText(R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming the dialog blanks the stored token.
        assertEquals("", SpUtil.getString(app, "token"));
        assertTrue(main.isFinishing());
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A password is stored first, so the empty password box checked below comes from the
        // logout Intent given through newIntent, not from an empty store.
        app.getSharedPreferences("user_pass_xml", 0).edit().putString("password", "pw123456").commit();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().newIntent(login).get();
        assertEquals("", ((EditText) screen.findViewById(R.id.et_user_pas)).getText().toString());
    }

    /** 打开主页，等版本检查有了结果：弹出更新对话框，或者签到过了 */
    private MainActivity open() {
        // setup() takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String key = "qiandao" + AppConfig.currentUser.getId();
        // Either outcome ends the wait: the update dialog when a newer package is served,
        // otherwise today's date under the sign-in key.
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog || TimeUtil.getCurrentDate().equals(SpUtil.getString(app, key)));
        return main;
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_title_center)).getText().toString();
    }

    /**
     * Reads the text of a view in the most recent dialog, such as R.id.message of an alert.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, such as posted fragment transactions and
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 带签名的接口，以当前用户调用 */
    private static JSONObject signed(String url) throws Exception {
        // The whole reply is parsed as one JSON object; callers pick the data field from it.
        return new JSONObject(TestServer.post(AppConfig.buildSignedUrl(url), TestServer.map(
                "uid", AppConfig.currentUser.getId(), "token", AppConfig.currentUser.getToken())));
    }

    /** 下一个打开的本应用界面（系统的权限请求界面没有组件名，跳过） */
    private Intent nextScreen() {
        // A one-element array lets the lambda hand back the Intent it found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextScreenNow()) != null);
        return next[0];
    }

    private Intent nextScreenNow() {
        Intent next;
        // Intents without a component are dropped until an app screen is found or the queue
        // returns null.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
