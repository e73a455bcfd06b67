/*
 * Gives one shared entry point for storing and reading NoticeEntity rows. The private constructor
 * builds a single IasBaseDao for that class, and each method calls it directly, logs any failure
 * and turns it into false or null. Unlike IasBaseManager, an empty result stays an empty list
 * here, so null means only that the query threw.
 */
package com.beldelia.medical_case.db;

import com.beldelia.medical_case.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import org.greenrobot.eventbus.EventBus;
import unnamed.LogUtil2;

/**
 * 用户数据工具类
 */

public class UserHelper {
    private final IasBaseDao<NoticeEntity> mNoticeDao;
    private static UserHelper sInstance = null;

    public static synchronized UserHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UserHelper();
        }
        return sInstance;
    }

    private UserHelper() {
        mNoticeDao = new IasBaseDao<>(NoticeEntity.class);
    }

    /**
     * The whole list goes to save as one object; a DbException raised while saving any part of it
     * turns into false.
     */
    public boolean saveNoticeList(List<NoticeEntity> list) {
        try {
            mNoticeDao.save(list);
        } catch (DbException e) {
            LogUtil2.logTagged(EventBus.TAG, "Login save error =" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Filters on UserId equal to userId and sorts by createDate descending; failure gives null and
     * no rows gives an empty list.
     */
    public List<NoticeEntity> getNoticeList(String userId) {
        WhereBuilder whereBuilder = WhereBuilder.b();
        whereBuilder.and("UserId", "=", userId);
        return findOrderBy(whereBuilder, "createDate", true);
    }

    public List find(WhereBuilder whereBuilder) {
        List<NoticeEntity> list;
        try {
            list = mNoticeDao.find(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(EventBus.TAG, "find···" + e.getMessage());
            return null;
        }
        // A null from the library becomes an empty list, so on success callers can iterate without
        // a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List findOrderBy(WhereBuilder whereBuilder, String column, boolean isDesc) {
        List<NoticeEntity> list;
        try {
            list = mNoticeDao.findOrderBy(whereBuilder, column, isDesc);
        } catch (DbException e) {
            LogUtil2.logError(EventBus.TAG, "find···" + e.getMessage());
            return null;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
