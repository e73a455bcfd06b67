/*
 * Shows a titled XListView filled through ConsultationAdapter with a fixed list of four empty
 * strings built in initViews. The back image in the title bar closes the screen through this
 * class's own onClick.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.ConsultationAdapter;

@ContentView(R.layout.layout_list)
public class ConsultationListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;
    @ViewInject(R.id.xlv_list)
    private XListView listView;
    private ConsultationAdapter adapter;
    /**
     * List handed to the adapter; it always holds four empty strings, so the list shows four rows.
     */
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }
    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText(R.string.consultation);
        leftImage.setOnClickListener(this);
        // context is not declared here, so it comes from BaseActivity.
        adapter = new ConsultationAdapter(context);
        items = new ArrayList<>();
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        // Items must be set before setAdapter so the first layout already has its four rows.
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
}
