package com.luck.picture.lib.tools;

// Stand-in for PictureSelector's StringUtils: puts a drawable on one side (0 left, 1 top,
// 2 right, 3 bottom) of a TextView.

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {

    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] sides = new Drawable[4];
        sides[index] = drawable;
        v.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
    }
}
