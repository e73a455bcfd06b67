/*
 * Declares the pair of interfaces that tie the case-detail screen to its presenter. The view has
 * display callbacks for case details, tags, images, case saves, library items, deletions, paged
 * results, uploads and saves. The presenter contract adds nothing to the shared base. The
 * presenter calls these view methods once remote requests finish.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

public interface CaseDetailContract {
    interface CaseDetailView extends BaseContract.BaseView {
        void showCaseDetail(PersonalCaseEntity caseDetail);
        void showDetailError(String error);

        void showTags(List<String> tags);
        void showLoadError(String error);

        void showImageSuccess(String msg);
        void showImageError(String error);

        void showCaseSuccess(String msg);
        void showCaseError(String error);

        void showLibraryItems(List<LibraryEntity> items);
        void showDeleteError(String error);

        void showDeleteSuccess(String msg);
        void showPagedResult(String message, int hasNext, int total);

        void showUploadResult(String message, String tag);
        void showSaveResult(String message, String path);
    }
    
    interface CaseDetailPresenterContract extends BaseContract.BasePresenter {
    }
}
