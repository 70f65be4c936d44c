/*
 * Maps DownloadInfoBean objects to rows of the DOWNLOAD_INFO_BEAN SQLite table for greenDAO's
 * AbstractDao, which drives inserts, updates and loads through the methods below. One fixed column
 * order ties everything together: the Property ordinals in Properties, the column list in
 * createTable, the 1-based bind positions in both bindValues overloads and the 0-based cursor
 * offsets in the readEntity methods. The nullable Long id is the row key, and updateKeyAfterInsert
 * writes the new row id back into the entity after an insert. Adding, removing or reordering a
 * field means changing all of these places together.
 */
package com.lanvezo.app.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvezo.app.model.bean.DownloadInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO_BEAN".
 */
public class DownloadInfoBeanDao extends AbstractDao<DownloadInfoBean, Long> {

    /**
     * Same table name as the one spelled out inside the SQL of createTable and dropTable; those
     * strings do not read this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO_BEAN";

    /**
     * Properties of entity DownloadInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built from its ordinal, Java type, entity field name, primary-key flag
         * and column name. The ordinal is the column's 0-based index in the table and in a cursor
         * row; id is the only primary key and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeriesId = new Property(1, String.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesName = new Property(2, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property ContentId = new Property(3, String.class, "contentId", false, "CONTENT_ID");
        public final static Property ContentName = new Property(4, String.class, "contentName", false, "CONTENT_NAME");
        public final static Property TitleId = new Property(5, String.class, "titleId", false, "TITLE_ID");
        public final static Property TitleName = new Property(6, String.class, "titleName", false, "TITLE_NAME");
        public final static Property TitleCover = new Property(7, String.class, "titleCover", false, "TITLE_COVER");
        public final static Property ContentCover = new Property(8, String.class, "contentCover", false, "CONTENT_COVER");
        public final static Property QualityUrl = new Property(9, String.class, "qualityUrl", false, "QUALITY_URL");
        public final static Property SelectedQuality = new Property(10, String.class, "selectedQuality", false, "SELECTED_QUALITY");
        /**
         * The primitive properties from here through ProgramType, plus Is_vip_video, match NOT
         * NULL columns in createTable, while the String ones may hold SQL NULL.
         */
        public final static Property IsSeries = new Property(11, boolean.class, "isSeries", false, "IS_SERIES");
        public final static Property Progress = new Property(12, float.class, "progress", false, "PROGRESS");
        public final static Property State = new Property(13, int.class, "state", false, "STATE");
        public final static Property Speed = new Property(14, long.class, "speed", false, "SPEED");
        public final static Property Duration = new Property(15, long.class, "duration", false, "DURATION");
        public final static Property PlayProgress = new Property(16, float.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property IsPortrait = new Property(17, boolean.class, "isPortrait", false, "IS_PORTRAIT");
        public final static Property ProgramType = new Property(18, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property TitleAppid = new Property(19, String.class, "titleAppid", false, "TITLE_APPID");
        public final static Property Source = new Property(20, String.class, "source", false, "SOURCE");
        public final static Property Action = new Property(21, String.class, "action", false, "ACTION");
        /**
         * Spelled with underscores as the entity field is, so its accessors are getIs_vip_video
         * and setIs_vip_video.
         */
        public final static Property Is_vip_video = new Property(22, boolean.class, "is_vip_video", false, "IS_VIP_VIDEO");
    }


    /**
     * Builds the DAO from its configuration alone; the second constructor also hands a DaoSession
     * to AbstractDao.
     */
    public DownloadInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "DOWNLOAD_INFO_BEAN" (...), so running it on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids larger than any it has used in this
        // table, so ids of deleted rows are not reused. Boolean fields are stored as INTEGER 0 or
        // 1 and float fields as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIES_ID\" TEXT," + // 1: seriesId
                "\"SERIES_NAME\" TEXT," + // 2: seriesName
                "\"CONTENT_ID\" TEXT," + // 3: contentId
                "\"CONTENT_NAME\" TEXT," + // 4: contentName
                "\"TITLE_ID\" TEXT," + // 5: titleId
                "\"TITLE_NAME\" TEXT," + // 6: titleName
                "\"TITLE_COVER\" TEXT," + // 7: titleCover
                "\"CONTENT_COVER\" TEXT," + // 8: contentCover
                "\"QUALITY_URL\" TEXT," + // 9: qualityUrl
                "\"SELECTED_QUALITY\" TEXT," + // 10: selectedQuality
                "\"IS_SERIES\" INTEGER NOT NULL ," + // 11: isSeries
                "\"PROGRESS\" REAL NOT NULL ," + // 12: progress
                "\"STATE\" INTEGER NOT NULL ," + // 13: state
                "\"SPEED\" INTEGER NOT NULL ," + // 14: speed
                "\"DURATION\" INTEGER NOT NULL ," + // 15: duration
                "\"PLAY_PROGRESS\" REAL NOT NULL ," + // 16: playProgress
                "\"IS_PORTRAIT\" INTEGER NOT NULL ," + // 17: isPortrait
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + // 18: programType
                "\"TITLE_APPID\" TEXT," + // 19: titleAppid
                "\"SOURCE\" TEXT," + // 20: source
                "\"ACTION\" TEXT," + // 21: action
                "\"IS_VIP_VIDEO\" INTEGER NOT NULL );"); // 22: is_vip_video
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this to fill insert and update statements; for an update the key is bound
     * after these 23 values.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadInfoBean entity) {
        // Clearing first matters because a statement can be reused for several entities: a null
        // field is skipped rather than bound, so without clearing it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind positions are 1-based, one above the Property ordinal, so id (ordinal 0) goes to
        // position 1. When id is null, position 1 stays NULL and on insert SQLite assigns the next
        // _id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(2, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(4, contentId);
        }
 
        String contentName = entity.getContentName();
        if (contentName != null) {
            stmt.bindString(5, contentName);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(6, titleId);
        }
 
        String titleName = entity.getTitleName();
        if (titleName != null) {
            stmt.bindString(7, titleName);
        }
 
        String titleCover = entity.getTitleCover();
        if (titleCover != null) {
            stmt.bindString(8, titleCover);
        }
 
        String contentCover = entity.getContentCover();
        if (contentCover != null) {
            stmt.bindString(9, contentCover);
        }
 
        String qualityUrl = entity.getQualityUrl();
        if (qualityUrl != null) {
            stmt.bindString(10, qualityUrl);
        }
 
        String selectedQuality = entity.getSelectedQuality();
        if (selectedQuality != null) {
            stmt.bindString(11, selectedQuality);
        }
        // Booleans are written as 1 or 0; readEntity turns them back with getShort(...) != 0, so
        // any nonzero stored value reads as true.
        stmt.bindLong(12, entity.getIsSeries() ? 1L: 0L);
        // progress is bound as a double and read back with getFloat, so the stored REAL is
        // narrowed to float on load.
        stmt.bindDouble(13, entity.getProgress());
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getSpeed());
        stmt.bindLong(16, entity.getDuration());
        stmt.bindDouble(17, entity.getPlayProgress());
        stmt.bindLong(18, entity.getIsPortrait() ? 1L: 0L);
        // The int and long fields are all bound with bindLong, which widens int values without
        // loss.
        stmt.bindLong(19, entity.getProgramType());
 
        String titleAppid = entity.getTitleAppid();
        if (titleAppid != null) {
            stmt.bindString(20, titleAppid);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(21, source);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(22, action);
        }
        // Position 23 matches ordinal 22, the last Property, so the bound values cover every
        // column.
        stmt.bindLong(23, entity.getIs_vip_video() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadInfoBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // overloads must be edited together when the columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(2, seriesId);
        }
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(4, contentId);
        }
 
        String contentName = entity.getContentName();
        if (contentName != null) {
            stmt.bindString(5, contentName);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(6, titleId);
        }
 
        String titleName = entity.getTitleName();
        if (titleName != null) {
            stmt.bindString(7, titleName);
        }
 
        String titleCover = entity.getTitleCover();
        if (titleCover != null) {
            stmt.bindString(8, titleCover);
        }
 
        String contentCover = entity.getContentCover();
        if (contentCover != null) {
            stmt.bindString(9, contentCover);
        }
 
        String qualityUrl = entity.getQualityUrl();
        if (qualityUrl != null) {
            stmt.bindString(10, qualityUrl);
        }
 
        String selectedQuality = entity.getSelectedQuality();
        if (selectedQuality != null) {
            stmt.bindString(11, selectedQuality);
        }
        stmt.bindLong(12, entity.getIsSeries() ? 1L: 0L);
        stmt.bindDouble(13, entity.getProgress());
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getSpeed());
        stmt.bindLong(16, entity.getDuration());
        stmt.bindDouble(17, entity.getPlayProgress());
        stmt.bindLong(18, entity.getIsPortrait() ? 1L: 0L);
        stmt.bindLong(19, entity.getProgramType());
 
        String titleAppid = entity.getTitleAppid();
        if (titleAppid != null) {
            stmt.bindString(20, titleAppid);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(21, source);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(22, action);
        }
        stmt.bindLong(23, entity.getIs_vip_video() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which can be above 0 when
        // the row also carries other columns; column offset + 0 is _id, and a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must be the same column order.
        // Only nullable columns get the isNull check; primitive fields are read directly because
        // their columns are NOT NULL, so a row with offset 5 reads progress from cursor column 17.
        DownloadInfoBean entity = new DownloadInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seriesId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // titleId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // titleCover
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contentCover
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // qualityUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // selectedQuality
            cursor.getShort(offset + 11) != 0, // isSeries
            cursor.getFloat(offset + 12), // progress
            cursor.getInt(offset + 13), // state
            cursor.getLong(offset + 14), // speed
            cursor.getLong(offset + 15), // duration
            cursor.getFloat(offset + 16), // playProgress
            cursor.getShort(offset + 17) != 0, // isPortrait
            cursor.getInt(offset + 18), // programType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // titleAppid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // source
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // action
            cursor.getShort(offset + 22) != 0 // is_vip_video
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadInfoBean entity, int offset) {
        // Fills an existing entity instead of building a new one, reading the same offsets as the
        // constructor form; every field is overwritten, and nullable ones become null when their
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeriesId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitleName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitleCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentCover(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQualityUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSelectedQuality(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSeries(cursor.getShort(offset + 11) != 0);
        entity.setProgress(cursor.getFloat(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        entity.setSpeed(cursor.getLong(offset + 14));
        entity.setDuration(cursor.getLong(offset + 15));
        entity.setPlayProgress(cursor.getFloat(offset + 16));
        entity.setIsPortrait(cursor.getShort(offset + 17) != 0);
        entity.setProgramType(cursor.getInt(offset + 18));
        entity.setTitleAppid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSource(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAction(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIs_vip_video(cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DownloadInfoBean entity, long rowId) {
        // Called after an insert with the row id SQLite returned; storing it in the entity makes
        // hasKey true, so later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadInfoBean entity) {
        // A null entity yields a null key instead of an exception, unlike hasKey, which
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadInfoBean entity) {
        // An entity built in code without an id reports no key; it gets one only through
        // updateKeyAfterInsert or when loaded from a row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity by their key.
        return true;
    }
    
}
