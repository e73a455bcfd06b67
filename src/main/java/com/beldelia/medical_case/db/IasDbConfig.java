/*
 * Holds one lazily built xUtils database configuration and the DbManager opened from it. Both sit
 * in static fields, so every DAO shares a single database handle. The config fixes the file name
 * and version 1 and allows transactions.
 */
package com.beldelia.medical_case.db;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * db config类
 */
public class IasDbConfig {
    private static String sPsw;
    private static DbManager.DaoConfig sDaoConfig;
    private static DbManager sDbManager;

    private static DbManager.DaoConfig getDaoConfig() {
        if (sDaoConfig == null) {
            sDaoConfig = new DbManager.DaoConfig()
                    .setAllowTransaction(true)
                    .setDbName("yunyian.db")
                    .setDbVersion(1)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        // Does nothing, so raising the version number runs no schema migration
                        // from here.
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }
        return sDaoConfig;
    }

    public static DbManager getDbManager() {
        if (sDbManager == null) {
            sDbManager = x.getDb(getDaoConfig());
        }
        return sDbManager;
    }


}
