/*
 * Wraps IasBaseDao in boolean and null results, so callers never see DbException. Each method
 * builds a fresh DAO for the given entity class, turns an optional column-to-value map into an
 * AND-joined equality filter, and runs one call. A failure is logged and reported as false or
 * null. find and findOrderBy also turn an empty result into null, and findOne returns the first
 * row. Instances hold no state, and the class is reached through one lazily created shared
 * instance.
 */
package com.beldelia.medical_case.db;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import unnamed.LogUtil2;

/**
 * db操作管理类
 */
public class IasBaseManager {
    private final static String TAG = IasBaseManager.class.getSimpleName();

    private static volatile IasBaseManager sDbManager;

    /**
     * The lock is taken on every call, so only one instance is created even when several threads
     * make the first call together; volatile keeps the stored reference visible to other threads.
     */
    public static IasBaseManager getInstance() {
        synchronized (IasBaseManager.class) {
            if (sDbManager == null) {
                sDbManager = new IasBaseManager();
            }
        }
        return sDbManager;
    }

    /**
     * Builds one equality term per map entry, joined by AND in the map's iteration order:
     * {"UserId":"u1","status":"1"} gives UserId = u1 AND status = 1. A null map yields a null
     * builder, which is passed on unchanged, while an empty map yields a builder with no terms.
     */
    private WhereBuilder getWhereBuilder(Map<String, Object> conditionMap) {
        WhereBuilder whereBuilder = null;
        if (conditionMap != null) {
            whereBuilder = WhereBuilder.b();
            Set<String> keySet = conditionMap.keySet();
            for (String key : keySet) {
                whereBuilder.and(key, "=", conditionMap.get(key));
            }
        }
        return whereBuilder;
    }

    /**
     * Returns false only when the DAO throws; true means the library accepted the
     * insert-or-update.
     */
    public boolean insertOrUpdate(Object entity, Class cls) {
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            baseDao.save(entity);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "insertOrUpdate···" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Applies keyValue to each row of cls that matches all the map conditions; false means the
     * update threw, not that no row matched.
     */
    public boolean updateColumn(Map<String, Object> conditionMap, Class cls, KeyValue keyValue) {
        WhereBuilder whereBuilder = getWhereBuilder(conditionMap);
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            baseDao.update(whereBuilder, keyValue);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "updateColumn···" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Same flow as updateColumn but removes the matching rows; the overload below takes a ready
     * WhereBuilder for conditions other than plain equality.
     */
    public boolean delete(Map<String, Object> conditionMap, Class cls) {
        WhereBuilder whereBuilder = getWhereBuilder(conditionMap);
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            baseDao.delete(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "delete···" + e.getMessage());
            return false;
        }
        return true;
    }

    public boolean delete(WhereBuilder whereBuilder, Class cls) {
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            baseDao.delete(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "delete···" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Hands entity to the library's object delete, so cls only sets up the DAO and does not choose
     * the rows.
     */
    public boolean deleteAll(Object entity, Class cls) {
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            baseDao.deleteAll(entity);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "deleteAll···" + e.getMessage());
            return false;
        }
        return true;
    }

    public List find(Map<String, Object> conditionMap, Class cls) {
        List list;
        WhereBuilder whereBuilder = getWhereBuilder(conditionMap);
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            list = baseDao.find(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "find···" + e.getMessage());
            return null;
        }
        // An empty list becomes null, so null means either failure or no rows, and a caller
        // checking for null cannot tell which happened.
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
    }

    public List find(WhereBuilder whereBuilder, Class cls) {
        List list;
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            list = baseDao.find(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "find···" + e.getMessage());
            return null;
        }
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * Runs the full query and keeps only the first row, so when several rows match, the one
     * returned depends on the order the library gives them.
     */
    public Object findOne(Map<String, Object> conditionMap, Class cls) {
        List list;
        WhereBuilder whereBuilder = getWhereBuilder(conditionMap);
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            list = baseDao.find(whereBuilder);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "findOne···" + e.getMessage());
            return null;
        }
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Sorts by column, descending when isDesc is true; as in find, both no rows and failure give
     * null.
     */
    public List findOrderBy(Map<String, Object> conditionMap, Class cls, String column, boolean
            isDesc) {
        List list;
        WhereBuilder whereBuilder = getWhereBuilder(conditionMap);
        IasBaseDao baseDao = new IasBaseDao(cls);
        try {
            list = baseDao.findOrderBy(whereBuilder, column, isDesc);
        } catch (DbException e) {
            LogUtil2.logError(TAG, "findOrderBy···" + e.getMessage());
            return null;
        }
        if (list == null || list.size() == 0) {
            list = null;
        }
        return list;
    }

}
