/*
 * Drives the medical-case search and detail screens through their own widgets against the local
 * test server, then checks the results on screen and through direct signed server calls. Each test
 * starts the server and a fresh user in setUp and settles it afterwards. Screens load data
 * asynchronously, so every check on a list or label goes through waitFor, which keeps polling
 * until the condition holds. The helpers at the end turn a keyword into a result list, a row tap
 * into the detail Intent, and the user's balance into a number, so the tests compare coin counts
 * before and after an action.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static com.beldelia.medical_case.TestServer.map;
import static com.beldelia.medical_case.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.service.PollingService;
import com.beldelia.medical_case.ui.activity.MainActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataDetailsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataSearchActivity;
import com.beldelia.medical_case.ui.activity.MedicalRecordRetrievalListActivity;
import com.beldelia.medical_case.ui.activity.SearchActivity;
import com.beldelia.medical_case.ui.activity.SearchAdvancedActivity;
import com.beldelia.medical_case.ui.activity.SearchAdvancedManagementActivity;
import com.beldelia.medical_case.ui.activity.SimilarMedicalRecordActivity;
import com.beldelia.medical_case.ui.activity.SimilarMedicalRecordDetailsActivity;
import com.beldelia.medical_case.ui.activity.SimilarMedicalRecordListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.JsonUtil;
import unnamed.SpUtil;
import unnamed.TextSizeDialog;

/**
 * 医案检索（关键字、热词、高级）、医案详情（收藏、赞踩、字号）、搜索页、相似医案，经应用自己的界面走到本地服务
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private Application app;
    /**
     * Id of the user created in setUp; the direct server calls pass it as uid so they read the
     * same coins, collections and history the screens change.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Started before the user is created, so the new user and every screen built later talk to
        // a running server.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        AppConfig.currentUser = TestServer.newUser();
        uid = AppConfig.currentUser.getId();
    }

    @After
    public void settle() {
        // Runs after every test, including failed ones, so one test's pending server work does not
        // leak into the next.
        TestServer.settle();
    }

    @Test
    public void keywordSearchThenOpeningACaseChargesGoldAndShowsIt() throws Exception {
        ListView list = search("归脾汤");
        waitFor(() -> rows(list) == 1);
        // The balance is read after the results arrive and before the row is tapped, so the
        // difference measures only the open; the test expects it to cost 2 coins.
        int coins = coins();
        Intent detail = open(list, 0);
        assertEquals(coins - 2, coins());
        // The detail screen is built from the Intent the tap produced, so its labels come from the
        // row's entity rather than a new query.
        Activity screen = Robolectric.buildActivity(MedicalCaseDataDetailsActivity.class, detail).setup().get();
        assertEquals("王医师", text(screen, R.id.tv_doctorName));
        assertEquals("不寐", text(screen, R.id.tv_doctorCha));
    }

    @Test
    public void anEmptyNextPageKeepsTheRows() {
        ListView list = search("归脾汤");
        waitFor(() -> rows(list) == 1);
        ((MedicalCaseDataSearchActivity) list.getContext()).onLoadMore();
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list));
    }

    @Test
    public void hotWordsShowTheOwnHistoryAndSearchWhenTapped() {
        ListView list = search("归脾汤");
        waitFor(() -> rows(list) == 1);
        Activity screen = (Activity) list.getContext();
        //热词在第一页结果之后才取回
        waitFor(() -> {
            // The button is tapped again on every poll because the first taps can open a popup
            // that does not yet hold the hot words.
            screen.findViewById(R.id.tv_search_hot_btn).performClick();
            return "归脾汤".equals(text(latestPopup().getContentView(), R.id.tv_history_one));
        });
        View popup = latestPopup().getContentView();
        assertEquals("张仲景", text(popup, R.id.tv_famous_doctor_one));
        // Tapping a famous-doctor entry starts a new search with that name, so the list is
        // expected to change to a single row naming that doctor.
        popup.findViewById(R.id.tv_famous_doctor_one).performClick();
        waitFor(() -> rows(list) == 1 && "张仲景".equals(text(row(list, 0), R.id.tv_doctor)));
    }

    @Test
    public void advancedSearchKeepsToTheCheckedLibraries() throws Exception {
        //共享一份自己的医案：它归入“共享医案”
        PersonalCaseEntity own = new PersonalCaseEntity();
        own.setPatientName("王五");
        own.setMedicalText("胃脘胀痛");
        // Saving returns the new case's id under data.id; the share call below needs it to put the
        // case into the shared library.
        String saved = post(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE),
                map("uid", uid, "isedit", "1", "personalCasejson", JsonUtil.toJson(own)));
        String id = new JSONObject(saved).getJSONObject("data").getString("id");
        post(AppConfig.buildSignedUrl(AppConfig.URL_SHARE_MEDICALCASE), map("ids", id));

        Activity screen = Robolectric.buildActivity(MedicalCaseDataSearchActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.medical_case_list);
        screen.findViewById(R.id.tv_search_advanced_btn).performClick();
        View form = latestPopup().getContentView();
        // Boxes are picked by their visible label rather than by id, so only the two wanted
        // libraries stay checked whatever order the form lays them out in.
        for (int box : new int[]{R.id.cb_one, R.id.cb_two, R.id.cb_three, R.id.cb_four, R.id.cb_five}) {
            String label = ((CheckBox) form.findViewById(box)).getText().toString();
            ((CheckBox) form.findViewById(box)).setChecked("近代医案".equals(label) || "共享医案".equals(label));
        }
        form.findViewById(R.id.tv_search_btn).performClick();
        //别的测试也可能共享过医案
        waitFor(() -> rows(list) >= 3);
        // Counts the rows from the modern library: with 2 modern rows and the one case shared
        // above, the list holds at least 3, and any extra rows must be shared ones.
        int modern = 0;
        for (int i = 0; i < rows(list); i++) {
            // adapter unwraps the header adapter, so index i here is a data row, not a header.
            String library = ((MedicalCaseEntity) adapter(list).getItem(i)).getMedicalLibraryId();
            assertTrue(library, "近代医案".equals(library) || "共享医案".equals(library));
            modern += "近代医案".equals(library) ? 1 : 0;
        }
        assertEquals(2, modern);
    }

    @Test
    public void detailCollectsLikesAndDislikes() throws Exception {
        //主页在下面听着收藏的位置
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The main screen binds PollingService when it starts; Robolectric only returns a binder
        // for a bind call when one is registered like this.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        // Built before the detail screen so it is already listening when the collection happens.
        Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = search("归脾汤");
        waitFor(() -> rows(list) == 1);
        Activity screen = Robolectric.buildActivity(MedicalCaseDataDetailsActivity.class, open(list, 0)).setup().get();
        screen.findViewById(R.id.iv_shoucang).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        assertTrue(collect instanceof CommonAlertDialog);
        // The test expects btn_cancel in this dialog to carry out the collection, which shows up
        // as the success toast.
        collect.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's collection list, read straight from the server, must now contain the case
        // found by the keyword.
        assertTrue(post(AppConfig.buildSignedUrl(AppConfig.URL_COLLECTION_LIST), map("uid", uid, "pageNo", "1", "pageSize", "10"))
                .contains("归脾汤"));
        screen.findViewById(R.id.iv_shoucang).performClick();
        // A second tap on an already collected case is expected to toast at once without a server
        // round trip, hence no waitFor.
        assertEquals("该医案已收藏", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rly_zan).performClick();
        waitFor(() -> "1".equals(text(screen, R.id.tv_dianzan_number)));
        // A dislike after a like is expected to replace it: the dislike count becomes 1 and the
        // like count drops back to 0.
        screen.findViewById(R.id.rly_cai).performClick();
        waitFor(() -> "1".equals(text(screen, R.id.tv_caizan_number)));
        assertEquals("0", text(screen, R.id.tv_dianzan_number));
        // Searching again returns the case with this user's marks: praiseStatus 2 after the
        // dislike and collectStatus 1 after the collection.
        String again = post(AppConfig.buildSignedUrl(AppConfig.URL_NORMOL_MEDICALCASEDATA),
                map("uid", uid, "keyword", "归脾汤", "pages", "1", "pageSize", "10"));
        JSONObject seen = new JSONObject(again).getJSONArray("data").getJSONObject(0);
        assertEquals("2", seen.getString("praiseStatus"));
        assertEquals("1", seen.getString("collectStatus"));
    }

    @Test
    public void tappingTheTextSetsTheFontSizeForNextTime() {
        MedicalCaseEntity entity = new MedicalCaseEntity();
        entity.setDoctorName("王医师");
        // The detail screen is opened with a bare entity, so only the doctor name is set and no
        // server data is involved.
        Intent detail = new Intent(app, MedicalCaseDataDetailsActivity.class).putExtra("MedicalCaseEntity", entity);
        Activity screen = Robolectric.buildActivity(MedicalCaseDataDetailsActivity.class, detail).setup().get();
        View text = screen.findViewById(R.id.sv_root_view);
        // A down and up at the same spot count as a tap on the text, which is expected to open the
        // text-size dialog.
        touch(text, MotionEvent.ACTION_DOWN, 10);
        touch(text, MotionEvent.ACTION_UP, 10);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes instanceof TextSizeDialog);
        View bar = sizes.findViewById(R.id.myCustomSeekBar);
        // An up event far past the bar's width; the test expects it to store font_scale 3 in
        // shared preferences.
        touch(bar, MotionEvent.ACTION_UP, 10000);
        assertEquals(3, SpUtil.getIntOrDefault(app, "font_scale", 0));

        // A second detail screen reads the stored scale at start, so its doctor name is expected
        // at 31 sp, converted to pixels with scaledDensity.
        Activity next = Robolectric.buildActivity(MedicalCaseDataDetailsActivity.class, detail).setup().get();
        assertEquals(31f * app.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) next.findViewById(R.id.tv_doctorName)).getTextSize(), 0.01f);
    }

    @Test
    public void searchScreenOpensAdvancedByRoleOrTheResults() {
        Activity admin = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("flag", "1")).setup().get();
        admin.findViewById(R.id.tv_search_advanced_btn).performClick();
        assertEquals(SearchAdvancedManagementActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        Activity normal = Robolectric.buildActivity(SearchActivity.class).setup().get();
        normal.findViewById(R.id.tv_search_advanced_btn).performClick();
        assertEquals(SearchAdvancedActivity.class.getName(), shadowOf(normal).getNextStartedActivity().getComponent().getClassName());
        // The search button hands over to the main screen with data "1" in the Intent rather than
        // showing results itself.
        normal.findViewById(R.id.tv_search_btn).performClick();
        Intent results = shadowOf(normal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("1", results.getStringExtra("data"));
    }

    @Test
    public void adminAdvancedSearchPicksTheDates() {
        Activity screen = Robolectric.buildActivity(SearchAdvancedManagementActivity.class).setup().get();
        screen.findViewById(R.id.tv_date_start).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the 4 passed here shows as month 5 in the label.
        picker.updateDate(2024, 4, 3);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2024年5月3日".equals(text(screen, R.id.tv_date_start)));
    }

    @Test
    public void similarCasesForTheSymptomsOpenTheirDetail() {
        Activity describe = Robolectric.buildActivity(SimilarMedicalRecordActivity.class).setup().get();
        ((EditText) describe.findViewById(R.id.et_mr_describe)).setText("恶寒发热，无汗");
        describe.findViewById(R.id.btn_done).performClick();
        Intent listIntent = shadowOf(describe).getNextStartedActivity();
        // The description typed on the first screen travels to the list screen in the M_R_D extra.
        assertEquals("恶寒发热，无汗", listIntent.getStringExtra("M_R_D"));
        Activity results = Robolectric.buildActivity(SimilarMedicalRecordListActivity.class, listIntent).setup().get();
        ListView list = results.findViewById(R.id.xlv_mr_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Position getHeaderViewsCount() is the first data row, since ListView positions count
        // header views first.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SimilarMedicalRecordDetailsActivity.class, detail).setup().get();
        assertEquals("张仲景", text(screen, R.id.tv_famous_doctor));
        assertTrue(text(screen, R.id.tv_original_medical_record).contains("麻黄汤"));
    }

    @Test
    public void retrievalListRowsOpenTheDetail() {
        Activity screen = Robolectric.buildActivity(MedicalRecordRetrievalListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.xlv_list);
        // The list is expected to hold 10 rows right after setup, with no server wait.
        assertEquals(10, adapter(list).getCount());
        // Taps the third data row; the header count is added because item positions include
        // headers.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimilarMedicalRecordDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from that Intent checks it can start with what the row
        // passed.
        Robolectric.buildActivity(SimilarMedicalRecordDetailsActivity.class, detail).setup();
    }

    // ---------------------------------------------------------------- helpers

    /** 医案检索页按关键字搜索，返回结果列表 */
    private ListView search(String keyword) {
        // Each call builds a new search screen; the returned list's context is that screen, which
        // open and the tests use to reach it.
        Activity screen = Robolectric.buildActivity(MedicalCaseDataSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.searchTasktext)).setText(keyword);
        screen.findViewById(R.id.tv_search_btn).performClick();
        return screen.findViewById(R.id.medical_case_list);
    }

    /** 点一行：扣金币成功后打开详情（forResult），返回打开详情的 Intent */
    private Intent open(ListView list, int index) {
        Activity screen = (Activity) list.getContext();
        // The tap goes to the screen's click handler, which charges coins first and starts the
        // detail only afterwards, so the started Intent is awaited rather than read at once.
        list.performItemClick(null, list.getHeaderViewsCount() + index, index);
        // A one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MedicalCaseDataDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private int coins() throws Exception {
        String reply = post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS), map("uid", uid));
        // The balance arrives as a string under data.coins and is parsed to an int for arithmetic.
        return Integer.parseInt(new JSONObject(reply).getJSONObject("data").getString("coins"));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views wrap their adapter; unwrapping gives positions and
        // counts that cover data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(ListView list) {
        // A missing adapter or a hidden list counts as 0 rows, so a screen that hides the list on
        // empty results reads as empty instead of showing stale rows.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : adapter(list).getCount();
    }

    private static View row(ListView list, int index) {
        // Builds a fresh row view from the adapter, so its text can be read without the list
        // having laid it out.
        return adapter(list).getView(index, null, list);
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both now; y is fixed at 10, so only x and the action vary
        // between calls.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 等到条件成立，否则失败 */
    private static void waitFor(BooleanSupplier done) {
        await(done);
        // Checking again after await makes the test fail here if the condition still does not hold
        // when await returns.
        assertTrue(done.getAsBoolean());
    }
}
