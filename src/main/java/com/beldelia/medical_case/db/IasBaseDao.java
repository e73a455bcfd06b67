/*
 * Binds the DAO contract to xUtils. Each instance takes the shared DbManager from IasDbConfig when
 * it is built and passes its entity class as the table selector, so the class argument decides
 * which table delete, update and find touch. Calls go straight to the library with no catching, so
 * DbException reaches the caller.
 */
package com.beldelia.medical_case.db;

import android.database.Cursor;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * db基本操作接口实现类
 */
public class IasBaseDao<T> implements IBaseDao {
    private final DbManager mDb;
    private final Class<T> mClazz;

    /**
     * cls picks the mapped table; the DbManager fetched here is the same one every other DAO gets.
     */
    public IasBaseDao(Class<T> cls) {
        mClazz = cls;
        mDb = IasDbConfig.getDbManager();
    }

    @Override
    public void save(Object entity) throws DbException {
        mDb.saveOrUpdate(entity);
    }

    @Override
    public void delete(WhereBuilder whereBuilder) throws DbException {
        mDb.delete(mClazz, whereBuilder);
    }

    /**
     * Deletes the passed object itself rather than rows matched by a condition; mClazz plays no
     * part here.
     */
    public void deleteAll(Object entity) throws DbException {
        mDb.delete(entity);
    }

    @Override
    public void update(WhereBuilder whereBuilder, KeyValue keyValue) throws DbException {
        mDb.update(mClazz, whereBuilder, keyValue);
    }

    @Override
    public List<T> find(WhereBuilder whereBuilder) throws DbException {
        return mDb.selector(mClazz).where(whereBuilder).findAll();
    }

    @Override
    public Cursor execQuery(String sql) throws DbException {
        return mDb.execQuery(sql);
    }


    @Override
    public List<T> findOrderBy(WhereBuilder whereBuilder, String column, boolean isDesc) throws
            DbException {
        return mDb.selector(mClazz).where(whereBuilder).orderBy(column, isDesc).findAll();
    }
}
