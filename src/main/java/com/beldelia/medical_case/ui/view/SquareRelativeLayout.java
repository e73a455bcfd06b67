/*
 * RelativeLayout whose height is measured with the width spec, so with an exact width it lays out
 * as a square.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context , AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec , widthMeasureSpec);    // 高度和宽度一样
    }
}
