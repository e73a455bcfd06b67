/*
 * A notice stored as a row of the xUtils table notice. The row is keyed by a string id that xUtils
 * does not generate, since autoGen is false.
 */
package com.beldelia.medical_case.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 通知消息，保存在本地数据库
 */
@Table(name = "notice")
public class NoticeEntity implements Serializable {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    /**
     * The userId field maps to the column UserId with a capital U, unlike the other column names,
     * which match their fields.
     */
    @Column(name = "UserId")
    private String userId;
    @Column(name = "adminMessage")
    private String adminMessage;
    @Column(name = "personMessage")
    private String personMessage;
    @Column(name = "createDate")
    private String createDate;

    public String getAdminMessage() {
        return adminMessage;
    }

    public String getPersonMessage() {
        return personMessage;
    }

    public String getCreateDate() {
        return createDate;
    }
}
