/*
 * Event message that carries an operation code from Operate, with an optional order type and an
 * untyped payload. Any field a constructor does not take stays null.
 */
package com.beldelia.medical_case.bean;

public class OrderEvent {
    public int operate;
    public String orderType;
    public Object params;

    public OrderEvent(int operate) {
        this.operate = operate;
    }

    /**
     * A String second argument selects this overload over the Object one, so new OrderEvent(2,
     * "x") sets orderType and not params.
     */
    public OrderEvent(int operate, String orderType) {
        this.operate = operate;
        this.orderType = orderType;
    }

    public OrderEvent(int operate, Object params) {
        this.operate = operate;
        this.params = params;
    }

    public OrderEvent(int operate, String orderType, Object params) {
        this.operate = operate;
        this.orderType = orderType;
        this.params = params;
    }

    public interface Operate {
        int FINISH = 1;
        int REFRESH = 2;
        int INTENT = 3;
        int INQUIRY = 4;
        int APPROVE = 5;
        int PAYRESULT = 6;
        int USER = 7;
        int ORDERLIST = 8;
        int SETTING = 9;
    }
}
