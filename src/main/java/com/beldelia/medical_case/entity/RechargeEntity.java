/*
 * A recharge offer with four tiers, each pairing a rechargeCoinN amount with a giveCoinN bonus,
 * all as strings. It also has an id, a status, an int version and content text.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 充值活动
 */
public class RechargeEntity implements Serializable {
    private String id;
    /**
     * Tiers pair by index, so rechargeCoin2 goes with giveCoin2. There is no array, so adding a
     * tier means new fields and getters.
     */
    private String rechargeCoin1;
    private String rechargeCoin2;
    private String rechargeCoin3;
    private String rechargeCoin4;
    private String giveCoin1;
    private String giveCoin2;
    private String giveCoin3;
    private String giveCoin4;
    private String status;
    /**
     * version is the only numeric field and reads 0 when the data did not set it.
     */
    private int version;
    private String content;

    public String getId() {
        return id;
    }

    public String getRechargeCoin1() {
        return rechargeCoin1;
    }

    public String getRechargeCoin2() {
        return rechargeCoin2;
    }

    public String getRechargeCoin3() {
        return rechargeCoin3;
    }

    public String getRechargeCoin4() {
        return rechargeCoin4;
    }

    public String getGiveCoin1() {
        return giveCoin1;
    }

    public String getGiveCoin2() {
        return giveCoin2;
    }

    public String getGiveCoin3() {
        return giveCoin3;
    }

    public String getGiveCoin4() {
        return giveCoin4;
    }

    public String getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
