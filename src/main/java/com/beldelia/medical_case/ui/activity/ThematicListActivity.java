/*
 * Loads the list of knowledge topics once, when the screen opens, and shows it in a list with
 * pull-to-refresh and load-more turned off. The response is parsed into ThematicEntity items that
 * replace the adapter's data. Tapping a row opens WebShowActivity with that topic's name and path.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.ThematicEntity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.StringUtil;
import unnamed.ThematicAdapter;

@ContentView(R.layout.layout_list)
public class ThematicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to LogUtil2 when the response cannot be parsed.
     */
    private static final String TAG = ThematicListActivity.class.getSimpleName();

    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;
    @ViewInject(R.id.xlv_list)
    private XListView listView;

    private ThematicAdapter adapter;
    /**
     * Replaced by handleResponse on success. The click handler indexes into it, so it must match
     * what the adapter shows.
     */
    private List<ThematicEntity> thematicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();

        loadThematicList();
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.thematic_management);
        backButton.setOnClickListener(this);

        adapter = new ThematicAdapter(context);
        thematicList = new ArrayList<>();
        adapter.setEntities(thematicList);
        // Both pull gestures are off because the whole list comes from a single request with no
        // paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes off the list's header views before indexing thematicList.
                int mPosition = position - listView.getHeaderViewsCount();
                Intent intent = new Intent(context, WebShowActivity.class);
                // WebShowActivity receives the topic name under "NAME" and its path under
                // "URL_PATH".
                intent.putExtra("NAME", thematicList.get(mPosition).getProjectName());
                intent.putExtra("URL_PATH", thematicList.get(mPosition).getProjectPath());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载知识专题列表
     */
    private void loadThematicList() {
        showProgress(this, getResources().getString(R.string.dialog_wait));
        // The request carries no parameters, only the signed topic URL.
        HttpUtil.getInstance().request(AppConfig.buildSignedUrl(AppConfig.URL_THEMATIC), null, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {

                dismissProgress();
                handleResponse(response);
            }

            @Override
            public void onError(String error) {
                dismissProgress();
            }
        });
    }

    /**
     * 处理反馈数据
     *
     * @param response 反馈信息
     */
    private void handleResponse(String response) {
        // Empty defaults make a parse failure fall through to the toast branch, because "" is not
        // "1".
        String code = "", message = "", data = "";
        try {
            JSONObject jObject = new JSONObject(response);
            code = jObject.getString("code");
            message = jObject.getString("message");
            data = jObject.getString("data");

        } catch (JSONException e) {
            LogUtil2.logError(TAG, e.getMessage());
            if (StringUtil.isBlank(message)) {
                message = "数据解析失败";
            }
        }
        // "100" sends the user to login and, not being "1", also shows the message.
        if ("100".equals(code)) {
            //请重新登录
            startActivity(new Intent(context, LoginActivity.class));
        }
        if (!"1".equals(code)) {
            showToast(context, message);
        } else {
            if (!StringUtil.isBlank(data)) {
                // Blank data keeps the current list. Otherwise the field and the adapter both move
                // to the newly parsed list.
                thematicList = ConvertUtils.parseJsonArray(data, ThematicEntity.class);
                adapter.setEntities(thematicList);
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
