/*
 * News item with a project name, path, creation date and a list of attached SysFileBean files. It
 * has getters only, and fileList is null if the parsed data gave none.
 */
package com.beldelia.medical_case.bean;

import com.beldelia.medical_case.entity.SysFileBean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯
 */
public class NewsListBean implements Serializable {
    private String projectName;
    private String projectPath;
    private String createDate;
    private List<SysFileBean> fileList;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<SysFileBean> getFileList() {
        return fileList;
    }
}
