/*
 * Rounds the four corners of the image by drawing the view into an offscreen bitmap, erasing each
 * corner with a DST_OUT paint, then copying the bitmap to the real canvas. The radii come from the
 * radiusX and radiusY layout attributes when a layout supplies them; otherwise the 5 pixel
 * defaults are scaled by screen density. The four corner helpers share the radii and cornerPaint
 * set up in init and must run after super.draw has filled the bitmap.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.beldelia.medical_case.R;

/**
 * RoundAngleImageView
 * ImageView with round corner
 */
public class RoundAngleImageView extends AppCompatImageView {

  /**
   * Corner radii in pixels, used as the horizontal and vertical half-axes of each corner ellipse.
   */
  private int radiusX = 5;
  private int radiusY = 5;

  private Paint cornerPaint;
  private Paint bitmapPaint;

  public RoundAngleImageView(Context context) {
    super(context);
    init(context, null);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      // The default of 5 passed here is not scaled by density, so a layout that omits radiusX gets
      // 5 raw pixels.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
      radiusX = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusX, radiusX);
      radiusY = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusY, radiusY);
      a.recycle();
    } else {
      float density = context.getResources().getDisplayMetrics().density;
      // The compound assignment truncates back to int, so at density 2.625 the radius 5 becomes
      // 13.
      radiusX *= density;
      radiusY *= density;
    }
    cornerPaint = new Paint();
    cornerPaint.setColor(0xffffffff);
    cornerPaint.setAntiAlias(true);
    // DST_OUT clears destination pixels wherever this opaque paint covers them, so the corner
    // paths erase image content rather than paint white.
    cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    bitmapPaint = new Paint();
    bitmapPaint.setXfermode(null);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is measured with the width spec, so under an exact width the view comes out square.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  @Override
  public void draw(Canvas canvas) {
    // A fresh bitmap is allocated on every draw; createBitmap throws if the width or height is
    // zero.
    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas drawbCanvas = new Canvas(bitmap);
    // Drawing into the transparent bitmap first means the DST_OUT corners erase only this view's
    // own pixels, not what the parent already drew.
    super.draw(drawbCanvas);
    drawTopLeftCorner(drawbCanvas);
    drawTopRightCorner(drawbCanvas);
    drawBottomLeftCorner(drawbCanvas);
    drawBottomRightCorner(drawbCanvas);
    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    bitmap.recycle();
  }

  private void drawTopLeftCorner(Canvas canvas) {
    // Each corner path is the radiusX by radiusY corner box minus a quarter of the ellipse in the
    // 2*radiusX by 2*radiusY box; the arc runs from one edge point to the other and close returns
    // to the start.
    Path path = new Path();
    path.moveTo(0, radiusY);
    path.lineTo(0, 0);
    path.lineTo(radiusX, 0);
    path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawBottomLeftCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(0, getHeight() - radiusY);
    path.lineTo(0, getHeight());
    path.lineTo(radiusX, getHeight());
    path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2
        + 0, getHeight()), 90, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawBottomRightCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(getWidth() - radiusX, getHeight());
    path.lineTo(getWidth(), getHeight());
    path.lineTo(getWidth(), getHeight() - radiusY);
    path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawTopRightCorner(Canvas canvas) {
    Path path = new Path();
    path.moveTo(getWidth(), radiusY);
    path.lineTo(getWidth(), 0);
    path.lineTo(getWidth() - radiusX, 0);
    path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

}
