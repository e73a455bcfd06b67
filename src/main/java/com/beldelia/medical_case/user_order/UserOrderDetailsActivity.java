/*
 * Shows one order passed in through the launching Intent as a serialized UserOrderBean. onCreate
 * reads the extra. If the extra is missing, onCreate only logs and no views are bound. Otherwise
 * initView binds the title, back button and text fields, and fillData then writes the order's
 * fields into them.
 */
package com.beldelia.medical_case.user_order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;
import com.beldelia.medical_case.user_order.bean.UserOrderBean;

import unnamed.LogUtil2;
import unnamed.StringUtil;

public class UserOrderDetailsActivity extends BaseActivity {
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView moneyText;
    private TextView coinText;
    private TextView payTypeText;
    private TextView payStatusText;
    private TextView payTimeText;
    private TextView orderNoText;

    private UserOrderBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_details);

        // The extra key must match the one used by the screen that starts this activity, or
        // getSerializableExtra returns null.
        order= (UserOrderBean) getIntent().getSerializableExtra("order_item_details");
        if(order==null){
            LogUtil2.log("数据交换异常，请重试");
        }else{
            // initView must come first because fillData writes into the fields it looks up.
            initView();
            fillData();
        }
    }

    private void initView(){
        backLayout=(LinearLayout)findViewById(R.id.ll_title_left);
        titleText=(TextView)findViewById(R.id.tv_title_center);
        titleText.setText("订单详情");

        moneyText=(TextView) findViewById(R.id.tv_order_money);
        coinText=(TextView)findViewById(R.id.tv_order_jinbi_number);
        payTypeText=(TextView)findViewById(R.id.tv_order_pay_type);
        payStatusText=(TextView)findViewById(R.id.tv_order_pay_zhuangtai);
        payTimeText=(TextView)findViewById(R.id.tv_order_pay_time);
        orderNoText=(TextView) findViewById(R.id.tv_order_bianhao);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void fillData(){
        if(order!=null){
            // The money field shows orderCoin and the coin field shows coinNumber. nullToEmpty
            // stops null values being passed to setText.
            moneyText.setText(StringUtil.nullToEmpty(order.orderCoin));
            coinText.setText(StringUtil.nullToEmpty(order.coinNumber));
            // Only orderType "1" selects the first payment label. Any other value, including null,
            // selects the second.
            if("1".equals(order.orderType)){
                payTypeText.setText("支付宝");
            }else{
                payTypeText.setText("微信");
            }
            payStatusText.setText(StringUtil.nullToEmpty(order.orderDetail));
            payTimeText.setText(StringUtil.nullToEmpty(order.createTime));
            // order.id is used without a null check, so the order must carry an id before it
            // reaches this screen.
            String old=order.id;
            String order_number=old;
            // 订单编号只显示前17位
            if(old.length()>=17){
                // For example, a 20-character id keeps characters 0 to 16. An id of 17 characters
                // or fewer is shown unchanged.
                order_number=old.substring(0,17);
            }

            orderNoText.setText(order_number);
        }
    }
}
