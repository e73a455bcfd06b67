/*
 * Shows the user's gold coin records as a paged list with pull-to-refresh and load-more. Each
 * request sends the current pageNo with a page size of 10, and onDataReceived either replaces the
 * list (page 1) or appends to it. When a page comes back empty or a request fails, pageNo is
 * rolled back so the next load-more asks for the same page again. The refreshing flag keeps
 * load-more from moving the page while a refresh is pending, and goldList is the single list the
 * adapter reads.
 */
package com.beldelia.medical_case.user_order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;
import com.beldelia.medical_case.user_order.bean.GoldEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.GoldAdapter;

@ContentView(R.layout.activity_my_gold_details)
public class MyGoldDetailsActivity extends BaseActivity implements XListView.XListViewListener {
    @ViewInject(R.id.tv_title_center)
    private TextView titleView;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImageView;
    @ViewInject(R.id.xlv_gold_list)
    private XListView listView;
    @ViewInject(R.id.tv_no_data)
    private TextView emptyView;

    private static final int NUM_QUERY = 10;
    /**
     * One-based page index: refresh resets it, load-more increments it, and an empty reply or a
     * failed request decrements it, but never below 1.
     */
    private int pageNo = 1;
    /**
     * True from onRefresh until a reply or a failure arrives.
     */
    private boolean refreshing = false;

    private GoldAdapter adapter;
    /**
     * The adapter is given this same instance, so clearing or appending here and then notifying is
     * enough to update the rows.
     */
    private final List<GoldEntity> goldList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        leftImageView.setVisibility(View.VISIBLE);
        titleView.setText("明细");
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        loadList();
    }

    private void loadList() {
        String url = AppConfig.buildSignedUrl(AppConfig.URL_GOLD_LIST);
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", pageNo);
        params.addParameter("token", AppConfig.currentUser.getToken());
        postRequest(this, 1, params);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        refreshing = true;
        loadList();
    }

    @Override
    public void onLoadMore() {
        // Without this guard, load-more would raise pageNo from 1 to 2 during a refresh, and the
        // refresh reply would then be appended instead of replacing the list.
        if (refreshing) {
            listView.stopLoadMore();
            return;
        }
        pageNo++;
        loadList();
    }

    @Override
    protected void onDataReceived(String content) {
        // Both indicators are stopped because the same callback serves refresh and load-more.
        stopListLoading();
        refreshing = false;
        if (pageNo == 1) {
            goldList.clear();
        }
        List<GoldEntity> list = ConvertUtils.parseJsonArray(content, GoldEntity.class);
        if (list != null && list.size() > 0) {
            goldList.addAll(list);
        } else {
            // Example: load-more moves pageNo from 3 to 4; page 4 comes back empty, so pageNo
            // returns to 3 and the next pull asks for page 4 again.
            if (pageNo > 1)
                pageNo--;
            showToast(this, "暂无更多");
        }
        updateEmptyState();
        updateAdapter();
    }

    @Override
    protected void onRequestFailed() {
        refreshing = false;
        if (pageNo > 1)
            pageNo--;
    }

    private void updateEmptyState() {
        if (goldList == null || goldList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void updateAdapter() {
        // The adapter is created on the first reply, even an empty one; later replies reuse it and
        // only notify.
        if (adapter == null) {
            adapter = new GoldAdapter(this);
            adapter.setGoldList(goldList);
            listView.setAdapter(adapter);
        } else {
            adapter.setGoldList(goldList);
            adapter.notifyDataSetChanged();
        }
    }

    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

}
