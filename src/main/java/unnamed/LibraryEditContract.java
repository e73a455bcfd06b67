/*
 * Declares the library-edit view and an empty presenter contract. The view receives upload info as
 * an UpDataNormalBean, tag results paired with a message and list, an edit result carrying the
 * title and content, and library lists and their errors.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.yian_write.bean.UpDataNormalBean;

import java.util.List;

public interface LibraryEditContract {
    interface LibraryEditView extends BaseContract.BaseView {
        void showUploadInfo(UpDataNormalBean info);
        void showUploadError(String error);

        void showEditTags(String message, List<String> tags);
        void showEditError(String error);

        void showEditResult(String message, String title, String content);
        void showEditList(List<LibraryEntity> items);

        void showListError(String error);
        void showListTags(String message, List<String> tags);
    }
    
    interface LibraryEditPresenterContract extends BaseContract.BasePresenter {
    }
}
