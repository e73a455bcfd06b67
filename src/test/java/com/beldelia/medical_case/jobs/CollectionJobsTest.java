/*
 * Drives the collection, share and browsing-history screens through their own widgets against the
 * test server, then checks both what the list shows and what the server's list endpoints return.
 * Each test seeds data with signed posts, builds the activity with Robolectric, and polls with
 * await until the list reaches the expected row count. The helpers rows and row first drain the
 * main looper, so adapter updates posted to it are visible before views are read. setUp must run
 * before any helper, because every request reads AppConfig.currentUser for its uid and token.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static com.beldelia.medical_case.TestServer.map;
import static com.beldelia.medical_case.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataDetailsActivity;
import com.beldelia.medical_case.ui.activity.MyBrowsingHistoryActivity;
import com.beldelia.medical_case.ui.activity.MyCollectionActivity;
import com.beldelia.medical_case.ui.activity.MyShareActivity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/**
 * 我的收藏、我的共享、我的浏览：列表、搜索、删除、打开详情，经应用的界面走到本地服务
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // 行都排得下
public class CollectionJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets its user from TestServer.newUser, and every later post signs with that
        // user's id and token.
        TestServer.start();
        AppConfig.currentUser = TestServer.newUser();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void collectionsSearchedThenBulkDeletedInEditMode() throws Exception {
        collect("c1", "张三", "失眠");
        collect("c2", "李四", "咳嗽");
        Activity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.medical_case_list);
        // The list fills asynchronously, so the row count is polled rather than read once.
        await(() -> rows(list) == 2);
        EditText search = screen.findViewById(R.id.et_searchTasktext);
        search.setText("咳嗽");
        screen.findViewById(R.id.tv_search_btn).performClick();
        // Searching 咳嗽 must leave only the row whose diagnosis matches, the case collected as c2
        // for 李四.
        await(() -> rows(list) == 1);
        assertEquals("李四", text(row(list, 0), R.id.tv_name_sex_age));
        // Clearing the field without pressing search is expected to bring both rows back, and the
        // test waits for that.
        search.setText("");
        await(() -> rows(list) == 2);

        // btn_ll_right switches the list into edit mode, where each row's checkbox can be ticked.
        screen.findViewById(R.id.btn_ll_right).performClick();
        row(list, 0).findViewById(R.id.cb_edit_medical).performClick();
        row(list, 1).findViewById(R.id.cb_edit_medical).performClick();
        screen.findViewById(R.id.tv_delete_btn).performClick();
        // The confirmation text carries the number of ticked rows, here 2.
        confirm("是否删除这2条医案");
        await(() -> "收藏删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // With every row deleted the empty-state view shows, and the server's first page must be
        // empty as well.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(0, list(AppConfig.URL_COLLECTION_LIST).length());
    }

    /** 列表模式下的行按钮：置顶只在本地重排，删除交给服务端 */
    @Test
    public void collectionRowMovedToTopThenDeleted() throws Exception {
        collect("c1", "张三", "失眠");
        collect("c2", "李四", "咳嗽");
        Activity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.medical_case_list);
        await(() -> rows(list) == 2);
        // The second row's name is read before moving it, so the check holds whatever order the
        // server returned.
        String second = text(row(list, 1), R.id.tv_name_sex_age);
        row(list, 1).findViewById(R.id.btn_top).performClick();
        // Moving to the top only reorders locally, so draining the looper is enough and no await
        // is needed.
        idle();
        assertEquals(second, text(row(list, 0), R.id.tv_name_sex_age));
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        await(() -> "收藏删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list));
        JSONArray left = list(AppConfig.URL_COLLECTION_LIST);
        assertEquals(1, left.length());
        // The row left on screen must be the same case the server still holds.
        assertEquals(text(row(list, 0), R.id.tv_name_sex_age), left.getJSONObject(0).getString("patientName"));
    }

    @Test
    public void sharedCaseListedThenShareCancelled() throws Exception {
        // A personal case is saved, then its id is taken from the first search entry, which relies
        // on the new user owning only that one case.
        post(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE), map("uid", AppConfig.currentUser.getId(),
                "personalCasejson", "{\"patientName\":\"王五\",\"medicalText\":\"胃脘胀痛\"}"));
        String caseId = list(AppConfig.URL_SEARCH_MEDICALCASE).getJSONObject(0).getString("id");
        post(AppConfig.buildSignedUrl(AppConfig.URL_SHARE_MEDICALCASE), map("ids", caseId));
        Activity screen = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.medical_case_list);
        await(() -> rows(list) == 1);
        assertEquals("王五", text(row(list, 0), R.id.tv_name_sex_age));

        screen.findViewById(R.id.btn_ll_right).performClick();
        row(list, 0).findViewById(R.id.cb_edit_medical).performClick();
        screen.findViewById(R.id.tv_delete_btn).performClick();
        // Unlike the collection screen, the share screen's confirmation has a fixed text without a
        // count.
        confirm("是否删除选中项");
        await(() -> "共享删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list));
        assertEquals(0, list(AppConfig.URL_SHARE_LIST).length());
    }

    @Test
    public void browsedCaseListedAndOpensItsDetails() throws Exception {
        // The medicalText posted here is what the details screen must later receive inside the
        // passed case.
        post(AppConfig.buildSignedUrl(AppConfig.URL_HISTORY_GOLD), map("uid", AppConfig.currentUser.getId(),
                "token", AppConfig.currentUser.getToken(), "resource", "1",
                "bigCasejson", "{\"id\":\"h1\",\"doctorName\":\"孙医生\",\"tcmMedicineDiagnose\":\"不寐\",\"medicalText\":\"夜不能寐\"}"));
        Activity screen = Robolectric.buildActivity(MyBrowsingHistoryActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.medical_case_list);
        await(() -> rows(list) == 1);
        assertEquals("孙医生", text(row(list, 0), R.id.tv_doctor));

        // performItemClick takes the adapter position, which counts header views, so the first
        // data row sits at getHeaderViewsCount.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MedicalCaseDataDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The history screen opens details with flag 0 and passes the whole case as a serializable
        // PersonalCaseEntity.
        assertEquals("0", details.getStringExtra("flag"));
        assertEquals("夜不能寐", ((PersonalCaseEntity) details.getSerializableExtra("PersonalCaseEntity")).getMedicalText());
    }

    /**
     * The values are spliced into bigCasejson unescaped, so they must not contain quote or
     * backslash characters.
     */
    private static void collect(String id, String patient, String diagnose) {
        post(AppConfig.buildSignedUrl(AppConfig.URL_COLLECTION_MEDICALCASE), map("uid", AppConfig.currentUser.getId(),
                "token", AppConfig.currentUser.getToken(), "bigCasejson",
                "{\"id\":\"" + id + "\",\"patientName\":\"" + patient + "\",\"tcmMedicineDiagnose\":\"" + diagnose + "\"}"));
    }

    /** 服务端现在的列表（第一页） */
    private static JSONArray list(String url) throws Exception {
        // Asks for page 1 with pageSize 10 and an empty key; these tests never store more than two
        // entries, so one page holds them all.
        String reply = post(AppConfig.buildSignedUrl(url), map("uid", AppConfig.currentUser.getId(),
                "key", "", "pageSize", "10", "pageNo", "1"));
        return new JSONObject(reply).getJSONArray("data");
    }

    /** 删除确认框：应用把“确定”放在第二个按钮上 */
    private static void confirm(String content) {
        // Reads the most recently shown dialog, so it must be called right after the click that
        // opens it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The button with id btn_cancel is the one labelled 确定; its text is asserted before
        // clicking, so a swapped layout fails here instead of cancelling.
        TextView ok = dialog.findViewById(R.id.btn_cancel);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
    }

    private static int rows(XListView list) {
        idle();
        // getCount includes the header and footer views XListView adds, so they are subtracted;
        // before an adapter is set the count is 0.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(XListView list, int index) {
        idle();
        // getChildAt indexes only attached children from the first visible position, so the header
        // count is added and that position subtracted; with one header, nothing scrolled and index
        // 0, this picks child 1.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as list refreshes posted after a
        // reply.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
