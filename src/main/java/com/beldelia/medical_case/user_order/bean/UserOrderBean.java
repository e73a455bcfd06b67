/*
 * Serializable order record of public string fields. It is built by JSON parsing in the order list
 * and read by the details screen from an Intent extra.
 */
package com.beldelia.medical_case.user_order.bean;

import java.io.Serializable;

public class UserOrderBean implements Serializable{
    public String id;
    public String createTime;
    public String startTime;
    public String endTime;
    public String orderType;
    public String orderDetail;
    public String coinNumber;
    public String giveCoin;
    public String orderCoin;
    public String afterCoin;
    public String orderStatus;
    public String userId;
    public String name;
    public String ispc;
}
