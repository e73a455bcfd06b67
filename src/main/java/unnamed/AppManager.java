/*
 * Keeps a process-wide stack of open activities, so they can all be finished at once. Activities
 * register with addActivity and leave with removeActivity.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理打开的Activity
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Loops over a copy, so that removeActivity calls made while finishing cannot change the
        // collection being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears every entry, including the skipped ones, so the manager keeps no references after
        // this call.
        activityStack.clear();
    }
}
