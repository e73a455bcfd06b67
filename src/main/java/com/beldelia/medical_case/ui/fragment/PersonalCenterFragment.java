/*
 * The "personal center" tab. It shows the current user's name and an avatar picked by gender code,
 * and routes eleven rows to their screens through one click handler. Check-in, gold, collection,
 * share and history are refused for tourists. Sharing the app first checks that WeChat is
 * installed, then opens a bottom popup whose two buttons send a web page link to a chat or to
 * Moments through the WeChat SDK. Logout empties the stored token and uid, opens LoginActivity and
 * finishes the host activity.
 */
package com.beldelia.medical_case.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.AboutUsActivity;
import com.beldelia.medical_case.ui.activity.CheckInDailyActivity;
import com.beldelia.medical_case.ui.activity.LoginActivity;
import com.beldelia.medical_case.ui.activity.MyBrowsingHistoryActivity;
import com.beldelia.medical_case.ui.activity.MyCollectionActivity;
import com.beldelia.medical_case.ui.activity.MyShareActivity;
import com.beldelia.medical_case.ui.activity.ReviseInfoActivity;
import com.beldelia.medical_case.user_order.MyGoldActivity;
import com.beldelia.medical_case.user_order.UserOrderActivitry;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AppVersionUtils;
import unnamed.ClickCallback;
import unnamed.ConvertUtils;
import unnamed.DialogFactory;
import unnamed.SpUtil;
import unnamed.StringUtil;

@ContentView(R.layout.fragment_personal_center)
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.btn_tuichu)
    private Button logoutButton;
    @ViewInject(R.id.ll_revise_info)
    private LinearLayout reviseInfoLayout;
    @ViewInject(R.id.ll_check_in_daily)
    private LinearLayout checkInDailyLayout;
    @ViewInject(R.id.ll_my_gold)
    private LinearLayout myGoldLayout;
    @ViewInject(R.id.ll_my_comment)
    private LinearLayout myCommentLayout;
    @ViewInject(R.id.ll_my_collection)
    private LinearLayout myCollectionLayout;
    @ViewInject(R.id.ll_my_share)
    private LinearLayout myShareLayout;
    @ViewInject(R.id.ll_browsing_history)
    private LinearLayout browsingHistoryLayout;
    @ViewInject(R.id.ll_share_app)
    private LinearLayout shareAppLayout;
    @ViewInject(R.id.ll_about_us)
    private LinearLayout aboutUsLayout;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.iv_photo)
    private ImageView photoImage;
    @ViewInject(R.id.ll_my_order)
    private LinearLayout myOrderLayout;
    /**
     * Set to the host activity in onCreateView and used as the Context for intents and toasts.
     */
    private Context activityContext;
    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Created and registered in onCreateView. shareToWeChat sends every request through it.
     */
    private IWXAPI wxApi;
    /**
     * A new popup is built on each showSharePopup call, and its buttons dismiss it after sharing.
     */
    private PopupWindow sharePopup;
    private View sharePopupView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        activityContext = getActivity();
        // The same app id string goes to createWXAPI and registerApp. The false argument turns off
        // the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initViews();
        return view;
    }

    private void initViews() {
        nameText.setText(AppConfig.currentUser.getName());
        // Photo code "1" shows the male avatar and "0" the female one. Any other value, including
        // null, keeps the layout's default image.
        if ("1".equals(AppConfig.currentUser.getPhoto())) {
            photoImage.setImageResource(R.mipmap.photo_man);
        } else if ("0".equals(AppConfig.currentUser.getPhoto())) {
            photoImage.setImageResource(R.mipmap.photo_woman);
        }
        // All eleven rows share this fragment as their listener and are told apart by view id in
        // onClick.
        logoutButton.setOnClickListener(this);
        reviseInfoLayout.setOnClickListener(this);
        checkInDailyLayout.setOnClickListener(this);
        myGoldLayout.setOnClickListener(this);
        myCommentLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        myShareLayout.setOnClickListener(this);
        browsingHistoryLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Revise info, order, about us and logout are open to every role. Comment only shows an
        // in-development dialog. Share-app depends on WeChat being installed rather than on the
        // role.
        switch (v.getId()) {
            case R.id.btn_tuichu:
                showLogoutDialog();
                break;
            case R.id.ll_revise_info:
                Intent intent = new Intent(activityContext, ReviseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_check_in_daily://签到日常
                if(StringUtil.isTourist(AppConfig.currentUser.getRoleName())){
                    showToast(activityContext, "当前身份为游客，无法查看");
                }else{
                Intent intent1 = new Intent(activityContext, CheckInDailyActivity.class);
                startActivity(intent1);
                }
                break;
            case R.id.ll_my_gold://我的悬赏
                if(StringUtil.isTourist(AppConfig.currentUser.getRoleName())){
                    showToast(activityContext, "当前身份为游客，无法查看");
                }else{
                Intent intent2 = new Intent(activityContext, MyGoldActivity.class);
                startActivity(intent2);
                }
                break;
            case R.id.ll_my_comment://我的评论
                DialogFactory.showConfirmDialog("提示", "功能正在开发中", "取消", "确定", new ClickCallback() {
                            @Override
                            public void onClick() {

                            }
                        }, null)
                        .show(getActivity().getSupportFragmentManager());

                break;
            case R.id.ll_my_collection://我的收藏
                if(StringUtil.isTourist(AppConfig.currentUser.getRoleName())){
                    showToast(activityContext, "当前身份为游客，无法查看");
                }else{
                Intent intent4 = new Intent(activityContext, MyCollectionActivity.class);
                startActivity(intent4);
                }
                break;
            case R.id.ll_my_order:
                    // Uses the activity field from BaseFragment rather than activityContext. Both
                    // refer to the host activity.
                    Intent intent6 = new Intent(activity, UserOrderActivitry.class);
                    startActivity(intent6);
                break;
            case R.id.ll_my_share://我的分享
                if(StringUtil.isTourist(AppConfig.currentUser.getRoleName())){
                    showToast(activityContext, "当前身份为游客，无法查看");
                }else{
                Intent intent5 = new Intent(activityContext, MyShareActivity.class);
                startActivity(intent5);
            }
                break;
            case R.id.ll_browsing_history://浏览历史
                if(StringUtil.isTourist(AppConfig.currentUser.getRoleName())){
                    showToast(activityContext, "当前身份为游客，无法查看");
                }else {
                    Intent intent7 = new Intent(activityContext, MyBrowsingHistoryActivity.class);
                    startActivity(intent7);
                }
                break;
            case R.id.ll_share_app://分享APP
                // Checking for WeChat first means the popup only appears when a share can actually
                // be sent.
                boolean weChatInstalled = AppVersionUtils.isWeChatInstalled(activityContext);
                if(weChatInstalled){
                    showSharePopup();
                }else{
                    showToast(activityContext, "未安装微信，请先安装");
                }
                break;
            case R.id.ll_about_us://关于我们
                Intent intent8 = new Intent(activityContext, AboutUsActivity.class);
                startActivity(intent8);
                break;
        }
    }

    /**
     * 在Fragment执行onCreate后会执行onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Repeats initViews' name and photo setup, so changes to currentUser made while this tab
        // was away show up on return.
        nameText.setText(AppConfig.currentUser.getName());
        if ("1".equals(AppConfig.currentUser.getPhoto())) {
            photoImage.setImageResource(R.mipmap.photo_man);
        } else if ("0".equals(AppConfig.currentUser.getPhoto())) {
            photoImage.setImageResource(R.mipmap.photo_woman);
        }
    }

    private void showSharePopup() {
        // 找到布局文件
        sharePopupView = LayoutInflater.from(activityContext).inflate(R.layout.pop_bottom_share_dialog, null);
        TextView shareButton2 = (TextView) sharePopupView.findViewById(R.id.ibtn_two);
        TextView shareButton3 = (TextView) sharePopupView.findViewById(R.id.ibtn_three);
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 0 is WXSceneSession, a chat with one contact or group.
                shareToWeChat(0);
                sharePopup.dismiss();
            }
        });
        shareButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 1 is WXSceneTimeline, Moments. Only this path also sets
                // AppConfig.shareSource to "PERSON".
                shareToWeChat(1);
                AppConfig.shareSource = "PERSON";
                sharePopup.dismiss();
            }
        });
        // 实例化popupWindow
        sharePopup = new PopupWindow(sharePopupView, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        // A background drawable is set so that, together with outside-touchable, a tap outside the
        // popup dismisses it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setTouchable(true);
        sharePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (!sharePopup.isShowing()) {
            // Anchored to the window's decor view with Gravity.BOTTOM, so the popup sits at the
            // bottom of the screen.
            sharePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private String buildTransactionId(String type) {
        // Example: type "webpage" gives "webpage" followed by the current milliseconds. A null
        // type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToWeChat(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.beldelia.medical_case";
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = "随身医案管家，服务中医传承";
        message.description = "云医案APP是由示例机构研发，实现中医诊疗数据智能化采集，海量古今医案查询，大数据挖掘分析，个人医案管理等，可与古今医案云平台实现数据同步";
        // The app icon is scaled to a 150×150 thumbnail, then the full-size bitmap is recycled
        // because only the thumbnail is sent.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        Bitmap thumb = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE,true);
        icon.recycle();
        message.thumbData = ConvertUtils.bitmapToBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = message;
        // The scene comes from the popup button: 0 for a chat, 1 for Moments.
        req.scene = type;
        wxApi.sendReq(req);
    }

    private void showLogoutDialog() {
        DialogFactory
                .showConfirmDialog("提示", "是否退出云医案", "取消", "退出",
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // The stored token and uid are overwritten with empty strings
                                // rather than removed. Then LoginActivity starts with "pasclear"
                                // set to "1", and the host activity finishes.
                                SpUtil.putString(context, "token", "");
                                SpUtil.putString(context, "uid", "");
                                Intent intent = new Intent(activity,
                                        LoginActivity.class);
                                intent.putExtra("pasclear", "1");
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, null)
                .show(getActivity().getSupportFragmentManager());
    }
}
