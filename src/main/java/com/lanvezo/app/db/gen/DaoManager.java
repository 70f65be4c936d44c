/*
 * Static helpers over two greenDAO tables, reached through BesApplication.getDaoSession() on every
 * call: DbBean rows hold a json text under a selectname string, and DownloadInfoBean rows are
 * looked up by titleId. Each method first checks that the DAO is non-null, then runs a query
 * builder and acts only on the first matching row. Any further rows with the same selectname or
 * titleId are never read, updated or deleted here. List queries return null instead of an empty
 * list, and single lookups return null when nothing matches, so callers must null-check.
 */
package com.lanvezo.app.db.gen;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.DownloadInfoBean;

import java.util.List;

public class DaoManager {

    // 插入一条记录，已存在且内容不同则更新
    public static void insert(String text, String select) {
        if (BesApplication.getDaoSession().getDbBeanDao() != null) {
            // The equals check below repeats this query's selectname filter in Java before any
            // write happens.
            List<DbBean> dbBeanLists = BesApplication.getDaoSession().getDbBeanDao().queryBuilder().where(DbBeanDao.Properties.Selectname.eq(select)).list();
            if (dbBeanLists != null && dbBeanLists.size() > 0) {
                if (dbBeanLists.get(0).getSelectname().equals(select)) {
                    // Reusing the stored id makes update() replace the existing row. The write is
                    // skipped when text equals the stored json: with stored json "a", insert("a",
                    // "k") writes nothing, while insert("b", "k") replaces it.
                    DbBean needupdate = new DbBean(dbBeanLists.get(0).getId(), select, text);
                    if (!text.equals(dbBeanLists.get(0).getJson())) {
                        BesApplication.getDaoSession().getDbBeanDao().update(needupdate);
                    }
                }
            } else {
                // The null id stays unbound, so the AUTOINCREMENT column assigns a key, and the
                // DAO writes that row id back into db.
                DbBean db = new DbBean(null, select, text);
                BesApplication.getDaoSession().getDbBeanDao().insert(db);
            }
        }
    }

    /**
     * Returns the first row whose selectname equals select, or null when there is no such row or
     * the DAO is missing.
     */
    public static DbBean select(String select) {
        if (BesApplication.getDaoSession().getDbBeanDao() != null) {
            List<DbBean> dbBeanLists = BesApplication.getDaoSession().getDbBeanDao().queryBuilder().where(DbBeanDao.Properties.Selectname.eq(select)).list();
            if (dbBeanLists != null && dbBeanLists.size() > 0 && dbBeanLists.get(0).getSelectname().equals(select)) {
                return dbBeanLists.get(0);
            }
        }
        return null;
    }

    //插入下载记录信息，已存在则保留原有进度、状态和速度后更新
    public static void insertDownload(String channel_large_icon, String channel_logo, String channel_name, String collect_id, String collect_title_id,
                                      String collect_title_name,
                                      String channelId, String svid, String cid, String play_url,boolean isplaybill,
                                      float progress, int playProgress, long speed, long total, int state, boolean is_vip,
                                      int playBillId, String file_storage_path, String playBillStartTime, String playBillEndTime,boolean hasPlaybill) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            // titleId is the match key: an existing row is replaced in place, and otherwise a new
            // row is inserted.
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao().queryBuilder()
                    .where(DownloadInfoBeanDao.Properties.TitleId.eq(collect_title_id)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                // Keeps the stored id. Where the insert branch passes progress, playProgress and
                // speed, this passes the stored row's getProgress(), getState() and getSpeed()
                // instead. Every other field, including total and state, comes from the arguments.
                DownloadInfoBean needupdate = new DownloadInfoBean(downloadInfoBeans.get(0).getId(), channel_large_icon, channel_logo, channel_name, collect_id, collect_title_id,
                        collect_title_name, svid, channelId, cid, play_url,
                        isplaybill, downloadInfoBeans.get(0).getProgress(), downloadInfoBeans.get(0).getState(), downloadInfoBeans.get(0).getSpeed(),total,state,is_vip,
                        playBillId, file_storage_path, playBillStartTime, playBillEndTime,hasPlaybill);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().update(needupdate);
            } else {
                // The null id lets the table assign the key, and every argument is stored as
                // given.
                DownloadInfoBean db = new DownloadInfoBean(null, channel_large_icon, channel_logo, channel_name, collect_id, collect_title_id,
                        collect_title_name, svid, channelId, cid, play_url,
                        isplaybill, progress, playProgress, speed, total,state,is_vip, playBillId, file_storage_path, playBillStartTime, playBillEndTime,hasPlaybill);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().insert(db);
            }
        }
    }

    //查询正在下载状态下载信息
    public static DownloadInfoBean downloadingState() {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            // State is compared with the string "2", and only the first matching row is returned
            // even when several match.
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao().queryBuilder()
                    .where(DownloadInfoBeanDao.Properties.State.eq("2")).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                return downloadInfoBeans.get(0);
            }
        }
        return null;
    }

    //通过 titleId 更新下载状态
    public static void updateDownloadState(String titleId, int state) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            // Read-modify-write: the whole row is loaded, one field is changed, and the entity is
            // written back by its id. An unknown titleId is a silent no-op, as in the other update
            // helpers below.
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao().queryBuilder()
                    .where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                DownloadInfoBean downloadInfoBean = downloadInfoBeans.get(0);
                downloadInfoBean.setState(state);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().update(downloadInfoBean);
            }
        }
    }

    //通过 titleId 更新下载进度和下载速度
    public static void updateDownloadInfo(String titleId, float progress, long speed) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao().queryBuilder()
                    .where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                DownloadInfoBean downloadInfoBean = downloadInfoBeans.get(0);
                // Progress and speed are changed together and written in a single update.
                downloadInfoBean.setProgress(progress);
                downloadInfoBean.setSpeed(speed);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().update(downloadInfoBean);
            }
        }
    }

    //通过 titleId 更新播放进度
    public static void updatePlayProgress(String titleId, float playProgress) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao().queryBuilder()
                    .where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                DownloadInfoBean downloadInfoBean = downloadInfoBeans.get(0);
                // playProgress arrives here as a float, while insertDownload takes it as an int.
                downloadInfoBean.setPlayProgress(playProgress);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().update(downloadInfoBean);
            }
        }
    }

    //删除所有下载数据表数据
    public static void deleteAllDownloadInfo() {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            // Removes every download row whatever its state, and leaves the DbBean table
            // untouched.
            BesApplication.getDaoSession().getDownloadInfoBeanDao().deleteAll();
        }
    }

    //查询所有下载信息
    public static List<DownloadInfoBean> selectAllDownloadInfo() {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().list();
            // An empty table yields null, not an empty list.
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                return downloadInfoBeans;
            }
        }
        return null;
    }

    //查询所有状态不为 3 的下载信息列表
    public static List<DownloadInfoBean> selectDownloadIngList() {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.State.notEq("3")).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                return downloadInfoBeans;
            }
        }
        return null;
    }

    //根据 seriesId 查询状态为 3 的下载信息列表
    public static List<DownloadInfoBean> getListBySeriesId(String seriesId) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            // The two conditions passed to where are joined with AND, so a row must match seriesId
            // and also have state "3".
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.SeriesId.eq(seriesId)
                            ,DownloadInfoBeanDao.Properties.State.eq("3")).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                return downloadInfoBeans;
            }
        }
        return null;
    }

    //根据 titleId 查询下载记录信息
    public static DownloadInfoBean selectDownloadInfoByTitleId(String titleId) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                // Repeats the query's titleId match in Java before the row is returned.
                if (downloadInfoBeans.get(0).getTitleId().equals(titleId)) {
                    return downloadInfoBeans.get(0);
                }
            }
        }
        return null;
    }

    //根据 titleId 删除下载记录信息
    public static void deleteDownloadInfoByTitleId(String titleId) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                // Deletes only the first match, by its primary key; other rows with the same
                // titleId remain.
                BesApplication.getDaoSession().getDownloadInfoBeanDao().deleteByKey(downloadInfoBeans.get(0).getId());
            }
        }
    }

    //根据 titleId 更新下载操作动作
    public static void updateDownloadAction(String titleId, String action) {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.TitleId.eq(titleId)).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                DownloadInfoBean downloadInfoBean = downloadInfoBeans.get(0);
                // action is stored as given, with no check on its value.
                downloadInfoBean.setAction(action);
                BesApplication.getDaoSession().getDownloadInfoBeanDao().update(downloadInfoBean);
            }
        }
    }

    //查询所有状态不为 3 和 5 的下载信息列表
    public static List<DownloadInfoBean> getNewList() {
        if (BesApplication.getDaoSession().getDownloadInfoBeanDao() != null) {
            List<DownloadInfoBean> downloadInfoBeans = BesApplication.getDaoSession().getDownloadInfoBeanDao()
                    .queryBuilder().where(DownloadInfoBeanDao.Properties.State.notIn("3","5")).list();
            if (downloadInfoBeans != null && downloadInfoBeans.size() > 0) {
                return downloadInfoBeans;
            }
        }
        return null;
    }
}
