/*
 * Measures every row at full height instead of scrolling inside its parent, by replacing the
 * height spec with a large AT_MOST bound.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {


    public MyGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }


    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because a measure spec keeps the size in its low 30 bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
