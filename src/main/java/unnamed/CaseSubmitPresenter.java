/*
 * Submits a case either as text or with an attached file reference. Both kinds report through the
 * same two CaseSubmitView methods, so the view cannot tell which request produced a reply.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;

public class CaseSubmitPresenter extends BasePresenter<CaseSubmitContract.CaseSubmitView> implements CaseSubmitContract.CaseSubmitPresenterContract {
    
    /**
     * Sends subject, title and content via addConsiliascase; a value reply is cast to String for
     * showSubmitSuccess, a text reply goes to showSubmitError.
     */
    public void submitCase(String token, String subject, String title, String content) {
        MedicalCaseApi.addConsiliascase(token, subject, title, content, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showSubmitSuccess((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showSubmitError(text);
                }
            }
        });
    }

    /**
     * Passes parkingId, fileId, label and type to updateConsiliascase, with the same reply routing
     * as submitCase.
     */
    public void submitCaseWithImage(String token, String parkingId, String fileId, String label, String type) {
        MedicalCaseApi.updateConsiliascase(token, parkingId, fileId, label, type, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showSubmitSuccess((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showSubmitError(text);
                }
            }
        });
    }
}
