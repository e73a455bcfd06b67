/*
 * Lists a user's visit records page by page through PersonalCaseListPresenter, whose callbacks
 * showPersonalCases and showListError update the shared cases list and page state. The first page
 * is requested with the patient id from the intent. Search and refresh reset to page 1, and
 * load-more advances the page unless a refresh is in flight. An OrderEvent with operate 2 from
 * EventBus triggers a refresh. Tapping a row opens the detail screen through ARouter with the
 * chosen record.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;
import com.beldelia.medical_case.ui.view.search.CommonSearchView;
import com.beldelia.medical_case.ui.view.status.StateFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

import unnamed.AppConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.PatientCaseAdapter;
import unnamed.PersonalCaseListContract;
import unnamed.PersonalCaseListPresenter;
import org.greenrobot.eventbus.Subscribe;

/**
 * Des: 就诊记录
 */

public class FuZhenActivity extends BaseActivity<PersonalCaseListPresenter> implements View.OnClickListener,
        XListView.XListViewListener, PersonalCaseListContract.PersonalCaseListView {


    private TextView titleText;
    private ImageView leftImage;
    private CommonSearchView searchView;
    private StateFrameLayout statusLayout;
    private XListView listView;
    private PatientCaseAdapter adapter;
    private String patientId;
    private String inputModel;
    /**
     * One-based page number; raised by load-more, reset to 1 by refresh and search, and rolled
     * back by one on a failed later page.
     */
    private int pageNo = 1;
    /**
     * Set while a page-1 reload is pending so load-more cannot request another page at the same
     * time.
     */
    private boolean refreshing = false;
    private final int pageSize = 10;
    /**
     * Shared with the adapter; the result callbacks change this list and then notify the adapter.
     */
    private final List<PersonalCaseEntity> cases = new ArrayList<>();
    /**
     * The keyword and the two filters are sent with every request, so a search keeps applying to
     * later pages.
     */
    private String keyword = "";
    private String filterOne = "";
    private String filterTwo = "";
    private final String caseType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate so it already exists while the base
        // class's onCreate runs.
        presenter = new PersonalCaseListPresenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuzhen);
        initViews(savedInstanceState);
        loadIntentData();
        bindListeners();
    }
    private void initViews(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        leftImage = findViewById(R.id.iv_title_left_img);
        titleText = findViewById(R.id.tv_title_center);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("就诊记录");
        statusLayout = findViewById(R.id.status_layout);
        listView = findViewById(R.id.fuzhen_list);
        searchView = findViewById(R.id.search_view);
    }
    /**
     * Sends the first request directly rather than through onRefresh, so refreshing stays false
     * and load-more is allowed right away.
     */
    private void loadIntentData() {
        patientId = getIntent().getStringExtra("patientId");
        inputModel = getIntent().getStringExtra("inputModel");
        adapter = new PatientCaseAdapter(this, cases);
        listView.setAdapter(adapter);
        showProgress(this, "正在加载...");
        presenter.loadPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE),
                AppConfig.currentUser.getId(),
                patientId,
                keyword,
                filterOne,
                filterTwo,
                caseType,
                pageNo,
                pageSize
        );
    }
    private void bindListeners() {
        leftImage.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        searchView.setOnSearchListener(new CommonSearchView.SearchListener() {
            @Override
            public void onSearch(String text) {
                showProgress(FuZhenActivity.this, "正在搜索...");
                // Searching clears patientId, so search requests no longer carry the patient from
                // the intent.
                patientId = "";
                keyword = text;
                pageNo = 1;
                onRefresh();
            }

            @Override
            public void onCancelled() {
                // Cancelling the search closes this screen.
                finish();
            }

            @Override
            public void onClearClicked() {
                patientId = "";
                keyword = "";
                pageNo = 1;
                onRefresh();
            }

            @Override
            public void onFocusLost() {
                LogUtil.d("");
            }

            @Override
            public void onFocusGained() {
            }

            @Override
            public void onSearchKeywords(String... keys) {
                showProgress(FuZhenActivity.this, "正在搜索...");
                patientId = "";
                keyword = keys[0];
                filterOne = keys[1];
                filterTwo = keys[2];
                pageNo = 1;
                onRefresh();
            }


        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                        .withInt("position", position)
                        .withBoolean("edit", true)
                        .withSerializable("data", (Serializable) cases.get(position - 1))
                        .navigation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1 so showPersonalCases replaces the list instead of appending.
        pageNo = 1;
        refreshing = true;
        showProgress(this, "正在加载...");
        presenter.loadPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE),
                AppConfig.currentUser.getId(),
                patientId,
                keyword,
                filterOne,
                filterTwo,
                caseType,
                pageNo,
                pageSize
        );
    }

    @Override
    public void onLoadMore() {
        // While a refresh is pending, load-more just stops its indicator without changing pageNo.
        if (refreshing) {
            listView.stopLoadMore();
            return;
        }
        pageNo += 1;
        showProgress(this, "正在加载...");
        presenter.loadPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE),
                AppConfig.currentUser.getId(),
                patientId,
                keyword,
                filterOne,
                filterTwo,
                caseType,
                pageNo,
                pageSize
        );
    }



    /**
     * 就诊记录
     *
     * @param entity 数据实体类
     */
    @Override
    public void showPersonalCases(List<PersonalCaseEntity> entity) {
        dismissProgress();
        statusLayout.showContent();
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshing = false;
        // An empty first page clears the list and shows the empty state; an empty later page
        // leaves the rows already shown.
        if (pageNo == 1 && (entity == null || entity.isEmpty())) {
            cases.clear();
            adapter.notifyDataSetChanged();
            statusLayout.showEmpty();
            return;
        }
        if (pageNo == 1) {
            // Page 1 replaces the old rows; later pages are appended below.
            cases.clear();
        }
        if (adapter != null && entity != null) {
            cases.addAll(entity);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 就诊记录加载失败
     *
     * @param msg 错误信息
     */
    @Override
    public void showListError(String msg) {
        dismissProgress();
        listView.stopRefresh();
        listView.stopLoadMore();
        statusLayout.showError();
        refreshing = false;
        // Undoing the increment makes the next load-more retry the same page: a failure on page 3
        // sets pageNo back to 2, and the next load-more asks for 3 again.
        if (pageNo > 1) {
            pageNo -= 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(OrderEvent event) {
        // Only operate 2 reloads the list; other values are ignored.
        if (event.operate == 2) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers events to this closed activity.
        EventBus.getDefault().unregister(this);
    }
}
