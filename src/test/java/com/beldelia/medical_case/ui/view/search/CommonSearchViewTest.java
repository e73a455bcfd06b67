/*
 * Checks that CommonSearchView, with its cancel button relabelled "筛选", reports the trimmed
 * keyword and both date fields through onSearchKeywords when that button is pressed.
 */
package com.beldelia.medical_case.ui.view.search;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSearchViewTest {
    /**
     * The last arguments given to onSearchKeywords; it stays null until that method is called.
     */
    private String[] searched;

    @Test
    public void filterThenSearchReportsKeywordAndDateRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSearchView searchView = new CommonSearchView(activity);
        searchView.setCancelText("筛选");
        searchView.setOnSearchListener(new CommonSearchView.SearchListener() {
            public void onCancelled() {
            }

            public void onSearch(String query) {
            }

            public void onSearchKeywords(String... query) {
                searched = query;
            }

            public void onClearClicked() {
            }

            public void onFocusLost() {
            }

            public void onFocusGained() {
            }
        });
        searchView.setQueryText(" 咳嗽 ");
        TextView button = searchView.findViewById(R.id.cancel_btn);
        // The first press comes before any date is set; searched is checked only after the second
        // press.
        button.performClick();
        ((TextView) searchView.findViewById(R.id.tv_startTime)).setText("2020-01-01");
        ((TextView) searchView.findViewById(R.id.tv_endTime)).setText("结束日期");
        button.performClick();
        assertArrayEquals(new String[]{"咳嗽", "2020-01-01", ""}, searched);
    }
}
