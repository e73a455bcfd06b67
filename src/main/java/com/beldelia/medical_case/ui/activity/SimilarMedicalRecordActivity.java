/*
 * Collects a free-text case description and opens SimilarMedicalRecordListActivity with it under
 * the "M_R_D" extra. A TextWatcher keeps the Done button enabled only while the field holds text,
 * and back and cancel close the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_similar_medical_record)
public class SimilarMedicalRecordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;
    @ViewInject(R.id.et_mr_describe)
    private EditText etDescribe;
    @ViewInject(R.id.btn_cancel)
    private Button btnCancel;
    @ViewInject(R.id.btn_done)
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText(R.string.similar_medical_record);

        ivTitleLeftImg.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String describe = s.toString();
                // Runs after every edit, so Done follows the field: clearing it disables the
                // button, and typing one character enables it. The button's state before the first
                // edit comes from the layout.
                if (TextUtils.isEmpty(describe)) {
                    btnDone.setEnabled(false);
                } else {
                    btnDone.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel share one case by falling through to finish().
            case R.id.iv_title_left_img:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                // The text is trimmed before sending, but the watcher tests the untrimmed text, so
                // a field of only spaces enables Done and sends an empty string.
                String describe = etDescribe.getText().toString().trim();
                //弹出搜索结果列表
                Intent intent = new Intent(context, SimilarMedicalRecordListActivity.class);
                intent.putExtra("M_R_D", describe);
                // This screen stays open under the results, so pressing back returns to the typed
                // description.
                startActivity(intent);
                break;
        }
    }


}
