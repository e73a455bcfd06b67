/*
 * Calendar day cell that shows the day number, or "今" with a today background when the date equals
 * the date captured at construction, and a selected background when the day's state is SELECT. The
 * library clones a cell through copy and fills it through refreshContent from the inherited day
 * field.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/***
 * Description: 主题日历View
 */

public class ThemeDayView extends DayView {

    private final TextView dateText;
    private final ImageView markerView;
    /**
     * Built once per view with the no-argument constructor, so the comparison uses the value from
     * when this cell was created.
     */
    private final CalendarDate todayDay = new CalendarDate();
    private final View todayBackground;
    private View selectedBackground;

    public ThemeDayView(Context context, int resId) {
        super(context, resId);
        selectedBackground = findViewById(R.id.selected_background);
        dateText = (TextView) findViewById(R.id.date);
        markerView = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);

    }

    @Override
    public IDayRenderer copy() {
        // Returns a new instance built from the inherited context and layoutResource, not this view.
        ThemeDayView view = new ThemeDayView(context, layoutResource);
        return view;
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State selectState = day.getState();
        // With a null date the text and today background keep whatever the previous refresh set.
        if (date != null) {
            if (date.equals(todayDay)) {
                dateText.setText("今");
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateText.setText(date.day + "");
                todayBackground.setVisibility(GONE);
            }

        }
        if (selectState == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
        } else {
            selectedBackground.setVisibility(GONE);
        }
        // The subclass views are updated before the parent's refresh runs.
        super.refreshContent();
    }

}
