/*
 * Declares the news list view, which shows a list of NewsListBean items or an error text, and an
 * empty presenter contract.
 */
package unnamed;

import com.beldelia.medical_case.base.BaseContract;
import com.beldelia.medical_case.bean.NewsListBean;

import java.util.List;

/**
 * 新闻列表模块契约
 */
public interface NewsListContract {
    interface NewsListView extends BaseContract.BaseView {
        void showNewsList(List<NewsListBean> newsList);
        void showNewsError(String error);
    }
    
    interface NewsListPresenterContract extends BaseContract.BasePresenter {
    }
}
