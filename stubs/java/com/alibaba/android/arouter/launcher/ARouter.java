package com.alibaba.android.arouter.launcher;

// Stand-in for ARouter (which needs generated route tables): a path "/ui/activity/X" names the
// app's activity class <app package>.ui.activity.X, started with the extras put on the postcard.

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application app;
    private static boolean log;

    public static void openLog() {
        log = true;
    }

    public static void openDebug() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Without a context the activity is started from the application as a new task; with one (an
     * Activity) it is started from it for requestCode's result.
     */
    public Object navigation(Context mContext, Postcard postcard, int requestCode, NavigationCallback callback) {
        if (mContext == null) {
            Intent intent = intent(app, postcard);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else {
            ((Activity) mContext).startActivityForResult(intent(mContext, postcard), requestCode);
        }
        return null;
    }

    private static Intent intent(Context context, Postcard postcard) {
        String path = postcard.getPath();
        String className = context.getPackageName() + path.replace('/', '.');
        if (log) Log.i("Router", path + " -> " + className);
        return new Intent().setClassName(context, className).putExtras(postcard.getExtras());
    }
}
