/*
 * Draws a row of vertical bars as a voice-playing animation. onLayout rebuilds the bars at a tiny
 * height and computes the spacing, onDraw draws each bar as a rounded line centred vertically, and
 * setValue, while playing, gives every bar a random height and posts a delayed redraw. start only
 * sets the playing flag, so bars move only when setValue is called afterwards; stop cancels the
 * pending redraw and flattens all bars.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.beldelia.medical_case.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DensityUtil;

/**
 * 语音播放时显示声波动画的组件
 */
public class VoisePlayingIcon extends View {
  private int color = Color.RED;
  /**
   * With the context-only constructor barCount stays 0, so onLayout adds no bars and nothing is
   * drawn.
   */
  private int duration, barCount;
  private float barWidth, barSpacing, baseline, maxBarHeight, barX;
  private Paint paint;
  private List<Bar> bars;
  private boolean playing = false;
  private final float originX = 0, originY = 0;


  public VoisePlayingIcon(Context context) {
    super(context);
    initPaint();
  }

  public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
    color = typedArray.getColor(R.styleable.voisePlayingIconAttr_color, Color.RED);
    barCount = typedArray.getInt(R.styleable.voisePlayingIconAttr_bar_count, 4);
    barWidth = DensityUtil.dp2px(getContext(), typedArray.getFloat(R.styleable.voisePlayingIconAttr_bar_width, 5f));
    duration = typedArray.getInt(R.styleable.voisePlayingIconAttr_animated_duration, 150);
    typedArray.recycle();
    initPaint();
  }

  public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
    color = typedArray.getColor(R.styleable.voisePlayingIconAttr_color, Color.RED);
    barCount = typedArray.getInt(R.styleable.voisePlayingIconAttr_bar_count, 4);
    barWidth = DensityUtil.dp2px(getContext(), typedArray.getFloat(R.styleable.voisePlayingIconAttr_bar_width, 5f));
    duration = typedArray.getInt(R.styleable.voisePlayingIconAttr_animated_duration, 40);
    typedArray.recycle();
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
    // The drawn line width is this fixed 15 pixels, not barWidth; barWidth only affects spacing.
    paint.setStrokeWidth(15);
    paint.setStrokeCap(Paint.Cap.ROUND);
    // 初始化语音波形列表
    bars = new ArrayList<>();
  }

  /**
   * 声波组件布局重写，可以每次放置声波的时候进行声波距离的实时计算
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // 保证画布X轴居中
    float originY = (getHeight() - getPaddingBottom()) / 2;
    // Bars are centred on baseline/2, halfway down the area above the bottom padding.
    baseline = getHeight() - getPaddingBottom();
    // 初始化状态每个音柱都是最小高度（可用高度的0.01）
    maxBarHeight = 0.01F * (getHeight() - getPaddingBottom() - getPaddingTop());
    if (bars != null) {
      bars.clear();
    }
    // Bars are recreated on every layout pass, so heights set by setValue are lost on relayout.
    for (int i = 0; i < barCount; i++) {
      bars.add(new Bar(maxBarHeight));
    }
    // 根据元素个数和空余间距进行元素放置
    barSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 每次绘制的时候进行元素放置，注意这里有个默认的左边距
    barX = getPaddingLeft() + 2;
    for (int i = 0; i < bars.size(); i++) {
      // Each height is a half-length, so the line spans twice the bar's height.
      canvas.drawLine(barX, baseline / 2 - bars.get(i).getHeight(), barX, baseline / 2 + bars.get(i).getHeight(), paint);
      barX += barSpacing + barWidth;
    }
  }

  /**
   * 开始播放
   */
  public void start() {
    if (!playing) {
      playing = true;
    }
  }

  /**
   * 停止播放
   */
  public void stop() {
    playing = false;
    if (animHandler != null && animHandler.hasMessages(0)) {
      animHandler.removeMessages(0);
    }
    for (int i = 0; i < bars.size(); i++) {
      bars.get(i).setHeight(maxBarHeight);
    }
    invalidate();
  }

  /**
   * Message 0 only triggers a redraw; the bar heights are already set by setValue.
   */
  private final Handler animHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      invalidate();
    }
  };
  Random random = new Random();

  /**
   * 播放中随机刷新各音柱高度
   *
   * @param value
   */
  public void setValue(int value) {
    if (playing) {
      for (int i = 0; i < bars.size(); i++) {
        // 随机取半高的0.1~0.5倍作为音柱高度
        float norm = (float) (0.1 * (random.nextInt(5) + 1));
        // Example: baseline 100 and no top padding give a half-height of 50, so factor 0.3 gives
        // 15 and the line spans y 35 to 65.
        bars.get(i).setHeight(norm * ((baseline - getPaddingTop()) / 2));
      }
      // Each call posts one redraw 80 milliseconds later, which stop removes if it is still
      // pending.
      animHandler.sendEmptyMessageDelayed(0, 80);
    }
  }

  public class Bar {
    private float height;

    public Bar(float height) {
      this.height = height;
    }

    public float getHeight() {
      return height;
    }

    public void setHeight(float height) {
      this.height = height;
    }
  }

}
