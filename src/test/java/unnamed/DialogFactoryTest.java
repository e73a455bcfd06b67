/*
 * Shows DialogFactory's confirm dialog on a Robolectric FragmentActivity and clicks its buttons,
 * counting ClickCallback calls in confirmed and OnCancelCallback calls in cancelled. The show
 * helper runs the pending fragment transaction and idles the main looper, so the dialog's view
 * exists before the test looks inside it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {
    private int confirmed, cancelled;

    private BaseNiceDialog show(FragmentActivity activity) {
        BaseNiceDialog dialog = DialogFactory.showConfirmDialog("提示", "是否确认离开", "取消", "确定", new ClickCallback() {
            @Override
            public void onClick() {
                confirmed++;
            }
        }, new OnCancelCallback() {
            @Override
            public void onCancel() {
                cancelled++;
            }
        }).show(activity.getSupportFragmentManager());
        // DialogFragment.show only commits the transaction; until that transaction runs, getView
        // returns null.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Runs tasks posted to the main thread so the dialog is fully shown before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmDialogCallsBackOnItsButtons() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseNiceDialog dialog = show(activity);
        assertEquals("是否确认离开", ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        dialog.getView().findViewById(R.id.ok).performClick();
        // Idled again so that work posted by the click runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed);
        assertFalse(dialog.isAdded());

        // A second dialog on the same activity: cancel calls only OnCancelCallback and leaves
        // confirmed at 1.
        show(activity).getView().findViewById(R.id.cancel).performClick();
        assertEquals(1, cancelled);
        assertEquals(1, confirmed);
    }
}
