/*
 * Declares the submit screen's view, with one success and one error callback shared by both submit
 * requests, and an empty presenter contract.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;

public interface CaseSubmitContract {
    interface CaseSubmitView extends BaseContract.BaseView {
        void showSubmitSuccess(String msg);
        void showSubmitError(String error);
    }
    
    interface CaseSubmitPresenterContract extends BaseContract.BasePresenter {
    }
}
