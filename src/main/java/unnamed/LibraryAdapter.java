/*
 * Shows case libraries in a list, and the caller reacts to row buttons and check boxes through
 * LibActionListener. Edit mode and each entity's checked flag decide what every row shows;
 * selectAll and getSelectedEntities read and write those flags directly on the caller's entities.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Case libraries with their case counts. Outside edit mode a row swipes open to its edit (action 0)
 * and delete (action 1) buttons; in edit mode it shows a check box bound to the entity's checked
 * flag.
 */
public class LibraryAdapter extends BaseAdapter {
    private final Activity context;
    /**
     * This is the caller's list, so checked flags set here are visible to the caller as well.
     */
    private final List<LibraryEntity> libraries;
    private boolean editMode;
    private LibActionListener listener;

    public LibraryAdapter(Activity context, List<LibraryEntity> libraries) {
        this.context = context;
        this.libraries = libraries;
    }

    public void setListener(LibActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row, so check boxes and swiping switch right away.
        notifyDataSetChanged();
    }

    public void selectAll(boolean checked) {
        for (LibraryEntity library : libraries) {
            library.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps list order; the result is empty when nothing is checked.
     */
    public List<LibraryEntity> getSelectedEntities() {
        List<LibraryEntity> selected = new ArrayList<>();
        for (LibraryEntity library : libraries) {
            if (library.isChecked()) {
                selected.add(library);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return libraries == null ? 0 : libraries.size();
    }

    @Override
    public LibraryEntity getItem(int position) {
        return libraries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_medical_case, parent, false);
        }
        final LibraryEntity library = getItem(position);
        ((SwipeMenuLayout) convertView.findViewById(R.id.sml_item)).setSwipeEnable(!editMode);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_edit_medical);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The check box state is set from the entity on every bind, because rows are recycled and
        // would otherwise show another row's state.
        checkBox.setChecked(library.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the listener runs, so the listener, and later
                // getSelectedEntities, see the new state.
                library.setChecked(checkBox.isChecked());
                if (listener != null) {
                    listener.onCheckChanged(position, checkBox.isChecked(), library);
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_name_sex_age)).setText(library.getName());
        ((TextView) convertView.findViewById(R.id.tv_patientCode)).setText(library.getLibSubCount());
        // Both buttons are rebound on each bind, so the action always refers to the position and
        // entity currently shown in the row.
        bindAction(convertView.findViewById(R.id.btn_top), 0, position, library);
        bindAction(convertView.findViewById(R.id.btn_delete), 1, position, library);
        return convertView;
    }

    private void bindAction(View button, final int action, final int position, final LibraryEntity library) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the tap does nothing.
                if (listener != null) {
                    listener.onTopOrDelete(action, position, library);
                }
            }
        });
    }

    public interface LibActionListener {
        void onTopOrDelete(int action, int position, LibraryEntity entity);

        void onCheckChanged(int position, boolean isChecked, LibraryEntity entity);
    }
}
