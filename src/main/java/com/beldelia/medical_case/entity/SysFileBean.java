/*
 * A file attached to a case. Path, type, duration and photoType can all be set, while id has only
 * a getter.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 医案文件
 */
public class SysFileBean implements Serializable {
    private String id;
    private String filePath;
    private String fileType;
    /**
     * duration and photoType are ints, so an unset value reads as 0 rather than null.
     */
    private int duration;
    private int photoType;

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}
