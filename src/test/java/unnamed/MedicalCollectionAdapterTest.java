/*
 * Binds two PersonalCaseEntity rows through MedicalCollectionAdapter.getView and checks the row's
 * name text, the delete button's call to ItemActionListener, and selection in mode 2. The adapter
 * keeps the list passed to setCases, along with a selection that a later setCases empties. getView
 * is called directly with a plain FrameLayout parent, so no ListView is involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicalCollectionAdapterTest {
    /**
     * The entities passed to onItemAction, in the order they arrive.
     */
    private final List<PersonalCaseEntity> removed = new ArrayList<>();

    @Test
    public void bindsCasesAndReportsRemoveAndSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCaseEntity first = new PersonalCaseEntity();
        first.setPatientName("张三");
        PersonalCaseEntity second = new PersonalCaseEntity();
        second.setPatientName("李四");
        // A null second argument is enough for everything this test does.
        MedicalCollectionAdapter adapter = new MedicalCollectionAdapter(activity, null,
                new MedicalCollectionAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(PersonalCaseEntity entity) {
                        removed.add(entity);
                    }
                });
        adapter.setCases(new ArrayList<>(Arrays.asList(first, second)));
        FrameLayout parent = new FrameLayout(activity);
        // Position 1 binds the second case, 李四.
        View row = adapter.getView(1, null, parent);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name_sex_age)).getText().toString());
        // The delete button hands the row's bound entity, second, to onItemAction.
        row.findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList(second), removed);

        adapter.setMode(2);
        // The old row is passed back as convertView, so mode 2 must show the checkbox on a
        // recycled row and rebind that row to position 0.
        row = adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cb_edit_medical).getVisibility());
        // Clicking the checkbox adds the row's case, first, to getSelectedCases.
        row.findViewById(R.id.cb_edit_medical).performClick();
        assertEquals(1, adapter.getSelectedCases().size());
        assertSame(first, adapter.getSelectedCases().get(0));
        // Passing a new list clears the selection, even though first is in the new list again.
        adapter.setCases(new ArrayList<>(Arrays.asList(first)));
        assertTrue(adapter.getSelectedCases().isEmpty());
    }
}
