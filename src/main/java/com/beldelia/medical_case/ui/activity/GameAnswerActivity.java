/*
 * Runs a multiple-choice quiz over the questions passed in the Intent, one question at a time with
 * previous and next buttons. Before each move, saveSelectedAnswer records the checked letter and
 * the question's correct letter, keyed by question id, and showQuestion redraws the title and
 * options and restores a stored choice. Moving past the last question compares the two maps and
 * posts the answers with an all-correct flag; onSignSuccess then shows a result dialog whose share
 * action can send an app link to WeChat. The current position lives in index, which both buttons
 * and showQuestion read.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.AnswerEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AppVersionUtils;
import unnamed.ConvertUtils;
import unnamed.GameOverDialog;
import unnamed.StringUtil;

@ContentView(R.layout.activity_game_answer)
public class GameAnswerActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;

    @ViewInject(R.id.tv_previous_btn)
    private TextView previousButton;
    @ViewInject(R.id.tv_next_btn)
    private TextView nextButton;

    @ViewInject(R.id.tv_answer_title)
    private TextView questionTitle;
    @ViewInject(R.id.rbtn_answer_a)
    private RadioButton optionA;
    @ViewInject(R.id.rbtn_answer_b)
    private RadioButton optionB;
    @ViewInject(R.id.rbtn_answer_c)
    private RadioButton optionC;
    @ViewInject(R.id.rbtn_answer_d)
    private RadioButton optionD;
    @ViewInject(R.id.rbtn_answer_e)
    private RadioButton optionE;

    private String level;
    private List<AnswerEntity> answerList;
    private IWXAPI wxApi;
    private PopupWindow sharePopup;
    private View sharePopupView;
    /**
     * Width and height in pixels of the share thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Zero-based position of the shown question in answerList; it reaches answerList.size() once
     * the player moves past the last one.
     */
    private int index = 0;
    /**
     * Result of isAllCorrect, computed when the player finishes and used for both the request and
     * the result dialog.
     */
    private boolean success = true;
    /**
     * Question id to the letter the player checked, "a" to "e".
     */
    private final Map<String, String> submittedAnswers = new HashMap<>();
    /**
     * Maps question id to its correct letter.
     */
    private final Map<String, String> correctAnswers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initViews();

        Intent intent = getIntent();
        level = intent.getStringExtra("level");
        answerList = (List<AnswerEntity>) intent.getSerializableExtra("answerList");
        // The first question is shown straight away, so answerList must hold at least one item;
        // index is still 0 here, giving the number 1.
        showQuestion(answerList.get(0));
    }

    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("闯关");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current choice is saved before index changes, because saveSelectedAnswer
                // reads the ids from the views still showing the current question.
                saveSelectedAnswer();
                index--;
                AnswerEntity previousAnswer = answerList.get(index);
                // At the first question the back button is hidden; moving back always restores the
                // next label from "完成".
                if (index == 0) previousButton.setVisibility(View.INVISIBLE);
                if (index >= 0) showQuestion(previousAnswer);
                nextButton.setText("下一题");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectedAnswer();
                int answerSize = answerList.size();
                // index stops one past the last question, so repeated taps at the end keep taking
                // the finishing branch below.
                if (index < answerSize) {
                    index++;
                }

                if (index < answerSize) {
                    AnswerEntity nextAnswer = answerList.get(index);
                    showQuestion(nextAnswer);
                }

                // index == 1 shows the back button. The last question is checked on its own, so
                // with exactly two questions "next" is also relabelled.
                if (index == 1) {
                    previousButton.setVisibility(View.VISIBLE);
                }
                // With three questions, taps move index from 0 to 1 and from 1 to 2, which
                // relabels the button; the third tap sets index to 3, shows nothing new and goes
                // on to score and submit.
                if (index == answerSize - 1) {
                    nextButton.setText("完成");
                } else if (index >= answerSize) {
                    // success is computed before submitting because submitAnswers sends it and
                    // onSignSuccess reuses it.
                    success = isAllCorrect();
                    if (isAllAnswered()) { //全部已答
                        submitAnswers();
                    } else { //有题未答
                        showToast(GameAnswerActivity.this, "有题目未答");
                    }
                }
            }
        });
    }

    private void submitAnswers() {
        // Posts the user's id and token, the level from the Intent, the success flag, the choices
        // map as text and the first question's remarks as "testid"; 0 is the request code. The
        // map's toString gives a form such as {12=a, 15=c}, in HashMap order.
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SUBMIT_ANSWER));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("token", AppConfig.currentUser.getToken());
        params.addParameter("level", level);
        params.addParameter("success", success);
        params.addParameter("answer", submittedAnswers.toString());
        params.addParameter("testid", answerList.get(0).getRemarks());
        postRequest(this, 0, params);
    }

    @Override
    protected void onSignSuccess() {
        showToast(this, "提交成功");
        // The dialog uses the flag computed when the player finished, not a value taken from the
        // response.
        showResultDialog(success);
    }

    private void saveSelectedAnswer() {
        // The question id and correct letter come from the tags that showQuestion set on the title
        // and option A, so this reads whichever question is on screen.
        String questionId = questionTitle.getTag().toString();
        String tempAnswer = optionA.getTag().toString();
        String correctAnswer = "";
        // correctAnswer gets the letter of the first checked option from A to E, and tempAnswer
        // holds the question's correct letter.
        if (optionA.isChecked()) {
            correctAnswer = "a";
        } else if (optionB.isChecked()) {
            correctAnswer = "b";
        } else if (optionC.isChecked()) {
            correctAnswer = "c";
        } else if (optionD.isChecked()) {
            correctAnswer = "d";
        } else if (optionE.isChecked()) {
            correctAnswer = "e";
        }

        // Both maps are written only when an option is checked, so they always hold the same
        // question ids; a later visit to a question overwrites its earlier entries.
        if (!TextUtils.isEmpty(correctAnswer)) {
            submittedAnswers.put(questionId, correctAnswer);
            correctAnswers.put(questionId, tempAnswer);
        }
    }

    /**
     * True when every stored choice equals its question's correct letter. An empty map also gives true.
     */
    private boolean isAllCorrect() {
        // Each stored correct letter is compared with the player's letter for the same id, and one
        // mismatch returns false. Questions never saved are not in the map and are not checked.
        for (Map.Entry<String, String> entry : correctAnswers.entrySet()) {
            String key = entry.getValue();
            String answer = submittedAnswers.get(entry.getKey());
            if (!key.equals(answer)) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllAnswered() {
        // Returns false only if a stored choice is empty.
        for (Map.Entry<String, String> entry : submittedAnswers.entrySet()) {
            String answer = entry.getValue().toString();
            if (TextUtils.isEmpty(answer)) {
                return false;
            }
        }
        return true;
    }

    private void showQuestion(AnswerEntity answer) {
        int number = index + 1;
        questionTitle.setText(number + "." + answer.getName());
        questionTitle.setTag(answer.getId());
        // The correct letter is stored in lower case on option A's tag to match the "a" to "e"
        // letters saved later; the tags are how saveSelectedAnswer finds this question again.
        optionA.setTag(answer.getAnswer().toLowerCase());
        optionA.setText("A." + answer.getOptionA());
        optionB.setText("B." + answer.getOptionB());
        optionC.setText("C." + answer.getOptionC());
        optionD.setText("D." + answer.getOptionD());
        // Option E is hidden when the question has no fifth option, null or empty, and shown again
        // for one that has it, since the same views are reused for every question.
        if (answer.getOptionE() == null || answer.getOptionE().length() == 0) {
            optionE.setVisibility(View.GONE);
        } else {
            optionE.setText("E." + answer.getOptionE());
            optionE.setVisibility(View.VISIBLE);
        }

        // Option A is checked by default, then replaced by any stored choice for this question
        // that the loop below finds.
        optionA.setChecked(true);
        optionB.setChecked(false);
        optionC.setChecked(false);
        optionD.setChecked(false);
        optionE.setChecked(false);

        for (Map.Entry<String, String> entry : submittedAnswers.entrySet()) {
            String questionId = entry.getKey();
            boolean same = StringUtil.equalsIfPresent(questionId, questionTitle.getTag().toString());
            if (same) {
                String selectedOption = entry.getValue().toString();
                if ("a".equals(selectedOption)) {
                    optionA.setChecked(true);
                    optionB.setChecked(false);
                    optionC.setChecked(false);
                    optionD.setChecked(false);
                    optionE.setChecked(false);
                } else if ("b".equals(selectedOption)) {
                    optionA.setChecked(false);
                    optionB.setChecked(true);
                    optionC.setChecked(false);
                    optionD.setChecked(false);
                    optionE.setChecked(false);
                } else if ("c".equals(selectedOption)) {
                    optionA.setChecked(false);
                    optionB.setChecked(false);
                    optionC.setChecked(true);
                    optionD.setChecked(false);
                    optionE.setChecked(false);
                } else if ("d".equals(selectedOption)) {
                    optionA.setChecked(false);
                    optionB.setChecked(false);
                    optionC.setChecked(false);
                    optionD.setChecked(true);
                    optionE.setChecked(false);
                } else if ("e".equals(selectedOption)) {
                    optionA.setChecked(false);
                    optionB.setChecked(false);
                    optionC.setChecked(false);
                    optionD.setChecked(false);
                    optionE.setChecked(true);
                }
            }
        }
    }

    private void showResultDialog(boolean success) {
        new GameOverDialog(GameAnswerActivity.this, success, new GameOverDialog.ShareListener() {
            @Override
            public void invoke() {
                if (AppVersionUtils.isWeChatInstalled(GameAnswerActivity.this)) {
                    showSharePopup();
                } else {
                    showToast(GameAnswerActivity.this, "未安装微信，请先安装");
                }
            }
        }).show();
    }

    private String createTransactionId(String replyType) {
        return replyType == null ? String.valueOf(System.currentTimeMillis()) : replyType + System.currentTimeMillis();
    }

    private void showSharePopup() {
        sharePopupView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_share_dialog, null);

        TextView shareFriendsButton = (TextView) sharePopupView.findViewById(R.id.ibtn_two);
        TextView shareTimelineButton = (TextView) sharePopupView.findViewById(R.id.ibtn_three);

        shareFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                sharePopup.dismiss();
            }
        });
        shareTimelineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                sharePopup.dismiss();
            }
        });

        // Full width, content height, anchored at the bottom of the window; the background
        // drawable and the outside-touchable setting let a tap outside the popup close it.
        sharePopup = new PopupWindow(sharePopupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setTouchable(true);
        sharePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (!sharePopup.isShowing()) { //显示PopupWindow
            sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void shareToWeChat(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.beldelia.medical_case";

        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = "随身医案管家，服务中医传承";
        message.description = "云医案APP是由样例实验室研发，实现中医诊疗数据智能化采集，海量古今医案查询，大数据挖掘分析，个人医案管理等，可与古今医案云平台实现数据同步";
        Bitmap appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        // The icon is scaled to a 150x150 thumbnail and the full-size bitmap is recycled, since
        // only the scaled copy goes into the message.
        Bitmap thubmBmp = Bitmap.createScaledBitmap(appIcon, THUMB_SIZE, THUMB_SIZE, true);
        appIcon.recycle();

        message.thumbData = ConvertUtils.bitmapToBytes(thubmBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, and the scene
        // picks chat or timeline; after sending, the answer screen closes.
        req.transaction = createTransactionId("webpage");
        req.message = message;
        req.scene = type;
        wxApi.sendReq(req);
        finish();
    }
}
