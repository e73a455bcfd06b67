/*
 * Lets the detail page's JavaScript close the hosting activity or open another app by package
 * name, and falls back to a web page in a browser when that app is not installed. toZYZL drives
 * the flow: checkPackInfo tests whether the app is installed, then openPackage resolves the app's
 * context and its launcher intent and starts it. Otherwise openBrowser opens a URL on the
 * configured host. The static helpers take any Context and can be used without a bridge instance.
 */
package com.beldelia.medical_case.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.beldelia.medical_case.ui.view.X5WebView;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import unnamed.AppConfig;

/**
 * Yili详情页中与JS交互
 */

public class JsJavaBridgeYili {
    private final Activity mActivity;
    private final WebView mWebView;

    public JsJavaBridgeYili(Activity activity, X5WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void backToMain(){
        mActivity.finish();
    }

    @JavascriptInterface
    public void toZYZL(){
        if (checkPackInfo("com.beldelia.doctorAide")){
            openPackage(mActivity,"com.beldelia.doctorAide");
        }else {
            openBrowser(AppConfig.BASE_HOST_IP + "/gen/weixinTip.html");
        }
    }

    private boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch leaves packageInfo null, so the method returns false instead of passing the
            // exception on.
            packageInfo = mActivity.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * 根据包名拿到对应的启动intent
     *
     * @return 当包名错误时返回null
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        // Activity全类名
        String mainAct = null;
        // 根据包名寻找
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the intent start from a context that is not an activity, such as the
        // package context that openPackage uses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Queries every main launcher activity on the device and keeps the first one in the target
        // package. An installed app with no launcher activity leaves mainAct empty, and the method
        // then returns null.
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    /**
     * 得到其他应用的上下文
     * @param context 上下文
     * @param packageName 包名
     * @return 找不到包名时返回null
     */
    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        // For the app's own package, the given context is reused instead of a new one being
        // created.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    public static boolean openPackage(Context context, String packageName) {
        Context pkgContext = getPackageContext(context, packageName);
        Intent intent = getAppOpenIntentByPackageName(context,packageName);
        boolean ret = false;
        // Both the other app's context and the launch intent must resolve; otherwise nothing is
        // started and false is returned.
        if (pkgContext!=null&&intent!=null){
            ret=true;
            pkgContext.startActivity(intent);
        }

        return ret;
    }

    /**
     * 通过浏览器打开对应的url
     * */
    public static void openBrowser(String url) {
        // The URL goes to whichever app handles ACTION_VIEW for it, normally a browser.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ActivityUtils.startActivity(it);
    }

}
