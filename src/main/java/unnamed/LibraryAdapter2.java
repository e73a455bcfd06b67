/*
 * Feeds a ListView with one row per LibraryEntity, inflating adapter_single_select for each and
 * marking the row whose name matches selectContent. The list and the selected name are always set
 * together, either in the constructor or in updateItems, and getView reads both on each bind.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.LibraryEntity;

import java.util.List;

/**
 * Library choices of the select dialog; the library named selectContent is shown ticked.
 */
public class LibraryAdapter2 extends BaseAdapter {
    private final Activity context;
    private List<LibraryEntity> list;
    private String selectContent;

    public LibraryAdapter2(Activity context, List<LibraryEntity> list, String selectContent) {
        this.context = context;
        this.list = list;
        this.selectContent = selectContent;
    }

    /**
     * Both values are replaced before notifyDataSetChanged, so the redraw already compares rows
     * against the new name.
     */
    public void updateItems(List<LibraryEntity> list, String selectContent) {
        this.list = list;
        this.selectContent = selectContent;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public LibraryEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_single_select, parent, false);
        }
        String name = getItem(position).getName();
        ((TextView) convertView.findViewById(R.id.tv_reason)).setText(name);
        // A null name is never marked, and if two libraries share the matching name both rows are
        // marked. The mark is the view's selected state, not a checked state.
        convertView.findViewById(R.id.ck_one).setSelected(name != null && name.equals(selectContent));
        return convertView;
    }
}
