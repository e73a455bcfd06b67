/*
 * Declares the case-library screen's view and an empty presenter contract. The view has a list
 * callback and an error callback for personal cases and for libraries. It then has success and
 * error pairs for collect, like, unlike, report, comment, comment list, reply and delete actions,
 * each taking a String the presenter forwards from a MedicalCaseApi reply.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

public interface CaseLibraryContract {
    interface CaseLibraryView extends BaseContract.BaseView {

        void showPersonalCases(List<PersonalCaseEntity> cases);
        void showPersonalCaseError(String error);

        void showLibraries(List<LibraryEntity> libraries);
        void showLibraryError(String error);

        void showCollectError(String error);
        void showCollectSuccess(String msg);

        void showLikeError(String error);
        void showLikeSuccess(String msg);

        void showUnlikeError(String error);
        void showUnlikeSuccess(String msg);

        void showReportError(String error);
        void showReportSuccess(String msg);

        void showCommentError(String error);
        void showCommentSuccess(String msg);

        void showCommentListError(String error);
        void showCommentListSuccess(String msg);

        void showReplyError(String error);
        void showReplySuccess(String msg);

        void showDeleteError(String error);
        void showDeleteSuccess(String msg);
    }
    
    interface CaseLibraryPresenterContract extends BaseContract.BasePresenter {
    }
}
