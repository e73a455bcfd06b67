/*
 * Shows a list screen titled with the medical record retrieval string, filled through a
 * RetrievalAdapter with ten newly constructed SimilarMedicalEntity objects rather than loaded
 * data. xUtils injects the views in onCreate before initViews uses them. Tapping a row opens
 * SimilarMedicalRecordDetailsActivity with that row's entity, and the title's left image closes
 * the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.SimilarMedicalEntity;
import com.beldelia.medical_case.ui.view.pullFlashView.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.RetrievalAdapter;

@ContentView(R.layout.layout_list)
public class MedicalRecordRetrievalListActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;
    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;
    @ViewInject(R.id.xlv_list)
    private XListView mListView;

    private RetrievalAdapter adapter;
    /**
     * The same list is given to the adapter and used to look up the tapped entity, so adapter rows
     * and list indexes always match.
     */
    private List<SimilarMedicalEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入view和事件
        x.view().inject(this);

        initViews();
    }

    private void initViews() {
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText(R.string.medical_record_retrieval);
        ivTitleLeftImg.setOnClickListener(this);
        adapter = new RetrievalAdapter(context);

        mList = new ArrayList<>();
        // Ten default-constructed entities make up the whole list; nothing is fetched here.
        for(int i=0;i< 10; i++) {
            SimilarMedicalEntity entity = new SimilarMedicalEntity();
            mList.add(entity);
        }
        adapter.setData(mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView counts its header rows in the click position, so they are subtracted
                // to get a list index; with one header, a tap at position 1 maps to mList index 0.
                position -= mListView.getHeaderViewsCount();
                Intent intent = new Intent(context, SimilarMedicalRecordDetailsActivity.class);
                intent.putExtra("M_R_E", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left_img:
                finish();
                break;
        }
    }

}
