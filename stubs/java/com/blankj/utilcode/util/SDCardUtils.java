package com.blankj.utilcode.util;

// Stand-in for utilcode's SDCardUtils: whether external storage is mounted.

import android.os.Environment;

public final class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
