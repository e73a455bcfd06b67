/*
 * Shows the search keyword of each HotKeysEntity in an adapter view, using the view-holder pattern
 * with xUtils view injection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.HotKeysEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Grid of hot search keywords, one cell per HotKeysEntity.
 */
public class HotWordsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty; bindWord may later set it to null, in which case getCount returns 0.
     */
    private List<HotKeysEntity> hotKeys = new ArrayList<>();

    public HotWordsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void bindWord(List<HotKeysEntity> hotKeys) {
        // Keeps the caller's list itself instead of a copy.
        this.hotKeys = hotKeys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotKeys == null ? 0 : hotKeys.size();
    }

    @Override
    public HotKeysEntity getItem(int position) {
        return hotKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotWordsViewHolder holder;
        if (convertView == null) {
            holder = new HotWordsViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_words, parent, false);
            // xUtils fills the holder's @ViewInject field with the tv_words view of the new cell,
            // so the holder must be created before inject is called.
            x.view().inject(holder, convertView);
            // The holder is kept in the view's tag, so a recycled cell reuses it without another
            // lookup.
            convertView.setTag(holder);
        } else {
            holder = (HotWordsViewHolder) convertView.getTag();
        }
        // Text is set on every bind, so a recycled cell never shows a stale keyword.
        holder.wordsView.setText(getItem(position).getSearchKeyword());
        return convertView;
    }

    public final class HotWordsViewHolder {
        @ViewInject(R.id.tv_words)
        private TextView wordsView;
    }
}
