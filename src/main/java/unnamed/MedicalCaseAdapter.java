/*
 * Shows search results as rows of item_medical_record_list, filling doctor, TCM diagnosis and case
 * text from each MedicalCaseEntity. The list is replaced through setEntities and read by position
 * in getCount, getItem and getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.MedicalCaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the case database search: doctor, TCM diagnosis and case text of each MedicalCaseEntity.
 */
public class MedicalCaseAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<MedicalCaseEntity> entities = new ArrayList<>();

    public MedicalCaseAdapter(Context context, String type) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference changes, so the caller must call notifyDataSetChanged for the ListView to
     * redraw. A null list is allowed and shows zero rows.
     */
    public void setEntities(List<MedicalCaseEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public MedicalCaseEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and all three texts are overwritten below, so nothing
        // from its previous item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medical_record_list, parent, false);
        }
        // getItem throws for a position outside the list, so positions must come from getCount.
        MedicalCaseEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_doctor)).setText(entity.getDoctorName());
        ((TextView) convertView.findViewById(R.id.tv_tcm_diseases)).setText(entity.getTcmMedicineDiagnose());
        ((TextView) convertView.findViewById(R.id.tv_medical_content)).setText(entity.getMedicalText());
        return convertView;
    }
}
