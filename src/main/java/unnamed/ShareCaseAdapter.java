/*
 * Adapts MedicalCollectionAdapter to EntityActionListener callbacks by wrapping each listener in
 * an ItemActionListener. setEntities and getSelectedEntities forward to setCases and
 * getSelectedCases.
 */
package unnamed;

import android.app.Activity;

import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

/**
 * Shared cases: the rows, modes and selection of MedicalCollectionAdapter, with the share
 * screen's names.
 */
public class ShareCaseAdapter extends MedicalCollectionAdapter {

    public ShareCaseAdapter(Activity context, final EntityActionListener topListener, final EntityActionListener removeListener) {
        // The wrappers are never null, so the parent's null check never skips a click. A null
        // listener passed here throws when its button is pressed.
        super(context, new ItemActionListener() {
            @Override
            public void onItemAction(PersonalCaseEntity entity) {
                topListener.onEntityAction(entity);
            }
        }, new ItemActionListener() {
            @Override
            public void onItemAction(PersonalCaseEntity entity) {
                removeListener.onEntityAction(entity);
            }
        });
    }

    public void setEntities(List<PersonalCaseEntity> entities) {
        // This also clears the selection, as setCases does.
        setCases(entities);
    }

    public List<PersonalCaseEntity> getSelectedEntities() {
        return getSelectedCases();
    }

    public interface EntityActionListener {
        void onEntityAction(PersonalCaseEntity entity);
    }
}
