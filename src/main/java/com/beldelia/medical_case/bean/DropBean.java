/*
 * One option of a drop-down list, with a display name, a code and a flag marking whether it is
 * chosen. All three can be read and set.
 */
package com.beldelia.medical_case.bean;

import java.io.Serializable;

/**
 * 下拉选项
 */
public class DropBean implements Serializable {
    private String name;
    private String code;
    /**
     * choiced is false until setChoiced is called.
     */
    private boolean choiced;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChoiced() {
        return choiced;
    }

    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }
}
