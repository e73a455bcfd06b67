/*
 * Lets a multi-line edit text scroll its own text inside a scrolling parent by blocking parent
 * interception until the text hits its top or bottom, or until a drag begins without the text
 * scrolling. onMeasure computes the scroll range, onScrollChanged marks scrolling and edge
 * arrival, and onTouchEvent uses those flags. dispatchTouchEvent resets the flags on every
 * ACTION_DOWN, so each gesture starts fresh.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决edittext嵌套scrollview滚动冲突
 */
public class ScrollEditText extends AppCompatEditText {
  /**
   * 滑动范围
   */
  private int scrollRange;

  public ScrollEditText(Context context) {
    this(context, null);
  }

  public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ScrollEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: a text layout 600 high with 20 top and 20 bottom padding in a view measured at 200
    // gives a scroll range of 440.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    //edittext可滑动的最大高度就是全部包括不可见部分的高度-可见的控件高度
    scrollRange = getLayout().getHeight()
        + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
  }

  /**
   * Raw pixels, not scaled by density.
   */
  private final int touchSlop = 10;//滑动判定距离
  private boolean atScrollEdge = false;// 当前子view已经到最上或最下
  private boolean hasScrolled = false;//当前是否在滑动
  private float downY = 0;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    //每次按下都把全局变量设置为初始值
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      atScrollEdge = false;
      hasScrolled = false;
      // Zero marks the start position as not yet recorded.
      downY = 0;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);
    if (!atScrollEdge) {
      //还没滚动到最顶或最底时，不让父控件拦截滑动事件，交给edittext处理
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    //这里针对滑动事件做处理防止在没有滑动时触摸事件也会被父类处理
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // The first MOVE records the start, since DOWN does not; a real rawY of exactly 0 also reads
      // as unrecorded.
      if (downY == 0) {
        downY = event.getRawY();
      }
      // Example: start at rawY 500 and move to 489, a distance of 11 over 10; if the text never
      // scrolled, the parent may take the drag.
      if (Math.abs(downY - event.getRawY()) > touchSlop && !hasScrolled) {
        //如果滑动距离超过判定距离，且自身没有滚动，就交给父控件去处理
        getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    return result;
  }

  /**
   * edittext内容滚动时回调
   */
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    //当前正在滑动
    hasScrolled = true;
    //滚动到了底部或者到达顶部，事件返还给父view交给父控件处理
    if (t == scrollRange || t == 0) {
      //让当前的父类控件取消拦截事件
      getParent().requestDisallowInterceptTouchEvent(false);
      //本次触摸中不再阻止父控件拦截
      atScrollEdge = true;
    }
  }
}
