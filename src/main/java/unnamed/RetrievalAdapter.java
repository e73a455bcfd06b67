/*
 * List adapter for SimilarMedicalEntity rows inflated from the retrieval item layout, with the
 * view holder filled by xUtils field injection. setData only swaps the list reference and does not
 * notify the list view, so callers must trigger the redraw. getCount reads list.size(), so setData
 * must be called before the adapter is attached.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.SimilarMedicalEntity;

import java.util.List;

public class RetrievalAdapter extends BaseAdapter {

    private final String tag = RetrievalAdapter.class.getSimpleName();

    /**
     * One holder field shared by all rows and reassigned on each getView call; it points at the
     * row being bound only during that call.
     */
    private RetrievalViewHolder holder;

    private final LayoutInflater inflater;
    private List<SimilarMedicalEntity> list;
    private final Context context;

    public RetrievalAdapter(Context context) {
       this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    public void setData(List<SimilarMedicalEntity> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public SimilarMedicalEntity getEntity(int i) {
        return list.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getEntity(i);
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new RetrievalViewHolder();
            view = inflater.inflate(R.layout.item_medical_record_retrieval_list, null);
            // xUtils fills the holder's fields that carry its view annotations, looking them up in
            // this inflated view.
            org.xutils.x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (RetrievalViewHolder) view.getTag();
        }
        SimilarMedicalEntity entity = getEntity(i);
        bindData(entity);
        return view;
    }


    private void bindData(SimilarMedicalEntity entity) {

    }

    public final class RetrievalViewHolder {

    }

}
