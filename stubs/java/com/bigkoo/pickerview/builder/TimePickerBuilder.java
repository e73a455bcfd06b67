package com.bigkoo.pickerview.builder;

// Stand-in for Android-PickerView's TimePickerBuilder: the options of a TimePickerView.

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final PickerOptions pickerOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        pickerOptions.context = context;
        pickerOptions.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second are picked; the dialog picks a day. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        pickerOptions.textContentTitle = title;
        return this;
    }

    public TimePickerBuilder setTitleColor(int colorRes) {
        return this;
    }

    public TimePickerBuilder setSubmitColor(int colorRes) {
        pickerOptions.textColorConfirm = colorRes;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(pickerOptions);
    }
}
