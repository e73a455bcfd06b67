package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Suggestion adapter of an AutoCompleteTextView whose list the screen refills from the server for
 * the typed text. Its filter keeps every entry of that list, so the drop-down shows what is there
 * now instead of a copy taken at the first filtering.
 */
public class RemovableTextAdapter extends ArrayAdapter<String> {
    private final List<String> items;

    public RemovableTextAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
