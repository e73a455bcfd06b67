/*
 * Holds one gold-coin detail entry as four strings (title, number, time, content) exposed only
 * through getters; nothing in this class assigns, parses or formats them.
 */
package com.beldelia.medical_case.user_order.bean;

import java.io.Serializable;

/**
 * 金币明细
 */
public class GoldEntity implements Serializable {
    private String title;
    private String number;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
