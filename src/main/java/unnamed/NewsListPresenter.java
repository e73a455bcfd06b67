/*
 * Loads one page of news and hands the result to the NewsListView.
 */
package unnamed;

import com.beldelia.medical_case.base.BasePresenter;
import com.beldelia.medical_case.bean.NewsListBean;

import java.util.List;

/**
 * 新闻列表模块P层
 */
public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListView> implements NewsListContract.NewsListPresenterContract {
    
    /**
     * Passes category, token, page and size to getNewsPage as given. The returned list reaches
     * showNewsList and a text reply reaches showNewsError; both are skipped if mView is null when
     * the reply comes.
     */
    public void loadNews(String category, String token, int page, int size) {
        MedicalCaseApi.getNewsPage(category, token, page, size, new ValueCallback<List<NewsListBean>>() {
            @Override
            public void onValue(List<NewsListBean> newsList) {
                if (mView != null) {
                    mView.showNewsList(newsList);
                }
            }
            @Override
            public void onText(String error) {
                if (mView != null) {
                    mView.showNewsError(error);
                }
            }
        });
    }
}
