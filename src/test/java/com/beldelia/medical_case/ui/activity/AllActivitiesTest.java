/*
 * Opens every activity the manifest declares and checks the result, and checks that router paths
 * start the activities they name. Each activity is built with the extras its callers pass, the
 * main looper is idled, and every @ViewInject field up the class chain must have received a view.
 * Problems are collected rather than thrown, so one run lists every broken activity at once.
 */
package com.beldelia.medical_case.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.TestServer;
import com.beldelia.medical_case.entity.AnswerEntity;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.SysFileBean;
import com.beldelia.medical_case.service.PollingService;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConfig;

/**
 * 清单里的每个 Activity 都能打开，并找到布局里它要的每个 View
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void everyActivityOpensWithItsViews() throws Exception {
        // Started inside this test because only it needs the server and a user.
        TestServer.start();
        AppConfig.currentUser = TestServer.newUser();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // 手机上 bindService 得到 PollingService 的 binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class),
                Robolectric.setupService(PollingService.class).onBind(null));
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                Class<?> cls = Class.forName(info.name);
                Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class),
                        extras(new Intent(app, cls), cls.getSimpleName())).setup().get();
                // Idling runs the work posted during setup, so a crash there is caught for this
                // activity rather than during the next.
                shadowOf(Looper.getMainLooper()).idle();
                // Walks up to but not including Activity, so view fields declared in the app's
                // base classes are checked too.
                for (Class<?> c = cls; c != Activity.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        field.setAccessible(true);
                        // A field still null after setup means no view with its id was found in
                        // the layout.
                        if (field.isAnnotationPresent(ViewInject.class) && field.get(activity) == null) {
                            failures.add(info.name + ": no view for " + field.getName());
                        }
                    }
                }
            } catch (Throwable e) {
                // Throwable is caught so that crashes and errors from one activity are recorded
                // and the loop moves on.
                failures.add(info.name + ": " + e);
            }
        }
        // Comparing with an empty list makes a failure print every recorded problem.
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void routerPathsOpenTheirActivities() {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"AddMedicalLibActivity", "AudioActivity", "FuZhenActivity",
                "FuZhenInfoActivity", "GalleryActivity", "NewsListActivity", "QuickCollectActivity"}) {
            // Each path is /ui/activity/ plus the class name; the extra k=v checks that values
            // given to the router reach the started Intent.
            ARouter.getInstance().build("/ui/activity/" + name).withString("k", "v").navigation();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The short class name is relative to the package, e.g. ".ui.activity.AudioActivity";
            // stripping the prefix leaves the name to compare.
            assertEquals(name, started.getComponent().getShortClassName().replace(".ui.activity.", ""));
            assertEquals("v", started.getStringExtra("k"));
            // resolveActivity returns null for an activity missing from the manifest.
            assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        }
    }

    /** 打开它们的界面传入的内容 */
    private static Intent extras(Intent intent, String name) {
        PersonalCaseEntity personalCase = new PersonalCaseEntity();
        SysFileBean file = new SysFileBean();
        file.setFilePath("a.jpg");
        file.setFileType("1");
        // The singleton list is copied into an ArrayList because Collections.singletonList is
        // immutable and the screens get a list they can change.
        personalCase.setSysFileList(new ArrayList<>(Collections.singletonList(file)));
        // Built from JSON with Gson, so the answer entity gets its fields without setters.
        AnswerEntity answer = new Gson().fromJson("{\"name\":\"问题\",\"answer\":\"A\"}", AnswerEntity.class);
        switch (name) {
            case "GameAnswerActivity":
                return intent.putExtra("level", "1").putExtra("answerList", new ArrayList<>(Collections.singletonList(answer)));
            case "MedicalCaseDbActivity":
                return intent.putExtra("libraryEntity", new LibraryEntity());
            case "VideoPlayActivity":
                return intent.putExtra("videoPath", "/sdcard/a.mp4");
            default:
                // Every activity not named above gets a personal case holding one file, path a.jpg
                // and type 1.
                return intent.putExtra("PersonalCaseEntity", personalCase);
        }
    }
}
