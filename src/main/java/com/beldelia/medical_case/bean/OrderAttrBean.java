/*
 * Serializable media item for pictures, audio and video. It carries remote and local paths, a
 * display name and icon, an audio duration, a video thumbnail and a playing flag, and it sorts by
 * its order field so that lists can be shown in display order.
 */
package com.beldelia.medical_case.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 图片、音频、视频item的Bean
 * 实现Comparable接口，重写compareTo方法，实现按照order值进行排序
 */
public class OrderAttrBean implements Serializable, Comparable<OrderAttrBean> {
    //虚拟文件id
    String virFileId;
    //上传后图片路径
    String filePath;
    //本地相对路径
    @JsonIgnoreProperties(ignoreUnknown = true)
    String loclFilePath;
    //显示名称
    String fileName;
    //显示顺序
    int order;
    //左下角需要展示的图标文件
    int leftBottomIconId;
    //音频时长
    String duration;
    //视频缩略图
    String thumbnailVideo;
    //音频是否播放
    boolean playing;

    @Override
    public int compareTo(@NonNull OrderAttrBean o) {
        // Sorts in ascending order. An item with order 2 compared with one of order 5 gives a
        // negative value, so it comes first, and equal orders give 0. The other item's int is
        // boxed before the comparison. A null argument is not accepted and fails at o.getOrder().
        return Integer.valueOf(this.getOrder()).compareTo(o.getOrder());
    }

    public String getVirFileId() {
        return virFileId;
    }

    public void setVirFileId(String virFileId) {
        this.virFileId = virFileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLoclFilePath() {
        return loclFilePath;
    }

    public void setLoclFilePath(String loclFilePath) {
        this.loclFilePath = loclFilePath;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLeftBottomIconId() {
        return leftBottomIconId;
    }

    public void setLeftBottomIconId(int leftBottomIconId) {
        this.leftBottomIconId = leftBottomIconId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumbnailVideo() {
        return thumbnailVideo;
    }

    public void setThumbnailVideo(String thumbnailVideo) {
        this.thumbnailVideo = thumbnailVideo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
