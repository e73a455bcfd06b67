/*
 * Serializable holder for a notification's title, message, time and type strings, all private.
 */
package com.beldelia.medical_case.user_order.bean;

import java.io.Serializable;

public class UserNotifiBean implements Serializable {
    private String notifi_title;
    private String tv_notofi_message;
    private String tv_notifi_time;
    private String type;
}
