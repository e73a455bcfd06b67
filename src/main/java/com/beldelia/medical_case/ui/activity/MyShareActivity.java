/*
 * Lists the user's shared cases as a searchable, paged list with an edit mode for moving a case to
 * the top, removing one, or deleting a confirmed selection. List fetches go through requestShares
 * with request code 1, and onDataReceived clears the rows on page 1, appends later pages, or steps
 * the page back on an empty reply before updateAdapter rebinds. The mode value (1 list, 2 edit) is
 * passed to ShareCaseAdapter in updateAdapter and toggled by the title's right button. Deletes
 * post share ids with request code 0, and onSignSuccess removes the selected rows in edit mode and
 * rebinds.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.view.ClearEditText;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.CommonAlertDialog;
import unnamed.ConvertUtils;
import unnamed.ShareCaseAdapter;
import unnamed.StringUtil;

/**
 * 我的共享
 */
@ContentView(R.layout.activity_my_share)
public class MyShareActivity extends BaseActivity implements
        XListView.XListViewListener {

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;
    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;
    @ViewInject(R.id.btn_ll_right)
    private TextView btn_ll_right;

    @ViewInject(R.id.et_searchTasktext)
    private ClearEditText search_et_input;

    @ViewInject(R.id.tv_no_data)
    private TextView tv_no_data;

    @ViewInject(R.id.tv_delete_btn)
    private TextView tv_delete_btn;

    @ViewInject(R.id.tv_search_btn)
    private TextView tv_search_btn;

    @ViewInject(R.id.medical_case_list)
    private XListView medical_case_list;

    private ShareCaseAdapter adapter;

    /**
     * Shared with the adapter through setEntities and changed in place by moveToTop, removeEntity
     * and onSignSuccess.
     */
    private final List<PersonalCaseEntity> shareList = new ArrayList<PersonalCaseEntity>();

    // 编辑状态列表模式  默认为1  编辑模式为2
    private int mode = 1;

    // 当前页数
    private int currentPage = 1;
    /**
     * The last submitted search text, reused by refresh and load-more; empty means unfiltered.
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

        // The first fetch is page 1 with an empty key.
        loadDefault();


    }

    private void initViews() {
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        btn_ll_right.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("我的共享");
        btn_ll_right.setText("编辑");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyShareActivity.this.finish();
            }
        });
        btn_ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeSwitch();
            }
        });

        medical_case_list.setPullRefreshEnable(true);
        medical_case_list.setPullLoadEnable(true);
        medical_case_list.setXListViewListener(this);


        // Batch delete goes through a confirmation dialog in deleteSelected.
        tv_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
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
                // Only an emptied box reloads, resetting page and keyword so the full list returns
                // from page 1.
                if (StringUtil.isEmpty(s.toString())){
                    currentPage = 1;
                    searchKeyword = "";
                    requestShares("");
                }
            }
        });

        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No empty check is made, so pressing search with an empty box reloads the
                // unfiltered first page.
                String key = search_et_input.getText().toString();
                currentPage = 1;
                searchKeyword = key;
                requestShares(key);
            }
        });

    }

    private void loadDefault() {
        // 默认内容
        requestShares("");
    }

    /**
     *  空状态更新UI
     */
    private void updateEmptyState() {
        if (shareList != null && shareList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            medical_case_list.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            medical_case_list.setVisibility(View.GONE);
        }
    }

    /**
     *  置顶条目
     */
    private void moveToTop(PersonalCaseEntity pce){
        // Only the local order changes; [A, B, C] with C moved becomes [C, A, B], and setAdapter
        // rebinds the list.
        shareList.remove(pce);
        shareList.add(0,pce);
        adapter.setEntities(shareList);
        medical_case_list.setAdapter(adapter);
    }

    /**
     *  移除条目
     */
    private void removeEntity(PersonalCaseEntity pce) {
        // 上传至服务器
        requestDelete(pce.getShareId());
        shareList.remove(pce);
    }

    /**
     *  批量删除
     */
    private void deleteSelected(){
        // With nothing selected only a toast is shown.
        List<PersonalCaseEntity> deleteList = adapter.getSelectedEntities();
        int size = deleteList.size();
        if (size == 0){
            showToast(this,"无选中医案");
        }else {
            // 弹出确认删除对话
            new CommonAlertDialog(MyShareActivity.this, "删除医案", "是否删除选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {

                }
            }, new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                    String deleteIds = "";
                    // The selection is read again at confirm time, and share ids are joined with
                    // commas, so 5, 8 and 9 give "5,8,9".
                    List<PersonalCaseEntity> deleteList = adapter.getSelectedEntities();
                    for (PersonalCaseEntity s : deleteList) {
                        String deleteId = s.getShareId();
                        deleteIds = TextUtils.isEmpty(deleteIds) ? s.getShareId() : deleteIds + "," + deleteId;
                    }
                    // 上传至服务器
                    requestDelete(deleteIds);
                }
            },true).show();
        }
    }

    /**
     *  更新列表数据
     */
    private void updateAdapter() {
        if (shareList != null) {
            // The adapter is built once; its first listener moves an entity to the top and the
            // second removes it.
            if (adapter == null) {
                adapter = new ShareCaseAdapter(this, new ShareCaseAdapter.EntityActionListener() {
                    @Override
                    public void onEntityAction(PersonalCaseEntity entity) {
                        MyShareActivity.this.moveToTop(entity);
                    }
                }, new ShareCaseAdapter.EntityActionListener() {
                    @Override
                    public void onEntityAction(PersonalCaseEntity entity) {
                        MyShareActivity.this.removeEntity(entity);
                    }
                });
                adapter.setEntities(shareList);
                // The mode is reapplied on every update so rows render for list or edit mode.
                adapter.setMode(mode);
                medical_case_list.setAdapter(adapter);
            } else {
                adapter.setEntities(shareList);
                adapter.setMode(mode);
                adapter.notifyDataSetChanged();
            }

            // Empty state is refreshed here, so both onDataReceived and modeSwitch update it
            // through this method.
            updateEmptyState();
        }
    }

    private void modeSwitch(){
        // Both pull gestures stay enabled in either mode; only the button label and the delete
        // button change.
        if (mode == 1){
            mode = 2;
            updateAdapter();
            btn_ll_right.setText("退出编辑");
            tv_delete_btn.setVisibility(View.VISIBLE);
        }else if (mode == 2){
            mode = 1;
            updateAdapter();
            btn_ll_right.setText("编辑");
            tv_delete_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with the keyword last submitted.
        currentPage=1;
        requestShares(searchKeyword);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and stepped back in onDataReceived if the reply
        // is empty.
        currentPage++;
        requestShares(searchKeyword);
    }

    /**
     * 停止刷新
     * */
    private void stopLoading() {
        medical_case_list.stopRefresh();
        medical_case_list.stopLoadMore();
    }

    private void requestShares(String key) {

        RequestParams params = new RequestParams(
                AppConfig.buildSignedUrl(AppConfig.URL_SHARE_LIST));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("key", key);
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", currentPage);
        // Request code 1 is used for list fetches; requestDelete uses 0.
        postRequest(this, 1, params);
    }
    /**
     * 对请求做出响应
     * */
    @Override
    protected void onDataReceived(String result) {

        stopLoading();
        // A first page replaces the list; later pages append.
        if (currentPage == 1) {
            shareList.clear();
        }

        List<PersonalCaseEntity> list = ConvertUtils.parseJsonArray(result,
                PersonalCaseEntity.class);
        // A null or empty page steps a later currentPage back, so the next load-more retries the
        // same page.
        if (list != null && list.size() > 0) {
            shareList.addAll(list);
        } else {
            if (currentPage > 1)
                currentPage--;
            showToast(this, "暂无更多");
        }
        updateAdapter();
    }

    private void requestDelete(String deleteIds){
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_SHARE));
        // The "shareId" parameter carries one share id or the comma-joined list.
        params.addParameter("shareId",deleteIds);
        postRequest(this,0,params);
    }

    @Override
    protected void onSignSuccess() {
        //  删除成功
        showToast(this,"共享删除成功");
        // In edit mode the selected rows are removed after the server confirms the delete.
        if (mode == 2){
            List<PersonalCaseEntity> deleteList = adapter.getSelectedEntities();
            for (PersonalCaseEntity s : deleteList){
                shareList.remove(s);
            }
        }

        adapter.setEntities(shareList);
        // The adapter is rebound without resetting its mode, so it keeps the mode last set in
        // updateAdapter.
        medical_case_list.setAdapter(adapter);

        updateEmptyState();
    }
}
