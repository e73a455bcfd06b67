/*
 * List adapter showing each ThematicEntity's project name in an item_thematic row. setEntities
 * swaps the list and refreshes, and getView reuses rows through a holder stored as the row's tag
 * before bindItem fills it.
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

@SuppressWarnings("unused")
public class ThematicAdapter extends BaseAdapter {
    private final String className = ThematicAdapter.class.getSimpleName();
    private final Context context;
    private final LayoutInflater inflater;
    private List<ThematicEntity> thematicEntities;
    /**
     * Set by getView and read by bindItem in the same call, so bindItem must run after the holder
     * is assigned.
     */
    private ThematicViewHolder holder;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public ThematicAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEntities(List<ThematicEntity> thematicEntities) {
        this.thematicEntities = thematicEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws if setEntities has not been called, as the list starts null.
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
            holder = new ThematicViewHolder();
            // Uses the same tv_words id as the hot-words row, bound here into the titleView field.
            convertView = inflater.inflate(R.layout.item_thematic, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThematicViewHolder) convertView.getTag();
        }
        bindItem(position);
        return convertView;
    }

    private void bindItem(final int position) {
        final String projectName = getEntity(position).getProjectName();
        // 3 % (position + 1) gives 0 for positions 0 and 2, 1 for position 1, and 3 for positions
        // 3 and above; every case sets the same background, so all rows look alike.
        int selectIndex = 3 % (position + 1);
        switch (selectIndex) {
            case 1:
                holder.titleView.setBackgroundResource(R.mipmap.medical_record_input_bg);
                break;
            case 2:
                holder.titleView.setBackgroundResource(R.mipmap.medical_record_input_bg);
                break;
            case 3:
                holder.titleView.setBackgroundResource(R.mipmap.medical_record_input_bg);
                break;
            default:
                holder.titleView.setBackgroundResource(R.mipmap.medical_record_input_bg);
        }
        // Null or empty names show as empty text, which also clears a reused row.
        holder.titleView.setText(TextUtils.isEmpty(projectName) ? "" : projectName);
    }

    @SuppressWarnings("unused")
    public final class ThematicViewHolder {
        @ViewInject(R.id.tv_words)
        private TextView titleView;
    }

}
