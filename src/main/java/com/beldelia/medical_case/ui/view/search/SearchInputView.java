/*
 * Routes editor actions and pre-IME back presses to two optional listeners. One fires for the
 * keyboard's search action or an enter key. The other fires when back is released while the text
 * box receives keys before the input method. Search and enter are reported as handled, and
 * everything else keeps the base behaviour.
 */
package com.beldelia.medical_case.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Search text box that reports the keyboard's search or enter key, and the back key that closes
 * the keyboard.
 */
public class SearchInputView extends EditText {
    private OnSearchKeyListener searchKeyListener;
    private OnKeyboardDismissedListener keyboardDismissedListener;

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                // A hardware enter sends a down and an up event, and checking ACTION_DOWN reports
                // it once. A null event, as a soft keyboard action may give, also counts.
                if (search && searchKeyListener != null
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKeyListener.onSearchKey();
                }
                // Returning true for search or enter consumes the action even when no listener is
                // set.
                return search;
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the up half of back is reported, and super still runs so the keyboard closes
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && keyboardDismissedListener != null) {
            keyboardDismissedListener.onKeyboardDismissed();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnSearchKeyListener(OnSearchKeyListener listener) {
        searchKeyListener = listener;
    }

    public void setOnKeyboardDismissedListener(OnKeyboardDismissedListener listener) {
        keyboardDismissedListener = listener;
    }

    public interface OnSearchKeyListener {
        void onSearchKey();
    }

    public interface OnKeyboardDismissedListener {
        void onKeyboardDismissed();
    }
}
