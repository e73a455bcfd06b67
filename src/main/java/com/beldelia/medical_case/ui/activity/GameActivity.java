/*
 * Offers a quiz game: the player picks a difficulty, and a tap fetches that level's questions from
 * the server and opens the answer screen with them. The chosen level lives in currentLevel, which
 * the difficulty dialog sets and which both the request and the later response handler read.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.AnswerEntity;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.DifficultyDialog;

@ContentView(R.layout.activity_game)
public class GameActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;

    @ViewInject(R.id.ll_game_one)
    private LinearLayout gameOneLayout;
    @ViewInject(R.id.tv_difficulty_one_btn)
    private TextView difficultyOneButton;
    @ViewInject(R.id.tv_difficulty_one)
    private TextView difficultyOneText;

    /**
     * Level sent with the request and passed on to the answer screen: 1, 2 or 3 as set by the
     * dialog, starting at 1.
     */
    private int currentLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; it must run before initViews, which uses them.
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("小游戏");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gameOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAnswers(currentLevel);
            }
        });

        difficultyOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDifficultyDialog(1);
            }
        });
    }

    private void loadAnswers(int level) {
        // The request carries the URL from AppConfig.buildSignedUrl, the current user's id and
        // token, the level and a fixed quiz name; 1 is the request code handed to the base class.
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_ANSWER_LIST));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("token", AppConfig.currentUser.getToken());
        params.addParameter("level", level);
        params.addParameter("name", "中医药选择题");
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String result) {
        // Parses the response into AnswerEntity items and starts GameAnswerActivity with "level"
        // as a string and the list under "answerList", the keys that activity reads. currentLevel
        // is read here, not at request time, so a level changed in between is the one passed on.
        ArrayList<AnswerEntity> answerListInfo = ConvertUtils.parseJsonArray(result, AnswerEntity.class);
        Intent intent = new Intent(GameActivity.this, GameAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("level", currentLevel + "");
        bundle.putSerializable("answerList", answerListInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDifficultyDialog(final int level) {
        new DifficultyDialog(GameActivity.this, new DifficultyDialog.LevelListener() {
            @Override
            public void invoke() {
                // Each of the three listeners sets currentLevel to 1, 2 or 3; the label only
                // changes when the dialog was opened with level 1, which is the only value passed
                // in.
                if (level == 1) {
                    difficultyOneText.setText("当前难度:初级难度");
                }
                currentLevel = 1;
            }
        }, new DifficultyDialog.LevelListener() {
            @Override
            public void invoke() {
                if (level == 1) {
                    difficultyOneText.setText("当前难度:中级难度");
                }
                currentLevel = 2;
            }
        }, new DifficultyDialog.LevelListener() {
                    @Override
                    public void invoke() {
                        if (level == 1) {
                            difficultyOneText.setText("当前难度:高级难度");
                        }
                        currentLevel = 3;
                    }
                }
        ).show();
    }
}
