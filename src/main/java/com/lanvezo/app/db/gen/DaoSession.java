/*
 * Holds one DAO per entity for a single session. Each DAO is built on its own copy of the
 * DaoMaster config, so identity caches are not shared between sessions. The constructor clones and
 * scopes the configs, then creates the DAOs and registers them by entity class; clear() empties
 * both caches.
 */
package com.lanvezo.app.db.gen;

import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.DownloadInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig dbBeanDaoConfig;
    public final DaoConfig downloadInfoBeanDaoConfig;

    public final DbBeanDao dbBeanDao;
    public final DownloadInfoBeanDao downloadInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // map.
        dbBeanDaoConfig = daoConfigMap.get(DbBeanDao.class).clone();
        dbBeanDaoConfig.initIdentityScope(type);

        downloadInfoBeanDaoConfig = daoConfigMap.get(DownloadInfoBeanDao.class).clone();
        downloadInfoBeanDaoConfig.initIdentityScope(type);

        dbBeanDao = new DbBeanDao(dbBeanDaoConfig, this);
        downloadInfoBeanDao = new DownloadInfoBeanDao(downloadInfoBeanDaoConfig, this);

        registerDao(DbBean.class, dbBeanDao);
        registerDao(DownloadInfoBean.class, downloadInfoBeanDao);
    }

    /**
     * After clear, later loads build new objects from the database instead of returning cached
     * ones.
     */
    public void clear() {
        dbBeanDaoConfig.clearIdentityScope();
        downloadInfoBeanDaoConfig.clearIdentityScope();
    }

    public DbBeanDao getDbBeanDao() {
        return dbBeanDao;
    }

    public DownloadInfoBeanDao getDownloadInfoBeanDao() {
        return downloadInfoBeanDao;
    }

}
