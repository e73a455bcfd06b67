/*
 * Hosts the app's main screen: a bottom bar of four tabs that swaps fragments in one container,
 * plus the startup update check, daily sign-in and notice polling. onCreate asks VersionPresenter
 * for a version check, and startSignInAndPolling runs only once that check ends in
 * showVersionError or the user cancels the update dialog. Accepting the update asks for storage
 * permission, then downloads the APK with a progress dialog and installs it only if its size and
 * signer pass. The tab fields and currentTab are shared by onClick, updateTabs and switchFragment,
 * and updateTabs must run before switchFragment changes currentTab.
 */
package com.beldelia.medical_case.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.entity.CheckVersionBean;
import com.beldelia.medical_case.eventbus.PersonMsgNotifiEvent;
import com.beldelia.medical_case.service.PollingService;
import com.beldelia.medical_case.ui.fragment.BaseFragment;
import com.beldelia.medical_case.ui.fragment.FindFragment;
import com.beldelia.medical_case.ui.fragment.MedicalCaseDataFragment;
import com.beldelia.medical_case.ui.fragment.PersonalCenterFragment;
import com.beldelia.medical_case.ui.fragment.PersonalMedicalCaseFragment;
import com.beldelia.medical_case.user_order.UserNotificationActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AppVersionUtils;
import unnamed.CommonAlertDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.MedicalCollectionHelper;
import unnamed.ProgressDialog2;
import unnamed.SpUtil;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtil;
import unnamed.VersionContract;
import unnamed.VersionPresenter;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity<VersionPresenter> implements View.OnClickListener, VersionContract.VersionView {
    /**
     * Tab indices run 0 to 3 in bar order, and beginTabTransaction compares them to pick the slide
     * direction, so new tabs must keep this order.
     */
    private final int tabWork = 0;
    private final int tabHistory = 1;
    private final int tabTest = 2;
    private final int tabMy = 3;

    private PersonalMedicalCaseFragment medicalCaseFragment;          // 工作
    private MedicalCaseDataFragment medicalDataFragment;            // 历史
    private FindFragment findFragment;            // 测试
    private PersonalCenterFragment personalCenterFragment;            // 我
    /**
     * Index of the visible tab; switchFragment reads it to find the fragment to hide, then
     * overwrites it with the new tab.
     */
    private int currentTab = tabWork;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    @ViewInject(R.id.rly_tixing)
    private RelativeLayout tixingLayout;
    @ViewInject(R.id.ll_work)
    private LinearLayout workLayout;
    @ViewInject(R.id.img_work_blue)
    private ImageView workBlueIcon;
    @ViewInject(R.id.img_work_white)
    private ImageView workWhiteIcon;

    @ViewInject(R.id.ll_history)
    private LinearLayout historyLayout;
    @ViewInject(R.id.img_history_blue)
    private ImageView historyBlueIcon;
    @ViewInject(R.id.img_history_white)
    private ImageView historyWhiteIcon;

    @ViewInject(R.id.ll_test)
    private LinearLayout testLayout;
    @ViewInject(R.id.test_img_blue)
    private ImageView testBlueIcon;
    @ViewInject(R.id.test_img_white)
    private ImageView testWhiteIcon;

    @ViewInject(R.id.ll_my)
    private LinearLayout myLayout;
    @ViewInject(R.id.img_my_blue)
    private ImageView myBlueIcon;
    @ViewInject(R.id.img_my_white)
    private ImageView myWhiteIcon;

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;

    @ViewInject(R.id.btn_work)
    private TextView workText;
    @ViewInject(R.id.btn_history)
    private TextView historyText;
    @ViewInject(R.id.test_btn)
    private TextView testText;
    @ViewInject(R.id.btn_my)
    private TextView myText;
    @ViewInject(R.id.iv_tixing_hongdian)
    private ImageView tixingRedDot;
    /**
     * Last date stored for today's sign-in; it is compared with TimeUtil.getCurrentDate as plain
     * strings.
     */
    private String signDate;                        // 签到日期
    private PollingService pollingService;
    /**
     * Set once bindService has been called so that onDestroy unbinds only a connection this
     * activity made.
     */
    private boolean pollingBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new VersionPresenter();
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
        initFragments();
        // The version result arrives in showVersionInfo or showVersionError, and those paths
        // decide when sign-in and polling start.
        presenter.checkVersion(AppConfig.buildSignedUrl(AppConfig.URL_APP_UPDATE), String.valueOf(AppVersionUtils.getVersionCode(this)));
    }

    private void startSignInAndPolling() {
        checkSignIn();
        // The service is delivered later to pollingConnection.onServiceConnected; until then
        // pollingService stays null.
        bindService(new Intent(context, PollingService.class), pollingConnection, BIND_AUTO_CREATE);
        pollingBound = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared logoShown flag is set and the service is bound, it clears the flag and
        // stops polling once; if the service is not connected yet, the flag stays set for a later
        // resume.
        if (MyApp.logoShown && pollingService != null) {
            MyApp.logoShown = false;
            pollingService.stopPolling();
        }
    }

    /******************* 签到 ****************************/
    // 判断今日是否已经签到
    private void checkSignIn() {
        // The key is per user, "qiandao" followed by the user id, so each account on the device
        // keeps its own last sign-in date.
        signDate = SpUtil.getStringOrDefault(context, "qiandao" + AppConfig.currentUser.getId(), "");
        // An empty or missing date, or a date other than today, both lead to a sign-in request.
        if (StringUtil.isEmpty(signDate)) {
            requestSignIn();
        } else {
            if (signDate.equals(TimeUtil.getCurrentDate())) {
                LogUtil2.log("今日已签到");
                LogUtil2.log("str_qiandao=" + signDate + "当前数据为=" + TimeUtil.getCurrentDate());
            } else {
                requestSignIn();
            }
        }
    }

    // 今日未签到,请求签到接口
    private void requestSignIn() {
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SIGN));
        params.addParameter("uid", AppConfig.currentUser.getId());
        // The server receives the full current date-time, while the local record keeps only the
        // date.
        params.addParameter("date", TimeUtil.getCurrentDateTime());
        params.addParameter("token", AppConfig.currentUser.getToken());
        // Request code 1 marks this post; the reply comes back through onDataReceived.
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String result) {
        // 设置已签到
        LogUtil2.log("自动签到成功");
        signDate = TimeUtil.getCurrentDate();
        SpUtil.putString(context, "qiandao" + AppConfig.currentUser.getId(), signDate);
    }

    /**
     * Wires the four tab click handlers and the reminder button, and sets the work tab as the
     * initial title, background and text colours.
     */
    private void initViews() {
        // 初始化控件
        titleText = (TextView) findViewById(R.id.tv_title_center);

        workLayout = (LinearLayout) findViewById(R.id.ll_work);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        testLayout = (LinearLayout) findViewById(R.id.ll_test);
        myLayout = (LinearLayout) findViewById(R.id.ll_my);

        workText = (TextView) findViewById(R.id.btn_work);
        historyText = (TextView) findViewById(R.id.btn_history);
        testText = (TextView) findViewById(R.id.test_btn);
        myText = (TextView) findViewById(R.id.btn_my);


        workLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        tixingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the red dot on tap; the polling listener shows it again on the next notice
                // update.
                tixingRedDot.setVisibility(View.GONE);     //提醒图标消失
                Intent intent = new Intent(activity, UserNotificationActivity.class);
                startActivity(intent);
            }
        });

        // 设置初始状态 - 工作页面为初始显示页面
        titleText.setText(getResources().getString(R.string.personal_medical_case));
        workLayout.setBackgroundResource(R.color.pressred);
        historyLayout.setBackgroundResource(R.color.transparent);
        testLayout.setBackgroundResource(R.color.transparent);
        myLayout.setBackgroundResource(R.color.transparent);

        workText.setTextColor(Color.WHITE);
        historyText.setTextColor(Color.BLACK);
        testText.setTextColor(Color.BLACK);
        myText.setTextColor(Color.BLACK);

        MedicalCollectionHelper.getInstance().addMedicalCollectionListener(new MedicalCollectionHelper.PositionListener() {
            @Override
            public void onPosition(int position) {
            }
        });
    }

    /**
     * 初始化首页fragment
     */
    private void initFragments() {
        // Only the work fragment is created at startup; the other three are created and added the
        // first time their tab is tapped in onClick.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        medicalCaseFragment = new PersonalMedicalCaseFragment();
        transaction.add(R.id.main_framelayout, medicalCaseFragment);
        transaction.commit();
        transaction.show(medicalCaseFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra "data" of "1" refreshes the data fragment, but only if its tab has already been
        // opened and the fragment exists.
        String type = intent.getStringExtra("data");
        if ("1".equals(type) && medicalDataFragment != null) {
            medicalDataFragment.onRefresh();
        }
    }

    /**
     * 根据 tabIndex 更新底部Tab的状态
     */
    private void updateTabs(int tabIndex) {
        // Each case sets the title, swaps the blue and white icon pair, and gives the chosen tab
        // the pressred background and white text while the others stay transparent with black
        // text; the reminder layout shows only on the tabMy tab.
        switch (tabIndex) {
            case tabWork: // 【个人病历】按钮 点击状态
                titleText.setText(getResources().getString(R.string.personal_medical_case));
                titleText.setVisibility(View.VISIBLE);

                workBlueIcon.setVisibility(View.VISIBLE);
                workWhiteIcon.setVisibility(View.GONE);

                historyBlueIcon.setVisibility(View.GONE);
                historyWhiteIcon.setVisibility(View.VISIBLE);

                testBlueIcon.setVisibility(View.GONE);
                testWhiteIcon.setVisibility(View.VISIBLE);

                myBlueIcon.setVisibility(View.GONE);
                myWhiteIcon.setVisibility(View.VISIBLE);

                tixingLayout.setVisibility(View.GONE);
                workLayout.setBackgroundResource(R.color.pressred);
                historyLayout.setBackgroundResource(R.color.transparent);
                testLayout.setBackgroundResource(R.color.transparent);
                myLayout.setBackgroundResource(R.color.transparent);

                workText.setTextColor(Color.WHITE);
                historyText.setTextColor(Color.BLACK);
                testText.setTextColor(Color.BLACK);
                myText.setTextColor(Color.BLACK);
                break;
            case tabHistory: // 【病历数据】按钮 点击状态
                titleText.setText(getResources().getString(R.string.medical_case_data));
                titleText.setVisibility(View.VISIBLE);

                workBlueIcon.setVisibility(View.GONE);
                workWhiteIcon.setVisibility(View.VISIBLE);

                historyBlueIcon.setVisibility(View.VISIBLE);
                historyWhiteIcon.setVisibility(View.GONE);

                testBlueIcon.setVisibility(View.GONE);
                testWhiteIcon.setVisibility(View.VISIBLE);

                myBlueIcon.setVisibility(View.GONE);
                myWhiteIcon.setVisibility(View.VISIBLE);

                tixingLayout.setVisibility(View.GONE);
                workLayout.setBackgroundResource(R.color.transparent);
                historyLayout.setBackgroundResource(R.color.pressred);
                testLayout.setBackgroundResource(R.color.transparent);
                myLayout.setBackgroundResource(R.color.transparent);

                workText.setTextColor(Color.BLACK);
                historyText.setTextColor(Color.WHITE);
                testText.setTextColor(Color.BLACK);
                myText.setTextColor(Color.BLACK);
                break;
            case tabTest: // 【查找病历】按钮 点击状态
                titleText.setText(getResources().getString(R.string.find_medical_case));
                titleText.setVisibility(View.VISIBLE);

                workBlueIcon.setVisibility(View.GONE);
                workWhiteIcon.setVisibility(View.VISIBLE);

                historyBlueIcon.setVisibility(View.GONE);
                historyWhiteIcon.setVisibility(View.VISIBLE);

                testBlueIcon.setVisibility(View.VISIBLE);
                testWhiteIcon.setVisibility(View.GONE);

                myBlueIcon.setVisibility(View.GONE);
                myWhiteIcon.setVisibility(View.VISIBLE);

                tixingLayout.setVisibility(View.GONE);
                workLayout.setBackgroundResource(R.color.transparent);
                historyLayout.setBackgroundResource(R.color.transparent);
                testLayout.setBackgroundResource(R.color.pressred);
                myLayout.setBackgroundResource(R.color.transparent);

                workText.setTextColor(Color.BLACK);
                historyText.setTextColor(Color.BLACK);
                testText.setTextColor(Color.WHITE);
                myText.setTextColor(Color.BLACK);
                break;
            case tabMy: // 【我】按钮 点击状态
                titleText.setText(getResources().getString(R.string.personal_center));
                titleText.setVisibility(View.VISIBLE);
                workBlueIcon.setVisibility(View.GONE);
                workWhiteIcon.setVisibility(View.VISIBLE);

                historyBlueIcon.setVisibility(View.GONE);
                historyWhiteIcon.setVisibility(View.VISIBLE);

                testBlueIcon.setVisibility(View.GONE);
                testWhiteIcon.setVisibility(View.VISIBLE);

                myBlueIcon.setVisibility(View.VISIBLE);
                myWhiteIcon.setVisibility(View.GONE);

                tixingLayout.setVisibility(View.VISIBLE);
                workLayout.setBackgroundResource(R.color.transparent);
                historyLayout.setBackgroundResource(R.color.transparent);
                testLayout.setBackgroundResource(R.color.transparent);
                myLayout.setBackgroundResource(R.color.pressred);

                workText.setTextColor(Color.BLACK);
                historyText.setTextColor(Color.BLACK);
                testText.setTextColor(Color.BLACK);
                myText.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * 切换Fragment
     */
    public void switchFragment(int tabIndex, Fragment targetFragment) {
        // The transaction is built before currentTab changes, because beginTabTransaction compares
        // the target with the old tab to choose the animation.
        FragmentTransaction transaction = beginTabTransaction(tabIndex); // 依据 切换方向 设置fragment切换动画
        BaseFragment currentFragment;
        // Maps the old tab index to its fragment so it can be hidden; an unknown index falls back
        // to the work fragment.
        switch (currentTab) {
            case tabWork:
                currentFragment = medicalCaseFragment;
                break;
            case tabHistory:
                currentFragment = medicalDataFragment;
                break;
            case tabTest:
                currentFragment = findFragment;
                break;
            case tabMy:
                currentFragment = personalCenterFragment;
                break;
            default:
                currentFragment = medicalCaseFragment;
                break;
        }
        transaction.hide(currentFragment).show(targetFragment).commit();
        // Updated only after the commit so the next switch hides this tab's fragment.
        currentTab = tabIndex;
    }

    /**
     * 切换Fragment动画
     */
    private FragmentTransaction beginTabTransaction(int targetTab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A higher target slides left and a lower one slides right; for example, going from work
        // (0) to my (3) uses slide_left_in and slide_left_out.
        if (targetTab > currentTab) { // 点击底部Tab按钮，切换方向从右向左
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return transaction;
    }

    @Override
    public void onClick(View v) {
        // This transaction is used only to add a newly created fragment; the switch itself runs in
        // the separate transaction from switchFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 更新当前显示页面
        switch (v.getId()) {
            case R.id.ll_work: // 工作
                // Each branch does nothing when its tab is already current, so repeated taps never
                // restart the animation.
                if (currentTab != tabWork) {
                    updateTabs(tabWork);
                    switchFragment(tabWork, medicalCaseFragment);
                }
                break;
            case R.id.ll_history: // 历史
                if (currentTab != tabHistory) {
                    if (medicalDataFragment == null) {
                        medicalDataFragment = new MedicalCaseDataFragment();
                        // The data fragment is added hidden so it stays out of view if the tourist
                        // check below blocks the switch.
                        transaction.add(R.id.main_framelayout, medicalDataFragment).hide(medicalDataFragment).commit();
                    }
                    // Tourist accounts get a toast and stay on the current tab, but the data
                    // fragment is still created and added on the first tap.
                    if (StringUtil.isTourist(AppConfig.currentUser.getRoleName())) {
                        Toast.makeText(this, "当前身份为游客，无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        updateTabs(tabHistory);
                        switchFragment(tabHistory, medicalDataFragment);
                    }
                }
                break;
            case R.id.ll_test: // 测试
                if (currentTab != tabTest) {
                    if (findFragment == null) {
                        findFragment = new FindFragment();
                        transaction.add(R.id.main_framelayout, findFragment).commit();
                    }
                    updateTabs(tabTest);
                    switchFragment(tabTest, findFragment);
                }
                break;
            case R.id.ll_my: // 我的
                if (currentTab != tabMy) {
                    if (personalCenterFragment == null) {
                        personalCenterFragment = new PersonalCenterFragment();
                        transaction.add(R.id.main_framelayout, personalCenterFragment).commit();
                    }
                    updateTabs(tabMy);
                    switchFragment(tabMy, personalCenterFragment);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits; for example, presses at t=0 and t=1500
            // exit, while presses at t=0 and t=2500 show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getApplicationContext(), "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);               // 退出系统
            }
            // Back key presses are always consumed here, so the superclass never handles them.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unbinds the connection made in startSignInAndPolling.
        if (pollingBound) {
            unbindService(pollingConnection);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Holds the latest flag passed to the polling listener.
     */
    private boolean hasNewMessage;

    /**
     * Receives the bound PollingService, stops its polling and installs the listener that drives
     * the reminder red dot.
     */
    private final ServiceConnection pollingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PollingService.LocalBinder binder = (PollingService.LocalBinder) service;
            pollingService = binder.getService();
            // Polling is stopped as soon as the service connects.
            pollingService.stopPolling();
            pollingService.setListener(new PollingService.NoticeListener() {
                @Override
                public void onNoticesUpdated(boolean hasNew) {
                    hasNewMessage = hasNew;
                    // The red dot is shown on every listener call, whether hasNew is true or
                    // false.
                    tixingRedDot.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so onResume skips stopPolling while the service is gone.
            pollingService = null;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PersonMsgNotifiEvent event) {
        LogUtil2.log("收到论轮询消息=" + event.getNew_msg());
        if (event.getNew_msg().equals("true")) {
            LogUtil2.log("收到轮询消息,准备判断");
        }
    }

    private String updateUrl = "";
    private String updateRemarks = "";

    @Override
    public void showVersionInfo(CheckVersionBean bean) {
        // A null bean leaves the dialog unshown and does not call startSignInAndPolling.
        if (bean != null) {
            updateRemarks = bean.getRemarks();
            updateUrl = AppConfig.URL_APP_ADDRESS + bean.getAddress();
            showUpdateDialog();
        }
    }

    @Override
    public void showVersionError(String error) {
        startSignInAndPolling();
    }

    private void showUpdateDialog() {
        // The first listener is the cancel ("取消") button and the second the update ("更新") button;
        // only cancel starts sign-in and polling.
        CommonAlertDialog dialog = new CommonAlertDialog(this, "应用更新", updateRemarks,
                "取消",
                "更新",
                new CommonAlertDialog.ConfirmListener() {
                    @Override
                    public void invoke() {
                        // Cancel: skip the update and continue
                        startSignInAndPolling();
                    }
                },
                new CommonAlertDialog.ConfirmListener() {
                    @Override
                    public void invoke() {
                        requestStoragePermission();
                    }
                }, true);
        dialog.show();
    }

    /**
     * Used both when asking for write permission and when matching the result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_WRITE = 1001;

    private void requestStoragePermission() {
        // Below Android M, or when write access is already granted, the download starts at once;
        // otherwise it waits for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_WRITE);
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only when the first grant result is granted; a denial does nothing
        // further.
        if (requestCode == REQUEST_CODE_ASK_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadApk();
        }
    }

    /**
     * Handle to the running download, which the progress dialog's cancel button uses to stop it.
     */
    private Callback.Cancelable task;

    private void downloadApk() {
        // The file is saved to UPDATE_APK_ADDRESS, the same path installApk reads on success.
        task = HttpUtil.getInstance().download(updateUrl, AppConfig.UPDATE_APK_ADDRESS, new HttpUtil.DownloadListener() {
            @Override
            public void onStarted() {
                // The progress dialog is created when the download starts, so onLoading, onSuccess
                // and onError rely on it already existing.
                showDownloadProgress();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Converts bytes to a rounded percent; for example, 512 of 2048 gives 0.25, then
                // 25.
                double pro = (double) current / total;
                BigDecimal bigDecimal = (new BigDecimal(pro * 100)).setScale(0, BigDecimal.ROUND_HALF_UP);
                // Only values from 1 to 100 reach the dialog, so a rounded 0 leaves the bar
                // unchanged.
                if (bigDecimal.intValue() > 0 && bigDecimal.intValue() <= 100) {
                    progressDialog.setProgress(bigDecimal.intValue());
                }
            }

            @Override
            public void onSuccess(File result) {
                LogUtil2.logTagged("ProcessAlertDialog", "onSuccess");
                // The dialog is dismissed before the install so it does not stay over the
                // installer.
                progressDialog.dismiss();
                showToast(MainActivity.this, "下载成功");
                installApk(AppConfig.UPDATE_APK_ADDRESS);
            }

            @Override
            public void onError(String error) {
                LogUtil2.logError("ProcessAlertDialog", "onFail");
                progressDialog.dismiss();
                showToast(MainActivity.this, "下载失败");
            }

            @Override
            public void onFinished() {
                LogUtil2.logError("ProcessAlertDialog", "onFinished");
            }
        });
    }

    private ProgressDialog2 progressDialog;

    private void showDownloadProgress() {
        progressDialog = new ProgressDialog2(MainActivity.this, new ProgressDialog2.CancelListener() {
            @Override
            public void invoke() {
                // The dialog cannot be closed by back or outside touches, so this cancel button is
                // the only way to stop the download from the dialog.
                task.cancel();
                showToast(MainActivity.this, "下载取消");
            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Set once the installer has been launched, so that a cancelled result in onActivityResult
     * also closes the activity.
     */
    private boolean pendingInstall;

    private void installApk(String apkPath) {
        File file = new File(apkPath);
        // A missing file ends the install with no message.
        if (file.exists()) {
            long length = FileUtils.getFileLength(file);
            Log.i("TAG", "SIZE=> " + length);
            // Files under 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes) are not installed.
            if (length < 10 * 1024 * 1024) {
                return;
            }
            // The archive must carry this app's package name and the same signatures as the
            // installed app.
            if (!hasSameSigner(apkPath)) {
                return;
            }
            // Request code 1010 is what onActivityResult matches to finish the activity after the
            // installer returns OK.
            AppUtils.installApp(this, apkPath, 1010);
            pendingInstall = true;
        }
    }

    private boolean hasSameSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // A null archive, missing signatures or a different package name all fail the check before
        // the installed app is queried.
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays in order and element by element.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with 1010 finishes the activity; a cancelled result finishes it only if
        // installApk launched the installer, and that flag is cleared first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    finish();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && pendingInstall) {
            pendingInstall = false;
            finish();
        }
    }
}
