/*
 * Event carrying the new_msg string from the message poll; it is read-only with no setter.
 */
package com.beldelia.medical_case.eventbus;

import java.io.Serializable;

/**
 * 轮询消息通知
 */
public class PersonMsgNotifiEvent implements Serializable {
    private String new_msg;

    public String getNew_msg() {
        return new_msg;
    }
}
