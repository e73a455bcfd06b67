package com.beldelia.medical_case.ui.view.listView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Swipe-to-refresh container of a list; a ListLoadView tells its OnListLoadListener when the list
 * wants its next page.
 */
public class SwipeRefreshAdapterView extends SwipeRefreshLayout {

    public SwipeRefreshAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnListLoadListener {
        void onListLoad();
    }
}
