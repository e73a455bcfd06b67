/*
 * Shows the symptom checklist for one body-area category at a time and hands the edited entity
 * back to the caller when saved. The caller passes an entity and an optional flag in the intent; a
 * flag of "3" hides the save button and puts the adapter into mode 1. The list starts with the
 * head/neck array. Clicking any of the nine radio buttons swaps in the string array of whichever
 * radio is now checked and refreshes the single SymptomAdapter. Pressing save returns the
 * adapter's entity with RESULT_OK under the same extra key the entity arrived with.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.ClinicalManifestationsEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SymptomAdapter;

@ContentView(R.layout.activity_clinical_manifestations)
public class ClinicalManifestationsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;
    @ViewInject(R.id.btn_ll_right)
    private TextView saveText;
    @ViewInject(R.id.lv_clinical_manifestation)
    private ListView listView;
    @ViewInject(R.id.rb_head_neck_facial_features)
    private RadioButton headNeckRadio;
    @ViewInject(R.id.rb_chest_abdomen)
    private RadioButton chestAbdomenRadio;
    @ViewInject(R.id.rb_limbs)
    private RadioButton limbsRadio;
    @ViewInject(R.id.rb_cold_heat)
    private RadioButton coldHeatRadio;
    @ViewInject(R.id.rb_sweat_out)
    private RadioButton sweatOutRadio;
    @ViewInject(R.id.rb_skin)
    private RadioButton skinRadio;
    @ViewInject(R.id.rb_reproduction_men_women)
    private RadioButton reproductionRadio;
    @ViewInject(R.id.rb_two_will)
    private RadioButton twoWillRadio;
    @ViewInject(R.id.rb_general_malaise)
    private RadioButton generalMalaiseRadio;
    private SymptomAdapter adapter;
    /**
     * Adapter mode: stays 0 normally, set to 1 by applyFlag for read-only viewing, and re-applied
     * to the adapter on every refresh.
     */
    private int mode = 0;
    /**
     * Strings of the category currently shown; replaced by updateSelectedItems on each radio
     * click.
     */
    private String[] items;
    /**
     * Entity from the caller, possibly null if none was passed; it is handed to the adapter again
     * on every refresh so each category works on the same object.
     */
    private ClinicalManifestationsEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        entity = (ClinicalManifestationsEntity) getIntent().getSerializableExtra("ClinicalManifestationsEntity");
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("临床表现");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result is the adapter's entity rather than the field, so whatever the list
                // rows recorded is what the caller receives under the same key read in initViews.
                intent.putExtra("ClinicalManifestationsEntity", adapter.getEntity());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Must run before the first refreshAdapter so that mode is already 1 when the adapter is
        // built in read-only viewing.
        applyFlag();
        // The first list is always the head/neck array; updateSelectedItems is not called until a
        // radio is clicked.
        items = getResources().getStringArray(R.array.head_neck_facial_features);

        refreshAdapter();

        headNeckRadio.setOnClickListener(radioClickListener);

        chestAbdomenRadio.setOnClickListener(radioClickListener);

        limbsRadio.setOnClickListener(radioClickListener);

        coldHeatRadio.setOnClickListener(radioClickListener);

        sweatOutRadio.setOnClickListener(radioClickListener);

        skinRadio.setOnClickListener(radioClickListener);

        reproductionRadio.setOnClickListener(radioClickListener);

        twoWillRadio.setOnClickListener(radioClickListener);

        generalMalaiseRadio.setOnClickListener(radioClickListener);
    }

    /**
     * flag为"3"时只读查看：隐藏保存按钮
     */
    private void applyFlag() {
        String flag = getIntent().getStringExtra("flag");
        if ("3".equals(flag)) {
            saveText.setVisibility(View.GONE);
            mode = 1;
        }

    }
    /**
     * One listener serves all nine radios and works from checked state, not from the clicked view;
     * a RadioButton toggles itself before its click listener runs, so the new choice is already
     * checked here.
     */
    View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateSelectedItems();
            refreshAdapter();
        }
    };
    /**
     * Picks the array of the first checked radio in this order; if none is checked, items keeps
     * its previous array.
     */
    private void updateSelectedItems() {
        if (headNeckRadio.isChecked()) {
            items = getResources().getStringArray(R.array.head_neck_facial_features);
        } else if (chestAbdomenRadio.isChecked()) {
            items = getResources().getStringArray(R.array.chest_abdomen);
        } else if (limbsRadio.isChecked()) {
            items = getResources().getStringArray(R.array.limbs);
        } else if (coldHeatRadio.isChecked()) {
            items = getResources().getStringArray(R.array.cold_heat);
        } else if (sweatOutRadio.isChecked()) {
            items = getResources().getStringArray(R.array.sweat_out);
        } else if (skinRadio.isChecked()) {
            items = getResources().getStringArray(R.array.skin);
        } else if (reproductionRadio.isChecked()) {
            items = getResources().getStringArray(R.array.reproduction_men_women);
        } else if (twoWillRadio.isChecked()) {
            items = getResources().getStringArray(R.array.two_will);
        } else if (generalMalaiseRadio.isChecked()) {
            items = getResources().getStringArray(R.array.rb_general_malaise);
        }
    }

    /**
     * Builds the adapter on the first call and only updates it afterwards, so the ListView keeps
     * one adapter; does nothing while items is null.
     */
    private void refreshAdapter() {
        if (items != null) {
            if (adapter == null) {
                adapter = new SymptomAdapter(ClinicalManifestationsActivity.this, items);
                adapter.setMode(mode);
                if (entity != null) {
                    adapter.setEntity(entity);
                }
                listView.setAdapter(adapter);
            } else {
                // Reusing the adapter means notifyDataSetChanged is needed below for the new
                // category to appear.
                adapter.setItems(items);
                adapter.setMode(mode);
                if (entity != null) {
                    adapter.setEntity(entity);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
