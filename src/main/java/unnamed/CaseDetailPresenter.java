/*
 * Turns case-detail actions into MedicalCaseApi requests and forwards each outcome to the attached
 * CaseDetailView. Every public method starts one request and passes an anonymous ValueCallback
 * whose onValue and onText each call one view method. Nothing is stored between calls, so the
 * methods can be invoked in any order. Each callback checks mView for null first, so a reply that
 * arrives when no view is attached is dropped. Untyped callbacks cast the delivered value to
 * String before passing it on.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class CaseDetailPresenter extends BasePresenter<CaseDetailContract.CaseDetailView> implements CaseDetailContract.CaseDetailPresenterContract {
    
    /**
     * Asks MedicalCaseApi.getShareUrl for the case; a delivered value goes to showDetailError as a
     * String and a text reply goes to showLoadError.
     */
    public void loadCaseDetail(String userId, String caseId) {
        MedicalCaseApi.getShareUrl(userId, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showDetailError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showLoadError(text);
                }
            }
        });
    }

    /**
     * Sends the user, case, type and isPersonal flag to savePersonalCase; a typed
     * PersonalCaseEntity reply is shown with showCaseDetail, a text reply with showCaseError.
     */
    public void loadCaseByType(String userId, String caseId, String type, boolean isPersonal) {
        MedicalCaseApi.savePersonalCase(userId, caseId, type, isPersonal, new ValueCallback<PersonalCaseEntity>() {
            @Override
            public void onValue(PersonalCaseEntity caseDetail) {
                if (mView != null) {
                    mView.showCaseDetail(caseDetail);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showCaseError(error);
                }
            }
        });
    }

    /**
     * Uploads the picked LocalMedia list for the case. prefix is not sent with the request; it is
     * captured by the callback and handed back to the view with either reply, so the view can tell
     * which upload finished.
     */
    public void uploadImages(String token, List<LocalMedia> images, String caseId, String prefix) {
        MedicalCaseApi.uploadMedia(token, images, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showSaveResult((String) value, prefix);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showUploadResult(text, prefix);
                }
            }
        });
    }

    /**
     * Fetches library entries of one type; the list goes to showLibraryItems and a text reply to
     * showImageSuccess.
     */
    public void loadLibraryItems(String account, String type, String password) {
        MedicalCaseApi.getLibraryListByType(account, type, password, new ValueCallback<List<LibraryEntity>>() {
            @Override
            public void onValue(List<LibraryEntity> items) {
                if (mView != null) {
                    mView.showLibraryItems(items);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showImageSuccess(error);
                }
            }
        });
    }

    /**
     * Only account reaches deleteFile; hasNext and total are captured and passed back unchanged
     * with a value reply, e.g. hasNext 1 and total 20 reach showPagedResult as 1 and 20.
     */
    public void loadPagedResult(String account, int hasNext, int total) {
        MedicalCaseApi.deleteFile(account, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showPagedResult((String) value, hasNext, total);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showDeleteError(text);
                }
            }
        });
    }

    /**
     * Requests key strings for a case name and type; the list goes to showTags, a text reply to
     * showDeleteSuccess.
     */
    public void loadTags(String account, String caseName, String type) {
        MedicalCaseApi.getLibraryKeyList(account, caseName, type, new ValueCallback<List<String>>() {
            @Override
            public void onValue(List<String> tags) {
                if (mView != null) {
                    mView.showTags(tags);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showDeleteSuccess(error);
                }
            }
        });
    }

    /**
     * Calls saveReviewInfo; a value reply is cast to String for showCaseSuccess, a text reply goes
     * to showImageError.
     */
    public void saveCase(String userId, String tokenId, String caseId) {
        MedicalCaseApi.saveReviewInfo(userId, tokenId, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showCaseSuccess((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showImageError(text);
                }
            }
        });
    }
}
