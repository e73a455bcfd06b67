/*
 * Searches medical case records on a server and pages the results into a pull-to-refresh list.
 * There are two modes: a keyword search and an advanced search built from a form in a popup.
 * initData picks the first search from the launch extras. searchByKeyword and searchByEntity send
 * one page and pass the reply to handleSearchResult, which merges the rows into caseList and
 * rebinds the adapter. The shared fields pageNo, normalSearch and refreshing let onRefresh and
 * onLoadMore repeat the last mode and keep the page counter consistent. A row tap first calls the
 * server through openDetail before opening the detail screen, and a hot-keyword popup offers up to
 * five keywords per category from hotKeysList.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.HotKeysEntity;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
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

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.MedicalCaseAdapter;
import unnamed.SpUtil;
import unnamed.StringUtil;

@ContentView(R.layout.activity_medical_case_search)
public class MedicalCaseDataSearchActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    private static final String TAG = MedicalCaseDataSearchActivity.class.getSimpleName();
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImageView;
    /**
     * Header views added by the list shift click positions, so item clicks subtract
     * getHeaderViewsCount before indexing caseList.
     */
    @ViewInject(R.id.medical_case_list)
    private XListView caseListView;
    @ViewInject(R.id.searchTasktext)
    private ClearEditText searchEditText;
    @ViewInject(R.id.tv_search_btn)
    private TextView searchButton;
    @ViewInject(R.id.tv_search_hot_btn)
    private TextView hotButton;
    @ViewInject(R.id.tv_search_advanced_btn)
    private TextView advancedButton;
    /**
     * Shown in place of the list when caseList is empty after a search.
     */
    @ViewInject(R.id.tv_no_data)
    private TextView noDataView;

    /**
     * Both popups are built on first show and then reused; initData nulls advancedPopup so its
     * form is rebuilt and refilled from caseEntity.
     */
    private PopupWindow hotPopup = null;
    private PopupWindow advancedPopup = null;
    /**
     * The single list handed to the adapter: each page is appended, and it is cleared only when a
     * page-1 response arrives, so the adapter always holds the accumulated rows.
     */
    private final List<MedicalCaseEntity> caseList = new ArrayList<>();
    private MedicalCaseAdapter adapter;
    /**
     * Criteria for the advanced search. It comes from the launch intent, or is created empty when
     * the advanced popup is first built, and the popup's search button overwrites its fields in
     * place before each request.
     */
    private MedicalCaseEntity caseEntity;
    /**
     * Mode of the last request: true after searchByKeyword, false after searchByEntity. onRefresh
     * and onLoadMore read it to repeat the same kind of query.
     */
    private boolean normalSearch = true;
    private Intent intent;
    /**
     * Page size sent as pageSize with every search request.
     */
    private static final int NUM_QUERY = 10;
    /**
     * Set from the launch extra and reset to null when the box is emptied; the search paths take
     * their keyword from arguments or from the edit box instead.
     */
    private String keyword;
    /**
     * Last coin count parsed by loadGoldCoins; it stays 0 until that request succeeds.
     */
    private int goldCoins = 0;
    /**
     * 1-based page index sent as pages. onLoadMore raises it before the request, and an error or
     * an empty page lowers it again. For example, a failed load of page 3 leaves it at 2, so the
     * next pull asks for page 3 again.
     */
    private int pageNo = 1;
    /**
     * True from onRefresh until its reply or error arrives. onLoadMore bails out during that
     * window so pageNo stays 1 and handleSearchResult still treats the reply as a first page that
     * clears the list.
     */
    private boolean refreshing = false;
    /**
     * Five slots per hot-keyword category, looked up in the hot popup's view when it is first
     * built; they stay null until showHotPopup has run once.
     */
    private TextView historyOneText, historyTwoText, historyThreeText, historyFourText, historyFiveText;
    private TextView diseaseOneText, diseaseTwoText, diseaseThreeText, diseaseFourText, diseaseFiveText;
    private TextView famousDoctorOneText, famousDoctorTwoText, famousDoctorThreeText, famousDoctorFourText, famousDoctorFiveText;
    private TextView prescriptionOneText, prescriptionTwoText, prescriptionThreeText, prescriptionFourText, prescriptionFiveText;
    private TextView tcmMedicineOneText, tcmMedicineTwoText, tcmMedicineThreeText, tcmMedicineFourText, tcmMedicineFiveText;

    /**
     * Hot keywords of every category as parsed from the server. It is null until loadHotKeys
     * succeeds with non-blank data, and getHotKeysByType treats null as empty.
     */
    private List<HotKeysEntity> hotKeysList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("log", "onCreateView");

        // Must run before initListeners and initData, which both dereference the injected views.
        x.view().inject(this);
        // Kept so initData can read the launch extras "M_R_D" and "M_C_E".
        intent = this.getIntent();

        initListeners();
        initData();
    }

    private void initListeners() {
        // The back arrow is shown and routed to this activity's onClick, which finishes the
        // screen.
        leftImageView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.medical_record_retrieval);
        leftImageView.setOnClickListener(this);

        // Both pull directions are enabled; the list reports them through onRefresh and onLoadMore
        // on the listener set next.
        caseListView.setPullRefreshEnable(true);
        caseListView.setPullLoadEnable(true);
        caseListView.setXListViewListener(this);

        caseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("log", "xListView的点击条目索引=" + position);
                Log.e("log", "getHeaderViewsCount=" + caseListView.getHeaderViewsCount());
                // For example, with one header view, tapping adapter position 3 opens caseList
                // index 2. That index is also what openDetail stores and passes to the detail
                // screen.
                int index = position - caseListView.getHeaderViewsCount();
                MedicalCaseEntity entity = caseList.get(index);
                openDetail(entity, index);
            }

        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box acts here; any other edit waits for the search button.
                // Emptying it resets paging to 1 and reloads with an empty keyword.
                if (TextUtils.isEmpty(s.toString())) {
                    keyword = null;
                    pageNo = 1;
                    searchByKeyword("");
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the keyword field, which is left unchanged. An empty box only
                // shows a prompt toast and sends no request.
                String keyword = searchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast(context, "请输入搜索内容");
                } else {
                    pageNo = 1;
                    searchByKeyword(keyword);
                }
            }
        });

        hotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons swap red and gray text to mark which popup is open; the advanced
                // button's listener does the reverse.
                hotButton.setTextColor(getResources().getColor(R.color.red_981414));
                advancedButton.setTextColor(getResources().getColor(R.color.gray_878787));
                showHotPopup(context, v);
            }
        });

        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotButton.setTextColor(getResources().getColor(R.color.gray_878787));
                advancedButton.setTextColor(getResources().getColor(R.color.red_981414));
                showAdvancedPopup(context, v);
            }
        });
    }

    private void loadHotKeys() {
        // Signed URL with a null parameter map: the request carries neither the user nor the
        // current search.
        String url = AppConfig.buildSignedUrl(AppConfig.URL_HOT_KEYS);
        Map<String, String> paramMap = null;
        // onError is empty, so on failure hotKeysList keeps its previous value and the popup shows
        // the last loaded keywords, or none.
        HttpUtil.getInstance().request(url, paramMap, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                parseHotKeys(response);
            }

            @Override
            public void onError(String response) {

            }
        });
    }

    private void parseHotKeys(String response) {
        // Locals start empty, so a JSON failure part-way keeps whatever was read before the
        // missing key; for example, a reply without "data" still has code and message set.
        String code = "";
        String message = "";
        String data = "";
        try {
            JSONObject json = new JSONObject(response);
            code = json.getString("code");
            message = json.getString("message");
            data = json.getString("data");
        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
        }

        // Code "100" opens the login screen. Because "100" is not "1", the message toast below
        // also shows in that case, as it does after a parse failure.
        if ("100".equals(code)) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        // Only code "1" with non-blank data replaces hotKeysList; a success with blank data leaves
        // the earlier list in place.
        if ("1".equals(code)) {
            if (!StringUtil.isBlank(data)) {
                hotKeysList = ConvertUtils.parseJsonArray(data, HotKeysEntity.class);
            }
        } else {
            showToast(context, message);
        }
    }

    /**
     * 通过关键字搜索条目事件
     */
    private void searchByKeyword(String keyword) {
        // Requests one page of keyword results for the current pageNo, so callers set pageNo first
        // (1 for a new search). It switches the mode to keyword so later refresh and load-more
        // repeat this search. The progress dialog is dismissed in both callbacks.
        showProgress(this, getResources().getString(R.string.dialog_wait));
        normalSearch = true;

        Map<String, String> paramMap = new HashMap<String, String>();
        // Dereferences AppConfig.currentUser, so a user must be set before this screen searches.
        paramMap.put("uid", AppConfig.currentUser.getId());
        paramMap.put("keyword", keyword);
        paramMap.put("pages", "" + pageNo);
        paramMap.put("pageSize", "" + NUM_QUERY);
        String url = AppConfig.buildSignedUrl(AppConfig.URL_NORMOL_MEDICALCASEDATA);
        HttpUtil.getInstance().request(url, paramMap, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                handleSearchResult(response);
            }

            @Override
            public void onError(String response) {
                // On failure the list keeps its rows, the pull animations stop, the refresh lock
                // is released, and pageNo steps back from an onLoadMore increment so the same page
                // can be retried. This branch never takes pageNo below 1.
                dismissProgress();
                stopListRefresh();
                refreshing = false;
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * Same paging contract as searchByKeyword, but sends the whole entity, serialized by Gson as
     * personalCasejson, and switches the mode to advanced. Gson captures the entity's fields as
     * they are at call time, so later edits to caseEntity only affect later requests.
     */
    private void searchByEntity(MedicalCaseEntity entity) {
        showProgress(this, getResources().getString(R.string.dialog_wait));
        normalSearch = false;
        String url = AppConfig.URL_HIGHT_MEDICALCASEDATA;
        Map<String, String> paramMap = new HashMap<String, String>();
        Gson gson = new Gson();
        String caseJson = gson.toJson(entity);
        paramMap.put("personalCasejson", caseJson);
        paramMap.put("pages", "" + pageNo);
        paramMap.put("pageSize", "" + NUM_QUERY);
        paramMap.put("uid", AppConfig.currentUser.getId());
        // Signed only after the base URL is chosen, as with the other endpoints.
        url = AppConfig.buildSignedUrl(url);
        HttpUtil.getInstance().request(url, paramMap, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                handleSearchResult(response);
            }

            @Override
            public void onError(String response) {
                dismissProgress();
                stopListRefresh();
                refreshing = false;
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    private void handleSearchResult(String response) {
        // Ends both pull animations and releases the refresh lock before parsing, so they end even
        // when the reply cannot be parsed.
        stopListRefresh();
        refreshing = false;
        String code = "";
        String message = "";
        String data = "";
        try {
            JSONObject json = new JSONObject(response);
            code = json.getString("code");
            message = json.getString("message");
            data = json.getString("data");
        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
        }

        // Code "100" opens the login screen and processing continues with that code; if data is
        // non-blank, the branch below then toasts the message.
        if ("100".equals(code)) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        // A blank data field shows the empty view and hides the list when no rows remain. The list
        // itself is cleared only when the first page was requested.
        if (!StringUtil.isBlank(data)) {
            // For a success with rows, page 1 first empties caseList and reloads the hot keywords,
            // then the parsed rows are appended. For example, page 2 returning 10 rows after a
            // page 1 of 10 leaves 20 rows.
            if ("1".equals(code)) {
                if (pageNo == 1) {
                    caseList.clear();
                    loadHotKeys();
                }
                List<MedicalCaseEntity> list = ConvertUtils.parseJsonArray(data, MedicalCaseEntity.class);
                if (null != list && list.size() > 0) {
                    caseList.addAll(list);
                } else {
                    // An empty page shows a toast and steps pageNo back from where onLoadMore
                    // advanced it.
                    if (pageNo > 1)
                        pageNo--;
                    // Shown for any page with no rows, including page 1.
                    showToast(context, "暂无更多");
                }
                // The empty view is chosen from the accumulated list, so an empty later page keeps
                // the list shown while an empty page 1 shows the empty view.
                if (caseList != null && caseList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    caseListView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    caseListView.setVisibility(View.GONE);
                }
                // The adapter is created here on the first result and rebound on later ones.
                refreshAdapter();
            } else {
                showToast(context, message);
            }
        } else {
            // Blank data, whatever the code, empties the list only on page 1; later pages leave it
            // as is, and no message toast shows.
            if (pageNo == 1) {
                caseList.clear();
            }
            if (caseList.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                caseListView.setVisibility(View.GONE);
            }
            refreshAdapter();
        }
    }

    /**
     * On the first call it creates the adapter with the shared caseList and attaches it to the
     * list view; later calls pass the same list again and notify the view to redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MedicalCaseAdapter(context, "2");
            adapter.setEntities(caseList);
            caseListView.setAdapter(adapter);
        } else {
            adapter.setEntities(caseList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls the server with the tapped row before opening its detail. Only a code "1" reply opens
     * MedicalCaseDataDetailsActivity; any other code shows the server message. position is the
     * row's index in caseList, not the adapter position.
     */
    private void openDetail(final MedicalCaseEntity entity, final int position) {
        String url = AppConfig.URL_HISTORY_GOLD;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", AppConfig.currentUser.getId());
        paramMap.put("token", AppConfig.currentUser.getToken());
        Gson gson = new Gson();
        // The row is sent whole as JSON together with the user's id and token; resource is always
        // "1".
        paramMap.put("bigCasejson", gson.toJson(entity));
        paramMap.put("resource", "1");
        url = AppConfig.buildSignedUrl(url);

        HttpUtil.getInstance().request(url, paramMap, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {

                String code = "", message = "";
                try {
                    JSONObject json = new JSONObject(response);
                    code = json.getString("code");
                    message = json.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("100".equals(code)) {
                    //重新登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                if ("1".equals(code)) {
                    Intent intent = new Intent(context, MedicalCaseDataDetailsActivity.class);
                    intent.putExtra("MedicalCaseEntity", entity);
                    intent.putExtra("position", position);
                    // The index is also saved under "collectionkey" in SpUtil. Request code 1 lets
                    // onActivityResult refresh the list when the detail screen returns RESULT_OK.
                    SpUtil.putString(context, "collectionkey", String.valueOf(position));
                    startActivityForResult(intent, 1);
                } else {
                    showToast(context, message);
                }
            }

            @Override
            public void onError(String response) {
                // A failed request opens nothing and shows no message; it only stops any pull
                // animation.
                stopListRefresh();
            }
        });

    }

    /**
     * Fetches the user's coin count into goldCoins; onRefresh calls it on every pull-down.
     */
    private void loadGoldCoins() {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("uid", AppConfig.currentUser.getId());
        parameterMap.put("token", AppConfig.currentUser.getToken());
        String queryUrl = AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS);
        HttpUtil.getInstance().request(queryUrl, parameterMap, new HttpUtil.ResponseListener() {

            @Override
            public void onSuccess(String response) {
                String coins = "";
                String code = "";
                try {
                    JSONObject json = new JSONObject(response);
                    // The coins value is nested: data holds a JSON string that is parsed a second
                    // time. Any missing key leaves coins empty.
                    String data = json.getString("data");
                    code = json.getString("code");
                    json = new JSONObject(data);
                    coins = json.getString("coins");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("100".equals(code)) {
                    //重新登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                // StringUtil.emptyToZero is applied before Integer.valueOf, which throws
                // NumberFormatException for any non-numeric text.
                goldCoins = Integer.valueOf(StringUtil.emptyToZero(coins));
            }

            @Override
            public void onError(String response) {

            }
        });
    }


    // 执行初始化数据操作
    public void initData() {
        // Picks the start-up search from the launch extras. A non-empty "M_R_D" string runs a
        // page-1 keyword search; otherwise a serialized "M_C_E" entity runs a page-1 advanced
        // search. With neither, nothing is requested.
        Log.e("log", "initData");
        // Forces the advanced popup to be rebuilt, so its form reflects the caseEntity of this
        // launch.
        advancedPopup = null;

        keyword = intent.getStringExtra("M_R_D");

        if (!TextUtils.isEmpty(keyword)) {
            // Setting non-empty text does not trigger the watcher's empty-box search, so this
            // search runs only once.
            searchEditText.setText(keyword);
            pageNo = 1;
            searchByKeyword(keyword);

        } else {
            caseEntity = (MedicalCaseEntity) intent.getSerializableExtra("M_C_E");
            // Advanced mode is marked on the buttons whenever no keyword extra arrived, even if no
            // entity arrived either.
            hotButton.setTextColor(getResources().getColor(R.color.gray_878787));
            advancedButton.setTextColor(getResources().getColor(R.color.red_981414));
            if (caseEntity != null) {
                pageNo = 1;
                searchByEntity(caseEntity);
            }
        }
    }

    /**
     * A pull-down restarts at page 1 in the last mode, and also reloads the coin count and the hot
     * keywords. It also runs when the detail screen returns RESULT_OK.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        refreshing = true;
        if (normalSearch) {
            // Keyword mode re-reads the box, so text typed but not yet searched is used here.
            searchByKeyword(searchEditText.getText().toString());
        } else {
            searchByEntity(caseEntity);
        }
        loadGoldCoins();
        loadHotKeys();
    }

    @Override
    public void onLoadMore() {
        // While a refresh is pending, the load-more is cancelled without touching pageNo.
        // Otherwise pageNo advances, for example from 2 to 3, before the request is sent.
        if (refreshing) {
            caseListView.stopLoadMore();
            return;
        }
        pageNo++;
        if (normalSearch) {
            searchByKeyword(searchEditText.getText().toString());
        } else {
            searchByEntity(caseEntity);
        }
    }

    /**
     * 停止下拉刷新
     */
    private void stopListRefresh() {
        // Ends the header refresh and footer load-more animations together; every search success
        // and error path calls this, so a pull does not keep spinning.
        caseListView.stopRefresh();
        caseListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other view using this listener does nothing.
        switch (v.getId()) {
            case R.id.iv_title_left_img:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openDetail uses when launching the detail screen.
        if (resultCode == RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        // Pixel width from the current display metrics; both popups use it as their width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //获取屏幕的高度
    public static int getScreenHeight(Context context) {
        // Pixel height from the current display metrics; both popups take half of it.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //显示popupWindow
    public void showHotPopup(Context context, View v) {
        // On first use it builds the hot popup: finds the 25 slot views, wires them all to one
        // listener and sizes the window to full width and half the screen height. Every call then
        // refills the slots from hotKeysList, so keywords loaded after the first show appear the
        // next time.
        if (hotPopup == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_mdeical_case_data_hot, null);
            historyOneText = (TextView) view.findViewById(R.id.tv_history_one);
            historyTwoText = (TextView) view.findViewById(R.id.tv_history_two);
            historyThreeText = (TextView) view.findViewById(R.id.tv_history_three);
            historyFourText = (TextView) view.findViewById(R.id.tv_history_four);
            historyFiveText = (TextView) view.findViewById(R.id.tv_history_five);
            diseaseOneText = (TextView) view.findViewById(R.id.tv_disease_one);
            diseaseTwoText = (TextView) view.findViewById(R.id.tv_disease_two);
            diseaseThreeText = (TextView) view.findViewById(R.id.tv_disease_three);
            diseaseFourText = (TextView) view.findViewById(R.id.tv_disease_four);
            diseaseFiveText = (TextView) view.findViewById(R.id.tv_disease_five);
            famousDoctorOneText = (TextView) view.findViewById(R.id.tv_famous_doctor_one);
            famousDoctorTwoText = (TextView) view.findViewById(R.id.tv_famous_doctor_two);
            famousDoctorThreeText = (TextView) view.findViewById(R.id.tv_famous_doctor_three);
            famousDoctorFourText = (TextView) view.findViewById(R.id.tv_famous_doctor_four);
            famousDoctorFiveText = (TextView) view.findViewById(R.id.tv_famous_doctor_five);
            prescriptionOneText = (TextView) view.findViewById(R.id.tv_prescription_one);
            prescriptionTwoText = (TextView) view.findViewById(R.id.tv_prescription_two);
            prescriptionThreeText = (TextView) view.findViewById(R.id.tv_prescription_three);
            prescriptionFourText = (TextView) view.findViewById(R.id.tv_prescription_four);
            prescriptionFiveText = (TextView) view.findViewById(R.id.tv_prescription_five);
            tcmMedicineOneText = (TextView) view.findViewById(R.id.tv_tcmedicine_one);
            tcmMedicineTwoText = (TextView) view.findViewById(R.id.tv_tcmedicine_two);
            tcmMedicineThreeText = (TextView) view.findViewById(R.id.tv_tcmedicine_three);
            tcmMedicineFourText = (TextView) view.findViewById(R.id.tv_tcmedicine_four);
            tcmMedicineFiveText = (TextView) view.findViewById(R.id.tv_tcmedicine_five);

            // One shared listener maps the clicked view's id to its slot text, puts that text into
            // the box and starts a page-1 keyword search before closing the popup. An id not
            // listed in the switch leaves content empty.
            View.OnClickListener hotListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String content = "";
                    switch (v.getId()) {
                        case R.id.tv_history_one:
                            content = historyOneText.getText().toString();
                            break;
                        case R.id.tv_history_two:
                            content = historyTwoText.getText().toString();
                            break;
                        case R.id.tv_history_three:
                            content = historyThreeText.getText().toString();
                            break;
                        case R.id.tv_history_four:
                            content = historyFourText.getText().toString();
                            break;
                        case R.id.tv_history_five:
                            content = historyFiveText.getText().toString();
                            break;
                        case R.id.tv_disease_one:
                            content = diseaseOneText.getText().toString();
                            break;
                        case R.id.tv_disease_two:
                            content = diseaseTwoText.getText().toString();
                            break;
                        case R.id.tv_disease_three:
                            content = diseaseThreeText.getText().toString();
                            break;
                        case R.id.tv_disease_four:
                            content = diseaseFourText.getText().toString();
                            break;
                        case R.id.tv_disease_five:
                            content = diseaseFiveText.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_one:
                            content = famousDoctorOneText.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_two:
                            content = famousDoctorTwoText.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_three:
                            content = famousDoctorThreeText.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_four:
                            content = famousDoctorFourText.getText().toString();
                            break;
                        case R.id.tv_famous_doctor_five:
                            content = famousDoctorFiveText.getText().toString();
                            break;
                        case R.id.tv_prescription_one:
                            content = prescriptionOneText.getText().toString();
                            break;
                        case R.id.tv_prescription_two:
                            content = prescriptionTwoText.getText().toString();
                            break;
                        case R.id.tv_prescription_three:
                            content = prescriptionThreeText.getText().toString();
                            break;
                        case R.id.tv_prescription_four:
                            content = prescriptionFourText.getText().toString();
                            break;
                        case R.id.tv_prescription_five:
                            content = prescriptionFiveText.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_one:
                            content = tcmMedicineOneText.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_two:
                            content = tcmMedicineTwoText.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_three:
                            content = tcmMedicineThreeText.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_four:
                            content = tcmMedicineFourText.getText().toString();
                            break;
                        case R.id.tv_tcmedicine_five:
                            content = tcmMedicineFiveText.getText().toString();
                            break;
                    }
                    // Non-empty text here does not trigger the watcher's empty-box search; the
                    // explicit call below does the search.
                    searchEditText.setText(content);
                    pageNo = 1;
                    searchByKeyword(content);
                    hotPopup.dismiss();
                }
            };

            historyOneText.setOnClickListener(hotListener);
            historyTwoText.setOnClickListener(hotListener);
            historyThreeText.setOnClickListener(hotListener);
            historyFourText.setOnClickListener(hotListener);
            historyFiveText.setOnClickListener(hotListener);
            diseaseOneText.setOnClickListener(hotListener);
            diseaseTwoText.setOnClickListener(hotListener);
            diseaseThreeText.setOnClickListener(hotListener);
            diseaseFourText.setOnClickListener(hotListener);
            diseaseFiveText.setOnClickListener(hotListener);
            famousDoctorOneText.setOnClickListener(hotListener);
            famousDoctorTwoText.setOnClickListener(hotListener);
            famousDoctorThreeText.setOnClickListener(hotListener);
            famousDoctorFourText.setOnClickListener(hotListener);
            famousDoctorFiveText.setOnClickListener(hotListener);
            prescriptionOneText.setOnClickListener(hotListener);
            prescriptionTwoText.setOnClickListener(hotListener);
            prescriptionThreeText.setOnClickListener(hotListener);
            prescriptionFourText.setOnClickListener(hotListener);
            prescriptionFiveText.setOnClickListener(hotListener);
            tcmMedicineOneText.setOnClickListener(hotListener);
            tcmMedicineTwoText.setOnClickListener(hotListener);
            tcmMedicineThreeText.setOnClickListener(hotListener);
            tcmMedicineFourText.setOnClickListener(hotListener);
            tcmMedicineFiveText.setOnClickListener(hotListener);


            // Created non-focusable, then made focusable below. On older Android a PopupWindow
            // dismisses on outside touch only when it has a background drawable, hence the empty
            // BitmapDrawable.
            hotPopup = new PopupWindow(view,
                    getScreenWidth(context),
                    getScreenHeight(context) / 2,
                    false);
            //设置允许在外点击消失
            hotPopup.setBackgroundDrawable(new BitmapDrawable());
            hotPopup.setOutsideTouchable(true);
            hotPopup.setFocusable(true);
        }

        // Type "0" keywords fill the history slots. Each size test re-shows the slots it fills
        // while the else branches hide later ones; for example, 2 keywords show slots 1 and 2 and
        // hide 3 to 5, and 5 or more show the first five. Slot one is never hidden, so with no
        // keywords it keeps its earlier text.
        List<String> historys = getHotKeysByType("0");
        if (historys.size() == 1) {
            historyOneText.setText(historys.get(0));
            historyTwoText.setVisibility(View.INVISIBLE);
        } else {
            historyTwoText.setVisibility(View.INVISIBLE);
            historyThreeText.setVisibility(View.INVISIBLE);
        }
        if (historys.size() == 2) {
            historyTwoText.setVisibility(View.VISIBLE);
            historyOneText.setText(historys.get(0));
            historyTwoText.setText(historys.get(1));
        } else {
            historyThreeText.setVisibility(View.INVISIBLE);
        }
        if (historys.size() >= 3) {
            historyTwoText.setVisibility(View.VISIBLE);
            historyThreeText.setVisibility(View.VISIBLE);
            historyOneText.setText(historys.get(0));
            historyTwoText.setText(historys.get(1));
            historyThreeText.setText(historys.get(2));
        } else {
            historyFourText.setVisibility(View.INVISIBLE);
            historyFiveText.setVisibility(View.INVISIBLE);
        }
        if (historys.size() == 4) {
            historyTwoText.setVisibility(View.VISIBLE);
            historyThreeText.setVisibility(View.VISIBLE);
            historyFourText.setVisibility(View.VISIBLE);
            historyOneText.setText(historys.get(0));
            historyTwoText.setText(historys.get(1));
            historyThreeText.setText(historys.get(2));
            historyFourText.setText(historys.get(3));
        } else {
            historyFiveText.setVisibility(View.INVISIBLE);
        }
        if (historys.size() >= 5) {
            historyTwoText.setVisibility(View.VISIBLE);
            historyThreeText.setVisibility(View.VISIBLE);
            historyFourText.setVisibility(View.VISIBLE);
            historyFiveText.setVisibility(View.VISIBLE);
            historyOneText.setText(historys.get(0));
            historyTwoText.setText(historys.get(1));
            historyThreeText.setText(historys.get(2));
            historyFourText.setText(historys.get(3));
            historyFiveText.setText(historys.get(4));
        }


        // Type "1" disease keywords use the same cascade. Any size other than 1 first hides slots
        // 2 to 5, so a non-empty list shows its first min(size, 5) entries; for example, 3
        // keywords show slots 1 to 3.
        List<String> diseases = getHotKeysByType("1");
        if (diseases.size() == 1) {
            diseaseOneText.setText(diseases.get(0));
            diseaseTwoText.setVisibility(View.INVISIBLE);
        } else {
            diseaseTwoText.setVisibility(View.INVISIBLE);
            diseaseThreeText.setVisibility(View.INVISIBLE);
            diseaseFourText.setVisibility(View.INVISIBLE);
            diseaseFiveText.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 2) {
            diseaseTwoText.setVisibility(View.VISIBLE);
            diseaseOneText.setText(diseases.get(0));
            diseaseTwoText.setText(diseases.get(1));
        } else {
            diseaseThreeText.setVisibility(View.INVISIBLE);
            diseaseFourText.setVisibility(View.INVISIBLE);
            diseaseFiveText.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 3) {
            diseaseTwoText.setVisibility(View.VISIBLE);
            diseaseThreeText.setVisibility(View.VISIBLE);
            diseaseOneText.setText(diseases.get(0));
            diseaseTwoText.setText(diseases.get(1));
            diseaseThreeText.setText(diseases.get(2));
        } else {
            diseaseFourText.setVisibility(View.INVISIBLE);
            diseaseFiveText.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() == 4) {
            diseaseTwoText.setVisibility(View.VISIBLE);
            diseaseThreeText.setVisibility(View.VISIBLE);
            diseaseFourText.setVisibility(View.VISIBLE);
            diseaseOneText.setText(diseases.get(0));
            diseaseTwoText.setText(diseases.get(1));
            diseaseThreeText.setText(diseases.get(2));
            diseaseFourText.setText(diseases.get(3));
        } else {
            diseaseFiveText.setVisibility(View.INVISIBLE);
        }
        if (diseases.size() >= 5) {
            diseaseTwoText.setVisibility(View.VISIBLE);
            diseaseThreeText.setVisibility(View.VISIBLE);
            diseaseFourText.setVisibility(View.VISIBLE);
            diseaseFiveText.setVisibility(View.VISIBLE);
            diseaseOneText.setText(diseases.get(0));
            diseaseTwoText.setText(diseases.get(1));
            diseaseThreeText.setText(diseases.get(2));
            diseaseFourText.setText(diseases.get(3));
            diseaseFiveText.setText(diseases.get(4));
        }


        // Type "2" famous-doctor keywords use the same cascade as the disease slots.
        List<String> famousDoctors = getHotKeysByType("2");
        if (famousDoctors.size() == 1) {
            famousDoctorOneText.setText(famousDoctors.get(0));
            famousDoctorTwoText.setVisibility(View.INVISIBLE);
        } else {
            famousDoctorTwoText.setVisibility(View.INVISIBLE);
            famousDoctorThreeText.setVisibility(View.INVISIBLE);
            famousDoctorFourText.setVisibility(View.INVISIBLE);
            famousDoctorFiveText.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 2) {
            famousDoctorOneText.setText(famousDoctors.get(0));
            famousDoctorTwoText.setText(famousDoctors.get(1));
            famousDoctorTwoText.setVisibility(View.VISIBLE);
        } else {
            famousDoctorThreeText.setVisibility(View.INVISIBLE);
            famousDoctorFourText.setVisibility(View.INVISIBLE);
            famousDoctorFiveText.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 3) {
            famousDoctorTwoText.setVisibility(View.VISIBLE);
            famousDoctorThreeText.setVisibility(View.VISIBLE);
            famousDoctorOneText.setText(famousDoctors.get(0));
            famousDoctorTwoText.setText(famousDoctors.get(1));
            famousDoctorThreeText.setText(famousDoctors.get(2));
        } else {
            famousDoctorFourText.setVisibility(View.INVISIBLE);
            famousDoctorFiveText.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() == 4) {
            famousDoctorTwoText.setVisibility(View.VISIBLE);
            famousDoctorThreeText.setVisibility(View.VISIBLE);
            famousDoctorFourText.setVisibility(View.VISIBLE);
            famousDoctorOneText.setText(famousDoctors.get(0));
            famousDoctorTwoText.setText(famousDoctors.get(1));
            famousDoctorThreeText.setText(famousDoctors.get(2));
            famousDoctorFourText.setText(famousDoctors.get(3));
        } else {
            famousDoctorFiveText.setVisibility(View.INVISIBLE);
        }
        if (famousDoctors.size() >= 5) {
            famousDoctorTwoText.setVisibility(View.VISIBLE);
            famousDoctorThreeText.setVisibility(View.VISIBLE);
            famousDoctorFourText.setVisibility(View.VISIBLE);
            famousDoctorFiveText.setVisibility(View.VISIBLE);
            famousDoctorOneText.setText(famousDoctors.get(0));
            famousDoctorTwoText.setText(famousDoctors.get(1));
            famousDoctorThreeText.setText(famousDoctors.get(2));
            famousDoctorFourText.setText(famousDoctors.get(3));
            famousDoctorFiveText.setText(famousDoctors.get(4));
        }


        // Type "3" prescription keywords use the same cascade as the disease slots.
        List<String> prescriptions = getHotKeysByType("3");
        if (prescriptions.size() == 1) {
            prescriptionOneText.setText(prescriptions.get(0));
            prescriptionTwoText.setVisibility(View.INVISIBLE);
        } else {
            prescriptionTwoText.setVisibility(View.INVISIBLE);
            prescriptionThreeText.setVisibility(View.INVISIBLE);
            prescriptionFourText.setVisibility(View.INVISIBLE);
            prescriptionFiveText.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 2) {
            prescriptionTwoText.setVisibility(View.VISIBLE);
            prescriptionOneText.setText(prescriptions.get(0));
            prescriptionTwoText.setText(prescriptions.get(1));
        } else {
            prescriptionThreeText.setVisibility(View.INVISIBLE);
            prescriptionFourText.setVisibility(View.INVISIBLE);
            prescriptionFiveText.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 3) {
            prescriptionTwoText.setVisibility(View.VISIBLE);
            prescriptionThreeText.setVisibility(View.VISIBLE);
            prescriptionOneText.setText(prescriptions.get(0));
            prescriptionTwoText.setText(prescriptions.get(1));
            prescriptionThreeText.setText(prescriptions.get(2));
        } else {
            prescriptionFourText.setVisibility(View.INVISIBLE);
            prescriptionFiveText.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() == 4) {
            prescriptionTwoText.setVisibility(View.VISIBLE);
            prescriptionThreeText.setVisibility(View.VISIBLE);
            prescriptionFourText.setVisibility(View.VISIBLE);
            prescriptionOneText.setText(prescriptions.get(0));
            prescriptionTwoText.setText(prescriptions.get(1));
            prescriptionThreeText.setText(prescriptions.get(2));
            prescriptionFourText.setText(prescriptions.get(3));
        } else {
            prescriptionFiveText.setVisibility(View.INVISIBLE);
        }
        if (prescriptions.size() >= 5) {
            prescriptionTwoText.setVisibility(View.VISIBLE);
            prescriptionThreeText.setVisibility(View.VISIBLE);
            prescriptionFourText.setVisibility(View.VISIBLE);
            prescriptionFiveText.setVisibility(View.VISIBLE);
            prescriptionOneText.setText(prescriptions.get(0));
            prescriptionTwoText.setText(prescriptions.get(1));
            prescriptionThreeText.setText(prescriptions.get(2));
            prescriptionFourText.setText(prescriptions.get(3));
            prescriptionFiveText.setText(prescriptions.get(4));
        }


        // Type "4" TCM-medicine keywords use the same cascade as the disease slots.
        List<String> tcmmedicines = getHotKeysByType("4");
        if (tcmmedicines.size() == 1) {
            tcmMedicineOneText.setText(tcmmedicines.get(0));
            tcmMedicineTwoText.setVisibility(View.INVISIBLE);
        } else {
            tcmMedicineTwoText.setVisibility(View.INVISIBLE);
            tcmMedicineThreeText.setVisibility(View.INVISIBLE);
            tcmMedicineFourText.setVisibility(View.INVISIBLE);
            tcmMedicineFiveText.setVisibility(View.INVISIBLE);
        }
        if (tcmmedicines.size() == 2) {
            tcmMedicineTwoText.setVisibility(View.VISIBLE);
            tcmMedicineOneText.setText(tcmmedicines.get(0));
            tcmMedicineTwoText.setText(tcmmedicines.get(1));
        } else {
            tcmMedicineThreeText.setVisibility(View.INVISIBLE);
            tcmMedicineFourText.setVisibility(View.INVISIBLE);
            tcmMedicineFiveText.setVisibility(View.INVISIBLE);
        }
        if (tcmmedicines.size() == 3) {
            tcmMedicineTwoText.setVisibility(View.VISIBLE);
            tcmMedicineThreeText.setVisibility(View.VISIBLE);
            tcmMedicineOneText.setText(tcmmedicines.get(0));
            tcmMedicineTwoText.setText(tcmmedicines.get(1));
            tcmMedicineThreeText.setText(tcmmedicines.get(2));
        } else {
            tcmMedicineFourText.setVisibility(View.INVISIBLE);
            tcmMedicineFiveText.setVisibility(View.INVISIBLE);
        }
        if (tcmmedicines.size() == 4) {
            tcmMedicineTwoText.setVisibility(View.VISIBLE);
            tcmMedicineThreeText.setVisibility(View.VISIBLE);
            tcmMedicineFourText.setVisibility(View.VISIBLE);
            tcmMedicineOneText.setText(tcmmedicines.get(0));
            tcmMedicineTwoText.setText(tcmmedicines.get(1));
            tcmMedicineThreeText.setText(tcmmedicines.get(2));
            tcmMedicineFourText.setText(tcmmedicines.get(3));
        } else {
            tcmMedicineFiveText.setVisibility(View.INVISIBLE);
        }
        if (tcmmedicines.size() >= 5) {
            tcmMedicineTwoText.setVisibility(View.VISIBLE);
            tcmMedicineThreeText.setVisibility(View.VISIBLE);
            tcmMedicineFourText.setVisibility(View.VISIBLE);
            tcmMedicineFiveText.setVisibility(View.VISIBLE);
            tcmMedicineOneText.setText(tcmmedicines.get(0));
            tcmMedicineTwoText.setText(tcmmedicines.get(1));
            tcmMedicineThreeText.setText(tcmmedicines.get(2));
            tcmMedicineFourText.setText(tcmmedicines.get(3));
            tcmMedicineFiveText.setText(tcmmedicines.get(4));
        }

        // Shown under the tapped button only if not already showing, so a second tap refreshes the
        // slots without re-anchoring the window.
        if (!hotPopup.isShowing()) {
            hotPopup.showAsDropDown(v);
        }
    }

    /**
     * Filters hotKeysList by searchType and keeps the server's order; a null or empty list gives
     * an empty result. The popup uses at most the first five entries of each type.
     */
    private List<String> getHotKeysByType(String type) {
        List<String> list = new ArrayList<>();
        if (null != hotKeysList && hotKeysList.size() > 0) {
            for (HotKeysEntity entity : hotKeysList) {
                if (type.equals(entity.getSearchType())) {
                    list.add(entity.getSearchKeyword());
                }
            }
        }
        return list;
    }

    //显示popupWindow
    public void showAdvancedPopup(Context context, final View v) {
        // Builds the advanced form once and pre-fills it from caseEntity; later calls only show it
        // again, so the form keeps what the user last typed. With no caseEntity, an empty one is
        // created here for the search button to fill.
        if (advancedPopup == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_medical_case_data_advanced, null);
            TextView searchButton = (TextView) view.findViewById(R.id.tv_search_btn);
            CheckBox cbOne = (CheckBox) view.findViewById(R.id.cb_one);
            CheckBox cbTwo = (CheckBox) view.findViewById(R.id.cb_two);
            CheckBox cbThree = (CheckBox) view.findViewById(R.id.cb_three);
            CheckBox cbFour = (CheckBox) view.findViewById(R.id.cb_four);
            CheckBox cbFive = (CheckBox) view.findViewById(R.id.cb_five);
            EditText symptomEdit = (EditText) view.findViewById(R.id.et_symptom);
            EditText tcmMedicineDiagnoseEdit = (EditText) view.findViewById(R.id.et_tcmmedicinediagnose);
            EditText wcmMedicineDiagnoseEdit = (EditText) view.findViewById(R.id.et_wcmmedicinediagnose);
            EditText tcmSyndromeTypeDiagnoseEdit = (EditText) view.findViewById(R.id.et_tcmsyndrometypediagnose);
            EditText treatmentRuleEdit = (EditText) view.findViewById(R.id.et_treatmentrule);
            EditText formulaNameEdit = (EditText) view.findViewById(R.id.et_formulaname);
            EditText formulaCompositionEdit = (EditText) view.findViewById(R.id.et_formulacomposition);
            EditText sourceEdit = (EditText) view.findViewById(R.id.et_source);
            EditText medicalTextEdit = (EditText) view.findViewById(R.id.et_medicaltext);
            EditText doctorNameEdit = (EditText) view.findViewById(R.id.et_doctorname);

            advancedPopup = new PopupWindow(view,
                    getScreenWidth(context),
                    getScreenHeight(context) / 2,
                    false);
            //设置允许在外点击消失
            advancedPopup.setBackgroundDrawable(new BitmapDrawable());
            advancedPopup.setOutsideTouchable(true);
            advancedPopup.setFocusable(true);

            // Checkbox states are restored from the saved medicalLibraryId, which holds the
            // semicolon-joined labels written by the search button below.
            if (caseEntity != null) {
                String id = caseEntity.getMedicalLibraryId();
                updateCheckBox(cbOne, id);
                updateCheckBox(cbTwo, id);
                updateCheckBox(cbThree, id);
                updateCheckBox(cbFour, id);
                updateCheckBox(cbFive, id);
                symptomEdit.setText(StringUtil.nullToEmpty(caseEntity.getSymptom()));
                tcmMedicineDiagnoseEdit.setText(StringUtil.nullToEmpty(caseEntity.getTcmMedicineDiagnose()));
                wcmMedicineDiagnoseEdit.setText(StringUtil.nullToEmpty(caseEntity.getWcmMedicineDiagnose()));
                tcmSyndromeTypeDiagnoseEdit.setText(StringUtil.nullToEmpty(caseEntity.getTcmSyndromeTypeDiagnose()));
                treatmentRuleEdit.setText(StringUtil.nullToEmpty(caseEntity.getTreatmentRule()));
                formulaNameEdit.setText(StringUtil.nullToEmpty(caseEntity.getFormulaName()));
                formulaCompositionEdit.setText(StringUtil.nullToEmpty(caseEntity.getFormulaComposition()));
                sourceEdit.setText(StringUtil.nullToEmpty(caseEntity.getSource()));
                medicalTextEdit.setText(StringUtil.nullToEmpty(caseEntity.getMedicalText()));
                doctorNameEdit.setText(StringUtil.nullToEmpty(caseEntity.getDoctorName()));
            } else {
                caseEntity = new MedicalCaseEntity();
            }

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the labels of checked boxes with ";" in box order; for example, the
                    // first and third boxes checked give "label1;label3". No box checked gives an
                    // empty id.
                    String id = "";
                    if (cbOne.isChecked()) {
                        id = cbOne.getText().toString();
                    }
                    if (cbTwo.isChecked()) {
                        if (TextUtils.isEmpty(id)) {
                            id = cbTwo.getText().toString();
                        } else {
                            id = id + ";" + cbTwo.getText().toString();
                        }
                    }
                    if (cbThree.isChecked()) {
                        if (TextUtils.isEmpty(id)) {
                            id = cbThree.getText().toString();
                        } else {
                            id = id + ";" + cbThree.getText().toString();
                        }
                    }
                    if (cbFour.isChecked()) {
                        if (TextUtils.isEmpty(id)) {
                            id = cbFour.getText().toString();
                        } else {
                            id = id + ";" + cbFour.getText().toString();
                        }
                    }
                    if (cbFive.isChecked()) {
                        if (TextUtils.isEmpty(id)) {
                            id = cbFive.getText().toString();
                        } else {
                            id = id + ";" + cbFive.getText().toString();
                        }
                    }

                    // Writes every form field onto the shared caseEntity in place, so onRefresh
                    // and onLoadMore later resend these same criteria.
                    caseEntity.setMedicalLibraryId(id);
                    caseEntity.setSymptom(symptomEdit.getText().toString());
                    caseEntity.setTcmMedicineDiagnose(tcmMedicineDiagnoseEdit.getText().toString());
                    caseEntity.setWcmMedicineDiagnose(wcmMedicineDiagnoseEdit.getText().toString());
                    caseEntity.setTcmSyndromeTypeDiagnose(tcmSyndromeTypeDiagnoseEdit.getText().toString());
                    caseEntity.setTreatmentRule(treatmentRuleEdit.getText().toString());
                    caseEntity.setFormulaName(formulaNameEdit.getText().toString());
                    caseEntity.setFormulaComposition(formulaCompositionEdit.getText().toString());
                    caseEntity.setSource(sourceEdit.getText().toString());
                    caseEntity.setMedicalText(medicalTextEdit.getText().toString());
                    caseEntity.setDoctorName(doctorNameEdit.getText().toString());

                    // A new advanced search always starts again at page 1.
                    pageNo = 1;
                    searchByEntity(caseEntity);
                    advancedPopup.dismiss();

                }
            });
        }
        if (!advancedPopup.isShowing()) {
            advancedPopup.showAsDropDown(v);
        }
    }

    /**
     * Checks the box when content contains the box's label as a substring; null or empty content
     * unchecks it.
     */
    private void updateCheckBox(CheckBox cb, String content) {
        if (TextUtils.isEmpty(content)) {
            cb.setChecked(false);
        } else {
            cb.setChecked(content.contains(cb.getText().toString()));
        }
    }

}
