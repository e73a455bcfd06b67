/*
 * Fetches a filtered page of personal cases and passes it to the PersonalCaseListView.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

/**
 * 个人案例列表模块P层
 */
public class PersonalCaseListPresenter extends BasePresenter<PersonalCaseListContract.PersonalCaseListView> implements PersonalCaseListContract.PersonalCaseListPresenterContract {
    
    /**
     * Passes all nine filter and paging values to getPersonalCasePage in the same order and
     * unchanged, so page 1 with size 20 requests that page. The list reaches showPersonalCases and
     * a text reply reaches showListError, unless mView is null.
     */
    public void loadPersonalCases(String type, String subject, String territory, String title, String userId,
                                 String sortId, String userType, int page, int size) {
        MedicalCaseApi.getPersonalCasePage(type, subject, territory, title, userId, sortId, userType, page, size,
                new ValueCallback<List<PersonalCaseEntity>>() {
                    @Override
                    public void onValue(List<PersonalCaseEntity> cases) {
                        if (mView != null) {
                            mView.showPersonalCases(cases);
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
}
