package com.bigkoo.pickerview.view;

// Stand-in for Android-PickerView's TimePickerView: a date picker dialog that reports the chosen
// day.

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions pickerOptions;

    public TimePickerView(PickerOptions pickerOptions) {
        this.pickerOptions = pickerOptions;
    }

    /**
     * Shows a platform DatePickerDialog opened on today instead of the library's wheel picker, so
     * only a day can be picked and the hour, minute and second come back as zero.
     */
    public void show() {
        final Calendar today = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(pickerOptions.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                pickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), view);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(pickerOptions.textContentTitle);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (pickerOptions.textColorConfirm != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(pickerOptions.context, pickerOptions.textColorConfirm));
                }
            }
        });
        dialog.show();
    }
}
