/*
 * Declares the data-access contract for one entity type: save, conditional delete, update and
 * find, plus raw SQL and ordered lookup, with each failure reported as DbException.
 */
package com.beldelia.medical_case.db;

import android.database.Cursor;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * db的基本操作接口
 */
public interface IBaseDao<T> {
    /**
     * Takes Object rather than T, so nothing ties the saved value to the type the other methods
     * query.
     */
    public abstract void save(Object entity) throws DbException;

    public abstract void delete(WhereBuilder whereBuilder) throws DbException;

    public abstract void update(WhereBuilder whereBuilder, KeyValue value)
            throws DbException;

    public abstract List<T> find(WhereBuilder whereBuilder)
            throws DbException;

    /**
     * Returns a live Cursor over raw SQL; the caller must close it.
     */
    public abstract Cursor execQuery(String sql) throws DbException;

    public abstract List<T> findOrderBy(WhereBuilder whereBuilder, String column, boolean
            isDesc) throws DbException;

}
