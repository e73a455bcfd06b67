/*
 * Shows a signed-in user's medical cases and case libraries in two tabs, with paging, search and
 * an edit mode for deleting, sharing and syncing several items at once. Case pages come from the
 * presenter with the current keyword and page number, and the replies arrive through the view
 * callbacks and are merged into caseList. Library replies replace the contents of libList. Both
 * lists are drawn by adapters that hold these same lists. tabIndex, editState, pageNo, refreshing
 * and allChecked are shared by the listeners and callbacks, and they decide which list an action
 * applies to and how a reply is merged. The activity registers with EventBus while it is built and
 * unregisters in onDestroy, so other screens can ask it to reload.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.OrderEvent;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.ui.view.ClearEditText;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.CaseLibraryContract;
import unnamed.CaseLibraryPresenter;
import unnamed.CommonAlertDialog;
import unnamed.DialogFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ConvertUtils;
import unnamed.LibraryAdapter;
import unnamed.LogUtil2;
import unnamed.MedicalCaseAdapter2;
import unnamed.StringArrayListener;

/**
 * Layout comes from the xUtils ContentView annotation, and the fields marked ViewInject are bound
 * when x.view().inject(this) runs in onCreate; the activity serves as both the paging listener of
 * the case list and the presenter's view.
 */
@ContentView(R.layout.activity_medical_case_management)
public class MedicalCaseManagementActivity extends BaseActivity<CaseLibraryPresenter> implements XListView.XListViewListener, CaseLibraryContract.CaseLibraryView {

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout titleLeftLayout;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImage;
    @ViewInject(R.id.btn_ll_right)
    private TextView rightButton;
    @ViewInject(R.id.medical_case_list)
    private XListView caseListView;
    @ViewInject(R.id.tv_no_data)
    private TextView noDataText;
    @ViewInject(R.id.medical_case_db_list)
    private XListView libraryListView;

    @ViewInject(R.id.rl_option)
    private RelativeLayout optionLayout;
    @ViewInject(R.id.tv_delete_btn)
    private TextView deleteButton;
    @ViewInject(R.id.tv_share)
    private TextView shareButton;
    @ViewInject(R.id.tv_sync)
    private TextView syncButton;
    @ViewInject(R.id.cb_selectAll)
    private CheckBox selectAllCheckBox;
    @ViewInject(R.id.tv_search_btn)
    private TextView searchButton;
    @ViewInject(R.id.et_searchTasktext)
    private ClearEditText searchEditText;
    @ViewInject(R.id.ll_mc_info)
    private LinearLayout caseInfoLayout;
    @ViewInject(R.id.ll_mc_lib)
    private LinearLayout libLayout;
    @ViewInject(R.id.rb_mc_info)
    private RadioButton caseInfoRadio;
    @ViewInject(R.id.rb_mc_db)
    private RadioButton libRadio;

    /**
     * Entry at the bottom of the library list for adding a library; it is found inside the footer
     * inflated in initLists rather than injected.
     */
    private LinearLayout addLibLayout;

    private MedicalCaseAdapter2 caseAdapter;
    private LibraryAdapter libAdapter;
    /**
     * Same list object the case adapter was built with, so changes here show after setData; final
     * keeps that link from being replaced.
     */
    private final List<PersonalCaseEntity> caseList = new ArrayList<PersonalCaseEntity>();
    private List<LibraryEntity> libList = new ArrayList<LibraryEntity>();

    /**
     * Mirrors the select-all box for the current tab; a click on the box flips it, and any item
     * check change recomputes it.
     */
    private boolean allChecked;
    /**
     * 0 means the case tab, 1 the library tab; delete, share, sync and select-all all branch on
     * it.
     */
    private int tabIndex;
    /**
     * 1 means browsing and 2 means editing with checkboxes and the option panel shown;
     * onSignSuccess also picks its message and list update by this value.
     */
    private int editState = 1;
    /**
     * One-based page sent with each case query; onRefresh resets it to 1, and onLoadMore raises
     * it.
     */
    private int pageNo = 1;
    private final static int NUM_QUERY = 10;

    /**
     * Empty until a reply stores it; while it is empty the sync button asks for an account instead
     * of syncing.
     */
    private String syncAccount;
    /**
     * Sent with every case query, so paging and refreshes keep the last searched text until the
     * search box is cleared.
     */
    private String searchKeyword = "";
    /**
     * True from onRefresh until the first page reply or error arrives; while set, onLoadMore does
     * nothing, so page 2 cannot be appended to a list that is about to be cleared.
     */
    private boolean refreshing = false;

    /**
     * Assigns the presenter before super.onCreate, then injects views; the init steps come after
     * injection because each of them dereferences injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new CaseLibraryPresenter();
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initTitleBar();
        initLists();
        initListeners();
    }

    /**
     * The isRegistered guard keeps a repeated call from registering twice, which EventBus rejects
     * with an exception.
     */
    private void initTitleBar() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleLeftImage.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        titleText.setText("医案管理");
        rightButton.setText("编辑");
    }

    /**
     * Reopening the activity with a new intent reloads cases from page 1 with the current keyword.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefresh();
    }

    /**
     * Both adapters share the activity's lists; the footer carrying the add-library entry is
     * attached to the library list, and the first case page is then requested.
     */
    private void initLists() {
        caseAdapter = new MedicalCaseAdapter2(this, caseList);
        caseListView.setAdapter(caseAdapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_db_footerview, null);
        addLibLayout = (LinearLayout) footerView.findViewById(R.id.tv_add_lib);
        libraryListView.addFooterView(footerView);
        libAdapter = new LibraryAdapter(this, libList);
        libraryListView.setAdapter(libAdapter);
        loadCases("");
    }

    /**
     * Wires the title bar, paging, edit panel, search, tab switches, item actions and select-all.
     */
    private void initListeners() {
        // 标题栏
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        // 医案列表
        caseListView.setPullRefreshEnable(true);
        // Only the case list pages; the library list is loaded in one request, so pulling is
        // turned off for it below.
        caseListView.setPullLoadEnable(true);
        caseListView.setXListViewListener(this);
        // 医案库列表
        libraryListView.setPullRefreshEnable(false);
        libraryListView.setPullLoadEnable(false);

        // 编辑面板
        // 删除
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // 分享
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmShare();
            }
        });
        // 同步
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync needs an account on the server side, so without a stored one the user is
                // first asked to enter it.
                if (!TextUtils.isEmpty(syncAccount)) {
                    confirmSync();
                } else {
                    showSyncAccountDialog();
                }
            }
        });
        // 搜索
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone does not search; only clearing the box resets the keyword and
                // reloads page 1 of the full list.
                if (TextUtils.isEmpty(s.toString())) {
                    searchKeyword = "";
                    onRefresh();
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read when the button is pressed, and onRefresh starts again from
                // page 1.
                searchKeyword = searchEditText.getText().toString();
                onRefresh();
            }
        });

        // tab
        caseInfoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs always leaves edit mode and clears select-all and the option
                // panel, so a selection never carries over to the other tab; then that tab's data
                // is reloaded.
                if (tabIndex != 0) {
                    editState = 1;
                    tabIndex = 0;
                    rightButton.setText("编辑");
                    caseInfoLayout.setVisibility(View.VISIBLE);
                    libLayout.setVisibility(View.GONE);
                    optionLayout.setVisibility(View.GONE);
                    selectAllCheckBox.setChecked(false);
                    allChecked = false;
                    caseAdapter.setEditMode(false);
                    onRefresh();
                }
            }
        });
        libRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex != 1) {
                    editState = 1;
                    tabIndex = 1;
                    rightButton.setText("编辑");
                    caseInfoLayout.setVisibility(View.GONE);
                    libLayout.setVisibility(View.VISIBLE);
                    optionLayout.setVisibility(View.GONE);
                    selectAllCheckBox.setChecked(false);
                    allChecked = false;
                    libAdapter.setEditMode(false);
                    loadLibraries();
                }
            }
        });

        caseAdapter.setOnItemActionListener(new MedicalCaseAdapter2.OnItemActionListener() {

            @Override
            public void onOperate(int type, int position, PersonalCaseEntity e) {
                // Type 0 moves the case to the top of the local list only, and type 1 deletes that
                // one case on the server.
                if (type == 0) {
                    moveToTop(e);
                } else if (type == 1) {
                    deleteCase(e);
                }
            }

            @Override
            public void onCheckChanged(int pos, boolean isChecked, PersonalCaseEntity entity) {
                // Starts at true and clears it at the first unchecked case, so the box is ticked
                // only when every case is checked; an empty list also gives true.
                allChecked = true;
                for (int i = 0; i < caseList.size(); i++) {
                    if (!caseList.get(i).isChecked()) {
                        allChecked = false;
                        break;
                    }
                }
                selectAllCheckBox.setChecked(allChecked);
            }
        });
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag rather than reading the box, then sets each entity of the
                // current tab and tells its adapter to redraw.
                if (tabIndex == 0) {
                    allChecked = !allChecked;
                    for (int i = 0; i < caseList.size(); i++) {
                        caseList.get(i).setChecked(allChecked);
                    }
                    caseAdapter.checkAll(allChecked);
                } else if (tabIndex == 1) {
                    allChecked = !allChecked;
                    for (int i = 0; i < libList.size(); i++) {
                        libList.get(i).setChecked(allChecked);
                    }
                    libAdapter.selectAll(allChecked);
                }
            }
        });

        libAdapter.setListener(new LibraryAdapter.LibActionListener() {
            @Override
            public void onTopOrDelete(int action, int position, LibraryEntity e) {
                // Action 0 opens the edit screen for this library with request code 10001, and a
                // successful result reloads libraries in onActivityResult.
                if (action == 0) {
                    ARouter.getInstance().build("/ui/activity/AddMedicalLibActivity")
                            .withString("name", e.getName())
                            .withString("type", e.getType())
                            .withObject("LibraryEntity", e)
                            .navigation(MedicalCaseManagementActivity.this, 10001);
                } else if (action == 1) {
                    // The sub count arrives as text; a library is deleted only when that text is
                    // empty or parses to zero or less.
                    if (!TextUtils.isEmpty(e.getLibSubCount()) && Integer.valueOf(e.getLibSubCount()) > 0) {
                        ToastUtils.showShort("医案库存在医案，无法删除");
                    } else {
                        deleteLibraries(e.getId());
                    }
                }
            }

            @Override
            public void onCheckChanged(int position, boolean isChecked, LibraryEntity e) {
                allChecked = true;
                for (int i = 0; i < libList.size(); i++) {
                    if (!libList.get(i).isChecked()) {
                        allChecked = false;
                        break;
                    }
                }
                selectAllCheckBox.setChecked(allChecked);
            }
        });

        addLibLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same screen and request code as editing, but with no extras, so it
                // opens empty for a new library.
                ARouter.getInstance().build("/ui/activity/AddMedicalLibActivity").navigation(MedicalCaseManagementActivity.this, 10001);
            }
        });
    }

    /**
     * The request uses the searchKeyword field and the current pageNo with a page size of
     * NUM_QUERY; the reply is delivered to showPersonalCases or showPersonalCaseError.
     */
    private void loadCases(String keyword) {
        showProgress(this, "正在加载...");
        presenter.searchMedicalCases(AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE), AppConfig.currentUser.getId(), searchKeyword, NUM_QUERY, pageNo);
    }

    /**
     * Page 1 replaces the list and later pages append to it; an empty or unparsable page keeps
     * what is shown and reports that there is nothing more.
     */
    @Override
    protected void onDataReceived(String serviceData) {
        LogUtil2.log("医案管理数据==" + serviceData);
        stopListRefresh();
        if (pageNo == 1)
            caseList.clear();
        List<PersonalCaseEntity> list = ConvertUtils.parseJsonArray(serviceData, PersonalCaseEntity.class);
        if (list != null && list.size() > 0) {
            caseList.addAll(list);
        } else {
            showToast(this, "暂无更多");
        }
        updateEmptyView();
        refreshCaseList();
    }

    /**
     * Shows the no-data text in place of the list whenever caseList is empty.
     */
    private void updateEmptyView() {
        if (caseList != null && caseList.size() > 0) {
            noDataText.setVisibility(View.GONE);
            caseListView.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            caseListView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches every library of the user in one request; the reply is delivered to showLibraries or
     * showLibraryError.
     */
    private void loadLibraries() {
        showProgress(this, "正在加载...");
        presenter.getMedicalCaseLibraries(AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), AppConfig.currentUser.getId());
    }

    @Override
    protected void onInfoReceived(String serviceData) {
        Log.d("MedicalCaseManagementAc", serviceData);
        libList = ConvertUtils.parseJsonArray(serviceData, LibraryEntity.class);
    }

    /**
     * caseIds is a comma-joined id string, for example "a,b" for two checked cases; the user id is
     * sent along with it.
     */
    private void deleteCases(String caseIds) {
        showProgress(this, "正在删除...");
        presenter.deleteMedicalCases(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_MEDICALCASE), AppConfig.currentUser.getId(), caseIds);
    }

    /**
     * Unlike deletion, share and sync send only the joined ids, without the user id.
     */
    private void shareCases(String caseIds) {
        showProgress(this, "正在共享...");
        presenter.shareMedicalCases(AppConfig.buildSignedUrl(AppConfig.URL_SHARE_MEDICALCASE), caseIds);
    }

    private void syncCases(String caseIds) {
        showProgress(this, "正在同步...");
        presenter.syncMedicalCases(AppConfig.buildSignedUrl(AppConfig.URL_MEDICALCASE_SYNCHRONIZE), caseIds);
    }

    private void deleteLibraries(String dbIds) {
        showProgress(this, "正在删除...");
        presenter.deleteMedicalCaseLibraries(AppConfig.buildSignedUrl(AppConfig.URL_DELETE_MEDICALCASEDB), AppConfig.currentUser.getId(), dbIds);
    }

    private void shareLibraries(String dbIds) {
        showProgress(this, "正在共享...");
        presenter.shareMedicalCaseLibraries(AppConfig.buildSignedUrl(AppConfig.URL_SHARE_MEDICALCASEDB), dbIds);
    }

    private void syncLibraries(String dbIds) {
        showProgress(this, "正在同步...");
        presenter.syncMedicalCaseLibraries(AppConfig.buildSignedUrl(AppConfig.URL_SYNC_MEDICALCASEDB), dbIds);
    }

    /**
     * With editState 1, a single-case delete from an item action redraws caseList without removing
     * anything. With editState 2, every checked case is removed locally before redrawing. With
     * editState 3, libraries are reloaded.
     */
    @Override
    protected void onSignSuccess() {
        switch (editState) {
            case 1:
                showToast(this, "删除成功");
                caseAdapter.setData(caseList);
                updateEmptyView();
                break;
            case 2:
                // 刷新列表
                showToast(this, "删除成功");
                List<PersonalCaseEntity> l = caseAdapter.getCheckedList();
                for (PersonalCaseEntity e : l) {
                    caseList.remove(e);
                }
                caseAdapter.setData(caseList);
                updateEmptyView();
                break;
            case 3:
                showToast(this, "操作成功");
                loadLibraries();
                break;
        }
    }

    /**
     * Each tab refuses to open the dialog when nothing is checked; the delete request is built
     * only after the second button of the dialog is pressed.
     */
    private void confirmDelete() {
        if (tabIndex == 0) {
            if (caseAdapter.getCheckedList().size() == 0) {
                showToast(this, "无选中医案");
                return;
            }
            new CommonAlertDialog(this, "删除医案", "是否删除选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    // 删除选中医案
                    String casesId = "";
                    List<PersonalCaseEntity> checkedCase = caseAdapter.getCheckedList();
                    for (PersonalCaseEntity caseEntity : checkedCase) {
                        // 分享中或已分享的不能被删除
                        if ("2".equals(caseEntity.getSharestate()) || "3".equals(caseEntity.getSharestate())) {
                            continue;
                        }
                        String id = caseEntity.getId();
                        // The first id stands alone and each later one is added after a comma,
                        // giving "id1,id2,id3".
                        casesId = TextUtils.isEmpty(casesId) ? caseEntity.getId() : casesId + "," + id;
                    }
                    if (!TextUtils.isEmpty(casesId)) {
                        deleteCases(casesId);
                    } else {
                        ToastUtils.showShort("医案共享中或已共享，不能删除");
                    }
                }
            }, true).show();
        } else if (tabIndex == 1) {
            if (libAdapter.getSelectedEntities().size() == 0) {
                showToast(this, "无选中医案库");
                return;
            }
            new CommonAlertDialog(this, "删除医案库", "是否删除选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    String libId = "";
                    List<LibraryEntity> defaultDict = new ArrayList<>();
                    List<LibraryEntity> submitDict = new ArrayList<>();
                    List<LibraryEntity> selectedLibs = libAdapter.getSelectedEntities();
                    for (LibraryEntity libraryEntity : selectedLibs) {
                        // An entry whose ifDefault is "0" counts as a default library and is never
                        // deleted; the rest are deleted only when their sub count is exactly 0.
                        if (!"0".equals(libraryEntity.getIfDefault())) {
                            // 只有医案数为 0 的医案库可以删除
                            if (!TextUtils.isEmpty(libraryEntity.getLibSubCount()) && Integer.valueOf(libraryEntity.getLibSubCount()) == 0) {
                                String id = libraryEntity.getId();
                                libId = TextUtils.isEmpty(libId) ? libraryEntity.getId() : libId + "," + id;
                                continue;
                            }
                            submitDict.add(libraryEntity);
                        } else { // 默认医案库不能删除
                            defaultDict.add(libraryEntity);
                        }
                    }
                    // If any library qualifies, only those are deleted and the rest are skipped
                    // without a message. Otherwise the message depends on the counts: all default,
                    // all holding cases, or a mix. For example, one default library and one with 3
                    // cases give sizes 1 and 1 out of 2, so the mixed message is shown.
                    if (!TextUtils.isEmpty(libId)) {
                        deleteLibraries(libId);
                    } else if (defaultDict.size() == selectedLibs.size()) {
                        ToastUtils.showShort("默认医案库，不允许删除");
                    } else if (submitDict.size() == selectedLibs.size()) {
                        ToastUtils.showShort("医案库存在医案，不允许删除");
                    } else if (defaultDict.size() > 0 && submitDict.size() > 0) {
                        ToastUtils.showShort("有医案的库和默认医案库，不允许删除");
                    }
                }
            }, true).show();
        }
    }

    /**
     * Sync sends every checked id, with no filter on share state.
     */
    private void confirmSync() {
        if (tabIndex == 0) {
            if (caseAdapter.getCheckedList().size() == 0) {
                showToast(this, "无选中医案");
                return;
            }
            new CommonAlertDialog(this, "同步医案", "是否同步选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    // 同步选中医案
                    String casesId = "";
                    List<PersonalCaseEntity> checkedCase = caseAdapter.getCheckedList();
                    for (PersonalCaseEntity caseEntity : checkedCase) {
                        String id = caseEntity.getId();
                        casesId = TextUtils.isEmpty(casesId) ? caseEntity.getId() : casesId + "," + id;
                    }
                    if (!TextUtils.isEmpty(casesId)) {
                        syncCases(casesId);
                    } else {
                        ToastUtils.showShort("没有可同步的医案");
                    }
                }
            }, true).show();
        } else if (tabIndex == 1) {
            if (libAdapter.getSelectedEntities().size() == 0) {
                showToast(this, "无选中医案库");
                return;
            }
            new CommonAlertDialog(this, "同步医案库", "是否同步选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    String libId = "";
                    List<LibraryEntity> checkedLibs = libAdapter.getSelectedEntities();
                    for (LibraryEntity libraryEntity : checkedLibs) {
                        String id = libraryEntity.getId();
                        libId = TextUtils.isEmpty(libId) ? libraryEntity.getId() : libId + "," + id;
                    }
                    if (!TextUtils.isEmpty(libId)) {
                        syncLibraries(libId);
                    } else {
                        ToastUtils.showShort("没有可同步的医案库");
                    }
                }
            }, true).show();
        }
    }

    /**
     * The first value returned by the edit dialog is sent as the account to save for the current
     * user.
     */
    private void showSyncAccountDialog() {
        DialogFactory.showEditDialog("同步账号", "", "取消", "确定", new StringArrayListener() {

            @Override
            public void onResult(String... values) {
                showProgress(MedicalCaseManagementActivity.this, "请稍后...");
                presenter.saveSyncAccount(AppConfig.buildSignedUrl(AppConfig.URL_SYNC_SAVEACCOUNT), AppConfig.currentUser.getId(), values[0]);
            }
        }, null).show(getSupportFragmentManager());
    }

    /**
     * Share also sends every checked id; the request is made once the confirm button is pressed.
     */
    private void confirmShare() {
        if (tabIndex == 0) {
            if (caseAdapter.getCheckedList().size() == 0) {
                showToast(this, "无选中医案");
                return;
            }
            new CommonAlertDialog(this, "共享医案", "是否将共享选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    String casesId = "";
                    List<PersonalCaseEntity> checkedCase = caseAdapter.getCheckedList();
                    for (PersonalCaseEntity caseEntity : checkedCase) {
                        String id = caseEntity.getId();
                        casesId = TextUtils.isEmpty(casesId) ? caseEntity.getId() : casesId + "," + id;
                    }
                    shareCases(casesId);
                }
            }, true).show();
        } else if (tabIndex == 1) {
            if (libAdapter.getSelectedEntities().size() == 0) {
                showToast(this, "无选中医案库");
                return;
            }
            new CommonAlertDialog(this, "共享医案库", "是否将共享选中项", "取消", "确定", new CommonAlertDialog.ConfirmListener() {
                @Override
                public void invoke() {
                }
            }, new CommonAlertDialog.ConfirmListener() {

                @Override
                public void invoke() {
                    String libId = "";
                    List<LibraryEntity> checkedLibs = libAdapter.getSelectedEntities();
                    for (LibraryEntity libraryEntity : checkedLibs) {
                        String id = libraryEntity.getId();
                        libId = TextUtils.isEmpty(libId) ? libraryEntity.getId() : libId + "," + id;
                    }
                    shareLibraries(libId);
                }
            }, true).show();
        }
    }

    /**
     * Removing and then inserting at index 0 keeps one copy of the case at the head; this changes
     * only the local order, not the server.
     */
    private void moveToTop(PersonalCaseEntity c) {
        // 从列表移除后重新加入第一个
        caseList.remove(c);
        caseList.add(0, c);
        caseAdapter.setData(caseList);
    }

    private void deleteCase(PersonalCaseEntity e) {
        deleteCases(e.getId());
    }

    /**
     * Sets the adapter's checkbox mode from editState before handing it the list, so a reloaded
     * page keeps the current mode.
     */
    private void refreshCaseList() {
        caseAdapter.setEditMode(editState == 2);
        caseAdapter.setData(caseList);
    }

    /**
     * Entering edit mode turns off pull-to-refresh and load-more on the case list, so paging
     * cannot swap rows while items are checked. Leaving it clears the checks on both tabs and
     * turns paging back on.
     */
    private void toggleEditMode() {
        if (editState == 1) {
            editState = 2;
            if (tabIndex == 0) {
                refreshCaseList();
                caseListView.setPullRefreshEnable(false);
                caseListView.setPullLoadEnable(false);
            } else if (tabIndex == 1) {
                libAdapter.setEditMode(true);
            }
            rightButton.setText("退出编辑");
            optionLayout.setVisibility(View.VISIBLE);
        } else if (editState == 2) {
            editState = 1;
            for (int i = 0; i < caseList.size(); i++) {
                caseList.get(i).setChecked(false);
            }
            caseAdapter.checkAll(false);
            for (int i = 0; i < libList.size(); i++) {
                libList.get(i).setChecked(false);
            }
            libAdapter.selectAll(false);
            if (tabIndex == 0) {
                refreshCaseList();
                caseListView.setPullRefreshEnable(true);
                caseListView.setPullLoadEnable(true);
            } else if (tabIndex == 1) {
                libAdapter.setEditMode(false);
            }
            rightButton.setText("编辑");
            optionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Paging restarts at 1 and refreshing stays set until the reply arrives, which blocks
     * load-more in the meantime.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        refreshing = true;
        loadCases(searchKeyword);
    }

    /**
     * While a refresh is pending, the pull is ended at once; otherwise the next page is requested,
     * for example page 3 after pages 1 and 2.
     */
    @Override
    public void onLoadMore() {
        if (refreshing) {
            caseListView.stopLoadMore();
            return;
        }
        pageNo++;
        loadCases(searchKeyword);
    }

    /**
     * Ends both pull indicators, since a reply may answer either a refresh or a load-more.
     */
    private void stopListRefresh() {
        caseListView.stopRefresh();
        caseListView.stopLoadMore();
    }

    /**
     * A failed request still ends the pull indicators, so the list is not left spinning.
     */
    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        stopListRefresh();
    }

    /**
     * Merges a page the same way as onDataReceived. On an empty later page the page number is
     * stepped back, so pageNo 3 empty becomes 2 and the next load-more asks for 3 again. The
     * progress dialog stays open while the sync account is fetched the first time.
     */
    @Override
    public void showPersonalCases(List<PersonalCaseEntity> cases) {
        stopListRefresh();
        refreshing = false;
        if (pageNo == 1)
            caseList.clear();
        if (cases != null && cases.size() > 0) {
            caseList.addAll(cases);
        } else {
            if (pageNo > 1)
                pageNo--;
            showToast(this, "暂无更多");
        }
        updateEmptyView();
        refreshCaseList();
        if (TextUtils.isEmpty(syncAccount)) {
            presenter.getSyncAccount(AppConfig.buildSignedUrl(AppConfig.URL_SYNC_GETACCOUNT), AppConfig.currentUser.getId());
        } else {
            dismissProgress();
        }
    }

    /**
     * Steps back the page number on a failed load-more, so the same page is asked for again next
     * time.
     */
    @Override
    public void showPersonalCaseError(String error) {
        refreshing = false;
        if (pageNo > 1)
            pageNo--;
        dismissProgress();
        ToastUtils.showShort(error);
    }

    /**
     * Null or empty results leave the current libraries in place. Otherwise each library named as
     * the default is inserted at index 0, so it appears first, and the others keep their order.
     */
    @Override
    public void showLibraries(List<LibraryEntity> libs) {
        dismissProgress();
        stopListRefresh();
        if (libs != null && libs.size() > 0) {
            List<LibraryEntity> dbList = new ArrayList<LibraryEntity>();
            for (LibraryEntity db : libs) {
                if (db.getName().equals("默认医案库")) {
                    dbList.add(0, db);
                } else {
                    dbList.add(db);
                }
            }
            libList.clear();
            libList.addAll(dbList);
            libAdapter.setEditMode(editState == 2);
        }
    }

    @Override
    public void showLibraryError(String error) {
        dismissProgress();
        ToastUtils.showShort(error);
    }

    /**
     * Collect and like failures reload the case list from page 1 so the rows show the server's
     * state again.
     */
    @Override
    public void showCollectError(String error) {
        ToastUtils.showShort(error);
        dismissProgress();
        onRefresh();
    }

    @Override
    public void showCollectSuccess(String mes) {
        dismissProgress();
        ToastUtils.showShort(mes);
    }

    @Override
    public void showLikeError(String error) {
        ToastUtils.showShort(error);
        dismissProgress();
        onRefresh();
    }

    @Override
    public void showLikeSuccess(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    /**
     * Also clears the select-all box before reloading page 1.
     */
    @Override
    public void showUnlikeError(String error) {
        ToastUtils.showShort(error);
        selectAllCheckBox.setChecked(false);
        dismissProgress();
        onRefresh();
    }

    @Override
    public void showUnlikeSuccess(String mes) {
        dismissProgress();
        ToastUtils.showShort(mes);
    }

    @Override
    public void showReportError(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    @Override
    public void showReportSuccess(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    @Override
    public void showCommentError(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    @Override
    public void showCommentSuccess(String message) {
        dismissProgress();
        ToastUtils.showShort(message);
    }

    /**
     * Clears the select-all box and reloads the libraries, unlike the other error callbacks, which
     * reload cases.
     */
    @Override
    public void showCommentListError(String error) {
        ToastUtils.showShort(error);
        selectAllCheckBox.setChecked(false);
        loadLibraries();
    }

    @Override
    public void showCommentListSuccess(String comments) {
        dismissProgress();
        ToastUtils.showShort(comments);
    }

    /**
     * Stores the given value as syncAccount, so later sync taps go straight to the confirmation
     * dialog.
     */
    @Override
    public void showReplyError(String account) {
        syncAccount = account;
        dismissProgress();
    }

    @Override
    public void showReplySuccess(String message) {
        dismissProgress();
    }

    /**
     * Stores the given value as syncAccount and then opens the sync confirmation for the items
     * still checked.
     */
    @Override
    public void showDeleteError(String account) {
        syncAccount = account;
        confirmSync();
    }

    @Override
    public void showDeleteSuccess(String mes) {
        dismissProgress();
        ToastUtils.showShort(mes);
    }

    /**
     * With RESULT_OK, request code 1 reloads cases, while 1000 and 10001 reload libraries. Other
     * result codes carry their own meaning: 2000 reloads libraries only when the deleteType extra
     * is "1", and 2001 reloads both lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onRefresh();
                    break;
                case 1000:
                    loadLibraries();
                    break;
                case 10001:
                    loadLibraries();
                    break;
            }
        } else {
            switch (resultCode) {
                case 2000:
                    String deleteType = data.getStringExtra("deleteType");
                    if ("1".equals(deleteType)) {
                        loadLibraries();
                    }
                    break;
                case 2001:
                    onRefresh();
                    loadLibraries();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly; an event with operate 2 reloads
     * both cases and libraries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(OrderEvent event) {
        if (event.operate == 2) {
            onRefresh();
            loadLibraries();
        }
    }

    /**
     * Pairs with the registration made in initTitleBar, so the bus stops delivering to this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
