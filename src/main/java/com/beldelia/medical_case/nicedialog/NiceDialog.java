/*
 * A dialog whose layout resource is set by the caller and whose views are filled by a
 * ViewConvertListener. Setters return the same instance so calls can be chained before showing.
 * The listener is put into the saved-instance Bundle as a Parcelable, read back in onCreate, and
 * dropped in onDestroyView.
 */
package com.beldelia.medical_case.nicedialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import unnamed.ViewHolder;

public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener listener;


    public static NiceDialog newInstance() {
        return new NiceDialog();
    }

    public NiceDialog() {

    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Without a listener the inflated layout is left as it is.
     */
    @Override
    public void convert(ViewHolder holder, BaseNiceDialog dialog) {
        if (listener != null) {
            listener.convert(holder, dialog);
        }
    }

    public NiceDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    //---------listener相关 start-----------
    public NiceDialog setConvertListener(ViewConvertListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            listener = savedInstanceState.getParcelable("listener");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, convert does nothing until setConvertListener is called again.
        this.listener = null;
    }

    //---------listener相关 end-----------
}
