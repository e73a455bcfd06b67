/*
 * Checks that StateFrameLayout keeps exactly one child visible as it switches between the content,
 * empty and error states, using a plain ListView as the content child.
 */
package com.beldelia.medical_case.ui.view.status;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateFrameLayoutTest {

    private int visibleChildren(StateFrameLayout layout) {
        int count = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only VISIBLE children are counted; INVISIBLE and GONE both count as hidden.
            count += layout.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void showsOneStateAtATime() {
        StateFrameLayout layout = new StateFrameLayout(RuntimeEnvironment.getApplication(), null);
        ListView content = new ListView(RuntimeEnvironment.getApplication());
        layout.addView(content);
        // Called by hand because the layout is built in code rather than inflated; the content
        // child is added first, as it would exist before inflation finishes.
        layout.onFinishInflate();
        assertEquals(View.VISIBLE, content.getVisibility());
        layout.showEmptyView();
        assertEquals(View.GONE, content.getVisibility());
        // The content is GONE here yet one child is visible, so the empty view is a separate child
        // that the layout adds itself.
        assertEquals(1, visibleChildren(layout));
        layout.showError();
        assertEquals(1, visibleChildren(layout));
        layout.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, visibleChildren(layout));
    }
}
