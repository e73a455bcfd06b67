/*
 * Shows a paged news list that NewsListPresenter fills, and opens an entry's page in
 * WebShowActivity. onCreate binds the views, gives the shared newsItems list to the adapter,
 * requests page 1 behind a progress dialog, then wires the listeners. Pull-to-refresh resets
 * pageIndex to 1 and load-more raises it. The presenter answers through showNewsList or
 * showNewsError, which stop both list animations, clear refreshing, and then replace, append or
 * roll back. pageIndex and refreshing are the shared state that keeps each result matched to the
 * page that was asked for.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.NewsListBean;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;
import com.beldelia.medical_case.ui.view.status.StateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.NewsListAdapter;
import unnamed.NewsListContract;
import unnamed.NewsListPresenter;

/**
 * @desc 资讯 默认一页10条数据
 */

public class NewsListActivity extends BaseActivity<NewsListPresenter> implements View.OnClickListener, XListView.XListViewListener, NewsListContract.NewsListView {

    private TextView tv_title_center;
    private LinearLayout ll_title_left;
    private ImageView iv_title_left_img;
    private StateFrameLayout mStatus_layout;
    private XListView news_list;
    /**
     * pageIndex holds the page of the latest request, and the result handlers read it to choose
     * between replace and append, so it must be set before each loadNews call.
     */
    private int pageIndex = 1; //页号从1开始
    /**
     * True from onRefresh until a result or error arrives; while it is set, onLoadMore sends
     * nothing, so it cannot raise pageIndex while a refresh to page 1 is pending.
     */
    private boolean refreshing = false;
    private final int pageSize = 10; //每页条数固定值=10
    /**
     * The adapter is built over this same list instance, so the list is changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private final List<NewsListBean> newsItems = new ArrayList<NewsListBean>(); //资讯所有项
    private NewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate so it is already non-null when the base
        // class's onCreate runs.
        presenter = new NewsListPresenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        attachViews(savedInstanceState);
        attachData();
        attachListeners();
    }

    private void attachViews(Bundle savedInstanceState) {
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        iv_title_left_img = (ImageView) findViewById(R.id.iv_title_left_img);
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        iv_title_left_img.setVisibility(View.VISIBLE);
        tv_title_center.setText("资讯");

        //状态布局
        mStatus_layout = (StateFrameLayout) findViewById(R.id.status_layout);
        news_list = (XListView) findViewById(R.id.news_list);
    }

    //绑定数据
    private void attachData() {
        adapter = new NewsListAdapter(NewsListActivity.this, newsItems);
        news_list.setAdapter(adapter);
        showProgress(NewsListActivity.this, "正在加载...");
        presenter.loadNews(AppConfig.buildSignedUrl(AppConfig.URL_GET_NEW_LIST), AppConfig.currentUser.getId(), pageIndex, pageSize);
    }

    private void attachListeners() {
        ll_title_left.setOnClickListener(this);
        news_list.setPullRefreshEnable(true);
        news_list.setPullLoadEnable(true);
        news_list.setXListViewListener(this);
        news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WebShowActivity.class);
                // The click position is one ahead of the list index: tapping position 1 reads
                // newsItems.get(0).
                intent.putExtra("NAME", newsItems.get(position - 1).getProjectName());
                intent.putExtra("URL_PATH", newsItems.get(position - 1).getProjectPath());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
        }
    }

    @Override
    public void showNewsList(List<NewsListBean> data) {
        dismissProgress();
        mStatus_layout.showContentView();
        finishLoading();
        refreshing = false;
        // An empty or null first page clears old items and shows the empty view, which overrides
        // the content view set above. An empty later page goes to the else branch and adds
        // nothing, and pageIndex stays raised.
        if ((pageIndex == 1) && (data == null || data.isEmpty())) {
            newsItems.clear();
            adapter.notifyDataSetChanged();
            mStatus_layout.showEmptyView();
        } else {
            //刷新
            if (pageIndex == 1) {
                // Page 1 replaces the list and later pages append to it; for example, page 3 adds
                // items 21 to 30 after the 20 already shown.
                newsItems.clear();
            }
            if (adapter != null && data != null) {
                newsItems.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showNewsError(String errstr) {
        dismissProgress();
        mStatus_layout.showErrorView();
        finishLoading();
        refreshing = false;
        ToastUtils.showShort(errstr);
        // A failed load-more steps pageIndex back so the next load-more asks for the same page
        // again. For example, at page 2 a failure on page 3 leaves pageIndex at 2, and the retry
        // requests 3. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    /**
     * Both stops are called because the handlers cannot tell whether a refresh or a load-more
     * produced the result.
     */
    private void finishLoading() {
        news_list.stopRefresh();
        news_list.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        //刷新，设回初值
        pageIndex = 1;
        refreshing = true;
        presenter.loadNews(AppConfig.buildSignedUrl(AppConfig.URL_GET_NEW_LIST), AppConfig.currentUser.getId(), pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // While a refresh is pending, the load-more spinner is stopped at once and no request is
        // sent.
        if (refreshing) {
            news_list.stopLoadMore();
            return;
        }
        //加载，每页10条记录，当前页码递增
        pageIndex += 1;
        presenter.loadNews(AppConfig.buildSignedUrl(AppConfig.URL_GET_NEW_LIST), AppConfig.currentUser.getId(), pageIndex, pageSize);
    }
}
