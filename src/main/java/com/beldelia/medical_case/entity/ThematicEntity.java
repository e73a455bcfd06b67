/*
 * A knowledge topic with a project name and path, both read-only strings that are null if not
 * supplied.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 知识专题
 */
public class ThematicEntity implements Serializable {
    private String projectName;
    private String projectPath;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectPath() {
        return projectPath;
    }
}
