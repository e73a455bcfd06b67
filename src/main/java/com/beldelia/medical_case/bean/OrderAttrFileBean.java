/*
 * Serializable container that groups media items into separate picture, audio and video lists.
 * Each list is read and replaced as the same reference.
 */
package com.beldelia.medical_case.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片、音频、视频的JSON对象的Bean
 */
public class OrderAttrFileBean implements Serializable {
    private List<OrderAttrBean> pictures;
    private List<OrderAttrBean> audios;
    private List<OrderAttrBean> videos;

    public List<OrderAttrBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<OrderAttrBean> pictures) {
        this.pictures = pictures;
    }

    public List<OrderAttrBean> getAudios() {
        return audios;
    }

    public void setAudios(List<OrderAttrBean> audios) {
        this.audios = audios;
    }

    public List<OrderAttrBean> getVideos() {
        return videos;
    }

    public void setVideos(List<OrderAttrBean> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Concatenation calls each list's toString, which prints its elements in the default
        // Object form because OrderAttrBean defines no toString of its own. A list that was never
        // set prints as null.
        return "OrderAttrFileBean{" +
                "pictures=" + pictures +
                ", audios=" + audios +
                ", videos=" + videos +
                '}';
    }
}
