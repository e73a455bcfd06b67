/*
 * Sends form text and file attachments to MedicalCaseApi and reports each reply to the
 * CaseFormView, dropping replies when mView is null.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;

public class CaseFormPresenter extends BasePresenter<CaseFormContract.CaseFormView> implements CaseFormContract.CaseFormPresenterContract {
    
    /**
     * Passes content and description to getPlainText; a value reply goes to showFormError as a
     * String, a text reply to showFormSuccess.
     */
    public void submitForm(String content, String description) {
        MedicalCaseApi.getPlainText(content, description, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showFormError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showFormSuccess(text);
                }
            }
        });
    }

    /**
     * Calls getInfoByAccount with the case id, content and file path; a value reply goes to
     * showAttachError, a text reply to showAttachSuccess.
     */
    public void attachFile(String caseId, String content, String filePath) {
        MedicalCaseApi.getInfoByAccount(caseId, content, filePath, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showAttachError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showAttachSuccess(text);
                }
            }
        });
    }
}
