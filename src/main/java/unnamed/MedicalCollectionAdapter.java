/*
 * Binds PersonalCaseEntity rows in adapter_medical_case in one of two modes chosen by setMode:
 * swipe actions in mode 1 and check boxes in mode 2. The selection list is shared between the
 * click handlers made in getView and getSelectedCases, and only setCases empties it. After a swipe
 * button's listener runs, the adapter redraws itself.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected cases. In mode 1 a row swipes open to its top and delete buttons, which hand the
 * row's entity to the first and the second listener. In mode 2 a row shows a check box and the
 * ticked entities are collected for getSelectedCases.
 */
public class MedicalCollectionAdapter extends BaseAdapter {
    private final Activity context;
    private final ItemActionListener topListener, removeListener;
    private List<PersonalCaseEntity> cases = new ArrayList<>();
    /**
     * Holds entity references that are matched with contains and remove, so the selection depends
     * on PersonalCaseEntity's equals. It persists across mode changes.
     */
    private final List<PersonalCaseEntity> selectedCases = new ArrayList<>();
    /**
     * Any value other than 1 or 2 turns off swiping and hides the check box.
     */
    private int mode = 1;

    public MedicalCollectionAdapter(Activity context, ItemActionListener topListener, ItemActionListener removeListener) {
        this.context = context;
        this.topListener = topListener;
        this.removeListener = removeListener;
    }

    /**
     * A new list clears the selection, so no entity of the old list stays ticked.
     */
    public void setCases(List<PersonalCaseEntity> cases) {
        // No redraw is triggered here, so the caller must call notifyDataSetChanged.
        this.cases = cases;
        selectedCases.clear();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the live list rather than a copy, so later clicks change what a caller already
     * holds.
     */
    public List<PersonalCaseEntity> getSelectedCases() {
        return selectedCases;
    }

    @Override
    public int getCount() {
        return cases == null ? 0 : cases.size();
    }

    @Override
    public PersonalCaseEntity getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_medical_case, parent, false);
        }
        final PersonalCaseEntity entity = getItem(position);
        SwipeMenuLayout swipeLayout = convertView.findViewById(R.id.sml_item);
        swipeLayout.setSwipeEnable(mode == 1);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_edit_medical);
        checkBox.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // A recycled row takes its checked state from the selection, not from the item it showed
        // before.
        checkBox.setChecked(selectedCases.contains(entity));
        // The listener is set on every bind so that it captures this position's entity. By the
        // time onClick runs the box has already toggled, so isChecked gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    selectedCases.add(entity);
                } else {
                    selectedCases.remove(entity);
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name_sex_age)).setText(entity.getPatientName());
        ((TextView) convertView.findViewById(R.id.tv_patientCode)).setText(entity.getPatientId());
        ((TextView) convertView.findViewById(R.id.tv_ssk)).setText(entity.getTcmMedicineDiagnose());
        ((TextView) convertView.findViewById(R.id.tv_zjjz)).setText(entity.getVisitingtime());
        bindAction((Button) convertView.findViewById(R.id.btn_top), topListener, entity);
        bindAction((Button) convertView.findViewById(R.id.btn_delete), removeListener, entity);
        return convertView;
    }

    /**
     * With a null listener the button does nothing and no redraw follows. Otherwise the redraw
     * after the call shows any change the listener made to the list in place.
     */
    private void bindAction(Button button, final ItemActionListener listener, final PersonalCaseEntity entity) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(entity);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface ItemActionListener {
        void onItemAction(PersonalCaseEntity entity);
    }
}
