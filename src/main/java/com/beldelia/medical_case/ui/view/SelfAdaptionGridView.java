/*
 * GridView that, when its layout height is wrap_content, measures with an effectively unbounded
 * AT_MOST height so every row is laid out, which suits grids nested inside a scrolling parent.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 高度为wrap_content时展开全部内容的GridView
 */
public class SelfAdaptionGridView extends GridView {
    public SelfAdaptionGridView(Context context) {
        super(context);
    }

    public SelfAdaptionGridView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfAdaptionGridView(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams par = getLayoutParams();
        if (par.height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps the size in the low 30 bits and the mode in the top two, so
            // MAX_VALUE shifted right by 2 is the largest size that fits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
