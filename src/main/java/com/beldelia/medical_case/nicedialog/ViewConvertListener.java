/*
 * Abstract callback that fills a dialog's views through a ViewHolder, made Parcelable so
 * NiceDialog can keep it in its saved state. No fields are written, and CREATOR rebuilds an
 * anonymous subclass whose convert body is empty.
 */
package com.beldelia.medical_case.nicedialog;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ViewHolder;

public abstract class ViewConvertListener implements Parcelable {
    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    protected abstract void convert(ViewHolder holder, BaseNiceDialog dialog);

    public static final Parcelable.Creator<ViewConvertListener> CREATOR = new Parcelable.Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            return new ViewConvertListener(in) {
                @Override
                protected void convert(ViewHolder holder, BaseNiceDialog dialog) {
                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
