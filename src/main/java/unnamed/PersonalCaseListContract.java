/*
 * Declares the personal case list view, showing PersonalCaseEntity lists or an error text, and an
 * empty presenter contract.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.List;

/**
 * 个人案例列表模块契约
 */
public interface PersonalCaseListContract {
    interface PersonalCaseListView extends BaseContract.BaseView {
        void showPersonalCases(List<PersonalCaseEntity> cases);
        void showListError(String error);
    }
    
    interface PersonalCaseListPresenterContract extends BaseContract.BasePresenter {
    }
}
