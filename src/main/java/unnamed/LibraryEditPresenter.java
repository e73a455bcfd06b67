/*
 * Handles library editing by issuing one MedicalCaseApi request per public method and forwarding
 * replies to the LibraryEditView when it is attached. Two methods capture caller arguments, the
 * files list or the title and content. They pass these back with the reply, so the view gets its
 * own input along with the server message.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;

import java.util.List;
import java.util.Map;

public class LibraryEditPresenter extends BasePresenter<LibraryEditContract.LibraryEditView> implements LibraryEditContract.LibraryEditPresenterContract {
    
    /**
     * Loads the case's upload info; the bean goes to showUploadInfo and a text reply to
     * showUploadError.
     */
    public void loadUploadInfo(String token, String caseId) {
        MedicalCaseApi.editPersonalCase(token, caseId, new ValueCallback<UpDataNormalBean>() {
            @Override
            public void onValue(UpDataNormalBean info) {
                if (mView != null) {
                    mView.showUploadInfo(info);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showUploadError(error);
                }
            }
        });
    }

    /**
     * Uploads files with the params map. The same files list is handed back with either reply: to
     * showEditTags with the value cast to String, or to showListTags with the text.
     */
    public void editTags(String parkingRenewId, Map<String, String> params, List<String> files) {
        MedicalCaseApi.uploadFiles(parkingRenewId, params, files, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showEditTags((String) value, files);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showListTags(text, files);
                }
            }
        });
    }

    /**
     * Fetches library entries; the list goes to showEditList, a text reply to showListError.
     */
    public void loadLibraryList(String account, String list) {
        MedicalCaseApi.getConsiliascase(account, list, new ValueCallback<List<LibraryEntity>>() {
            @Override
            public void onValue(List<LibraryEntity> items) {
                if (mView != null) {
                    mView.showEditList(items);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showListError(error);
                }
            }
        });
    }

    /**
     * Only token and account reach recognizeImage; title and content are returned untouched to
     * showEditResult with a value reply.
     */
    public void editLibrary(String token, String account, String title, String content) {
        MedicalCaseApi.recognizeImage(token, account, new ValueCallback() {
            @Override
            public void onValue(Object value) {
                if (mView != null) {
                    mView.showEditResult((String) value, title, content);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showEditError(text);
                }
            }
        });
    }
}
