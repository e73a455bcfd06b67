package com.bigkoo.pickerview.configure;

// Stand-in for Android-PickerView's PickerOptions: what a TimePickerBuilder hands to its
// TimePickerView (the options the stand-in's dialog uses).

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle;
    /** A colour resource here: the app passes R.color values. */
    public int textColorConfirm;
}
