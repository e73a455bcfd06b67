/*
 * Declares the version-check view, taking a CheckVersionBean or an error text, and an empty
 * presenter contract.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.entity.CheckVersionBean;

/**
 * 版本检查模块契约
 */
public interface VersionContract {
    interface VersionView extends BaseContract.BaseView {
        void showVersionInfo(CheckVersionBean bean);
        void showVersionError(String error);
    }
    
    interface VersionPresenterContract extends BaseContract.BasePresenter {
    }
}
