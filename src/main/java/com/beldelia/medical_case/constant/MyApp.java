package com.beldelia.medical_case.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.beldelia.medical_case.ui.activity.LogoActivity;

import org.xutils.x;

import unnamed.AppConfig;
import unnamed.AppManager;
import unnamed.CrashHandler;
import unnamed.StartupInitializer;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Application entry point that sets up crash handling, startup work, routing and the X5 web core,
 * and watches activity lifecycles to detect when the app goes to the background. When the count of
 * started activities drops to zero, pendingLogoRedirect is set. The next activity start then sends
 * the user back to LogoActivity in a cleared task if no current user is set.
 */
public class MyApp extends MultiDexApplication {
    private static Context appContext;
    public static boolean logoShown = false;
    /**
     * Counts activities that have started but not yet stopped. For example, starting A gives 1,
     * opening B gives 2 and then 1 as A stops, and pressing Home stops B and gives 0.
     */
    private int startedActivityCount = 0;
    public static boolean pendingLogoRedirect = false;
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // 崩溃拦截
        CrashHandler.getInstance().init(getApplicationContext());
        StartupInitializer.getInstance().start();
        // getAppContext returns null until this assignment runs, including during the two
        // initializer calls above.
        appContext = getApplicationContext();

        // 注册全局 Activity 生命周期监听
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        initLibraries();
    }
    private void initLibraries(){
        // 初始化路由
        if(AppUtils.isAppDebug()){
            ARouter.openLog();
            ARouter.openDebug();
        }
        // Logging and debug mode are switched on before init so that they apply to it.
        ARouter.init(this);

        // 初始化x5内核
        initX5Core();
    }

    /**
     * 初始化腾讯x5内核
     */
    private void initX5Core() {
        QbSdk.PreInitCallback mListener = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                if (success) {
                    Log.d("ArticleSystem", "X5 内核加载成功");
                } else {
                    Log.d("ArticleSystem", "X5 内核加载失败");
                }
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // The X5 setup reports its result through the callback, which only logs whether the view
        // core loaded.
        QbSdk.initX5Environment(getApplicationContext(), mListener);
    }
    public static Context getAppContext() {
        return appContext;
    }

    // 全局 Activity 生命周期回调
    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
            // The count is raised before the redirect check, so the first activity that starts
            // again sees the return from the background.
            startedActivityCount++;
            if(pendingLogoRedirect){
                redirectToLogo(activity);
            }
            Log.i("TAG","MyApp=started= "+startedActivityCount);
        }
        @Override
        public void onActivityResumed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // An activity stopped by a rotation or another configuration change restarts at once,
            // so it must not mark the app as backgrounded.
            if (startedActivityCount == 0 && !activity.isChangingConfigurations()) {
                // 所有Activity都已停止，APP切到后台
                onAllActivitiesStopped(activity);
            }
            Log.i("TAG","MyApp=stopped= "+startedActivityCount);
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void redirectToLogo(Activity activity) {
        // Clearing the flag first makes the redirect run once per return from the background. When
        // a current user is set, nothing further happens.
        pendingLogoRedirect = false; // 重置状态


        // 当前用户为空时回到启动页
        if(AppConfig.currentUser==null){
            AppManager.getInstance().finishAll();
            Intent homeIntent = new Intent(this, LogoActivity.class);
            homeIntent.putExtra("pasclear", "1");
            // NEW_TASK is needed to start from the application context, and CLEAR_TASK removes any
            // activities left in the task so that LogoActivity becomes its only one.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);
        }
    }

    private void onAllActivitiesStopped(Activity activity) {
        pendingLogoRedirect = true; // 标记应用退到后台
    }
}
