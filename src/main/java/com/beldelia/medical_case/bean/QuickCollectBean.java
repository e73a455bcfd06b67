/*
 * Serializable quick-collection record holding an identifier, a remark and a list of SysFileBean
 * files. Java serialization of it also requires each list element to be serializable, and the
 * accessors store and return the list reference as is.
 */
package com.beldelia.medical_case.bean;

import com.beldelia.medical_case.entity.SysFileBean;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷采集Bean
 */
public class QuickCollectBean implements Serializable {
    private String idetify;
    private String remark;
    private List<SysFileBean> sysFileList;

    public String getIdetify() {
        return idetify;
    }

    public void setIdetify(String idetify) {
        this.idetify = idetify;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SysFileBean> getSysFileList() {
        return sysFileList;
    }

    public void setSysFileList(List<SysFileBean> sysFileList) {
        this.sysFileList = sysFileList;
    }
}
