/*
 * Event describing an item to remove with three free-form strings: itemType, message and my_type.
 * Each has a getter and a setter, and the class checks none of their values.
 */
package com.beldelia.medical_case.eventbus;

import java.io.Serializable;

/**
 * 删除图片或视频
 */
public class RemoveVedioEvent implements Serializable {
    private String itemType;
    private String message;
    private String my_type;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMy_type() {
        return my_type;
    }

    public void setMy_type(String my_type) {
        this.my_type = my_type;
    }
}
