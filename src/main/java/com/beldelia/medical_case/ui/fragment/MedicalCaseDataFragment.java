/*
 * Shows a screen of clinical case material: a list of cases loaded from the server, a grid of up
 * to five hot keywords, and two drop-down popups, one for keywords grouped by category and one for
 * a multi-field advanced query. onCreateView injects the views and then calls initListeners and
 * initData, which send the coin, hot-key, thematic and case requests through ApiClient to signed
 * URLs. Each reply is parsed in its callback: code "100" opens LoginActivity, and most callbacks
 * show the server message unless the code is "1". The callbacks write shared state: caseItems,
 * hotKeys, hotKeysEntities and pageNum, and refresh or load-more repeats whichever query mode
 * keywordMode records. New searches that are typed in, picked from the popups or built in the
 * advanced form are handed to MedicalCaseDataSearchActivity through intent extras.
 */
package com.beldelia.medical_case.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.HotKeysEntity;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.entity.ThematicEntity;
import com.beldelia.medical_case.ui.activity.LoginActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataDetailsActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseDataSearchActivity;
import com.beldelia.medical_case.ui.view.ClearEditText;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.ApiClient;
import unnamed.ApiClient.ApiCallback;
import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.HotWordsAdapter;
import unnamed.HotWordsAdapter2;
import unnamed.LogUtil2;
import unnamed.PersonalCaseAdapter;
import unnamed.SpUtil;
import unnamed.StringUtil;

/**
 * 临床资料
 *
 */
@ContentView(R.layout.fragment_medical_case_data)
public class MedicalCaseDataFragment extends BaseFragment implements OnClickListener, XListView.XListViewListener {
    /**
     * Tag passed to LogUtil2 when a server reply cannot be parsed as JSON.
     */
    private static final String TAG = MedicalCaseDataFragment.class.getSimpleName();
    private static final int NUM_QUERY = 10;
    @ViewInject(R.id.tv_search_btn)
    private TextView searchButton;
    @ViewInject(R.id.tv_search_hot_btn)
    private TextView hotButton;
    @ViewInject(R.id.tv_search_advanced_btn)
    private TextView advancedButton;
    @ViewInject(R.id.tv_no_data)
    private TextView emptyView;
    @ViewInject(R.id.gv_hot_words)
    private GridView hotWordsGrid;
    /**
     * Grid adapter bound to the hotKeys list; parseHotKeys clears and refills that same list, then
     * calls bindWord again.
     */
    private HotWordsAdapter hotKeysAdapter;
    /**
     * At most five keywords shown in the grid. initData creates this list before it sends any
     * hot-key request, because parseHotKeys clears it without a null check.
     */
    private List<HotKeysEntity> hotKeys;

    @ViewInject(R.id.medical_case_list)
    private XListView caseList;
    /**
     * Created on the first call to refreshCaseList rather than up front, so the list has no
     * adapter until the first case reply arrives.
     */
    private PersonalCaseAdapter caseAdapter;
    /**
     * Final, so the adapter and every callback work on one list object: page-1 replies clear it,
     * later pages append to it, and item clicks index into it.
     */
    private final List<PersonalCaseEntity> caseItems = new ArrayList<>();

    /**
     * Built on first use and then reused, so its 25 text views are looked up once; later calls
     * only refresh their text and visibility.
     */
    private PopupWindow hotPopup = null;
    /**
     * Also reused once built, but initData sets it back to null, so the next showAdvancedPopup
     * inflates a new form and replaces the input fields.
     */
    private PopupWindow advancedPopup = null;
    @ViewInject(R.id.searchTasktext)
    private ClearEditText searchInput;

    /**
     * Starts true; requestAdvancedCases sets it to false. onRefresh and onLoadMore read it to pick
     * which request to repeat, and no code in this class sets it back to true.
     */
    private boolean keywordMode = true;
    /**
     * Replaced by a new MedicalCaseEntity each time the advanced popup opens. The popup's search
     * button fills it, requestAdvancedCases serializes it, and clearAdvancedForm nulls its fields.
     */
    private MedicalCaseEntity advancedQuery;
    /**
     * Coin balance parsed by loadCoins; it stays 0 until the first reply arrives.
     */
    private int coins = 0;
    /**
     * onLoadMore raises this before it sends a request, and the error and empty-page paths lower
     * it again. For example, a failed load of page 3 returns it to 2, so the next load-more asks
     * for page 3 again.
     */
    private int pageNum = 1; //分页的页数标记
    /**
     * The full hot-key list from the last reply, not cut to five. getHotKeysByType reads it to
     * fill the category popup. It is null until a reply arrives, or when parsing returns null.
     */
    private List<HotKeysEntity> hotKeysEntities;
    /**
     * The hosting activity, captured in onCreateView. It is used for intents, toasts, adapters and
     * inflation in every callback.
     */
    private Context activityContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activityContext is set before injection and init, because the listeners, adapters and request
        // callbacks all use it.
        activityContext = getActivity();
        // Inflates the @ContentView layout and fills the @ViewInject fields. It must run before
        // initListeners and initData, which use those fields directly.
        View view = x.view().inject(this, inflater, container);
        initListeners();
        initData();
        return view;
    }

    /**
     * No view in this class registers the fragment itself as its click listener; each button gets
     * its own listener in initListeners.
     */
    @Override
    public void onClick(View v) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onFirstShow() {
    }


    /**
     * Width of the display in pixels from the context's DisplayMetrics; both popups use it as
     * their width.
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the display in pixels; the popups take half of it, so a 1920-pixel-tall display
     * gives 960-pixel popups.
     */
    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets up the list, its item clicks and the three search buttons, then requests the coin
     * balance. It needs the injected views, so it runs only after injection.
     */
    private void initListeners() {
        caseList.setPullRefreshEnable(false);
        caseList.setPullLoadEnable(false);
        caseList.setXListViewListener(this);
        caseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("log", "xListView的点击条目索引=" + position);
                Log.e("log", "getHeaderViewsCount=" + caseList.getHeaderViewsCount());
                // Positions from the list include header rows. With one header, a tap on the first
                // case arrives as 1 and becomes index 0 into caseItems, the same index that
                // openCaseDetail later stores.
                position = position - caseList.getHeaderViewsCount();
                openCaseDetail(caseItems.get(position), position);
            }
        });
        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String searchText = searchInput.getText().toString();// 获得关键字数据

                // Only an empty field is rejected with a toast. Text made only of spaces is not
                // empty and is still sent as the "M_R_D" extra.
                if (TextUtils.isEmpty(searchText)) {
                    showToast(activityContext, "请输入搜索内容");
                    return;
                }
                Intent intent = new Intent(activityContext, MedicalCaseDataSearchActivity.class);
                intent.putExtra("M_R_D", searchText);
                startActivity(intent);
            }
        });
        hotButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped button turns red and the other turns gray, marking which popup was
                // opened last; closing a popup does not change the colors.
                hotButton.setTextColor(getResources().getColor(R.color.red_981414));
                advancedButton.setTextColor(getResources().getColor(R.color.gray_878787));
                showHotPopup(activityContext, v);
            }
        });
        advancedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                hotButton.setTextColor(getResources().getColor(R.color.gray_878787));
                advancedButton.setTextColor(getResources().getColor(R.color.red_981414));
                showAdvancedPopup(activityContext, v);
            }
        });
        // The coin balance is first requested here; onRefresh requests it again.
        loadCoins();
    }

    /**
     * Requests the thematic list with a null parameter map; the reply goes to parseThematic, and
     * errors are ignored.
     */
    private void loadThematic() {
        Map<String, String> arrayParams = null;
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_THEMATIC);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                parseThematic(response);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * code, msg and data start as empty strings, so a reply that fails to parse falls through to
     * the toast branch with a fallback message, and never reaches the success branch.
     */
    private void parseThematic(String response) {
        String code = "";
        String data = "";
        String msg = "";
        try {
            JSONObject jo = new JSONObject(response);
            code = jo.getString("code");
            msg = jo.getString("message");
            data = jo.getString("data");
        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
            // The fallback text is used only when parsing failed before "message" was read. If
            // only "data" was missing, the server's own message is kept.
            if (StringUtil.isBlank(msg)) {
                msg = "数据解析失败";
            }
        }

        // Code "100" opens LoginActivity, and since "100" is not "1", the message toast below is
        // shown as well.
        if ("100".equals(code)) {
            startActivity(new Intent(activityContext, LoginActivity.class));
        }
        if (!"1".equals(code)) {
            showToast(activityContext, msg);
        } else {

            if (!StringUtil.isBlank(data)) {
                List<ThematicEntity> entities = ConvertUtils.parseJsonArray(data, ThematicEntity.class);
                if (entities != null) {
                    thematicList.clear();
                    // Caps the list at five: with 8 entries, elements 0 to 4 are copied into
                    // thematicList and the rest are dropped.
                    if (entities.size() > 5) {
                        thematicList.addAll(entities.subList(0, 5));
                    } else {
                        thematicList.addAll(entities);
                    }
                    thematicAdapter.setEntities(thematicList);
                }
            }
        }
    }

    /**
     * Requests the hot keywords with a null parameter map. It is called from initData, from
     * onRefresh and after every successful first page of cases, and errors are ignored.
     */
    private void loadHotKeys() {
        Map<String, String> arrayParams = null;
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_HOT_KEYS);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {

            @Override
            public void onSuccess(String response) {
                parseHotKeys(response);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Uses the same code/message/data parsing and fallbacks as parseThematic. A success feeds both
     * the grid list and the full list used by the category popup.
     */
    private void parseHotKeys(String response) {
        String code = "";
        String data = "";
        String msg = "";
        try {
            JSONObject jo = new JSONObject(response);
            code = jo.getString("code");
            msg = jo.getString("message");
            data = jo.getString("data");
        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
            if (StringUtil.isBlank(msg)) {
                msg = "数据解析失败";
            }
        }

        if ("100".equals(code)) {
            startActivity(new Intent(activityContext, LoginActivity.class));
        }
        if (!"1".equals(code)) {
            showToast(activityContext, msg);
        } else {

            if (!StringUtil.isBlank(data)) {
                // The whole parsed list is kept for the category popup, while only the first five
                // go to the grid. A null parse result also replaces hotKeysEntities with null,
                // which getHotKeysByType treats as no keys.
                hotKeysEntities = ConvertUtils.parseJsonArray(data, HotKeysEntity.class);
                if (hotKeysEntities != null) {
                    hotKeys.clear();
                    if (hotKeysEntities.size() > 5) {
                        hotKeys.addAll(hotKeysEntities.subList(0, 5));
                    } else {
                        hotKeys.addAll(hotKeysEntities);
                    }
                    hotKeysAdapter.bindWord(hotKeys);
                }
            }
        }
    }

    /**
     * Sends the user id and token from AppConfig.currentUser, which must already be set, to the
     * push URL and hands the reply to parseCaseList. The reply replaces or extends caseItems
     * according to the current pageNum, and errors are ignored.
     */
    private void requestCases(String text) {
        Map<String, String> arrayParams = new HashMap<>();
        arrayParams.put("uid", AppConfig.currentUser.getId());
        arrayParams.put("token", AppConfig.currentUser.getToken());
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_CONSILIA_PUSH);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {

            @Override
            public void onSuccess(String response) {
                parseCaseList(response);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void requestAdvancedCases(MedicalCaseEntity medicalCaseEntity) {
        // Set before the request is built, so any later refresh or load-more repeats this advanced
        // query instead of the keyword one.
        keywordMode = false;
        Map<String, String> arrayParams = new HashMap<>();
        // Gson writes every non-null field of the entity, so fields nulled by clearAdvancedForm
        // are left out of the JSON.
        String dataStr = new Gson().toJson(medicalCaseEntity);
        arrayParams.put("personalCasejson", dataStr);
        // The current page number as text. Starting from 1, two load-more calls send "3"; the page
        // size is always "10".
        arrayParams.put("pages", pageNum + "");
        arrayParams.put("pageSize", 10 + "");
        arrayParams.put("uid", AppConfig.currentUser.getId());
        arrayParams.put("token", AppConfig.currentUser.getToken());
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_HIGHT_MEDICALCASEDATA);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {

            @Override
            public void onSuccess(String response) {
                parseCaseList(response);
            }

            @Override
            public void onError(String error) {
                // Ends the list's loading state and undoes the increment from onLoadMore. Page 1
                // is never lowered, so a failed refresh stays on page 1.
                stopRefresh();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Shared by the keyword and advanced requests. It merges a page of cases into caseItems,
     * switches between the list and the empty view, and keeps pageNum in step with what was
     * actually received.
     */
    private void parseCaseList(String response) {
        // Called first, so the list's refresh and load-more indicators stop whichever branch runs
        // below, including the ones that only show a toast.
        stopRefresh();
        String code = "";
        String data = "";
        String msg = "";
        try {
            JSONObject jo = new JSONObject(response);
            code = jo.getString("code");
            msg = jo.getString("message");
            data = jo.getString("data");
        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
        }

        // A login-expired code opens LoginActivity but does not return, so the branches below
        // still run on the same reply.
        if ("100".equals(code)) {
            startActivity(new Intent(activityContext, LoginActivity.class));
        }
        // A blank data field covers both an empty result and a response that failed to parse,
        // because the parse failure leaves data as "". On page 1 the old items are cleared, and the
        // empty view is shown when no items remain.
        if (StringUtil.isBlank(data)) {
            if (pageNum == 1) {
                caseItems.clear();
            }
            if (caseItems.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                caseList.setVisibility(View.GONE);
            }
            refreshCaseList();
        } else {
            // Reached only when data is not blank. A code other than "1" shows the message and
            // leaves caseItems and the views unchanged.
            if (!"1".equals(code)) {
                showToast(activityContext, msg);
            } else {

                // The first page replaces the old list and also requests the hot keywords again.
                // As a result, the first case reply after initData causes a second hot-key
                // request.
                if (pageNum == 1) {
                    caseItems.clear();
                    loadHotKeys();
                }
                List<PersonalCaseEntity> entities = ConvertUtils.parseJsonArray(data, PersonalCaseEntity.class);
                // A page that parses to no entries counts as the end of the results. For example,
                // on page 4 an empty array lowers pageNum to 3 and shows a "no more" toast, while
                // the entries already loaded stay on screen.
                if (entities != null && entities.size() > 0) {
                    caseItems.addAll(entities);
                } else {
                    if (pageNum > 1)
                        pageNum--;
                    showToast(activityContext, "暂无更多");
                }
                // The empty view and the list are always shown in opposite states, chosen by
                // whether any cases remain after the merge.
                if (caseItems != null && caseItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    caseList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    caseList.setVisibility(View.GONE);
                }
                refreshCaseList();
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls pass the same
     * caseItems list again and notify the adapter of the change.
     */
    private void refreshCaseList() {
        if (caseAdapter == null) {
            caseAdapter = new PersonalCaseAdapter(activityContext);
            caseAdapter.setEntities(caseItems);
            caseList.setAdapter(caseAdapter);
        } else {
            caseAdapter.setEntities(caseItems);
            caseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a request to the history/gold URL for the tapped case. The details screen opens only
     * when the server answers code "1", so a failed or refused request leaves the user on this
     * screen with a toast.
     */
    private void openCaseDetail(final PersonalCaseEntity entity, final int position) {
        Map<String, String> arrayParams = new HashMap<>();
        arrayParams.put("uid", AppConfig.currentUser.getId());
        // The whole tapped entity is sent as JSON under "bigCasejson", together with a fixed
        // "resource" value of "1".
        arrayParams.put("bigCasejson", new Gson().toJson(entity));
        arrayParams.put("resource", "1");
        arrayParams.put("token", AppConfig.currentUser.getToken());
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_HISTORY_GOLD);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {

            @Override
            public void onSuccess(String response) {
                String msg = "";
                String code = "";
                try {
                    JSONObject jsobj = new JSONObject(response);
                    code = jsobj.getString("code");
                    msg = jsobj.getString("message");
                } catch (JSONException e) {
                    // On a parse failure, code stays empty and the toast below shows whatever
                    // message was read, possibly an empty one.
                    e.printStackTrace();
                }

                if ("100".equals(code)) {
                    startActivity(new Intent(activityContext, LoginActivity.class));
                }
                if (!"1".equals(code)) {
                    showToast(activityContext, msg);
                } else {
                    Intent intent = new Intent(activityContext, MedicalCaseDataDetailsActivity.class);
                    intent.putExtra("PersonalCaseEntity", entity);
                    intent.putExtra("position", position);
                    // Stores the index of the case in caseItems as text under "collectionkey";
                    // index 4 is stored as "4".
                    SpUtil.putString(activityContext, "collectionkey", String.valueOf(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                // Ends the list's loading state; no message is shown.
                stopRefresh();
            }
        });
    }

    /**
     * Fetches the coin balance for the current user and stores it in the coins field. Unlike the
     * other callbacks, this one shows no message for codes other than "1".
     */
    private void loadCoins() {
        Map<String, String> arrayParams = new HashMap<>();
        arrayParams.put("uid", AppConfig.currentUser.getId());
        arrayParams.put("token", AppConfig.currentUser.getToken());
        final String url = AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS);
        ApiClient.getInstance().request(url, arrayParams, new ApiCallback() {

            @Override
            public void onSuccess(String response) {
                String coins = "";
                String code = "";
                try {
                    JSONObject jsobj = new JSONObject(response);
                    // "data" is read before "code", so if the reply has no data object, code stays
                    // empty and a "100" reply does not lead to LoginActivity.
                    String data = jsobj.getString("data");
                    code = jsobj.getString("code");
                    JSONObject obj = new JSONObject(data);
                    coins = obj.getString("coins");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("100".equals(code)) {
                    startActivity(new Intent(activityContext, LoginActivity.class));
                }
                // StringUtil.emptyToZero is applied to the empty string left by any parse failure
                // before Integer.valueOf.
                MedicalCaseDataFragment.this.coins = Integer.valueOf(StringUtil.emptyToZero(coins));
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Resets the search box and the advanced popup, builds the grid and thematic adapters on new
     * empty lists, then sends the hot-key, thematic and first case requests. The lists are created
     * before the requests are sent, because their replies clear those lists.
     */
    public void initData() {
        searchInput.setText("");
        // Forces showAdvancedPopup to inflate a new form on its next call.
        advancedPopup = null;
        hotKeys = new ArrayList<>();
        hotKeysAdapter = new HotWordsAdapter(activityContext);
        hotKeysAdapter.bindWord(hotKeys);
        hotWordsGrid.setAdapter(hotKeysAdapter);
        hotWordsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header rows, so the position indexes hotKeys directly; the
                // keyword goes out under the same "M_R_D" key as a typed search.
                String keyword = hotKeys.get(position).getSearchKeyword();
                Intent intent = new Intent(activityContext, MedicalCaseDataSearchActivity.class);
                intent.putExtra("M_R_D", keyword);
                startActivity(intent);
            }
        });
        // The thematic adapter is given the list object that parseThematic later clears, refills
        // and passes back to it.
        thematicAdapter = new HotWordsAdapter2(activityContext);
        thematicList = new ArrayList<>();
        thematicAdapter.setEntities(thematicList);
        loadHotKeys();
        loadThematic();
        // The first case request sends an empty string; with pageNum still 1, its reply replaces
        // caseItems and triggers a further hot-key request.
        requestCases("");
    }

    /**
     * Goes back to page 1 and repeats the current mode's query. In keyword mode it passes the
     * search box text; in advanced mode it passes the last advancedQuery. It also reloads the coin
     * balance and the hot keywords.
     */
    @Override
    public void onRefresh() {
        //执行下拉刷新的操作
        pageNum = 1;
        if (keywordMode) {
            requestCases(searchInput.getText().toString());
        } else {
            requestAdvancedCases(advancedQuery);
        }
        loadCoins();
        loadHotKeys();
    }

    /**
     * Moves to the next page before repeating the query. If the reply is empty or the request
     * fails, parseCaseList or the error callback lowers the page again.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        if (keywordMode) {
            requestCases(searchInput.getText().toString());
        } else {
            requestAdvancedCases(advancedQuery);
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, whichever of them started the
     * request.
     */
    private void stopRefresh() {
        caseList.stopRefresh();
        caseList.stopLoadMore();
    }

    /**
     * Five text views in each of five keyword groups inside the hot popup. They stay null until
     * showHotPopup first inflates the popup.
     */
    private TextView historyOne;
    private TextView historyTwo;
    private TextView historyThree;
    private TextView historyFour;
    private TextView historyFive;
    private TextView diseaseOne;
    private TextView diseaseTwo;
    private TextView diseaseThree;
    private TextView diseaseFour;
    private TextView diseaseFive;
    private TextView famousDoctorOne;
    private TextView famousDoctorTwo;
    private TextView famousDoctorThree;
    private TextView famousDoctorFour;
    private TextView famousDoctorFive;
    private TextView prescriptionOne;
    private TextView prescriptionTwo;
    private TextView prescriptionThree;
    private TextView prescriptionFour;
    private TextView prescriptionFive;
    private TextView tcmMedicineOne;
    private TextView tcmMedicineTwo;
    private TextView tcmMedicineThree;
    private TextView tcmMedicineFour;
    private TextView tcmMedicineFive;

    /**
     * On first use, inflates the popup, finds its 25 keyword views and gives all of them one click
     * listener. On every call, it refreshes the five groups from hotKeysEntities and shows the
     * popup below the anchor if it is not already showing.
     */
    public void showHotPopup(Context ctx, View anchor) {
        if (hotPopup == null) {
            View eventUpView = LayoutInflater.from(ctx).inflate(R.layout.pop_mdeical_case_data_hot, null);
            historyOne = (TextView) eventUpView.findViewById(R.id.tv_history_one);
            historyTwo = (TextView) eventUpView.findViewById(R.id.tv_history_two);
            historyThree = (TextView) eventUpView.findViewById(R.id.tv_history_three);
            historyFour = (TextView) eventUpView.findViewById(R.id.tv_history_four);
            historyFive = (TextView) eventUpView.findViewById(R.id.tv_history_five);
            diseaseOne = (TextView) eventUpView.findViewById(R.id.tv_disease_one);
            diseaseTwo = (TextView) eventUpView.findViewById(R.id.tv_disease_two);
            diseaseThree = (TextView) eventUpView.findViewById(R.id.tv_disease_three);
            diseaseFour = (TextView) eventUpView.findViewById(R.id.tv_disease_four);
            diseaseFive = (TextView) eventUpView.findViewById(R.id.tv_disease_five);
            famousDoctorOne = (TextView) eventUpView.findViewById(R.id.tv_famous_doctor_one);
            famousDoctorTwo = (TextView) eventUpView.findViewById(R.id.tv_famous_doctor_two);
            famousDoctorThree = (TextView) eventUpView.findViewById(R.id.tv_famous_doctor_three);
            famousDoctorFour = (TextView) eventUpView.findViewById(R.id.tv_famous_doctor_four);
            famousDoctorFive = (TextView) eventUpView.findViewById(R.id.tv_famous_doctor_five);
            prescriptionOne = (TextView) eventUpView.findViewById(R.id.tv_prescription_one);
            prescriptionTwo = (TextView) eventUpView.findViewById(R.id.tv_prescription_two);
            prescriptionThree = (TextView) eventUpView.findViewById(R.id.tv_prescription_three);
            prescriptionFour = (TextView) eventUpView.findViewById(R.id.tv_prescription_four);
            prescriptionFive = (TextView) eventUpView.findViewById(R.id.tv_prescription_five);
            tcmMedicineOne = (TextView) eventUpView.findViewById(R.id.tv_tcmedicine_one);
            tcmMedicineTwo = (TextView) eventUpView.findViewById(R.id.tv_tcmedicine_two);
            tcmMedicineThree = (TextView) eventUpView.findViewById(R.id.tv_tcmedicine_three);
            tcmMedicineFour = (TextView) eventUpView.findViewById(R.id.tv_tcmedicine_four);
            tcmMedicineFive = (TextView) eventUpView.findViewById(R.id.tv_tcmedicine_five);
            // One listener serves all 25 views: it looks up the tapped view's id to read that
            // view's text, and an unknown id leaves the keyword empty.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = "";
                    switch (v.getId()) {
                        case R.id.tv_history_one:
                            keyword = historyOne.getText().toString();
                            break;
                        case R.id.tv_history_two:
                            keyword = historyTwo.getText().toString();
                            break;
                        case R.id.tv_history_three:
                            keyword = historyThree.getText().toString();
                            break;
                        case R.id.tv_history_four:
                            keyword = historyFour.getText().toString();
                            break;
                        case R.id.tv_history_five:
                            keyword = historyFive.getText().toString();
                            break;
                        case R.id.tv_disease_one:
                            keyword = diseaseOne.getText().toString();
                            break;
                        case R.id.tv_disease_two:
                            keyword = diseaseTwo.getText().toString();
                            break;
                        case R.id.tv_disease_three:
                            keyword = diseaseThree.getText().toString();
                            break;
                        case R.id.tv_disease_four:
                            keyword = diseaseFour.getText().toString();
                            break;
                        case R.id.tv_disease_five:
                            keyword = diseaseFive.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_one:
                            keyword = famousDoctorOne.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_two:
                            keyword = famousDoctorTwo.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_three:
                            keyword = famousDoctorThree.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_four:
                            keyword = famousDoctorFour.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_five:
                            keyword = famousDoctorFive.getText().toString();
                            break;
                        case R.id.tv_prescription_one:
                            keyword = prescriptionOne.getText().toString();
                            break;
                        case R.id.tv_prescription_two:
                            keyword = prescriptionTwo.getText().toString();
                            break;
                        case R.id.tv_prescription_three:
                            keyword = prescriptionThree.getText().toString();
                            break;
                        case R.id.tv_prescription_four:
                            keyword = prescriptionFour.getText().toString();
                            break;
                        case R.id.tv_prescription_five:
                            keyword = prescriptionFive.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_one:
                            keyword = tcmMedicineOne.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_two:
                            keyword = tcmMedicineTwo.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_three:
                            keyword = tcmMedicineThree.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_four:
                            keyword = tcmMedicineFour.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_five:
                            keyword = tcmMedicineFive.getText().toString();
                            break;
                    }
                    // The tapped keyword is copied into the search box and the page is reset to 1
                    // before the search screen opens.
                    searchInput.setText(keyword);
                    pageNum = 1;
                    Intent intent = new Intent(activityContext, MedicalCaseDataSearchActivity.class);
                    intent.putExtra("M_R_D", keyword);
                    startActivity(intent);
                    //让弹出窗隐藏
                    hotPopup.dismiss();
                }
            };
            historyOne.setOnClickListener(onClickListener);
            historyTwo.setOnClickListener(onClickListener);
            historyThree.setOnClickListener(onClickListener);
            historyFour.setOnClickListener(onClickListener);
            historyFive.setOnClickListener(onClickListener);
            diseaseOne.setOnClickListener(onClickListener);
            diseaseTwo.setOnClickListener(onClickListener);
            diseaseThree.setOnClickListener(onClickListener);
            diseaseFour.setOnClickListener(onClickListener);
            diseaseFive.setOnClickListener(onClickListener);
            famousDoctorOne.setOnClickListener(onClickListener);
            famousDoctorTwo.setOnClickListener(onClickListener);
            famousDoctorThree.setOnClickListener(onClickListener);
            famousDoctorFour.setOnClickListener(onClickListener);
            famousDoctorFive.setOnClickListener(onClickListener);
            prescriptionOne.setOnClickListener(onClickListener);
            prescriptionTwo.setOnClickListener(onClickListener);
            prescriptionThree.setOnClickListener(onClickListener);
            prescriptionFour.setOnClickListener(onClickListener);
            prescriptionFive.setOnClickListener(onClickListener);
            tcmMedicineOne.setOnClickListener(onClickListener);
            tcmMedicineTwo.setOnClickListener(onClickListener);
            tcmMedicineThree.setOnClickListener(onClickListener);
            tcmMedicineFour.setOnClickListener(onClickListener);
            tcmMedicineFive.setOnClickListener(onClickListener);
            // The popup is as wide as the screen and half as tall; it is created without focus
            // here and made focusable below.
            hotPopup = new PopupWindow(eventUpView, getScreenWidth(ctx), getScreenHeight(ctx) / 2, false);
            // On older Android versions, a PopupWindow without a background does not close on a
            // touch outside it.
            hotPopup.setBackgroundDrawable(new BitmapDrawable()); //设置PopupWindow的背景
            hotPopup.setOutsideTouchable(true); //设置PopupWindow可点击，点击外围消失
            hotPopup.setFocusable(true); //设置PopupWindow获取焦点
        }

        // A chain of checks on the count of type "0" keywords. Each branch shows the views up to
        // that count, and the else branches hide the later views. Slot one is never hidden, and
        // with no keywords it keeps its earlier text. Keywords beyond the fifth are ignored.
        List<String> historys = getHotKeysByType("0");
        if (historys.size() == 1) {
            historyOne.setText(historys.get(0));
            historyTwo.setVisibility(View.INVISIBLE);
        } else {
            historyTwo.setVisibility(View.INVISIBLE);
            historyThree.setVisibility(View.INVISIBLE);
        }
        if (historys.size() == 2) {
            historyTwo.setVisibility(View.VISIBLE);
            historyOne.setText(historys.get(0));
            historyTwo.setText(historys.get(1));
        } else {
            historyThree.setVisibility(View.INVISIBLE);
        }
        if (historys.size() >= 3) {
            historyTwo.setVisibility(View.VISIBLE);
            historyThree.setVisibility(View.VISIBLE);
            historyOne.setText(historys.get(0));
            historyTwo.setText(historys.get(1));
            historyThree.setText(historys.get(2));
        } else {
            historyFour.setVisibility(View.INVISIBLE);
            historyFive.setVisibility(View.INVISIBLE);
        }
        if (historys.size() == 4) {
            historyTwo.setVisibility(View.VISIBLE);
            historyThree.setVisibility(View.VISIBLE);
            historyFour.setVisibility(View.VISIBLE);
            historyOne.setText(historys.get(0));
            historyTwo.setText(historys.get(1));
            historyThree.setText(historys.get(2));
            historyFour.setText(historys.get(3));
        } else {
            historyFive.setVisibility(View.INVISIBLE);
        }
        if (historys.size() >= 5) {
            historyTwo.setVisibility(View.VISIBLE);
            historyThree.setVisibility(View.VISIBLE);
            historyFour.setVisibility(View.VISIBLE);
            historyFive.setVisibility(View.VISIBLE);
            historyOne.setText(historys.get(0));
            historyTwo.setText(historys.get(1));
            historyThree.setText(historys.get(2));
            historyFour.setText(historys.get(3));
            historyFive.setText(historys.get(4));
        }
        // Same chain for type "1". For example, with 3 keywords, the first two branches hide views
        // two to five, the third shows two and three with their text, and the fourth's else hides
        // five, which leaves one to three visible.
        List<String> diseases = getHotKeysByType("1");
        if (diseases.size() == 1) {
            diseaseOne.setText(diseases.get(0));
            diseaseTwo.setVisibility(View.INVISIBLE);
        } else {
            diseaseTwo.setVisibility(View.INVISIBLE);
            diseaseThree.setVisibility(View.INVISIBLE);
            diseaseFour.setVisibility(View.INVISIBLE);
            diseaseFive.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 2) {
            diseaseTwo.setVisibility(View.VISIBLE);
            diseaseOne.setText(diseases.get(0));
            diseaseTwo.setText(diseases.get(1));
        } else {
            diseaseThree.setVisibility(View.INVISIBLE);
            diseaseFour.setVisibility(View.INVISIBLE);
            diseaseFive.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 3) {
            diseaseTwo.setVisibility(View.VISIBLE);
            diseaseThree.setVisibility(View.VISIBLE);
            diseaseOne.setText(diseases.get(0));
            diseaseTwo.setText(diseases.get(1));
            diseaseThree.setText(diseases.get(2));
        } else {
            diseaseFour.setVisibility(View.INVISIBLE);
            diseaseFive.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 4) {
            diseaseTwo.setVisibility(View.VISIBLE);
            diseaseThree.setVisibility(View.VISIBLE);
            diseaseFour.setVisibility(View.VISIBLE);
            diseaseOne.setText(diseases.get(0));
            diseaseTwo.setText(diseases.get(1));
            diseaseThree.setText(diseases.get(2));
            diseaseFour.setText(diseases.get(3));
        } else {
            diseaseFive.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() >= 5) {
            diseaseTwo.setVisibility(View.VISIBLE);
            diseaseThree.setVisibility(View.VISIBLE);
            diseaseFour.setVisibility(View.VISIBLE);
            diseaseFive.setVisibility(View.VISIBLE);
            diseaseOne.setText(diseases.get(0));
            diseaseTwo.setText(diseases.get(1));
            diseaseThree.setText(diseases.get(2));
            diseaseFour.setText(diseases.get(3));
            diseaseFive.setText(diseases.get(4));
        }
        // Same chain for the type "2" keywords and the famous-doctor views; with 4 keywords, views
        // one to four show text and five is hidden.
        List<String> famousDoctors = getHotKeysByType("2");
        if (famousDoctors.size() == 1) {
            famousDoctorOne.setText(famousDoctors.get(0));
            famousDoctorTwo.setVisibility(View.INVISIBLE);
        } else {
            famousDoctorTwo.setVisibility(View.INVISIBLE);
            famousDoctorThree.setVisibility(View.INVISIBLE);
            famousDoctorFour.setVisibility(View.INVISIBLE);
            famousDoctorFive.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 2) {
            famousDoctorOne.setText(famousDoctors.get(0));
            famousDoctorTwo.setText(famousDoctors.get(1));
            famousDoctorTwo.setVisibility(View.VISIBLE);
        } else {
            famousDoctorThree.setVisibility(View.INVISIBLE);
            famousDoctorFour.setVisibility(View.INVISIBLE);
            famousDoctorFive.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 3) {
            famousDoctorTwo.setVisibility(View.VISIBLE);
            famousDoctorThree.setVisibility(View.VISIBLE);
            famousDoctorOne.setText(famousDoctors.get(0));
            famousDoctorTwo.setText(famousDoctors.get(1));
            famousDoctorThree.setText(famousDoctors.get(2));
        } else {
            famousDoctorFour.setVisibility(View.INVISIBLE);
            famousDoctorFive.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 4) {
            famousDoctorTwo.setVisibility(View.VISIBLE);
            famousDoctorThree.setVisibility(View.VISIBLE);
            famousDoctorFour.setVisibility(View.VISIBLE);
            famousDoctorOne.setText(famousDoctors.get(0));
            famousDoctorTwo.setText(famousDoctors.get(1));
            famousDoctorThree.setText(famousDoctors.get(2));
            famousDoctorFour.setText(famousDoctors.get(3));
        } else {
            famousDoctorFive.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() >= 5) {
            famousDoctorTwo.setVisibility(View.VISIBLE);
            famousDoctorThree.setVisibility(View.VISIBLE);
            famousDoctorFour.setVisibility(View.VISIBLE);
            famousDoctorFive.setVisibility(View.VISIBLE);
            famousDoctorOne.setText(famousDoctors.get(0));
            famousDoctorTwo.setText(famousDoctors.get(1));
            famousDoctorThree.setText(famousDoctors.get(2));
            famousDoctorFour.setText(famousDoctors.get(3));
            famousDoctorFive.setText(famousDoctors.get(4));
        }
        // Same chain for the type "3" keywords and the prescription views.
        List<String> prescriptions = getHotKeysByType("3");
        if (prescriptions.size() == 1) {
            prescriptionOne.setText(prescriptions.get(0));
            prescriptionTwo.setVisibility(View.INVISIBLE);
        } else {
            prescriptionTwo.setVisibility(View.INVISIBLE);
            prescriptionThree.setVisibility(View.INVISIBLE);
            prescriptionFour.setVisibility(View.INVISIBLE);
            prescriptionFive.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 2) {
            prescriptionTwo.setVisibility(View.VISIBLE);
            prescriptionOne.setText(prescriptions.get(0));
            prescriptionTwo.setText(prescriptions.get(1));
        } else {
            prescriptionThree.setVisibility(View.INVISIBLE);
            prescriptionFour.setVisibility(View.INVISIBLE);
            prescriptionFive.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 3) {
            prescriptionTwo.setVisibility(View.VISIBLE);
            prescriptionThree.setVisibility(View.VISIBLE);
            prescriptionOne.setText(prescriptions.get(0));
            prescriptionTwo.setText(prescriptions.get(1));
            prescriptionThree.setText(prescriptions.get(2));
        } else {
            prescriptionFour.setVisibility(View.INVISIBLE);
            prescriptionFive.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 4) {
            prescriptionTwo.setVisibility(View.VISIBLE);
            prescriptionThree.setVisibility(View.VISIBLE);
            prescriptionFour.setVisibility(View.VISIBLE);
            prescriptionOne.setText(prescriptions.get(0));
            prescriptionTwo.setText(prescriptions.get(1));
            prescriptionThree.setText(prescriptions.get(2));
            prescriptionFour.setText(prescriptions.get(3));
        } else {
            prescriptionFive.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() >= 5) {
            prescriptionTwo.setVisibility(View.VISIBLE);
            prescriptionThree.setVisibility(View.VISIBLE);
            prescriptionFour.setVisibility(View.VISIBLE);
            prescriptionFive.setVisibility(View.VISIBLE);
            prescriptionOne.setText(prescriptions.get(0));
            prescriptionTwo.setText(prescriptions.get(1));
            prescriptionThree.setText(prescriptions.get(2));
            prescriptionFour.setText(prescriptions.get(3));
            prescriptionFive.setText(prescriptions.get(4));
        }
        // Same chain for the type "4" keywords and the tcm-medicine views; with 5 or more
        // keywords, all five views are shown and filled from the first five.
        List<String> tcmMedicines = getHotKeysByType("4");
        if (tcmMedicines.size() == 1) {
            tcmMedicineOne.setText(tcmMedicines.get(0));
            tcmMedicineTwo.setVisibility(View.INVISIBLE);
        } else {
            tcmMedicineTwo.setVisibility(View.INVISIBLE);
            tcmMedicineThree.setVisibility(View.INVISIBLE);
            tcmMedicineFour.setVisibility(View.INVISIBLE);
            tcmMedicineFive.setVisibility(View.INVISIBLE);
        }
        if (tcmMedicines.size() == 2) {
            tcmMedicineTwo.setVisibility(View.VISIBLE);
            tcmMedicineOne.setText(tcmMedicines.get(0));
            tcmMedicineTwo.setText(tcmMedicines.get(1));
        } else {
            tcmMedicineThree.setVisibility(View.INVISIBLE);
            tcmMedicineFour.setVisibility(View.INVISIBLE);
            tcmMedicineFive.setVisibility(View.INVISIBLE);
        }
        if (tcmMedicines.size() == 3) {
            tcmMedicineTwo.setVisibility(View.VISIBLE);
            tcmMedicineThree.setVisibility(View.VISIBLE);
            tcmMedicineOne.setText(tcmMedicines.get(0));
            tcmMedicineTwo.setText(tcmMedicines.get(1));
            tcmMedicineThree.setText(tcmMedicines.get(2));
        } else {
            tcmMedicineFour.setVisibility(View.INVISIBLE);
            tcmMedicineFive.setVisibility(View.INVISIBLE);
        }
        if (tcmMedicines.size() == 4) {
            tcmMedicineTwo.setVisibility(View.VISIBLE);
            tcmMedicineThree.setVisibility(View.VISIBLE);
            tcmMedicineFour.setVisibility(View.VISIBLE);
            tcmMedicineOne.setText(tcmMedicines.get(0));
            tcmMedicineTwo.setText(tcmMedicines.get(1));
            tcmMedicineThree.setText(tcmMedicines.get(2));
            tcmMedicineFour.setText(tcmMedicines.get(3));
        } else {
            tcmMedicineFive.setVisibility(View.INVISIBLE);
        }
        if (tcmMedicines.size() >= 5) {
            tcmMedicineTwo.setVisibility(View.VISIBLE);
            tcmMedicineThree.setVisibility(View.VISIBLE);
            tcmMedicineFour.setVisibility(View.VISIBLE);
            tcmMedicineFive.setVisibility(View.VISIBLE);
            tcmMedicineOne.setText(tcmMedicines.get(0));
            tcmMedicineTwo.setText(tcmMedicines.get(1));
            tcmMedicineThree.setText(tcmMedicines.get(2));
            tcmMedicineFour.setText(tcmMedicines.get(3));
            tcmMedicineFive.setText(tcmMedicines.get(4));
        }

        // Calling this while the popup is open refreshes its contents but does not show it a
        // second time.
        if (hotPopup.isShowing()) {
        } else {
            hotPopup.showAsDropDown(anchor);
        }
    }

    /**
     * Filters the full hot-key list by an exact string match on the search type and keeps the
     * server's order. It returns an empty list when there is no list yet, or when the list is null
     * or empty, so callers never get null.
     */
    private List<String> getHotKeysByType(String type) {
        List<String> keys = new ArrayList<>();
        if (hotKeysEntities != null && hotKeysEntities.size() > 0) {
            for (HotKeysEntity entity : hotKeysEntities) {
                if (type.equals(entity.getSearchType())) {
                    keys.add(entity.getSearchKeyword());
                }
            }
        }
        return keys;
    }


    /**
     * Starts a new query object, builds the form on first use, and shows it below the anchor. The
     * search button copies the form into the query and opens the search screen; it does not run
     * requestAdvancedCases here.
     */
    public void showAdvancedPopup(Context ctx, View anchor) {
        // A new entity on every opening, so values from an earlier search are not carried over
        // unless the reused form fields still hold them.
        advancedQuery = new MedicalCaseEntity();
        if (advancedPopup == null) {
            View advancedUpView = LayoutInflater.from(ctx).inflate(R.layout.pop_medical_case_data_advanced, null);
            TextView searchRuleTv = (TextView) advancedUpView.findViewById(R.id.tv_search_btn);
            libraryCheckOne = (CheckBox) advancedUpView.findViewById(R.id.cb_one);
            libraryCheckTwo = (CheckBox) advancedUpView.findViewById(R.id.cb_two);
            libraryCheckThree = (CheckBox) advancedUpView.findViewById(R.id.cb_three);
            libraryCheckFour = (CheckBox) advancedUpView.findViewById(R.id.cb_four);
            libraryCheckFive = (CheckBox) advancedUpView.findViewById(R.id.cb_five);
            symptomInput = (EditText) advancedUpView.findViewById(R.id.et_symptom);
            tcmMedicineDiagnoseInput = (EditText) advancedUpView.findViewById(R.id.et_tcmmedicinediagnose);
            wcmMedicineDiagnoseInput = (EditText) advancedUpView.findViewById(R.id.et_wcmmedicinediagnose);
            tcmSyndromeTypeDiagnoseInput = (EditText) advancedUpView.findViewById(R.id.et_tcmsyndrometypediagnose);
            treatmentRuleInput = (EditText) advancedUpView.findViewById(R.id.et_treatmentrule);
            formulaNameInput = (EditText) advancedUpView.findViewById(R.id.et_formulaname);
            formulaCompositionInput = (EditText) advancedUpView.findViewById(R.id.et_formulacomposition);
            sourceInput = (EditText) advancedUpView.findViewById(R.id.et_source);
            medicalTextInput = (EditText) advancedUpView.findViewById(R.id.et_medicaltext);
            doctorNameInput = (EditText) advancedUpView.findViewById(R.id.et_doctorname);
            advancedPopup = new PopupWindow(advancedUpView, getScreenWidth(ctx), getScreenHeight(ctx) / 2, false);
            advancedPopup.setBackgroundDrawable(new BitmapDrawable()); //设置PopupWindow的背景
            advancedPopup.setOutsideTouchable(true); //设置PopupWindow可点击，点击外围消失
            advancedPopup.setFocusable(true); //设置PopupWindow获取焦点

            // The listener reads the advancedQuery field when it is clicked, so it fills whichever
            // entity the latest showAdvancedPopup created.
            searchRuleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Joins the labels of the checked boxes with ";" in order one to five. If
                    // boxes two and four are checked, the result is "label2;label4"; if none are
                    // checked, it stays an empty string.
                    String librarynames = "";
                    if (libraryCheckOne.isChecked()) {
                        librarynames = libraryCheckOne.getText().toString();
                    }
                    if (libraryCheckTwo.isChecked()) {
                        if (TextUtils.isEmpty(librarynames)) {
                            librarynames = libraryCheckTwo.getText().toString();
                        } else {
                            librarynames = librarynames + ";" + libraryCheckTwo.getText().toString();
                        }
                    }
                    if (libraryCheckThree.isChecked()) {
                        if (TextUtils.isEmpty(librarynames)) {
                            librarynames = libraryCheckThree.getText().toString();
                        } else {
                            librarynames = librarynames + ";" + libraryCheckThree.getText().toString();
                        }
                    }
                    if (libraryCheckFour.isChecked()) {
                        if (TextUtils.isEmpty(librarynames)) {
                            librarynames = libraryCheckFour.getText().toString();
                        } else {
                            librarynames = librarynames + ";" + libraryCheckFour.getText().toString();
                        }
                    }
                    if (libraryCheckFive.isChecked()) {
                        if (TextUtils.isEmpty(librarynames)) {
                            librarynames = libraryCheckFive.getText().toString();
                        } else {
                            librarynames = librarynames + ";" + libraryCheckFive.getText().toString();
                        }
                    }
                    // The joined checkbox labels, not ids, are what goes into setMedicalLibraryId.
                    advancedQuery.setMedicalLibraryId(librarynames);
                    advancedQuery.setSymptom(symptomInput.getText().toString());
                    advancedQuery.setTcmMedicineDiagnose(tcmMedicineDiagnoseInput.getText().toString());
                    advancedQuery.setWcmMedicineDiagnose(wcmMedicineDiagnoseInput.getText().toString());
                    advancedQuery.setTcmSyndromeTypeDiagnose(tcmSyndromeTypeDiagnoseInput.getText().toString());
                    advancedQuery.setTreatmentRule(treatmentRuleInput.getText().toString());
                    advancedQuery.setFormulaName(formulaNameInput.getText().toString());
                    advancedQuery.setFormulaComposition(formulaCompositionInput.getText().toString());
                    advancedQuery.setSource(sourceInput.getText().toString());
                    advancedQuery.setMedicalText(medicalTextInput.getText().toString());
                    advancedQuery.setDoctorName(doctorNameInput.getText().toString());
                    Intent intent = new Intent(activityContext, MedicalCaseDataSearchActivity.class);
                    // The filled entity goes to the search screen under "M_C_E", unlike keyword
                    // searches, which use "M_R_D".
                    intent.putExtra("M_C_E", advancedQuery);
                    startActivity(intent);
                    // Resets paging so that a later advanced refresh or load-more starts from page
                    // 1.
                    pageNum = 1;
                    advancedPopup.dismiss();
                }
            });
        }
        // As with the hot popup, an open popup is not shown again.
        if (advancedPopup.isShowing()) {
        } else {
            advancedPopup.showAsDropDown(anchor);
        }
    }

    /**
     * Fields of the advanced form. They are null until showAdvancedPopup first inflates it, and
     * they are replaced when initData forces a rebuild.
     */
    private CheckBox libraryCheckOne;
    private CheckBox libraryCheckTwo;
    private CheckBox libraryCheckThree;
    private CheckBox libraryCheckFour;
    private CheckBox libraryCheckFive;
    private EditText symptomInput;
    private EditText tcmMedicineDiagnoseInput;
    private EditText wcmMedicineDiagnoseInput;
    private EditText tcmSyndromeTypeDiagnoseInput;
    private EditText treatmentRuleInput;
    private EditText formulaNameInput;
    private EditText formulaCompositionInput;
    private EditText sourceInput;
    private EditText medicalTextInput;
    private EditText doctorNameInput;

    /**
     * Returns early until the advanced form has been built. Once it has, advancedQuery is
     * non-null, because showAdvancedPopup assigns it before building the form. It then empties
     * every checkbox and input and nulls the matching fields of the query.
     */
    private void clearAdvancedForm() {
        if (null == libraryCheckOne || null == doctorNameInput) return;
        libraryCheckOne.setChecked(false);
        libraryCheckTwo.setChecked(false);
        libraryCheckThree.setChecked(false);
        libraryCheckFour.setChecked(false);
        libraryCheckFive.setChecked(false);
        symptomInput.setText(null);
        tcmMedicineDiagnoseInput.setText(null);
        wcmMedicineDiagnoseInput.setText(null);
        tcmSyndromeTypeDiagnoseInput.setText(null);
        treatmentRuleInput.setText(null);
        formulaNameInput.setText(null);
        formulaCompositionInput.setText(null);
        sourceInput.setText(null);
        medicalTextInput.setText(null);
        doctorNameInput.setText(null);
        // Nulling the fields rather than replacing the entity keeps the object that the form's
        // listener and onRefresh both read.
        advancedQuery.setMedicalLibraryId(null);
        advancedQuery.setSymptom(null);
        advancedQuery.setTcmMedicineDiagnose(null);
        advancedQuery.setWcmMedicineDiagnose(null);
        advancedQuery.setTcmSyndromeTypeDiagnose(null);
        advancedQuery.setTreatmentRule(null);
        advancedQuery.setFormulaName(null);
        advancedQuery.setFormulaComposition(null);
        advancedQuery.setSource(null);
        advancedQuery.setMedicalText(null);
        advancedQuery.setDoctorName(null);
    }

    //fragment隐藏或出现的时候交互模式
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding has an effect: the advanced form and query are cleared, so a hidden fragment
        // comes back with an empty form.
        if (!hidden) {
            Log.i("TAG", "marqueeView 当前可见");

        } else {
            Log.i("TAG", "marqueeView 不可见");
            clearAdvancedForm();

        }

    }

    /**
     * Stopping the fragment also clears the advanced form, in the same way as hiding it.
     */
    @Override
    public void onStop() {
        super.onStop();
        clearAdvancedForm();
    }


    /**
     * Up to five thematic entries. parseThematic refills this list and passes it to the adapter,
     * which initData creates together with the list.
     */
    private List<ThematicEntity> thematicList;

    /**
     * Adapter for the thematic entries; parseThematic calls setEntities on it after each
     * successful reply.
     */
    private HotWordsAdapter2 thematicAdapter;
}
