/*
 * Text recognition request body with image and imgtype fields that can only be written; there are
 * no getters.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 文字识别请求
 */
public class RecgEntity implements Serializable {
    private String image;
    private String imgtype;

    public void setImage(String image) {
        this.image = image;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }
}
