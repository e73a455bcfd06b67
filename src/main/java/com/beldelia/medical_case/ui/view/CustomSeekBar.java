/*
 * Gives each label an equal slot across the full width, with its stop at the slot centre. A grey
 * line joins the first and last stops, and the stop at progress is drawn orange with a larger dot.
 * During a drag the thumb follows the finger, but onTouchResponse fires only on release.
 * setProgress does not clamp, so a value outside the labels highlights nothing.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line with one stop per label, the labels written above it and a round thumb on the chosen
 * stop. A touch moves the thumb to the nearest stop and reports that stop's index.
 */
public class CustomSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> labels = new ArrayList<>();
    private int progress;
    private ResponseOnTouch responseOnTouch;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void initData(ArrayList<String> labels) {
        this.labels = labels;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always four text heights, while width takes the size from the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (paint.getTextSize() * 4));
    }

    private float stopX(int index) {
        // Example: width 400 and 4 labels give step 100 and stops at 50, 150, 250 and 350.
        // max(…,1) prevents division by zero when there are no labels.
        float step = (float) getWidth() / Math.max(labels.size(), 1);
        return step * index + step / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getHeight() * 2 / 3f;
        paint.setColor(Color.GRAY);
        if (labels.size() > 1) {
            canvas.drawLine(stopX(0), lineY, stopX(labels.size() - 1), lineY, paint);
        }
        for (int i = 0; i < labels.size(); i++) {
            // The same paint draws text and dots, so its colour is reset for each label.
            paint.setColor(i == progress ? Color.parseColor("#ff8c00") : Color.GRAY);
            canvas.drawText(labels.get(i), stopX(i), paint.getTextSize() * 1.2f, paint);
            canvas.drawCircle(stopX(i), lineY, i == progress ? paint.getTextSize() / 2 : 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.isEmpty()) {
            return false;
        }
        // The slot comes from truncation: with width 400 and 4 labels, x 260 gives 260×4/400 = 2.
        int index = (int) (event.getX() * labels.size() / Math.max(getWidth(), 1));
        // The clamp catches drags past either edge: x −10 gives 0, and x 450 gives 3.
        index = Math.max(0, Math.min(labels.size() - 1, index));
        // Move events redraw only when the stop changes, but ACTION_UP always passes, so the
        // listener hears every release, even on the stop already chosen.
        if (index != progress || event.getAction() == MotionEvent.ACTION_UP) {
            setProgress(index);
            if (event.getAction() == MotionEvent.ACTION_UP && responseOnTouch != null) {
                responseOnTouch.onTouchResponse(index);
            }
        }
        return true;
    }

    public interface ResponseOnTouch {
        void onTouchResponse(int progress);
    }
}
