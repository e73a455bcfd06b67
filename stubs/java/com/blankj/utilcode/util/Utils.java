package com.blankj.utilcode.util;

// Stand-in for utilcode's Utils: finds the running Application for the other stand-ins.

import android.app.Application;

final class Utils {

    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
