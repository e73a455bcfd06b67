/*
 * Drives the case-library screen: each public method issues one MedicalCaseApi request and maps
 * its two possible replies onto a pair of CaseLibraryView methods. Typed requests deliver entity
 * lists to the list callbacks; untyped ones cast the value to String. The presenter keeps no state
 * beyond the inherited mView, which every callback checks for null before use, so replies arriving
 * after the view is gone are ignored. Calls are independent and need no particular order.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

public class CaseLibraryPresenter extends BasePresenter<CaseLibraryContract.CaseLibraryView> implements CaseLibraryContract.CaseLibraryPresenterContract {
    
    /**
     * Runs a paged search of personal cases, forwarding page and size as given, e.g. page 2 with
     * size 10. The returned list goes to showPersonalCases and a text reply to
     * showPersonalCaseError.
     */
    public void searchMedicalCases(String userId, String condition, String type, int page, int size) {
        MedicalCaseApi.searchPersonalCases(userId, condition, type, page, size, new ValueCallback<List<PersonalCaseEntity>>() {
            @Override
            public void onValue(List<PersonalCaseEntity> cases) {
                if (mView != null) {
                    mView.showPersonalCases(cases);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showPersonalCaseError(error);
                }
            }
        });
    }

    /**
     * Loads every library for the token and distributor id; the list goes to showLibraries and a
     * text reply to showLibraryError.
     */
    public void getMedicalCaseLibraries(String token, String distributorId) {
        MedicalCaseApi.getLibraryListAll(token, distributorId, new ValueCallback<List<LibraryEntity>>() {
            @Override
            public void onValue(List<LibraryEntity> libraries) {
                if (mView != null) {
                    mView.showLibraries(libraries);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showLibraryError(error);
                }
            }
        });
    }

    /**
     * Calls removeConsilia for the case; a value reply goes to showCollectError as a String and a
     * text reply to showCollectSuccess.
     */
    public void shareMedicalCases(String token, String caseId) {
        MedicalCaseApi.removeConsilia(token, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showCollectError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showCollectSuccess(text);
                }
            }
        });
    }

    /**
     * Calls deleteRecordsByIds with the case id; value replies go to showLikeError, text replies
     * to showLikeSuccess.
     */
    public void syncMedicalCases(String token, String caseId) {
        MedicalCaseApi.deleteRecordsByIds(token, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showLikeError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showLikeSuccess(text);
                }
            }
        });
    }

    /**
     * Passes updateKey and caseId to removeCase2Consilia; value replies go to showUnlikeError,
     * text replies to showUnlikeSuccess.
     */
    public void deleteMedicalCases(String token, String updateKey, String caseId) {
        MedicalCaseApi.removeCase2Consilia(token, updateKey, caseId, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showUnlikeError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showUnlikeSuccess(text);
                }
            }
        });
    }

    /**
     * Sends caseData to removeLibrary; value replies go to showReportError, text replies to
     * showReportSuccess.
     */
    public void shareMedicalCaseLibraries(String token, String caseData) {
        MedicalCaseApi.removeLibrary(token, caseData, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showReportError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showReportSuccess(text);
                }
            }
        });
    }

    /**
     * Sends caseData to deleteCasesByIds; value replies go to showCommentError, text replies to
     * showCommentSuccess.
     */
    public void syncMedicalCaseLibraries(String token, String caseData) {
        MedicalCaseApi.deleteCasesByIds(token, caseData, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showCommentError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showCommentSuccess(text);
                }
            }
        });
    }

    /**
     * Calls removeCase with requestId, url and title; value replies go to showCommentListError,
     * text replies to showCommentListSuccess.
     */
    public void deleteMedicalCaseLibraries(String requestId, String url, String title) {
        MedicalCaseApi.removeCase(requestId, url, title, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showCommentListError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showCommentListSuccess(text);
                }
            }
        });
    }

    /**
     * Uses the same getPlainText request as CaseFormPresenter.submitForm but reports through
     * showReplyError and showReplySuccess.
     */
    public void getSyncAccount(String content, String description) {
        MedicalCaseApi.getPlainText(content, description, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showReplyError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showReplySuccess(text);
                }
            }
        });
    }

    /**
     * Uses the same getInfoByAccount request as CaseFormPresenter.attachFile, with imagePath as
     * the file argument; replies reach showDeleteError and showDeleteSuccess.
     */
    public void saveSyncAccount(String caseId, String content, String imagePath) {
        MedicalCaseApi.getInfoByAccount(caseId, content, imagePath, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showDeleteError((String) value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showDeleteSuccess(text);
                }
            }
        });
    }
}
