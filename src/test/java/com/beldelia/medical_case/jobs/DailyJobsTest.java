/*
 * Exercises daily check-in, the quiz game, the news and topic lists, the placeholder consultation
 * list, the unit-conversion tool and its rules page, the about page with its update check, and the
 * font-size screen, each through its activity's own views against the test server. Gold is checked
 * by reading the coin count from the server through coins before and after an action. Quiz tests
 * click into GameActivity, build GameAnswerActivity from the captured intent, answer each question
 * by clicking radio buttons mapped from letters, and wait for the game-over dialog, whose
 * background resource tells success from failure.
 */
package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.AnswerEntity;
import com.beldelia.medical_case.ui.activity.AboutUsActivity;
import com.beldelia.medical_case.ui.activity.CheckInDailyActivity;
import com.beldelia.medical_case.ui.activity.ConsultationListActivity;
import com.beldelia.medical_case.ui.activity.ConversionRulesActivity;
import com.beldelia.medical_case.ui.activity.FontSizeActivity;
import com.beldelia.medical_case.ui.activity.GameActivity;
import com.beldelia.medical_case.ui.activity.GameAnswerActivity;
import com.beldelia.medical_case.ui.activity.NewsListActivity;
import com.beldelia.medical_case.ui.activity.ThematicListActivity;
import com.beldelia.medical_case.ui.activity.ToolActivity;
import com.beldelia.medical_case.ui.activity.WebShowActivity;
import com.beldelia.medical_case.ui.view.CustomDayView;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import org.json.JSONArray;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.GameOverDialog;
import unnamed.SpUtil;

/**
 * 每日签到、小游戏、资讯、知识专题、计量换算、关于我们：经应用自己的界面走到本地服务
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every signed request below, including coins, uses this user's id.
        TestServer.start();
        AppConfig.currentUser = TestServer.newUser();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void signingInCreditsGoldAndMarksToday() throws Exception {
        // The count is read before the screen opens, so the expected gain of 5 is measured from
        // it.
        int before = coins();
        Activity checkIn = Robolectric.buildActivity(CheckInDailyActivity.class).setup().get();
        TextView button = checkIn.findViewById(R.id.tv_checkin_btn);
        // Waits until no dialog is showing, so the click does not happen while the screen's
        // opening dialog is up.
        await(() -> !progressShowing());
        // Before signing in, today's cell must not show its marker.
        assertTrue(todayCell(checkIn).findViewById(R.id.maker).getVisibility() != View.VISIBLE);
        button.performClick();
        await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", button.getText().toString());
        assertEquals(View.VISIBLE, todayCell(checkIn).findViewById(R.id.maker).getVisibility());
        assertEquals(before + 5, coins());

        // 再次打开：服务端的签到记录使按钮为「已签到」（点它不再签到），日历标出今天
        Activity again = Robolectric.buildActivity(CheckInDailyActivity.class).setup().get();
        TextView againButton = again.findViewById(R.id.tv_checkin_btn);
        // The button text changes only once the server's sign-in record has been loaded, so it is
        // polled.
        await(() -> "已签到".equals(againButton.getText().toString()));
        assertEquals("已签到", againButton.getText().toString());
        assertEquals(View.VISIBLE, todayCell(again).findViewById(R.id.maker).getVisibility());
    }

    @Test
    public void quizAtChosenLevelAllRightEndsInSuccessAndGold() throws Exception {
        int before = coins();
        // The intermediate button must label the screen and put level 2 into the started intent.
        playQuiz("btn_intermediate", "当前难度:中级难度", "2", true);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // An all-correct intermediate run shows the success background and adds 10 coins.
        assertEquals(R.mipmap.game_over_bg_success, gameOverBackground());
        assertEquals(before + 10, coins());
    }

    @Test
    public void quizWithWrongAnswersFailsWithoutGoldAndShareNeedsWeChat() throws Exception {
        int before = coins();
        playQuiz("btn_advanced", "当前难度:高级难度", "3", false);
        assertEquals(R.mipmap.game_over_bg_fail, gameOverBackground());
        // A failed run leaves the coin count unchanged.
        assertEquals(before, coins());
        // Share is clicked on the game-over dialog; the expected toast reports that the required
        // app is not installed.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_share).performClick();
        assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
    }

    /** 与后面一题答案相同的一题答错：结果为未过关，交卷时报 success=false */
    @Test
    public void quizWithOneWrongAnswerSharingItsLetterFails() throws Exception {
        Activity answer = startQuiz();
        List<AnswerEntity> questions = questions(answer);
        String wrongId = null;
        // Picks the first question whose answer letter recurs later, so the run has exactly one
        // wrong answer whose correct letter is still answered right elsewhere; the outer loop
        // stops once an id is set, and the inner loop can only set the same id again.
        for (int i = 0; i < questions.size() && wrongId == null; i++) {
            for (int j = i + 1; j < questions.size(); j++) {
                if (questions.get(i).getAnswer().equals(questions.get(j).getAnswer())) {
                    wrongId = questions.get(i).getId();
                }
            }
        }
        // The seeded questions must contain a repeated letter, or this test has nothing to check.
        assertTrue(wrongId != null);
        for (AnswerEntity question : questions) {
            choose(answer, question.getId().equals(wrongId) ? wrongLetter(question) : question.getAnswer().toLowerCase());
            answer.findViewById(R.id.tv_next_btn).performClick();
        }
        await(() -> ShadowDialog.getLatestDialog() instanceof GameOverDialog);
        assertEquals(R.mipmap.game_over_bg_fail, gameOverBackground());
        // The submission is checked in the server's saved state.json rather than through the
        // screen.
        String state = new String(Files.readAllBytes(new File(TestServer.dataDir(), "state.json").toPath()), StandardCharsets.UTF_8);
        JSONArray tests = new JSONObject(state).getJSONArray("tests");
        for (int i = 0; i < tests.length(); i++) {
            // The stored record is found by comparing testid with the first question's remarks.
            if (tests.getJSONObject(i).getString("testid").equals(questions.get(0).getRemarks())) {
                assertEquals("false", tests.getJSONObject(i).getString("success"));
                return;
            }
        }
        // Reached only when no stored test carries that id.
        throw new AssertionError("交卷未到服务端");
    }

    @Test
    public void previousQuestionShowsTheSavedChoice() {
        Activity answer = startQuiz();
        List<AnswerEntity> questions = questions(answer);
        choose(answer, wrongLetter(questions.get(0)));
        answer.findViewById(R.id.tv_next_btn).performClick();
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_previous_btn).getVisibility());
        // Back on the first question its saved radio button must be checked, and the previous
        // button hides again since there is no earlier question.
        answer.findViewById(R.id.tv_previous_btn).performClick();
        assertTrue(((RadioButton) answer.findViewById(option(wrongLetter(questions.get(0))))).isChecked());
        assertEquals(View.INVISIBLE, answer.findViewById(R.id.tv_previous_btn).getVisibility());
    }

    /** 在小游戏页选难度、开始闯关，逐题作答（全对或全错）后提交；返回答题页 */
    private Activity playQuiz(String levelButton, String label, String level, boolean right) {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.tv_difficulty_one_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The level button comes as a resource name and is resolved to its id at runtime, for
        // example btn_intermediate.
        dialog.findViewById(game.getResources().getIdentifier(levelButton, "id", game.getPackageName())).performClick();
        assertEquals(label, ((TextView) game.findViewById(R.id.tv_difficulty_one)).getText().toString());
        Activity answer = startQuiz(game);
        // The chosen level reaches the answer screen as the string extra level.
        assertEquals(level, answer.getIntent().getStringExtra("level"));
        for (AnswerEntity question : questions(answer)) {
            // 种子题库每级 6 题，编号依次排列
            assertEquals(level, String.valueOf((Integer.parseInt(question.getId()) - 1) / 6 + 1));
            // Correct answers are lower-cased because option indexes letters by subtracting 'a'.
            choose(answer, right ? question.getAnswer().toLowerCase() : wrongLetter(question));
            answer.findViewById(R.id.tv_next_btn).performClick();
        }
        // The last next click submits; the run ends when the game-over dialog becomes the latest
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof GameOverDialog);
        return answer;
    }

    private Activity startQuiz() {
        return startQuiz(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    private Activity startQuiz(Activity game) {
        // ll_game_one starts the first quiz; Robolectric records started activities without
        // launching them, so the answer screen is built here from the captured intent.
        game.findViewById(R.id.ll_game_one).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it fetches, and the fetch is
        // repeated until the click's activity start has been recorded.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GameAnswerActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(GameAnswerActivity.class, started[0]).setup().get();
    }

    @Test
    public void newsRowOpensItsArticlePage() {
        Activity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // The first news row must contain the title, and its click opens WebShowActivity with the
        // name and a URL built from BASE_HOST_IP.
        Intent page = openRow(news, R.id.news_list, "春季养肝正当时");
        assertEquals("春季养肝正当时", page.getStringExtra("NAME"));
        assertEquals(AppConfig.BASE_HOST_IP + "/news/1.html", page.getStringExtra("URL_PATH"));
    }

    @Test
    public void thematicRowOpensItsTopicPage() {
        Activity topics = Robolectric.buildActivity(ThematicListActivity.class).setup().get();
        assertEquals("知识专题", ((TextView) topics.findViewById(R.id.tv_title_center)).getText().toString());
        Intent page = openRow(topics, R.id.xlv_list, "经方入门");
        assertEquals(AppConfig.BASE_HOST_IP + "/topic/1.html", page.getStringExtra("URL_PATH"));
    }

    @Test
    public void consultationShowsFourPlaceholderRows() {
        Activity consultation = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        assertEquals("会诊", ((TextView) consultation.findViewById(R.id.tv_title_center)).getText().toString());
        ListView list = consultation.findViewById(R.id.xlv_list);
        // No await here: the four rows are present as soon as the screen is set up.
        assertEquals(4, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void toolConvertsOldWeightAndCapacityUnits() {
        Activity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
        // The input is shown as a double, so 3 appears as 3.0 in the result.
        assertEquals("3.0市两 = 93.75克", convert(tool, "3", 1, 1));
        // After switching to capacity the spinners list capacity units, so the same positions
        // select different units.
        tool.findViewById(R.id.tv_capacity_btn).performClick();
        assertEquals("2.0市合 = 200.0毫升", convert(tool, "2", 3, 3));
        assertEquals("1.0市撮 = 0.001升", convert(tool, "1", 5, 0));
        tool.findViewById(R.id.tv_to_conversion_rule_btn).performClick();
        // From the tool the rules page is started with type as the string 1.
        assertEquals("1", shadowOf(tool).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void toolRefusesEmptyInput() {
        Activity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
        // Empty input leaves the result blank and only shows a toast.
        assertEquals("", convert(tool, "", 0, 0));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversionRulesShowUnitOrGoldRules() {
        Activity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
        tool.findViewById(R.id.tv_to_conversion_rule_btn).performClick();
        Activity weight = Robolectric.buildActivity(ConversionRulesActivity.class,
                shadowOf(tool).getNextStartedActivity()).setup().get();
        assertEquals("换算规则", ((TextView) weight.findViewById(R.id.tv_title_center)).getText().toString());
        // Opened from the tool, the rules page keeps the gold text hidden.
        assertTrue(weight.findViewById(R.id.tv_gold).getVisibility() != View.VISIBLE);
        // 我的金币页把 type 作为 int 传来，读不到字符串：显示金币规则
        Activity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        gold.findViewById(R.id.tv_gold_see).performClick();
        Activity rules = Robolectric.buildActivity(ConversionRulesActivity.class,
                shadowOf(gold).getNextStartedActivity()).setup().get();
        assertEquals("金币规则", ((TextView) rules.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.tv_gold).getVisibility());
    }

    @Test
    public void aboutUsShowsVersionUpdateAnswerAndAgreement() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.findViewById(R.id.tv_check_update).performClick();
        // With no newer package on the server the check ends in a toast, unlike the next test,
        // where it opens a dialog.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.service_agreement).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement opens as a dialog titled 服务协议.
        assertTrue(agreement.isShowing());
        assertEquals("服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aboutUsUpdateDownloadsTheNewerApkAndRefusesAForeignOne() throws Exception {
        // A file in the data directory's apk folder stands for a newer release; its bytes are
        // plain text, not a signed package.
        File apk = new File(TestServer.dataDir(), "apk/yunyian-2.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "不是本应用签名的安装包".getBytes(StandardCharsets.UTF_8));
        try {
            // Storage write permission is granted before the screen opens, since the update writes
            // the download to AppConfig.UPDATE_APK_ADDRESS.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            about.findViewById(R.id.tv_check_update).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
            // 「更新」是取消位置上的按钮
            update.findViewById(R.id.btn_cancel).performClick();
            await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
            // The rejected download must not remain at that address.
            assertFalse(new File(AppConfig.UPDATE_APK_ADDRESS).exists());
        } finally {
            // Runs even when an assertion fails, so the package does not remain in the data
            // directory.
            apk.delete();
        }
    }

    @Test
    public void fontSizeScreenAppliesTheSavedScale() {
        // Scale 2 is saved under font_scale before the screen starts, and its configuration must
        // carry exactly that scale.
        SpUtil.putInt(RuntimeEnvironment.getApplication(), "font_scale", 2);
        Activity screen = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        assertEquals(2f, screen.getResources().getConfiguration().fontScale, 0f);
    }

    /** 在换算工具里输入数值、选单位、点换算，返回显示的结果 */
    private static String convert(Activity tool, String value, int from, int to) {
        ((EditText) tool.findViewById(R.id.et_data)).setText(value);
        ((Spinner) tool.findViewById(R.id.sp_gu)).setSelection(from);
        ((Spinner) tool.findViewById(R.id.sp_now)).setSelection(to);
        // Converts with whatever the input and both spinners currently hold; the result text is
        // read back unchanged.
        tool.findViewById(R.id.tv_conversion_btn).performClick();
        return ((TextView) tool.findViewById(R.id.tv_result_show)).getText().toString();
    }

    /** 等列表的第一行（表头之后）显示出 title，点它，返回打开的网页界面 */
    private static Intent openRow(Activity activity, int listId, String title) {
        ListView list = activity.findViewById(listId);
        // Waits until at least one row beyond headers and footers exists.
        await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        // The row's view is built straight from the adapter with no recycled view, so its text can
        // be read even if the row is not laid out.
        assertTrue(text(list.getAdapter().getView(row, null, list)).contains(title));
        // The click passes a null view, and its position counts headers just as the adapter does.
        list.performItemClick(null, row, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** 一行里所有文字 */
    private static String text(View view) {
        // Collects text depth-first, adding a space after each child; views that are neither text
        // nor groups add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return out.toString();
    }

    private static List<AnswerEntity> questions(Activity answer) {
        // The question list arrives as a serializable extra, and the cast to List is unchecked.
        return (List<AnswerEntity>) answer.getIntent().getSerializableExtra("answerList");
    }

    /**
     * Returns d unless d is the answer, in which case c, so the letter is always wrong for a
     * single-letter answer and never A.
     */
    private static String wrongLetter(AnswerEntity question) {
        // 不用默认选中的 A，上一题时才看得出恢复的选择
        return "d".equalsIgnoreCase(question.getAnswer()) ? "c" : "d";
    }

    /**
     * Maps a lowercase letter from a to e to its radio button, e.g. c gives index 2 and
     * rbtn_answer_c; an uppercase letter gives a negative index and throws.
     */
    private static int option(String letter) {
        return new int[]{R.id.rbtn_answer_a, R.id.rbtn_answer_b, R.id.rbtn_answer_c, R.id.rbtn_answer_d,
                R.id.rbtn_answer_e}[letter.charAt(0) - 'a'];
    }

    private static void choose(Activity answer, String letter) {
        answer.findViewById(option(letter)).performClick();
    }

    private static int gameOverBackground() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The background is identified by the resource it was created from, which tells the
        // success image from the failure one.
        return shadowOf(dialog.findViewById(R.id.ll_game_over_bg).getBackground()).getCreatedFromResId();
    }

    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False before any dialog has been shown, and also once the latest one is dismissed.
        return dialog != null && dialog.isShowing();
    }

    /** 日历当前月那一页上写着「今」的一格 */
    private static View todayCell(Activity activity) {
        // MonthPager holds several Calendar pages as children; only the page at the current
        // position is searched, so a 今 cell on a neighbouring page is ignored.
        MonthPager pager = activity.findViewById(R.id.calendar_view);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar page = (Calendar) pager.getChildAt(i);
            View found = page.getPosition() == pager.getCurrentPosition() ? find(page) : null;
            if (found != null) {
                return found;
            }
        }
        // Fails when the current page has no cell labelled 今.
        throw new AssertionError("no cell for today");
    }

    private static View find(View view) {
        // Depth-first search for a CustomDayView whose date text is 今; the first match found is
        // returned.
        if (view instanceof CustomDayView
                && "今".equals(((TextView) view.findViewById(R.id.date)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int coins() throws Exception {
        String reply = TestServer.post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS),
                TestServer.map("uid", AppConfig.currentUser.getId()));
        // The server sends coins as a string inside data, so it is parsed to an int.
        return Integer.parseInt(new JSONObject(reply).getJSONObject("data").getString("coins"));
    }
}
