package unnamed;

import android.content.Context;

import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

/**
 * The visit records of one patient, shown from the list the screen keeps filling.
 */
public class PatientCaseAdapter extends PersonalCaseAdapter {

    public PatientCaseAdapter(Context context, List<PersonalCaseEntity> cases) {
        super(context);
        setEntities(cases);
    }
}
