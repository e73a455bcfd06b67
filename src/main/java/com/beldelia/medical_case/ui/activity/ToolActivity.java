/*
 * Converts a number between traditional Chinese units and metric units, in one of two modes:
 * weight or capacity. unitType records the mode. Switching mode reloads both spinners from the
 * matching string arrays and clears the input and result. The convert button reads the input and
 * the two selected unit names, looks up a ratio for each, and shows the result rounded to four
 * decimals. The rules button passes the current mode to ConversionRulesActivity.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tool)
public class ToolActivity extends BaseActivity {


    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView backButton;

    @ViewInject(R.id.tv_to_conversion_rule_btn)
    private TextView conversionRuleBtn;
    @ViewInject(R.id.tv_weight_btn)
    private TextView weightBtn;
    @ViewInject(R.id.tv_capacity_btn)
    private TextView capacityBtn;
    @ViewInject(R.id.tv_result_show)
    private TextView resultText;
    @ViewInject(R.id.sp_gu)
    private Spinner unitSpinner;
    @ViewInject(R.id.sp_now)
    private Spinner targetUnitSpinner;
    @ViewInject(R.id.tv_conversion_btn)
    private TextView conversionBtn;
    @ViewInject(R.id.et_data)
    private EditText dataEdit;

    //单位类型  重量   0        计量  1
    private String unitType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initViews();
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("计量换算工具");

        //设置数据输入框对点的处理
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." into an empty field becomes "0.", so the number always has a leading
                // digit. Returning null accepts every other input unchanged. setFilters replaces
                // any filters the view already had.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                return null;
            }
        };
        dataEdit.setFilters(new InputFilter[]{filter});

        //加载重量相关的数据
        loadWeightUnits();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolActivity.this.finish();
            }
        });
        weightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The active mode's button gets the white background. loadWeightUnits also clears
                // the input, so no number carries over between modes.
                weightBtn.setBackgroundResource(R.drawable.button_bg_white);
                capacityBtn.setBackgroundResource(R.drawable.button_bg);
                loadWeightUnits();
                unitType = "0";
                resultText.setText("");
            }
        });
        capacityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightBtn.setBackgroundResource(R.drawable.button_bg);
                capacityBtn.setBackgroundResource(R.drawable.button_bg_white);
                loadCapacityUnits();
                unitType = "1";
                resultText.setText("");
            }
        });
        conversionRuleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToolActivity.this, ConversionRulesActivity.class);
                // The rules screen gets "0" for weight or "1" for capacity.
                intent.putExtra("type", unitType);
                startActivity(intent);
            }
        });
        conversionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "0" is treated as capacity.
                if ("0".equals(unitType)) {
                    convertWeight();
                } else {
                    convertCapacity();
                }
            }
        });
    }

    /**
     * 计量间转换
     */
    private void convertWeight() {
        String data = dataEdit.getText().toString();
        if (TextUtils.isEmpty(data)) {
            showToast(this, "输入不能为空");
            return;
        }
        double dData = Double.valueOf(data);

        String sPosition = unitSpinner.getSelectedItem().toString();
        String sTarget = targetUnitSpinner.getSelectedItem().toString();

        // ratioSp is how many source units make one kilogram: 2 斤, 32 两 or 320 钱. ratioSt is how
        // many target units make one kilogram: 1 for 千克, 1000 for 克. The unit names compared here
        // must match the spinner text exactly.
        int ratioSp = 0;
        if ("市斤".equals(sPosition)) {
            ratioSp = 2;
        } else if ("市两".equals(sPosition)) {
            ratioSp = 2 * 16;
        } else if ("市钱".equals(sPosition)) {
            ratioSp = 2 * 16 * 10;
        }
        int ratioSt = 0;
        if ("千克".equals(sTarget)) {
            ratioSt = 1;
        } else if ("克".equals(sTarget)) {
            ratioSt = 1000;
        }
        // The input divided by ratioSp gives kilograms, and multiplying by ratioSt converts them
        // to the target unit. For example, 8 市两 to 克 gives 8/32 = 0.25 kg, then × 1000 = 250 g.
        double result = Double.valueOf(ratioSt * (dData / ratioSp));
        BigDecimal bigDecimal = new BigDecimal(result);
        // Rounds half-up to four decimals. For example, 1 市两 to 千克 is exactly 0.03125, which
        // becomes 0.0313.
        double b2 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The input is shown through its double value, for example "8.0市两 = 250.0克".
        resultText.setText("" + dData + sPosition + " = " + b2 + sTarget);
    }

    /**
     * 计量间转换
     */
    private void convertCapacity() {
        String data = dataEdit.getText().toString();
        if (TextUtils.isEmpty(data)) {
            showToast(this, "输入不能为空");
            return;
        }
        double dData = Double.valueOf(data);
        String sPosition = unitSpinner.getSelectedItem().toString();
        String sTarget = targetUnitSpinner.getSelectedItem().toString();

        // ratioSp counts how many source units make one 市石, in steps of ten, from 1 for 石 up to
        // 100000 for 撮.
        int ratioSp = 0;
        if ("市石".equals(sPosition)) {
            ratioSp = 1;
        } else if ("市斗".equals(sPosition)) {
            ratioSp = 1 * 10;
        } else if ("市升".equals(sPosition)) {
            ratioSp = 1 * 10 * 10;
        } else if ("市合".equals(sPosition)) {
            ratioSp = 1 * 10 * 10 * 10;
        } else if ("市勺".equals(sPosition)) {
            ratioSp = 1 * 10 * 10 * 10 * 10;
        } else if ("市撮".equals(sPosition)) {
            ratioSp = 1 * 10 * 10 * 10 * 10 * 10;
        }
        // ratioSt counts how many target units make one 市石: 100 L, 1000 dL, 10000 cL or 100000 mL.
        // So one 市升 is one litre. For example, 3 市合 to 毫升 gives 3/1000 × 100000 = 300 mL.
        int ratioSt = 0;
        if ("升".equals(sTarget)) {
            ratioSt = 100;
        } else if ("分升".equals(sTarget)) {
            ratioSt = 100 * 10;
        } else if ("厘升".equals(sTarget)) {
            ratioSt = 100 * 10 * 10;
        } else if ("毫升".equals(sTarget)) {
            ratioSt = 100 * 10 * 10 * 10;
        }
        double result = Double.valueOf(ratioSt * (dData / ratioSp));
        BigDecimal bigDecimal = new BigDecimal(result);
        // Same four-place half-up rounding as the weight conversion.
        double b2 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        resultText.setText("" + dData + sPosition + " = " + b2 + sTarget);
    }

    /**
     * 加载重量单位相关内容
     */
    private void loadWeightUnits() {
        // Both spinners are rebuilt, so their selections return to the first entry of each array.
        ArrayAdapter<CharSequence> a1 = ArrayAdapter.createFromResource(
                this, R.array.weight_gu, R.layout.custom_spiner_text_item);
        a1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        unitSpinner.setAdapter(a1);

        ArrayAdapter<CharSequence> a2 = ArrayAdapter.createFromResource(
                this, R.array.weight_now, R.layout.custom_spiner_text_item);
        a2.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        targetUnitSpinner.setAdapter(a2);

        dataEdit.setText("");
        resultText.setText("");
    }

    /**
     * 加载容量单位相关内容
     */
    private void loadCapacityUnits() {
        // The capacity counterpart of loadWeightUnits. It also clears the input and the result.
        ArrayAdapter<CharSequence> a1 = ArrayAdapter.createFromResource(
                this, R.array.capacity_gu, R.layout.custom_spiner_text_item);
        a1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        unitSpinner.setAdapter(a1);
        ArrayAdapter<CharSequence> a2 = ArrayAdapter.createFromResource(
                this, R.array.capacity_now, R.layout.custom_spiner_text_item);
        a2.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        targetUnitSpinner.setAdapter(a2);

        dataEdit.setText("");
        resultText.setText("");
    }
}
