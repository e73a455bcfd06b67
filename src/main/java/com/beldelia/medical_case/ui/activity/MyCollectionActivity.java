/*
 * Lists the user's collected cases as a searchable, paged list and offers an edit mode for moving
 * cases to the top, removing one, or deleting a confirmed selection. List fetches go through
 * requestCollections with request code 1; onDataReceived clears the rows on page 1, appends later
 * pages, or steps the page back when nothing comes back. The mode value (1 list, 2 edit) is pushed
 * into MedicalCollectionAdapter by updateAdapter and toggled by the title's right button, and edit
 * mode turns off both pull gestures. Deletes post collect ids with request code 0, and
 * onSignSuccess then drops the selected rows when in edit mode and rebinds the adapter.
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
import unnamed.MedicalCollectionAdapter;

/**
 * 我的收藏
 */
@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity implements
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

    private MedicalCollectionAdapter adapter;

    /**
     * Shared with the adapter through setCases; moveToTop, removeEntity and onSignSuccess change
     * it in place and then rebind.
     */
    private final List<PersonalCaseEntity> collectionList = new ArrayList<PersonalCaseEntity>();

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
        tvTitleCenter.setText("我的收藏");
        // The label switches to "退出编辑" in edit mode and back in modeSwitch.
        btn_ll_right.setText("编辑");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyCollectionActivity.this.finish();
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

        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload, resetting page and keyword so the full
                // collection returns from page 1.
                if (TextUtils.isEmpty(s.toString())){
                    currentPage = 1;
                    searchKeyword = "";
                    loadDefault();
                }
            }
        });
        tv_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchContent = search_et_input.getText().toString();
                // An empty box shows a toast and sends nothing.
                if (TextUtils.isEmpty(searchContent)){
                    showToast(MyCollectionActivity.this,"请输入搜索内容");
                }else {
                    // Page 1 makes onDataReceived replace the current rows with the search
                    // results.
                    currentPage = 1;
                    searchKeyword = searchContent;
                    requestCollections(searchContent);
                }
            }
        });

    }

    private void loadDefault() {
        // 默认内容
        requestCollections("");
    }

    /**
     * 请求数据
     * */
    private void requestCollections(String key) {

        RequestParams params = new RequestParams(
                AppConfig.buildSignedUrl(AppConfig.URL_COLLECTION_LIST));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("key", key);
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", currentPage);
        // Request code 1 is used for list fetches; requestDelete uses 0.
        postRequest(this, 1, params);
    }

    @Override
    protected void onDataReceived(String result) {

        stopLoading();
        // A first page replaces the list; later pages append.
        if (currentPage == 1) {
            collectionList.clear();
        }

        List<PersonalCaseEntity> list = ConvertUtils.parseJsonArray(result,
                PersonalCaseEntity.class);
        // A null or empty page steps a later currentPage back, so an empty page 2 leaves it at 1
        // and the next load-more retries 2.
        if (list != null && list.size() > 0) {
            collectionList.addAll(list);
        } else {
            if (currentPage > 1)
                currentPage--;
            showToast(this, "暂无更多");
        }
        // Empty state is set before the adapter is bound.
        updateEmptyState();
        updateAdapter();

    }

    /**
     * 停止刷新
     * */
    private void stopLoading() {
        medical_case_list.stopRefresh();
        medical_case_list.stopLoadMore();
    }

    /**
     *  空状态更新UI
     */
    private void updateEmptyState() {
        if (collectionList != null && collectionList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            medical_case_list.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            medical_case_list.setVisibility(View.GONE);
        }
    }

    /**
     *  更新列表数据
     */
    private void updateAdapter() {
        if (collectionList != null) {
            if (adapter == null) {
                // The adapter is built once; its first listener moves an entity to the top and the
                // second removes it, both acting on collectionList.
                adapter = new MedicalCollectionAdapter(this, new MedicalCollectionAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(PersonalCaseEntity entity) {
                        MyCollectionActivity.this.moveToTop(entity);
                    }
                }, new MedicalCollectionAdapter.ItemActionListener() {
                    @Override
                    public void onItemAction(PersonalCaseEntity entity) {
                        MyCollectionActivity.this.removeEntity(entity);
                    }
                });
                adapter.setCases(collectionList);
                // The mode is reapplied on every update so rows render for list or edit mode.
                adapter.setMode(mode);
                medical_case_list.setAdapter(adapter);
            } else {
                adapter.setCases(collectionList);
                adapter.setMode(mode);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     *  编辑状态切换
     */
    private void modeSwitch(){
        // Entering edit mode turns off both pull gestures, so the list cannot be refreshed or
        // paged while editing; leaving restores them.
        if (mode == 1){
            mode = 2;
            updateAdapter();
            medical_case_list.setPullRefreshEnable(false);
            medical_case_list.setPullLoadEnable(false);
            btn_ll_right.setText("退出编辑");
            tv_delete_btn.setVisibility(View.VISIBLE);
        }else if (mode == 2){
            mode = 1;
            updateAdapter();
            medical_case_list.setPullLoadEnable(true);
            medical_case_list.setPullRefreshEnable(true);
            btn_ll_right.setText("编辑");
            tv_delete_btn.setVisibility(View.GONE);
        }
    }

    /**
     *  置顶条目
     */
    private void moveToTop(PersonalCaseEntity entity){
        // Only the local order changes and no request is sent; [A, B, C] with C moved becomes [C,
        // A, B], and setAdapter rebinds the list.
        collectionList.remove(entity);
        collectionList.add(0,entity);
        adapter.setCases(collectionList);
        medical_case_list.setAdapter(adapter);
    }

    /**
     *  移除条目
     */
    private void removeEntity(PersonalCaseEntity entity){
        // 上传至服务器
        requestDelete(entity.getCollectId());
        collectionList.remove(entity);
    }

    /**
     *  批量删除
     */
    private void deleteSelected(){
        // With nothing selected only a toast is shown; otherwise the count goes into the
        // confirmation message.
        List<PersonalCaseEntity> deleteList = adapter.getSelectedCases();
        int size = deleteList.size();
        if (size == 0){
            showToast(this,"无选中医案");
        }else {
            // 弹出确认删除对话
            new CommonAlertDialog(MyCollectionActivity.this, "删除医案", "是否删除这" + size +"条医案", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {

                }
            }, new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                    String deleteIds = "";
                    // The selection is read again when confirm is pressed.
                    List<PersonalCaseEntity> deleteList = adapter.getSelectedCases();
                    for (PersonalCaseEntity s : deleteList){
                        String deleteId = s.getCollectId();
                        // Collect ids are joined with commas, so ids 5, 8 and 9 give "5,8,9".
                        deleteIds = TextUtils.isEmpty(deleteIds) ? s.getCollectId() : deleteIds + "," + deleteId;
                    }
                    // 上传至服务器
                    requestDelete(deleteIds);
                }
            },true).show();
        }
    }

    private void requestDelete(String deleteIds) {
        RequestParams params = new RequestParams(
                AppConfig.buildSignedUrl(AppConfig.URL_DELETE_COLLECTION));
        // The "id" parameter carries either one collect id or the comma-joined list.
        params.addParameter("id", deleteIds);
        // Request code 0 marks a delete; its success lands in onSignSuccess.
        postRequest(this, 0, params);
    }

    @Override
    protected void onSignSuccess() {
        //  删除成功
        showToast(this,"收藏删除成功");
        // In edit mode the selected rows are removed only after the server confirms; a single
        // removal already left the list in removeEntity.
        if (mode == 2){
            List<PersonalCaseEntity> deleteList = adapter.getSelectedCases();
            for (PersonalCaseEntity s : deleteList){
                collectionList.remove(s);
            }
        }

        adapter.setCases(collectionList);
        adapter.setMode(mode);
        // The adapter is rebound with the current mode so removed rows disappear.
        medical_case_list.setAdapter(adapter);

        updateEmptyState();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with the text last searched with the search button.
        currentPage=1;
        requestCollections(searchKeyword);
    }

    @Override
    public void onLoadMore() {
        // currentPage is advanced before the request, and it is stepped back if the page comes
        // back empty.
        currentPage++;
        requestCollections(searchKeyword);
    }


}
