/*
 * Lists the personal cases of one library passed in as the "libraryEntity" extra, ten per page,
 * with search, pull to refresh, load more, move to top and delete. searchCases posts the current
 * keyword and pageNo through postRequest, and onDataReceived replaces the list on page 1 or
 * appends to it otherwise. Search, refresh and load more differ only in how they set pageNo and
 * searchKeyword before calling it. A successful delete sets deleteType, which finishWithResult
 * returns to the caller. The screen stays registered with EventBus from onCreate to onDestroy.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.view.ClearEditText;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.KeyboardUtils2;
import unnamed.MedicalCaseAdapter2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 医案列表
 */
@ContentView(R.layout.activity_medical_case_db)
public class MedicalCaseDbActivity extends BaseActivity implements XListView.XListViewListener {
    //视图
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImg;
    @ViewInject(R.id.tv_search_btn)
    private TextView searchBtn;
    @ViewInject(R.id.et_searchTasktext)
    private ClearEditText searchEditText;
    @ViewInject(R.id.medical_case_list)
    private XListView caseListView;
    @ViewInject(R.id.tv_no_data)
    private TextView noDataText;

    /**
     * Page size, sent as pageSize.
     */
    private static final int NUM_QUERY = 10;
    private MedicalCaseAdapter2 caseAdapter;
    private LibraryEntity libraryEntity = null;
    /**
     * The one list the adapter is given; every change edits it in place and then hands it back
     * through setData.
     */
    private final List<PersonalCaseEntity> caseList = new ArrayList<PersonalCaseEntity>();
    /**
     * "0" until a delete succeeds, then "1"; returned to the caller as the "deleteType" extra.
     */
    private String deleteType = "0";
    /**
     * 1-based page number. Load more raises it before requesting, and onDataReceived lowers it
     * again when that page comes back empty.
     */
    private int pageNo = 1;
    /**
     * Last submitted keyword, reused by refresh and load more so paging stays inside the same
     * search.
     */
    private String searchKeyword = "";
    /**
     * True from onRefresh until a reply or failure. Load more is refused meanwhile, so pageNo is
     * not changed while page 1 is reloading.
     */
    private boolean refreshing = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK reply to request code 1 reloads page 1 with the current keyword.
            if (requestCode == 1) {
                onRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initLibrary();
        initAdapter();
        initListeners();
    }

    private void initLibrary() {
        // EventBus throws if the same subscriber registers twice, so this checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        caseListView.setPullRefreshEnable(true);
        caseListView.setPullLoadEnable(true);
        caseListView.setXListViewListener(this);

        // The extra is required: its name and id are used here and in every search without a null
        // check.
        libraryEntity = (LibraryEntity) getIntent().getSerializableExtra("libraryEntity");
        titleLeftImg.setVisibility(View.VISIBLE);
        titleText.setText(libraryEntity.getName());
    }

    private void initAdapter() {
        caseAdapter = new MedicalCaseAdapter2(this, caseList);
        caseListView.setAdapter(caseAdapter);
        // First load: page 1, no keyword.
        searchCases("");
    }

    private void initListeners() {
        titleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads the full list from page 1; typed text does nothing
                // until the search button is pressed.
                if (TextUtils.isEmpty(editable.toString())) {
                    pageNo = 1;
                    searchKeyword = "";
                    searchCases("");
                }
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = searchEditText.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    showToast(MedicalCaseDbActivity.this, "请输入搜索内容");
                    return;
                }
                KeyboardUtils2.hideKeyboard(MedicalCaseDbActivity.this);
                // A new search always restarts from page 1.
                pageNo = 1;
                searchKeyword = key;
                searchCases(key);
            }
        });
        caseAdapter.setOnItemActionListener(new MedicalCaseAdapter2.OnItemActionListener() {
            @Override
            public void onCheckChanged(int pos, boolean isChecked, PersonalCaseEntity entity) {

            }

            @Override
            public void onOperate(int type, int pos, PersonalCaseEntity entity) {
                // 0: 置顶, 1: 删除
                if (type == 0) {
                    moveToTop(entity);
                } else if (type == 1) {
                    deleteEntity(entity);
                }
            }
        });
    }

    private void searchCases(String key) {
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE));
        params.addParameter("uid", AppConfig.currentUser.getId());
        params.addParameter("key", key);
        params.addParameter("libraryId", libraryEntity.getId());
        params.addParameter("pageSize", NUM_QUERY);
        params.addParameter("pageNo", pageNo);
        // Searches are posted with code 1, deletes with code 0 in requestDeleteCase.
        postRequest(MedicalCaseDbActivity.this, 1, params);
    }

    @Override
    protected void onDataReceived(String result) {
        stopLoading();
        refreshing = false;
        // Page 1 replaces the list; later pages append.
        if (pageNo == 1) {
            caseList.clear();
        }
        List<PersonalCaseEntity> caseList2 = ConvertUtils.parseJsonArray(result, PersonalCaseEntity.class);
        if (caseList2 != null && caseList2.size() > 0) {
            caseList.addAll(caseList2);
        } else {
            // Example: load more on page 2 asks for page 3. If page 3 is empty, pageNo goes back
            // to 2, so the next load more asks for page 3 again. On page 1 an empty reply leaves
            // the list cleared and shows the empty view.
            if (pageNo > 1)
                pageNo--;
            showToast(MedicalCaseDbActivity.this, "暂无更多");
        }
        refreshAdapter();
    }

    @Override
    protected void onRequestFailed() {
        // Only the refresh flag is cleared; the list and pageNo stay as they were.
        refreshing = false;
    }

    private void refreshAdapter() {
        caseAdapter.setData(caseList);
        updateEmptyView();
    }

    /**
     * Swaps the list view for the "no data" text when the list is empty, and back again otherwise.
     */
    private void updateEmptyView() {
        if (caseList == null || caseList.size() <= 0) {
            noDataText.setVisibility(View.VISIBLE);
            caseListView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            caseListView.setVisibility(View.VISIBLE);
        }
    }

    private void moveToTop(PersonalCaseEntity entity) {
        // Moving to top is local only, with no request sent; setAdapter is called again to redraw
        // the list.
        caseList.remove(entity);
        caseList.add(0, entity);
        caseAdapter.setData(caseList);
        caseListView.setAdapter(caseAdapter);
    }

    private void deleteEntity(PersonalCaseEntity entity) {
        // The entity leaves the list as soon as the request is sent; the list view is redrawn in
        // onSignSuccess.
        requestDeleteCase(entity.getId());
        caseList.remove(entity);
    }

    private void requestDeleteCase(String consiliaId) {
        RequestParams params = new RequestParams(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_MEDICALCASE));
        params.addParameter("consiliaid", consiliaId);
        postRequest(MedicalCaseDbActivity.this, 0, params);
    }

    @Override
    protected void onSignSuccess() {
        showToast(MedicalCaseDbActivity.this, "删除成功");
        // Records that a delete happened, so finishWithResult reports it.
        deleteType = "1";
        caseAdapter.setData(caseList);
        caseListView.setAdapter(caseAdapter);
        updateEmptyView();
    }

    @Override
    public void onRefresh() {
        // Refresh keeps searchKeyword, so a pull reloads the current search, not the full list.
        pageNo = 1;
        refreshing = true;
        searchCases(searchKeyword);
    }

    @Override
    public void onLoadMore() {
        // While page 1 is reloading, load more just stops its spinner.
        if (refreshing) {
            caseListView.stopLoadMore();
            return;
        }
        pageNo++;
        searchCases(searchKeyword);
    }

    private void stopLoading() {
        caseListView.stopRefresh();
        caseListView.stopLoadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishWithResult runs for the back key, before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // Both exits give RESULT_OK; only deleteType tells the caller what changed.
        Intent intent = new Intent();
        intent.putExtra("deleteType", deleteType);
        setResult(RESULT_OK, intent);
        finish();
    }

    // EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(OrderEvent msg) {
        // Operate 2 reloads page 1 with the last searched text.
        if (msg.operate == 2) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
