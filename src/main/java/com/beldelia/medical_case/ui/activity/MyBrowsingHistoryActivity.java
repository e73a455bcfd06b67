/*
 * Shows the current user's browsing history as a searchable, paged, pull-to-refresh list. Every
 * fetch goes through requestHistory, which posts uid, token, key, page size and currentPage to a
 * signed history URL through postRequest; onDataReceived and onRequestFailed then stop the list's
 * loading indicators and update the rows. currentPage and searchKeyword are shared state: a
 * search, clearing the box, or a refresh sets the page to 1; load-more advances it; an empty or
 * failed later page steps it back. Tapping a row opens MedicalCaseDataDetailsActivity with the
 * entity and a flag of "0".
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.view.ClearEditText;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.LogUtil2;
import unnamed.PersonalCaseAdapter;

/**
 * 我的浏览记录
 */
@ContentView(R.layout.activity_my_browsing_history)
public class MyBrowsingHistoryActivity extends BaseActivity implements
        XListView.XListViewListener {

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;
    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;

    @ViewInject(R.id.et_searchTasktext)
    private ClearEditText search_et_input;

    @ViewInject(R.id.tv_no_data)
    private TextView tv_no_data;

    @ViewInject(R.id.tv_search_btn)
    private TextView tv_search_btn;

    @ViewInject(R.id.medical_case_list)
    private XListView medical_case_list;

    private PersonalCaseAdapter adapter;

    /**
     * Accumulates every loaded page; it is final, so the adapter is always handed the same list
     * object.
     */
    private final List<PersonalCaseEntity> dataList = new ArrayList<>();

    // 当前页数
    private int currentPage = 1;
    /**
     * Holds the last submitted search text so refresh and load-more repeat the same filter; an
     * empty string requests the unfiltered history.
     */
    private String searchKeyword = "";

    // 每页的数量
    private static final int NUM_QUERY = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入view和事件
        x.view().inject(this);

        initViews();

        // The first request uses an empty key on page 1.
        loadDefault();

    }

    private void initViews() {
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("我的浏览");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyBrowsingHistoryActivity.this.finish();
            }
        });
        // Both pull gestures are routed to onRefresh and onLoadMore through the listener set
        // below.
        medical_case_list.setPullRefreshEnable(true);
        medical_case_list.setPullLoadEnable(true);
        medical_case_list.setXListViewListener(this);
        medical_case_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are included in the position; with one header, a tap at position 3
                // reads dataList index 2.
                position -= medical_case_list.getHeaderViewsCount();

                Intent intent = new Intent(MyBrowsingHistoryActivity.this, MedicalCaseDataDetailsActivity.class);
                intent.putExtra("PersonalCaseEntity",
                        (Serializable) dataList.get(position));
                intent.putExtra("flag", "0");
                MyBrowsingHistoryActivity.this.startActivity(intent);

            }
        });
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not search; only emptying the box reloads, resetting page and
                // keyword so later refreshes are unfiltered.
                if (TextUtils.isEmpty(s.toString())){
                    currentPage = 1;
                    searchKeyword = "";
                    requestHistory("");
                }
            }
        });
        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchContent = search_et_input.getText().toString();
                // An empty box only shows a toast and sends no request.
                if (TextUtils.isEmpty(searchContent)){
                    showToast(MyBrowsingHistoryActivity.this,"请输入搜索内容");
                }else {
                    // Starting from page 1 makes onDataReceived replace the old rows instead of
                    // appending.
                    currentPage = 1;
                    searchKeyword = searchContent;
                    requestHistory(searchContent);
                }
            }
        });

    }
    private void loadDefault() {
        // 默认内容
        requestHistory("");
    }
    private void requestHistory(String key) {
        LogUtil2.log("浏览记录数据=="+key);
        RequestParams params = new RequestParams(
                AppConfig.buildSignedUrl(AppConfig.URL_HISTORY_LIST));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("token", AppConfig.currentUser.getToken());
        params.addParameter("key", key);
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", currentPage);
        // Request code 1 marks a list fetch; onDataReceived reads currentPage as it stands when
        // the response is handled.
        postRequest(this, 1, params);
    }
    @Override
    protected void onDataReceived(String result) {
        stopLoading();
        // Page 1 replaces the list; any later page appends to it.
        if (currentPage == 1) {
            dataList.clear();
        }

        List<PersonalCaseEntity> list = ConvertUtils.parseJsonArray(result,
                PersonalCaseEntity.class);
        // A null or empty parse means no more data; on a later page currentPage is stepped back,
        // so if page 3 is empty it returns to 2 and the next load-more asks for 3 again.
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        } else {
            if (currentPage > 1)
                currentPage--;
            showToast(this, "暂无更多");
        }
        // The list is rebound even when nothing was added, so the empty-state view stays in step
        // with dataList.
        updateList();
    }
    @Override
    protected void onRequestFailed() {
        // Both indicators are stopped because the failed request may have come from either
        // gesture.
        stopLoading();
        // Only a failed load-more is undone; a failed page 1 keeps the current rows.
        if (currentPage > 1)
            currentPage--;
    }
    private void updateList() {
        // The adapter is built on the first response and reused afterwards with
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new PersonalCaseAdapter(this);
            adapter.setEntities(dataList);
            medical_case_list.setAdapter(adapter);
        } else {
            adapter.setEntities(dataList);
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }
    private void updateEmptyState() {
        // With no rows the list view is hidden, so pulling to refresh is unavailable until a
        // search or a cleared box brings rows back.
        if (dataList != null && dataList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            medical_case_list.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            medical_case_list.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRefresh() {
        currentPage=1;
        // The request uses the text last submitted with the search button.
        requestHistory(searchKeyword);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onDataReceived or onRequestFailed steps it back
        // if nothing arrives.
        currentPage++;
        requestHistory(searchKeyword);
    }
    private void stopLoading() {
        medical_case_list.stopRefresh();
        medical_case_list.stopLoadMore();
    }
}
