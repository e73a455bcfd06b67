/*
 * A popular search entry: the keyword text and its search type, both read-only strings.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotKeysEntity implements Serializable {
    private String searchType;
    private String searchKeyword;

    public String getSearchType() {
        return searchType;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }
}
