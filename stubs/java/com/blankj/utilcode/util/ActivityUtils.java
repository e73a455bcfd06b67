package com.blankj.utilcode.util;

// Stand-in for utilcode's ActivityUtils: starts an activity from the application context.

import android.content.Intent;

public final class ActivityUtils {

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
