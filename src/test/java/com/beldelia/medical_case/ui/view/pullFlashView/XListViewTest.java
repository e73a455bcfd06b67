/*
 * Checks XListView's pull-to-refresh and load-more by feeding raw MotionEvents to onTouchEvent and
 * clicking the footer row. Listener calls are counted in the refreshes and loads fields. Each test
 * builds a fresh list with a two-item adapter.
 */
package com.beldelia.medical_case.ui.view.pullFlashView;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    /**
     * These are instance fields, and JUnit creates a new test object for each test, so the counts
     * start at zero in every test.
     */
    private int refreshes, loads;

    private XListView newList() {
        XListView listView = new XListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        return listView;
    }

    private void touch(XListView listView, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same and x is fixed at 10; only the action and
        // y differ between calls.
        listView.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void pullingTheHeaderDownRefreshesOnceUntilStopped() {
        XListView listView = newList();
        touch(listView, MotionEvent.ACTION_DOWN, 0);
        // A 400-pixel drag down, expected to pull the header past its refresh threshold.
        touch(listView, MotionEvent.ACTION_MOVE, 400);
        touch(listView, MotionEvent.ACTION_UP, 400);
        // A second full pull while the list is still refreshing must not call onRefresh again.
        touch(listView, MotionEvent.ACTION_DOWN, 0);
        touch(listView, MotionEvent.ACTION_MOVE, 400);
        touch(listView, MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        // stopRefresh ends the refreshing state; the 20-pixel pull that follows is too short to
        // refresh, so the count stays at 1.
        listView.stopRefresh();
        touch(listView, MotionEvent.ACTION_DOWN, 0);
        touch(listView, MotionEvent.ACTION_MOVE, 20);
        touch(listView, MotionEvent.ACTION_UP, 20);
        assertEquals(1, refreshes);
    }

    @Test
    public void footerLoadsMoreOnlyWhileEnabled() {
        XListView listView = newList();
        // getCount includes the footer, so the last position is the footer row, not "b".
        int footer = listView.getCount() - 1;
        // Pull-load is enabled by default here, so clicking the footer view that the adapter
        // returns calls onLoadMore.
        listView.getAdapter().getView(footer, null, listView).performClick();
        assertEquals(1, loads);
        listView.stopLoadMore();
        // With pull-load disabled after stopLoadMore, the same footer click must not call
        // onLoadMore.
        listView.setPullLoadEnable(false);
        listView.getAdapter().getView(footer, null, listView).performClick();
        assertEquals(1, loads);
    }
}
