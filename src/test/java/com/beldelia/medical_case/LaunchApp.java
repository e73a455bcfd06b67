/*
 * Boots the app under Robolectric against TestServer, then runs the main looper and follows each
 * explicitly targeted activity the current one starts until the wait ends. The last activity
 * reached is the one whose visible texts are printed and whose decor view is drawn into a PNG.
 * start takes each activity through its full setup, and print walks its view tree depth first.
 */
package com.beldelia.medical_case;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelia.medical_case.service.PollingService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppConfig;
import unnamed.SpUtil;

/**
 * Starts the app as a phone does, under Robolectric: the manifest's Application, then its launcher
 * activity (or -Dactivity=class, with -Dextras=key=value;key=value), following the screens it opens
 * for -Dwait seconds. Prints the shown screen's texts and writes a screenshot (-Dscreenshot=file).
 * The stub server runs in-process unless -Dmedcase.server names one; -Dlogin=true first registers a
 * new user there and saves its login, as a phone that logged in before has it.
 * Run: mvn -q test -Dtest=LaunchApp [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The stub server must be running before any activity or the login below talks to it.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted in advance so that screens checking these permissions go ahead rather than
        // stopping at a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // bindService hands MainActivity the PollingService binder, as the phone does
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        // Boolean.getBoolean reads the system property, so only -Dlogin=true turns this on.
        if (Boolean.getBoolean("login")) {
            AppConfig.currentUser = TestServer.newUser();
            SpUtil.putString(app, "uid", AppConfig.currentUser.getId());
            SpUtil.putString(app, "token", AppConfig.currentUser.getToken());
            SpUtil.putString(app, "username", AppConfig.currentUser.getLoginName());
        }
        String name = System.getProperty("activity", "");
        // A name starting with a dot gets the package name in front, so ".X" becomes the package
        // name followed by ".X". Any other name is used as a full class name.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        // An absent property splits into one empty string, which has no '=' and is skipped. Only
        // the first '=' separates key from value, so "k=a=b" gives key k and value "a=b". Every
        // extra is a string.
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = start(intent);
        // The wait defaults to 4 seconds, so the loop runs for 4000 ms of wall time.
        long end = System.currentTimeMillis() + Long.getLong("wait", 4) * 1000;
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-thread tasks, including messages posted from other threads
            // since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Implicit intents without a component are skipped. Each activity started here
            // replaces the one that gets printed.
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
            // Real time must pass so that background work, such as server calls, can post its
            // results.
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root);
        File png = new File(System.getProperty("screenshot", "target/screenshots/app.png"));
        // Taking the absolute file first keeps getParentFile from returning null for a bare file
        // name.
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component must name an Activity class on the test classpath. setup drives it through
        // create, start and resume until it is visible.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint instead, if it has one.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
