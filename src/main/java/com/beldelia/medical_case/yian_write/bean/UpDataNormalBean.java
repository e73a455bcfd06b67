/*
 * Carries a single public string field, recordid, and has no methods.
 */
package com.beldelia.medical_case.yian_write.bean;

import java.io.Serializable;

/**
 * 保存医案后返回的医案id
 */
public class UpDataNormalBean implements Serializable {
    public String recordid;
}
