package unnamed;

// Stand-in for Android-PickerView's TimePickerView and its builder: a date picker dialog that
// reports the chosen day.

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerBuilder {
    private final TimePickerBuilder builder;

    private DatePickerBuilder(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(java.util.Date date, View v);
    }

    public void show() {
        final Calendar today = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                builder.listener.onTimeSelect(picked.getTime(), view);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(builder.title);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (builder.submitColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(builder.context, builder.submitColor));
                }
            }
        });
        dialog.show();
    }

    public static class TimePickerBuilder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private int submitColor;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are picked; the dialog picks a day. */
        public TimePickerBuilder setType(boolean[] type) {
            return this;
        }

        public TimePickerBuilder setCyclic(boolean cyclic) {
            return this;
        }

        public TimePickerBuilder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerBuilder setTitleColor(int colorRes) {
            return this;
        }

        public TimePickerBuilder setSubmitColor(int colorRes) {
            this.submitColor = colorRes;
            return this;
        }

        public DatePickerBuilder build() {
            return new DatePickerBuilder(this);
        }
    }
}
