/*
 * Draws one calendar day cell. On each refresh it sets the text from the cell's date, the colour
 * from whether the date falls in the shown month, and a marker from the mark data. Each step reads
 * the day supplied by DayView. copy() gives the calendar a new cell built from the same layout.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * Calendar day cell. It shows "今" for today and grey text for days outside the current month. A
 * marker appears when Utils.loadMarkData() has data for the date.
 */
public class CustomDayView extends DayView {
    private  TextView dateText;
    private  ImageView markerView;
    private  View selectedBackgroundView;
    /**
     * Taken once when the cell is built, and compared by equals in updateDayText to choose "今".
     */
    private final CalendarDate today = new CalendarDate();
    private  View todayBackgroundView;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateText = findViewById(R.id.date);
        markerView = findViewById(R.id.maker);
        selectedBackgroundView = findViewById(R.id.selected_background);
        todayBackgroundView = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        // Text, colour and marker are all set before delegating to super.refreshContent().
        updateDayText(day.getDate());
        updateTextColor(day.getState());
        updateMarker(day.getDate(),day.getState());
        super.refreshContent();
    }

    //  有标记数据的日期显示标记
    private void updateMarker(CalendarDate day, State state){
        // The lookup key is the date's toString() form, so keys in the mark data must use the same
        // format.
        if (Utils.loadMarkData().containsKey(day.toString())) {
            markerView.setVisibility(View.VISIBLE);
            markerView.setEnabled(true);
        } else {
            // GONE rather than INVISIBLE, so an unmarked cell reserves no space for the marker.
            markerView.setVisibility(View.GONE);
        }
    }

    private void updateTextColor(State state){
        // 判断是否是其他月的天
        if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            // The selection background is hidden in both branches; only the text colour differs.
            selectedBackgroundView.setVisibility(View.GONE);
            dateText.setTextColor(Color.parseColor("#d5d5d5"));
        } else {
            selectedBackgroundView.setVisibility(View.GONE);
            dateText.setTextColor(Color.parseColor("#111111"));
        }
    }

    private void updateDayText(CalendarDate day){
        // A null date leaves the previous text and today background unchanged.
        if (day != null) {
            if (day.equals(today)) {
                dateText.setText("今");
                todayBackgroundView.setVisibility(View.VISIBLE);
            } else {
                // Concatenating with an empty string turns the day number into text, for example 7
                // becomes "7".
                dateText.setText(day.day + "");
                todayBackgroundView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // Passes the same layout resource, so each copy finds the same child ids.
        return new CustomDayView(context, layoutResource);
    }
}
