/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list. initView enables both
 * gestures and loads page 1 at once. Pull-down resets pageNo to 1, and pull-up advances it. Each
 * reply is parsed and either replaces orderBeans (page 1) or is appended to it, after which the
 * empty view and adapter are updated. The refreshing flag blocks load-more while a page-1 request
 * is in flight. An empty page or a failed request steps pageNo back so the same page can be
 * retried.
 */
package com.beldelia.medical_case.user_order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;
import com.beldelia.medical_case.user_order.bean.UserOrderBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.LogUtil2;
import unnamed.OrderAdapter;

@ContentView(R.layout.activity_user_order)
public class UserOrderActivitry extends BaseActivity implements XListView.XListViewListener {
    /**
     * Page size sent as pageSize with every order request.
     */
    private static final int NUM_QUERY = 10;
    @ViewInject(R.id.tv_title_center)
    private TextView titleView;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;
    @ViewInject(R.id.xlv_user_order)
    private XListView listView;
    @ViewInject(R.id.tv_no_data)
    private TextView emptyView;

    private OrderAdapter adapter;

    /**
     * All pages loaded so far. The adapter is given this same list on every update.
     */
    private final List<UserOrderBean> orderBeans = new ArrayList<>();
    private int pageNo = 1;//页码从1开始
    /**
     * True from onRefresh until a reply or failure comes back.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("我的订单");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // First load at pageNo 1, with no gesture needed.
        requestOrderList();
    }

    /**
     * 请求订单列表数据
     */
    private void requestOrderList() {
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_ORDER_LIST));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", pageNo);
        // Request id 1. The reply comes back through onDataReceived or onRequestFailed from
        // BaseActivity.
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String result) {
        LogUtil2.log("我的订单数据" + result);
        stopRefresh();
        refreshing = false;

        // Page 1 replaces the list, so a refresh does not duplicate earlier orders.
        if (pageNo == 1) {
            orderBeans.clear();
        }

        // This local list hides the field, so the append uses this.
        List<UserOrderBean> orderBeans = (List<UserOrderBean>) ConvertUtils.parseJsonArray(result, UserOrderBean.class);
        if (orderBeans != null && orderBeans.size() > 0) {
            this.orderBeans.addAll(orderBeans);
        } else {
            // Empty page: undo onLoadMore's increment, e.g. pageNo 4 returns nothing and becomes
            // 3, so the next pull requests 4 again.
            if (pageNo > 1)
                pageNo--;
            showToast(this, "暂无更多");
        }
        updateEmptyView();
        updateAdapter();
    }

    @Override
    protected void onRequestFailed() {
        refreshing = false;
        if (pageNo > 1)
            pageNo--;
    }

    private void updateEmptyView() {
        // A null or empty order list shows the placeholder instead of the list.
        if (orderBeans != null && orderBeans.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void updateAdapter() {
        // Creates and attaches the adapter once. After that it hands over the list and notifies.
        if (adapter == null) {
            adapter = new OrderAdapter(this);
            adapter.setOrders(orderBeans);
            listView.setAdapter(adapter);
        } else {
            adapter.setOrders(orderBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        refreshing = true;
        requestOrderList();
    }

    @Override
    public void onLoadMore() {
        // While page 1 is outstanding, advancing pageNo would make that reply arrive with pageNo
        // 2. It would then be appended instead of replacing the list, duplicating page 1, so the
        // indicator is simply closed.
        if (refreshing) {
            listView.stopLoadMore();
            return;
        }
        pageNo += 1;
        requestOrderList();
    }

    /**
     * Ends both indicators, since either gesture may have started the request.
     */
    private void stopRefresh() {
        listView.stopRefresh();//刷新
        listView.stopLoadMore();//加载更多
    }
}
