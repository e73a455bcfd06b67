/*
 * Shows the current user's locally stored notices in a list, with a placeholder view when there
 * are none. On creation, initData reads the notices from UserHelper and works out the admin flag,
 * and updateAdapter then binds noticeList to a NoticeAdapter. A paged server request path also
 * exists: onRefresh and onLoadMore set pageNo and call requestNoticeList, and onDataReceived
 * appends each parsed page to notifiBeans. The empty-view toggle and the adapter both read
 * noticeList.
 */
package com.beldelia.medical_case.user_order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.db.UserHelper;
import com.beldelia.medical_case.entity.NoticeEntity;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;
import com.beldelia.medical_case.user_order.bean.UserNotifiBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.LogUtil2;
import unnamed.NoticeAdapter;
import unnamed.StringUtil;

@ContentView(R.layout.activity_notification)
public class UserNotificationActivity extends BaseActivity implements XListView.XListViewListener{
    /**
     * Page size sent as pageSize with every notice request.
     */
    private static final int NUM_QUERY = 10;
    @ViewInject(R.id.tv_title_center)
    private TextView titleView;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;
    @ViewInject(R.id.xlv_user_notification)
    private XListView listView;
    @ViewInject(R.id.tv_no_data)
    private TextView emptyView;

    /**
     * Filled once from the local store. It is the list the adapter displays and the list
     * updateEmptyView tests.
     */
    private List<NoticeEntity> noticeList;
    private NoticeAdapter adapter;
    /**
     * Read only when the adapter is first built, so it must be set before the first updateAdapter
     * call.
     */
    private boolean isAdmin;

    /**
     * Collects server pages across requests. It is cleared only when a page-1 response arrives.
     */
    private final List<UserNotifiBean> notifiBeans=new ArrayList<>();
    /**
     * Reset to 1 by onRefresh, advanced by onLoadMore, and stepped back by onDataReceived when a
     * later page comes back empty.
     */
    private int pageNo = 1;//页码从1开始

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields. It must run before initView, which dereferences them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        noticeList=new ArrayList<>();
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("提醒");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With both gestures disabled, the list's own gestures never trigger onRefresh or
        // onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        // initData runs first so that isAdmin is set and noticeList is filled when NoticeAdapter
        // is constructed.
        initData();
        updateAdapter();
    }

    private void initData() {
        String role=AppConfig.currentUser.getRoleName();
        // A null or empty role gives false. Only an exact match of the role name makes the user an
        // admin.
        isAdmin=StringUtil.isNotEmpty(role)&&"系统管理员".equals(role);

        List<NoticeEntity> entities=UserHelper.getInstance().getNoticeList(AppConfig.currentUser.getId());
        // Appends to the list created in initView. initData is called only from initView, so the
        // notices are added once per activity.
        noticeList.addAll(entities);

        updateEmptyView();
    }


    /**
     * 请求通知列表数据
     */
    private void requestNoticeList(){
        // Request id 1 and the wait message go to BaseActivity's postWithProgress, and the reply
        // arrives in onDataReceived.
        RequestParams params=new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_NOTIFICATION_LIST));
        params.addParameter("uid",AppConfig.currentUser.getId());
        params.addParameter("pageSize",NUM_QUERY);
        params.addParameter("pageNo",pageNo);
        postWithProgress(activity,1,params,"请稍后");
    }

    @Override
    protected void onDataReceived(String result) {
        LogUtil2.log("提醒列表数据"+result);
        stopRefresh();

        // A page-1 reply is a refresh, so earlier pages are dropped before appending instead of
        // being duplicated.
        if(pageNo==1){
            notifiBeans.clear();
        }

        // This local list hides the field of the same name, so the append below goes through this.
        List<UserNotifiBean> notifiBeans = (List<UserNotifiBean>) ConvertUtils.parseJsonArray(result, UserNotifiBean.class);
        if (notifiBeans != null && notifiBeans.size() > 0) {
            this.notifiBeans.addAll(notifiBeans);
        } else {
            // Undo the advance made by onLoadMore so the next load asks for the same page again:
            // pageNo 3 empty becomes 2, and the next onLoadMore requests 3. Page 1 is never
            // decremented.
            if (pageNo > 1)
                pageNo--;
            showToast(this, "暂无更多");
        }
        updateEmptyView();
        updateAdapter();
    }

    private void updateEmptyView(){
        // A null or empty noticeList hides the list and shows the placeholder.
        if(noticeList!=null && noticeList.size()>0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void updateAdapter(){
        // The first call creates and attaches the adapter. Later calls hand over the same list and
        // ask for a redraw.
        if(adapter==null){
            adapter=new NoticeAdapter(this,isAdmin);
            adapter.setNoticeList(noticeList);
            listView.setAdapter(adapter);
        }else{
            adapter.setNoticeList(noticeList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestNoticeList();
    }

    @Override
    public void onLoadMore() {
        pageNo += 1;
        requestNoticeList();
    }

    /**
     * Ends both pull indicators, whichever gesture started the request.
     */
    private void stopRefresh() {
        listView.stopRefresh();//刷新
        listView.stopLoadMore();//加载更多
    }
}
