/*
 * The "find" tab: six buttons that lead to the app's extra features. Tool and game open their
 * activities only when the current user's role is not a tourist; tourists see a toast instead.
 * "My" and "circle friends" only show a "feature in development" dialog. Information goes to a
 * news list through an ARouter path. Gold (reward) opens WebShowActivity on a bundled reward page,
 * with the user id and the server host and port passed as query parameters.
 */
package com.beldelia.medical_case.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.GameActivity;
import com.beldelia.medical_case.ui.activity.ToolActivity;
import com.beldelia.medical_case.ui.activity.WebShowActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ClickCallback;
import unnamed.DialogFactory;
import unnamed.StringUtil;

@ContentView(R.layout.fragment_find)
public class FindFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.ll_tool_btn)
    private LinearLayout toolButton;
    @ViewInject(R.id.ll_game_btn)
    private LinearLayout gameButton;
    @ViewInject(R.id.ll_circlefriends)
    private LinearLayout circleFriendsButton;
    @ViewInject(R.id.ll_information)
    private LinearLayout informationButton;
    @ViewInject(R.id.ll_my)
    private LinearLayout myButton;
    @ViewInject(R.id.ll_gold)
    private LinearLayout goldButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, so this must
        // run before initListeners touches them.
        View view = x.view().inject(this, inflater, container);
        initListeners();
        return view;
    }

    private void initListeners() {
        circleFriendsButton.setOnClickListener(this);
        informationButton.setOnClickListener(this);
        myButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
        toolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read at click time, so a role change after the view was built still
                // applies. AppConfig.currentUser must be set by then.
                if (StringUtil.isTourist(AppConfig.currentUser.getRoleName())) {
                    showToast(getActivity(), "当前身份为游客，无法查看");
                } else {
                    startActivity(new Intent(getActivity(), ToolActivity.class));
                }
            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isTourist(AppConfig.currentUser.getRoleName())) {
                    showToast(getActivity(), "当前身份为游客，无法查看");
                } else {
                    startActivity(new Intent(getActivity(), GameActivity.class));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my://我的
                // The confirm callback does nothing, so the dialog only informs the user.
                DialogFactory.showConfirmDialog("提示", "功能正在开发中", "取消", "确定", new ClickCallback() {
                            @Override
                            public void onClick() {

                            }
                        }, null)
                        .show(getActivity().getSupportFragmentManager());

                break;
            case R.id.ll_circlefriends://朋友圈
                DialogFactory.showConfirmDialog("提示", "功能正在开发中", "取消", "确定", new ClickCallback() {
                            @Override
                            public void onClick() {

                            }
                        }, null)
                        .show(getActivity().getSupportFragmentManager());
                break;
            case R.id.ll_information://资讯
                // The target activity is found through its ARouter route string, not a class
                // reference.
                ARouter.getInstance()
                        .build("/ui/activity/NewsListActivity")
                        .navigation();
                break;
            case R.id.ll_gold://悬赏
                Intent intent = new Intent(context, WebShowActivity.class);
                intent.putExtra(
                        "URL_PATH","file:///android_asset/reward/index.html?userid="+ AppConfig.currentUser.getId()+"&ip="+ Uri.parse(AppConfig.BASE_HOST_IP).getHost()+"&port="+ Uri.parse(AppConfig.BASE_HOST_IP).getPort());
                intent.putExtra("NAME", "悬赏");
                startActivity(intent);
                break;
        }
    }
}
