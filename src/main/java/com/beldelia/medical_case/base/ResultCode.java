/*
 * Status part of a server reply: code, two separate message fields (message and msg), a success
 * flag and a result string. There are no setters, so the private fields are filled from outside.
 */
package com.beldelia.medical_case.base;

/**
 * 服务器返回的状态："1" 成功，"0" 失败
 */
public class ResultCode {
    private String code;
    private String message;
    private String msg;
    private boolean success;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
