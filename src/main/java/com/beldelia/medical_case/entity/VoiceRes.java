/*
 * Voice recognition result that holds only an error message, readable and writable, and null until
 * set.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 语音识别结果
 */
public class VoiceRes implements Serializable {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
