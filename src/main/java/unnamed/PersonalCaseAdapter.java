/*
 * Renders PersonalCaseEntity rows in item_medical_record_list through a view holder whose TextView
 * fields xUtils fills from their @ViewInject ids. The holder is created and injected once per
 * inflated row and stored as the row's tag, so recycled rows reuse it. Subclasses such as
 * PatientCaseAdapter set their list through setEntities.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Case rows: doctor, TCM diagnosis and symptoms of each PersonalCaseEntity.
 */
public class PersonalCaseAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PersonalCaseEntity> entities = new ArrayList<>();

    public PersonalCaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference changes, so the ListView redraws only after the caller notifies it. A
     * null list gives zero rows.
     */
    public void setEntities(List<PersonalCaseEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public PersonalCaseEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseViewHolder holder;
        if (convertView == null) {
            holder = new CaseViewHolder();
            convertView = inflater.inflate(R.layout.item_medical_record_list, parent, false);
            // Injection must run before setTag and before the first setText; until then the
            // holder's fields are null.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // Every view reaching this branch was inflated by this adapter, so its tag is a
            // CaseViewHolder.
            holder = (CaseViewHolder) convertView.getTag();
        }
        PersonalCaseEntity entity = getItem(position);
        holder.doctorText.setText(entity.getDoctorName());
        holder.tcmDiseasesText.setText(entity.getTcmMedicineDiagnose());
        // The third field shows the symptoms, where MedicalCaseAdapter puts the case text into the
        // same view id.
        holder.medicalContentText.setText(entity.getSymptom());
        return convertView;
    }

    public final class CaseViewHolder {
        @ViewInject(R.id.tv_doctor)
        private TextView doctorText;
        @ViewInject(R.id.tv_tcm_diseases)
        private TextView tcmDiseasesText;
        @ViewInject(R.id.tv_medical_content)
        private TextView medicalContentText;
    }
}
