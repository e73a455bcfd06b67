/*
 * Runs a version check through VersionApi and shows the result on the VersionView.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.entity.CheckVersionBean;

/**
 * 版本检查模块P层
 */
public class VersionPresenter extends BasePresenter<VersionContract.VersionView> implements VersionContract.VersionPresenterContract {
    
    public void checkVersion(String url, String version) {
        VersionApi.checkVersion(url, version, new ValueCallback<CheckVersionBean>() {
            @Override
            public void onValue(CheckVersionBean value) {
                // A null bean is skipped silently here, while VersionApi already routes a null
                // bean to onText instead.
                if (value != null && mView != null) {
                    mView.showVersionInfo(value);
                }
            }
            @Override
            public void onText(String text) {
                if (mView != null) {
                    mView.showVersionError(text);
                }
            }
        });
    }
}
