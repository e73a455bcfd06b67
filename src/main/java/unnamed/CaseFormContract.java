/*
 * Declares the form screen's view, with success and error callbacks for a form submission and for
 * attaching a file, and an empty presenter contract.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;

public interface CaseFormContract {
    interface CaseFormView extends BaseContract.BaseView {
        void showFormSuccess(String msg);
        void showFormError(String error);

        void showAttachSuccess(String msg);
        void showAttachError(String error);
    }
    
    interface CaseFormPresenterContract extends BaseContract.BasePresenter {
    }
}
