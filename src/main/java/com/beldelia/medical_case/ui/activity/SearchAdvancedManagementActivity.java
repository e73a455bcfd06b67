/*
 * Administrator advanced search form with a start date and an end date, each picked through a
 * DatePickerDialog that opens on today's date. One helper, showDatePicker, serves both fields, and
 * its boolean decides which TextView gets the result. Back and search both close the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.TimeUtil;

/**
 * 功能：管理员高级搜索
 */
@ContentView(R.layout.activity_search_advanced_management)
public class SearchAdvancedManagementActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_center)
    private TextView tvTitleCenter;

    @ViewInject(R.id.iv_title_left_img)
    private ImageView ivTitleLeftImg;

    @ViewInject(R.id.tv_date_start)
    private TextView tvDateStart;

    @ViewInject(R.id.tv_date_end)
    private TextView tvDateEnd;

    @ViewInject(R.id.tv_search_btn)
    private TextView tvSearchBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        // 设置titleLeft的图标监听事件
        ivTitleLeftImg.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("高级搜索");

        ivTitleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //开始日期
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(true);
            }
        });
        //结束日期
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(false);
            }
        });
        //搜索
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * A flag of true writes the start field and false writes the end field.
     * TimeUtil.getCurrentDate must yield year, month and day split by "-", in that order; a
     * missing or non-numeric part makes the array index or Integer.valueOf throw.
     */
    private void showDatePicker(final boolean flag) {
        String[] array = TimeUtil.getCurrentDate().split("-");
        // The month from the string is lowered by one because the picker counts months from 0.
        new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(
                            DatePicker arg0,
                            int year,
                            int monthOfYear,
                            int dayOfMonth) {
                        // One is added back for display: picking the fifth month gives monthOfYear
                        // 4, so the text shows "5月".
                        monthOfYear += 1;
                        if (flag) {
                            tvDateStart.setText(year + "年" + monthOfYear + "月" + dayOfMonth + "日");
                        } else {
                            tvDateEnd.setText(year + "年" + monthOfYear + "月" + dayOfMonth + "日");
                        }

                    }
                },
                Integer.valueOf(array[0]).intValue(),
                Integer.valueOf(array[1]).intValue() - 1,
                Integer.valueOf(array[2]).intValue()).show();
    }
}
