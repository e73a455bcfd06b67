package com.luck.picture.lib.tools;

// Stand-in for PictureSelector's ScreenUtils: dp to pixels.

import android.content.Context;

public final class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
