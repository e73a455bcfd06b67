/*
 * A WebView whose height follows its width when a ratio is set, either from an XML attribute or
 * through setRatio; a ratio of 0 keeps normal measurement.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.beldelia.medical_case.R;

/**
 * 带有自定义比例的webview
 */

public class MyX5WebView extends X5WebView {
    private float ratio;


    public MyX5WebView(Context context) {
        super(context);
    }



    public MyX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //注意：获取自定义宽高比属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        // Reads attribute index 0 of the RatioRelativeLayout styleable, defaulting to 0. The
        // one-argument constructor also leaves the ratio at 0.
        ratio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio != 0) {
            //注意：根据宽和高的比例值，动态计算view的高度值，并设置布局的宽、高（这里的宽高都指的是精确值）
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 公开一个方法，方便（修改宽高比）扩展。
     */
    public void setRatio(float ratio) {
        // No relayout is requested here, so a new ratio applies from the next measure pass.
        this.ratio = ratio;
    }
}
