/*
 * Searches similar medical records by a symptom text and lists the results. onCreate attaches the
 * text watcher in initViews before filling the search box from the "M_R_D" extra. Because of that
 * order, the prefilled text itself triggers the first search. Each non-empty edit posts the text
 * and the user's token, and a successful response replaces recordList and the adapter's data.
 * Tapping a row opens the details screen with that row's entity.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.SimilarMedicalEntity;
import com.beldelia.medical_case.ui.view.ClearEditText;

import java.io.Serializable;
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
import unnamed.SimilarMedicalAdapter;
import unnamed.StringUtil;

@ContentView(R.layout.activity_similar_medical_record_list)
public class SimilarMedicalRecordListActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;

    @ViewInject(R.id.et_mr_describe)
    private ClearEditText searchEdit;

    @ViewInject(R.id.xlv_mr_list)
    private ListView listView;

    private SimilarMedicalAdapter adapter;
    /**
     * Replaced by each successful search. The item click handler reads this field, so it must hold
     * the same list the adapter was last given.
     */
    private List<SimilarMedicalEntity> recordList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();

        //获取当前搜索内容
        Intent intent = getIntent();
        String searchKey = intent.getStringExtra("M_R_D");
        // setText fires afterTextChanged, which runs the first search. A null or empty extra
        // starts no search.
        searchEdit.setText(searchKey);
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.similar_medical_record);

        backButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = s.toString();
                // Every change that leaves non-empty text sends its own request. Clearing the box
                // sends none and leaves the current results shown.
                if (!TextUtils.isEmpty(searchKey)) {
                    searchRecords(searchKey);
                }
            }
        });

        adapter = new SimilarMedicalAdapter(context);

        recordList = new ArrayList<>();
        adapter.setData(recordList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are counted with any header views included, so the header count is taken
                // off before indexing recordList.
                int mPosition = position - listView.getHeaderViewsCount();
                Intent intent = new Intent(context, SimilarMedicalRecordDetailsActivity.class);
                // Passed under "M_R_E", the key SimilarMedicalRecordDetailsActivity reads back.
                intent.putExtra("M_R_E", (Serializable) recordList.get(mPosition));
                startActivity(intent);
            }
        });
    }

    /**
     * 查找相关名医医案
     *
     * @param searchKey 搜索关键字
     */
    private void searchRecords(String searchKey) {
        // The progress dialog is dismissed in both callbacks, so it closes on success and on error
        // alike.
        showProgress(activity, "数据查询中..");
        Map<String, String> params = new HashMap<>();
        params.put("symptom", searchKey);
        params.put("token", AppConfig.currentUser.getToken());
        HttpUtil.getInstance().request(AppConfig.buildSignedUrl(AppConfig.URL_SIMILAR_MEDICAL_RECORD),
                params, new HttpUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        handleSearchResponse(response);
                    }

                    @Override
                    public void onError(String error) {
                        dismissProgress();
                    }
                });
    }

    /**
     * 处理相似医案查找反馈
     *
     * @param response 反馈结果
     */
    private void handleSearchResponse(String response) {
        // These start empty so that a parse failure leaves code as "". That is not "1", so the
        // user sees the message as a toast.
        String code = "", message = "", data = "";
        try {
            JSONObject jObject = new JSONObject(response);
            code = jObject.getString("code");
            message = jObject.getString("message");
            data = jObject.getString("data");
        } catch (JSONException e) {
            Log.e("SimilarMedicalRecordList", "Failed to parse search response", e);
            // If the JSON failed after "message" was read, the server's message is kept; otherwise
            // a generic parse-failure text is used.
            if (TextUtils.isEmpty(message)) {
                message = "数据解析失败";
            }
        }
        // Code "100" opens the login screen. Since "100" is also not "1", the server message is
        // shown as a toast too.
        if ("100".equals(code)) {
            //请重新登录
            startActivity(new Intent(context, LoginActivity.class));
        }
        if (!"1".equals(code)) {
            showToast(context, message);
        } else {
            // Blank data leaves the previous results in place instead of clearing the list.
            if (!StringUtil.isBlank(data)) {
                // The field is reassigned, not filled in place, so the click handler and the
                // adapter both switch to the new list.
                recordList = ConvertUtils.parseJsonArray(data, SimilarMedicalEntity.class);
                adapter.setData(recordList);
            }
        }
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
}
