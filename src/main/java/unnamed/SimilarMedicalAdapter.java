/*
 * Shows similar medical cases, each row with a title, a diagnosis line and a paragraph joined from
 * six text fields of the entity. getView recycles rows through a SimilarMedicalViewHolder that
 * xUtils fills from annotated fields, then bindData writes into that holder. setData replaces the
 * list and redraws, and it must be called before the list view asks for a count.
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
import com.beldelia.medical_case.entity.SimilarMedicalEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SimilarMedicalAdapter extends BaseAdapter {

    private final String tag = SimilarMedicalAdapter.class.getSimpleName();

    /**
     * Shared across rows: getView points it at the row being bound just before calling bindData,
     * which writes through this field, so those two steps must stay in that order.
     */
    private SimilarMedicalViewHolder holder;

    private final LayoutInflater inflater;
    private List<SimilarMedicalEntity> list;
    private final Context context;

    public SimilarMedicalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * Notifies the list view so that visible rows rebind with the new list.
     */
    public void setData(List<SimilarMedicalEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws if setData has not been called yet, because list starts out null.
        return list.size();
    }

    public SimilarMedicalEntity getEntity(int i) {
        return list.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getEntity(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new SimilarMedicalViewHolder();
            view = inflater.inflate(R.layout.item_medical_record_list, null);
            org.xutils.x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (SimilarMedicalViewHolder) view.getTag();
        }
        SimilarMedicalEntity entity = getEntity(i);
        bindData(entity);
        return view;
    }


    private void bindData(SimilarMedicalEntity entity) {
        holder.doctorText.setText(entity.getTitle());
        holder.tcmDiseasesText.setText(entity.getDiagTcm());
        String synd = entity.getSynd();
        String symptom = entity.getSymptom();
        String treatmentPolicy= entity.getTreatmentPolicy();
        String prescription = entity.getPrescription();
        String presDesc = entity.getPresDesc();
        String src = entity.getSrc();
        // Joins syndrome, symptom, treatment policy, prescription, prescription description and
        // source in that order. Each non-empty one is followed by a full-width period, and empty
        // or null ones are skipped. Synd "A", symptom empty and src "B" gives "A。B。", and all six
        // empty leaves the text empty.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(synd)){
            builder.append(synd).append("。");
        }
        if (!TextUtils.isEmpty(symptom)){
            builder.append(symptom).append("。");
        }
        if (!TextUtils.isEmpty(treatmentPolicy)){
            builder.append(treatmentPolicy).append("。");
        }
        if (!TextUtils.isEmpty(prescription)){
            builder.append(prescription).append("。");
        }
        if (!TextUtils.isEmpty(presDesc)){
            builder.append(presDesc).append("。");
        }
        if (!TextUtils.isEmpty(src)){
            builder.append(src).append("。");
        }
        String content = builder.toString();
        holder.medicalContentText.setText(content);
    }

    public final class SimilarMedicalViewHolder {
        @ViewInject(R.id.tv_doctor)
        private TextView doctorText;
        @ViewInject(R.id.tv_tcm_diseases)
        private TextView tcmDiseasesText;
        @ViewInject(R.id.tv_medical_content)
        private TextView medicalContentText;
    }

}
