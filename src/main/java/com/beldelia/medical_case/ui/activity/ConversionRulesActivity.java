/*
 * Shows one of three rule images as the background of a container, chosen by the "type" intent
 * extra. The title back image closes the screen.
 */
package com.beldelia.medical_case.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_conversion_rules)
public class ConversionRulesActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_center)
    private TextView titleText;
    @ViewInject(R.id.iv_title_left_img)
    private ImageView leftImage;
    @ViewInject(R.id.ll_conversion)
    private LinearLayout container;
    @ViewInject(R.id.tv_gold)
    private TextView goldText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("换算规则");
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "0" selects the weight image and "1" the capacity image; any other value, including a
        // missing extra (null), falls to the gold-coin branch.
        String type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            //重量单位
            container.setBackgroundResource(R.mipmap.weight_conversion);
        } else if ("1".equals(type)){
            //容量单位
            container.setBackgroundResource(R.mipmap.capacity_conversion);
        } else {
            //金币单位
            titleText.setText("金币规则");
            // Only the gold-coin case changes the title set above and shows the extra gold text
            // view.
            container.setBackgroundResource(R.mipmap.goldrule);
            // goldText is made visible only here, so the weight and capacity screens never show
            // it.
            goldText.setVisibility(View.VISIBLE);
        }
    }
}
