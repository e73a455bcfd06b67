/*
 * Shows a list of strings as single-line rows, using the item_thematic row layout with its
 * tv_words text view. setItems replaces the whole list and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Consultation list, one text row per item.
 */
public class ConsultationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list, so the count is 0 before setItems is called.
     */
    private List<String> items = new ArrayList<>();

    public ConsultationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list itself, so later changes to it show up at the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_thematic, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_words)).setText(getItem(position));
        return convertView;
    }
}
