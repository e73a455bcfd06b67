package com.luck.picture.lib.entity;

// Stand-in for PictureSelector's LocalMedia: one picked image, video or audio file.

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    /**
     * No setter for cutPath or cut exists here, so getCutPath stays null and isCut false; the
     * library's LocalMedia has setters for both.
     */
    private String cutPath;
    private long duration;
    private boolean checked;
    private boolean cut;
    private boolean compressed;
    private int mimeType;
    private String pictureType;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
