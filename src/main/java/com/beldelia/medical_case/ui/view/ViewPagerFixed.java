/*
 * ViewPager whose touch handling catches IllegalArgumentException from the base class, logs its
 * message and reports the event as neither consumed nor intercepted.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.xutils.common.util.LogUtil;

public class ViewPagerFixed extends ViewPager {

  public ViewPagerFixed(Context context) {
    super(context);
  }

  public ViewPagerFixed(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    try {
      return super.onTouchEvent(ev);
    } catch (IllegalArgumentException iae) {
      LogUtil.e(iae.getMessage());
    }
    // Reached only after the exception, telling the caller this event was not handled.
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      return super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException iae) {
      LogUtil.e(iae.getMessage());
    }
    // Returning false lets the child views keep receiving the gesture.
    return false;
  }

}
