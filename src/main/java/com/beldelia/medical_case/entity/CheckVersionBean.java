/*
 * Version check reply that holds only a remarks text and an address string, both read-only.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class CheckVersionBean implements Serializable {
    private String remarks;
    private String address;

    public String getRemarks() {
        return remarks;
    }

    public String getAddress() {
        return address;
    }
}
