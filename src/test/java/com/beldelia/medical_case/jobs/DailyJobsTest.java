package com.beldelia.medical_case.jobs;

import static com.beldelia.medical_case.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.AnswerEntity;
import com.beldelia.medical_case.ui.activity.CheckInDailyActivity;
import com.beldelia.medical_case.ui.activity.GameActivity;
import com.beldelia.medical_case.ui.activity.GameAnswerActivity;
import com.beldelia.medical_case.ui.view.CustomDayView;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppConfig;
import unnamed.GameOverDialog;

/**
 * 每日签到、小游戏、资讯、知识专题、计量换算、关于我们：经应用自己的界面走到本地服务
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppConfig.currentUser = TestServer.newUser();
    }

    @Test
    public void signingInCreditsGoldOnceAndMarksToday() throws Exception {
        int before = coins();
        Activity checkIn = Robolectric.buildActivity(CheckInDailyActivity.class).setup().get();
        TextView button = checkIn.findViewById(R.id.tv_checkin_btn);
        await(() -> !progressShowing());
        assertTrue(todayCell(checkIn).findViewById(R.id.maker).getVisibility() != View.VISIBLE);
        button.performClick();
        await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", button.getText().toString());
        assertEquals(View.VISIBLE, todayCell(checkIn).findViewById(R.id.maker).getVisibility());
        assertEquals(before + 5, coins());

        // 再次打开：服务端的签到记录使按钮为「已签到」，日历标出今天，不再加金币
        Activity again = Robolectric.buildActivity(CheckInDailyActivity.class).setup().get();
        TextView againButton = again.findViewById(R.id.tv_checkin_btn);
        await(() -> "已签到".equals(againButton.getText().toString()));
        assertEquals(View.VISIBLE, todayCell(again).findViewById(R.id.maker).getVisibility());
        assertEquals(before + 5, coins());
    }

    @Test
    public void quizAtChosenLevelAllRightEndsInSuccessAndGold() throws Exception {
        int before = coins();
        playQuiz("btn_intermediate", "当前难度:中级难度", "2", true);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.game_over_bg_success, gameOverBackground());
        assertEquals(before + 10, coins());
    }

    @Test
    public void quizWithWrongAnswersFailsWithoutGoldAndShareNeedsWeChat() throws Exception {
        int before = coins();
        playQuiz("btn_advanced", "当前难度:高级难度", "3", false);
        assertEquals(R.mipmap.game_over_bg_fail, gameOverBackground());
        assertEquals(before, coins());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_share).performClick();
        assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousQuestionShowsTheSavedChoice() {
        Activity answer = startQuiz();
        List<AnswerEntity> questions = questions(answer);
        choose(answer, wrongLetter(questions.get(0)));
        answer.findViewById(R.id.tv_next_btn).performClick();
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_previous_btn).getVisibility());
        answer.findViewById(R.id.tv_previous_btn).performClick();
        assertTrue(((RadioButton) answer.findViewById(option(wrongLetter(questions.get(0))))).isChecked());
        assertEquals(View.INVISIBLE, answer.findViewById(R.id.tv_previous_btn).getVisibility());
    }

    /** 在小游戏页选难度、开始闯关，逐题作答（全对或全错）后提交；返回答题页 */
    private Activity playQuiz(String levelButton, String label, String level, boolean right) {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.tv_difficulty_one_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(game.getResources().getIdentifier(levelButton, "id", game.getPackageName())).performClick();
        assertEquals(label, ((TextView) game.findViewById(R.id.tv_difficulty_one)).getText().toString());
        Activity answer = startQuiz(game);
        assertEquals(level, answer.getIntent().getStringExtra("level"));
        for (AnswerEntity question : questions(answer)) {
            // 种子题库每级 6 题，编号依次排列
            assertEquals(level, String.valueOf((Integer.parseInt(question.getId()) - 1) / 6 + 1));
            choose(answer, right ? question.getAnswer().toLowerCase() : wrongLetter(question));
            answer.findViewById(R.id.tv_next_btn).performClick();
        }
        await(() -> ShadowDialog.getLatestDialog() instanceof GameOverDialog);
        return answer;
    }

    private Activity startQuiz() {
        return startQuiz(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    private Activity startQuiz(Activity game) {
        game.findViewById(R.id.ll_game_one).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GameAnswerActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(GameAnswerActivity.class, started[0]).setup().get();
    }

    private static List<AnswerEntity> questions(Activity answer) {
        return (List<AnswerEntity>) answer.getIntent().getSerializableExtra("answerList");
    }

    private static String wrongLetter(AnswerEntity question) {
        // 不用默认选中的 A，上一题时才看得出恢复的选择
        return "d".equalsIgnoreCase(question.getAnswer()) ? "c" : "d";
    }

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
        return shadowOf(dialog.findViewById(R.id.ll_game_over_bg).getBackground()).getCreatedFromResId();
    }

    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** 日历当前月那一页上写着「今」的一格 */
    private static View todayCell(Activity activity) {
        MonthPager pager = activity.findViewById(R.id.calendar_view);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar page = (Calendar) pager.getChildAt(i);
            View found = page.getPosition() == pager.getCurrentPosition() ? find(page) : null;
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no cell for today");
    }

    private static View find(View view) {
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
        return Integer.parseInt(new JSONObject(reply).getJSONObject("data").getString("coins"));
    }
}
