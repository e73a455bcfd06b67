package unnamed;

// Stand-in for ARouter (which needs generated route tables): a path "/ui/activity/X" names the
// app's activity class <app package>.ui.activity.X, started with the extras put on the postcard.

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public final class Router {
    private static final Router INSTANCE = new Router();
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

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static final class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        public Postcard withObject(String key, Object value) {
            return withSerializable(key, (Serializable) value);
        }

        public Postcard with(String key, int value) {
            return withInt(key, value);
        }

        public Postcard with(String key, boolean value) {
            return withBoolean(key, value);
        }

        public Postcard with(String key, Serializable value) {
            return withSerializable(key, value);
        }

        public void navigation() {
            Intent intent = intent(app);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }

        public void navigate() {
            navigation();
        }

        public void navigation(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void navigateForResult(Activity activity, int requestCode) {
            navigation(activity, requestCode);
        }

        private Intent intent(Context context) {
            String className = context.getPackageName() + path.replace('/', '.');
            if (log) Log.i("Router", path + " -> " + className);
            return new Intent().setClassName(context, className).putExtras(extras);
        }
    }
}
