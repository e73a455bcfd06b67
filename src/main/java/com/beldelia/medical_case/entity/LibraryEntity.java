/*
 * A case library entry whose id, name, type, ifDefault and libSubCount come as strings, plus a
 * local checked flag.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 医案库
 */
public class LibraryEntity implements Serializable {
    private String id;
    private String name;
    private String type;
    /**
     * ifDefault and libSubCount stay strings, so callers must parse them before comparing or
     * counting.
     */
    private String ifDefault;
    private String libSubCount;
    /**
     * checked is the only field with a setter and is false until set.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIfDefault() {
        return ifDefault;
    }

    public String getLibSubCount() {
        return libSubCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
