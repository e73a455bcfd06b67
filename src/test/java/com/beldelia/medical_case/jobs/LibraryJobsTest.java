/*
 * These Robolectric tests drive the case-management screens against the local TestServer: the
 * cases tab, the libraries tab, adding and renaming a library, the sync account, and one library's
 * cases. Data is seeded and read back through MedicalCaseApi calls wrapped in TestServer.value,
 * whose return value is taken as the callback's result. Screens are then built, clicked and
 * checked both on screen and against those same server reads. waitFor wraps await and asserts the
 * condition afterwards, so a condition that never holds fails the test. The lists use a
 * HeaderViewListAdapter, so rows are read from the adapter it wraps.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.activity.AddMedicalLibActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDbActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseSynchronizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.JsonUtil;
import unnamed.MedicalCaseApi;

/**
 * 医案管理（医案、医案库两个标签）、新增/修改医案库、同步账号、单个医案库的医案，经应用自己的界面走到本地服务
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * The Robolectric application, fetched again in every setUp and used to build explicit
     * Intents.
     */
    private Application app;
    /**
     * The fresh user's id, read once in setUp and passed to every seeding and reading call.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a new user. For such a user the libraries tab is expected to show
        // four libraries.
        AppConfig.currentUser = TestServer.newUser();
        uid = AppConfig.currentUser.getId();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void casesTabSearchesAndDeletesARowBySwipe() {
        // Both cases are seeded before the screen is built, so its first load shows them.
        saveCase("王五", "胃脘胀痛");
        saveCase("赵六", "头痛");
        Activity screen = Robolectric.buildActivity(MedicalCaseManagementActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.medical_case_list);
        waitFor(() -> rows(list) == 2);
        ((EditText) screen.findViewById(R.id.et_searchTasktext)).setText("胀痛");
        // Searching for "胀痛" should keep only 王五's case, whose text contains it.
        screen.findViewById(R.id.tv_search_btn).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("王五", text(row(list, 0), R.id.tv_name_sex_age));

        // The delete button comes from a row built through the adapter's getView, and clicking it
        // should remove the case both from the list and from the server.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
        // cases("") searches with an empty key, and the test relies on that returning every
        // remaining case.
        assertEquals(1, cases("").size());
    }

    @Test
    public void caseRowOpensEditUntilSharedThenTheSharedDetail() {
        saveCase("王五", "胃脘胀痛");
        Activity screen = Robolectric.buildActivity(MedicalCaseManagementActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.medical_case_list);
        waitFor(() -> rows(list) == 1);
        // An unshared case opens the editor when its row is tapped.
        row(list, 0).findViewById(R.id.itemView).performClick();
        assertEquals(EntryManualActivity.class.getName(), nextStarted());

        //编辑：全选后共享
        screen.findViewById(R.id.btn_ll_right).performClick();
        // The right button enters edit mode first, which shows the select-all box and the option
        // panel.
        screen.findViewById(R.id.cb_selectAll).performClick();
        // option presses the share button in the edit panel rather than the row's button with the
        // same id.
        option(screen, R.id.tv_share);
        confirm();
        // The test waits until the server reports the share state as "3". It then leaves edit mode
        // and searches again to reload the list.
        waitFor(() -> "3".equals(cases("").get(0).getSharestate()));
        screen.findViewById(R.id.btn_ll_right).performClick();
        screen.findViewById(R.id.tv_search_btn).performClick();
        waitFor(() -> "已共享".equals(text(row(list, 0), R.id.tv_share)));
        row(list, 0).findViewById(R.id.itemView).performClick();
        // Once the case is shared, its row opens a different screen, checked here by class name.
        assertEquals("com.beldelia.medical_case.ui.activity.FuZhenInfoActivity", nextStarted());
    }

    @Test
    public void librariesTabAddsThenDeletesALibrary() {
        Activity screen = Robolectric.buildActivity(MedicalCaseManagementActivity.class).setup().get();
        // This switches to the libraries tab, which is expected to hold four libraries for a fresh
        // user.
        screen.findViewById(R.id.rb_mc_db).performClick();
        ListView list = screen.findViewById(R.id.medical_case_db_list);
        waitFor(() -> rows(list) == 4);

        //底部的新增医案库打开新增界面，保存后列表重新加载
        ((View) screen.findViewById(R.id.tv_add_lib)).performClick();
        // The add screen is started for a result, so its Intent comes from the activity's
        // started-for-result record.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity adding = Robolectric.buildActivity(AddMedicalLibActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_content)).setText("内科");
        // The right title button saves the new name. The screen finishes once the server has
        // accepted it.
        adding.findViewById(R.id.btn_ll_right).performClick();
        waitFor(adding::isFinishing);
        // Robolectric doesn't deliver activity results. Passing the add screen's code and Intent
        // back is what makes the list reload to five rows.
        shadowOf(screen).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        waitFor(() -> rows(list) == 5);

        // The new library is expected to be appended as the fifth row, at index 4.
        View row = row(list, 4);
        assertEquals("内科", text(row, R.id.tv_name_sex_age));
        row.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows(list) == 4);
        // library returns null when no name matches, which confirms that the server deleted it.
        assertNull(library("内科"));
    }

    @Test
    public void selectAllDeletesOnlyTheEmptyOwnLibraries() {
        // One library of the user's own is seeded, and it holds no cases. After select-all and
        // delete, only it should go and the four initial libraries should stay.
        addLibrary("内科");
        Activity screen = Robolectric.buildActivity(MedicalCaseManagementActivity.class).setup().get();
        screen.findViewById(R.id.rb_mc_db).performClick();
        ListView list = screen.findViewById(R.id.medical_case_db_list);
        waitFor(() -> rows(list) == 5);
        screen.findViewById(R.id.btn_ll_right).performClick();
        screen.findViewById(R.id.cb_selectAll).performClick();
        option(screen, R.id.tv_delete_btn);
        confirm();
        waitFor(() -> rows(list) == 4);
        assertNull(library("内科"));
        // The server's count confirms that none of the four initial libraries was deleted.
        assertEquals(4, libraries().size());
    }

    @Test
    public void syncAsksTheAccountFirstThenSyncsTheCheckedLibraries() {
        // A saved case gives the sync something to send. The check at the end reads its sync flag.
        saveCase("王五", "胃脘胀痛");
        Activity screen = Robolectric.buildActivity(MedicalCaseManagementActivity.class).setup().get();
        screen.findViewById(R.id.rb_mc_db).performClick();
        ListView list = screen.findViewById(R.id.medical_case_db_list);
        waitFor(() -> rows(list) == 4);
        screen.findViewById(R.id.btn_ll_right).performClick();
        screen.findViewById(R.id.cb_selectAll).performClick();
        // The first sync asks for the account in a dialog with an input field, before any confirm
        // dialog.
        option(screen, R.id.tv_sync);

        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_content) != null);
        Dialog account = ShadowDialog.getLatestDialog();
        ((EditText) account.findViewById(R.id.et_content)).setText("pc_doctor");
        account.findViewById(R.id.btn_submit).performClick();
        // The account is submitted and then the confirm dialog is accepted. The test waits until
        // the server reports the case's sync flag as "3".
        confirm();
        waitFor(() -> "3".equals(cases("").get(0).getSyncFlag()));
    }

    @Test
    public void renamingKeepsTheScreenOpenWhenTheNameIsTaken() {
        addLibrary("内科");
        LibraryEntity library = library("内科");
        // The edit Intent carries the name, the type and the entity itself. The entity extra puts
        // the screen into rename mode, as the title check shows.
        Intent edit = new Intent(app, AddMedicalLibActivity.class).putExtra("name", library.getName())
                .putExtra("type", library.getType()).putExtra("LibraryEntity", library);
        Activity screen = Robolectric.buildActivity(AddMedicalLibActivity.class, edit).setup().get();
        assertEquals("修改医案库", text(screen, R.id.tv_title_center));
        EditText name = screen.findViewById(R.id.et_content);
        // The test expects this name to be taken already for the user, so the rename is refused.
        name.setText("写医案库");
        screen.findViewById(R.id.btn_ll_right).performClick();
        waitFor(() -> "修改失败，医案库名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused rename the screen stays open and the user can try another name.
        assertTrue(!screen.isFinishing());

        name.setText("外科");
        screen.findViewById(R.id.btn_ll_right).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A successful rename keeps the library's id, so it is an update rather than a new
        // library.
        assertEquals(library.getId(), library("外科").getId());
    }

    @Test
    public void syncAccountIsSavedAndShownNextTime() {
        Activity screen = Robolectric.buildActivity(MedicalCaseSynchronizeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_pc_username)).setText("pc_doctor");
        screen.findViewById(R.id.tv_submit_btn).performClick();
        // Saving the account finishes the screen. A fresh screen is then expected to show the
        // saved name.
        waitFor(screen::isFinishing);

        Activity again = Robolectric.buildActivity(MedicalCaseSynchronizeActivity.class).setup().get();
        waitFor(() -> "pc_doctor".equals(text(again, R.id.et_pc_username)));
    }

    @Test
    public void oneLibrarysCasesAreSearchedAndDeleted() {
        saveCase("王五", "胃脘胀痛");
        saveCase("赵六", "头痛");
        // Cases saved through saveCase are expected to land in this library, since the screen
        // lists both of them.
        Intent open = new Intent(app, MedicalCaseDbActivity.class).putExtra("libraryEntity", library("快速采集医案库"));
        Activity screen = Robolectric.buildActivity(MedicalCaseDbActivity.class, open).setup().get();
        assertEquals("快速采集医案库", text(screen, R.id.tv_title_center));
        ListView list = screen.findViewById(R.id.medical_case_list);
        waitFor(() -> rows(list) == 2);
        ((EditText) screen.findViewById(R.id.et_searchTasktext)).setText("头痛");
        screen.findViewById(R.id.tv_search_btn).performClick();
        waitFor(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // Deleting from this screen reports success with a toast. The server then holds one case.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cases("").size());

        screen.findViewById(R.id.iv_title_left_img).performClick();
        // The back button sets a result with deleteType "1" when something was deleted.
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("deleteType"));
    }

    // ---------------------------------------------------------------- helpers

    private void saveCase(String patient, String text) {
        PersonalCaseEntity entity = new PersonalCaseEntity();
        entity.setPatientName(patient);
        entity.setMedicalText(text);
        // TestServer.value runs the save, and its returned result is ignored here.
        TestServer.value(cb -> MedicalCaseApi.savePersonalCase(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE), uid,
                JsonUtil.toJson(entity), false, cb));
    }

    private void addLibrary(String name) {
        TestServer.value(cb -> MedicalCaseApi.addConsiliascase(AppConfig.buildSignedUrl(AppConfig.URL_ADD_MEDICALCASEDB), uid, name, "2", cb));
    }

    private List<PersonalCaseEntity> cases(String key) {
        // The cast is unchecked. At most one page of 10 cases is read, which is enough for these
        // tests.
        return (List<PersonalCaseEntity>) TestServer.value(cb -> MedicalCaseApi.searchPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE), uid, key, 10, 1, cb));
    }

    private List<LibraryEntity> libraries() {
        return (List<LibraryEntity>) TestServer.value(cb -> MedicalCaseApi.getLibraryListAll(
                AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), uid, cb));
    }

    private LibraryEntity library(String name) {
        // This returns the first library with exactly this name, or null if there is none.
        return libraries().stream().filter(l -> name.equals(l.getName())).findFirst().orElse(null);
    }

    /** 列表的数据行（XListView 的头和尾不算） */
    private static int rows(ListView list) {
        // A hidden list counts as empty whatever its adapter holds. The cast assumes the list has
        // wrapped its adapter for header and footer rows.
        return list.getVisibility() != View.VISIBLE ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(ListView list, int index) {
        // getView with a null convertView builds a fresh row that isn't part of the list's layout.
        // Its views carry the listeners the adapter attaches, which is what the tests click.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(index, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** 编辑面板的按钮（列表行里也有同名的 id） */
    private static void option(Activity screen, int id) {
        // The lookup is limited to the edit panel so that a row's view with the same id isn't
        // found first.
        screen.findViewById(R.id.rl_option).findViewById(id).performClick();
    }

    /** 确认对话框点“确定” */
    private static void confirm() {
        // The test waits until the newest dialog is the app's confirm dialog before reading its
        // buttons.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "确定" can sit on either button id, so both are checked by their label.
        for (int id : new int[]{R.id.btn_confirm, R.id.btn_cancel}) {
            if ("确定".equals(((TextView) dialog.findViewById(id)).getText().toString())) {
                dialog.findViewById(id).performClick();
            }
        }
    }

    /** 等到条件成立，否则失败 */
    private static void waitFor(BooleanSupplier done) {
        await(done);
        // The condition is checked again after await, so one that never became true fails here as
        // an assertion.
        assertTrue(done.getAsBoolean());
    }

    private String nextStarted() {
        // This returns the class name of the next activity the app started, for comparing with an
        // expected screen.
        return TestServer.nextStarted().getComponent().getClassName();
    }
}
