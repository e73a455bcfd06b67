/*
 * List adapter that shows the project name of each ThematicEntity in an item_hot_words row.
 * setEntities swaps the list and refreshes, and getView reuses rows through a view holder stored
 * as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.ThematicEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotWordsAdapter2 extends BaseAdapter {
    private final String className = HotWordsAdapter2.class.getSimpleName();
    private final Context context;
    private final LayoutInflater inflater;
    private List<ThematicEntity> thematicEntities;
    /**
     * Set by getView for the row being bound and read right after by bindProjectName, so binding
     * must follow the assignment in the same call.
     */
    private HotWordsViewHolder holder;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public HotWordsAdapter2(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEntities(List<ThematicEntity> thematicEntities) {
        this.thematicEntities = thematicEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No null check: setEntities must be called before the adapter is attached to a list.
        return thematicEntities.size();
    }

    public ThematicEntity getEntity(final int position) {
        return thematicEntities.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HotWordsViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_words, null);
            // xUtils fills the holder's @ViewInject field from the inflated row.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotWordsViewHolder) convertView.getTag();
        }
        bindProjectName(getEntity(position));
        return convertView;
    }

    private void bindProjectName(final ThematicEntity entity) {
        final String projectName = entity.getProjectName();
        // A null or empty name shows as empty text, which also clears any text left from a reused
        // row.
        holder.wordsView.setText(TextUtils.isEmpty(projectName) ? "" : projectName);
    }

    @SuppressWarnings("unused")
    public final class HotWordsViewHolder {
        @ViewInject(R.id.tv_words)
        private TextView wordsView;
    }

}
