/*
 * Server reply that adds a typed data payload to the status fields of ResultCode.
 */
package com.beldelia.medical_case.base;

/**
 * 服务器返回的数据
 */
public class ResultData<T> extends ResultCode {
    private T data;

    public T getData() {
        return data;
    }
}
