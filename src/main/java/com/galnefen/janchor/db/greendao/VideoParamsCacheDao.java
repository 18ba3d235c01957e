package com.galnefen.janchor.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galnefen.janchor.db.entry.VideoParamsCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PARAMS_CACHE", kept by hand in greenDAO's generated form.
 */
public class VideoParamsCacheDao extends AbstractDao<VideoParamsCache, Long> {

    public static final String TABLENAME = "VIDEO_PARAMS_CACHE";

    /**
     * Properties of entity VideoParamsCache, for QueryBuilder conditions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LiveId = new Property(1, String.class, "liveId", false, "LIVE_ID");
        public final static Property ParamsType = new Property(2, String.class, "paramsType", false, "PARAMS_TYPE");
        public final static Property Result = new Property(3, String.class, "result", false, "RESULT");
    }

    public VideoParamsCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PARAMS_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIVE_ID\" TEXT," + // 1: liveId
                "\"PARAMS_TYPE\" TEXT," + // 2: paramsType
                "\"RESULT\" TEXT);"); // 3: result
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoParamsCache entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getLiveId());
        bindString(stmt, 3, entity.getParamsType());
        bindString(stmt, 4, entity.getResult());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoParamsCache entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoParamsCache readEntity(Cursor cursor, int offset) {
        VideoParamsCache entity = new VideoParamsCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoParamsCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLiveId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParamsType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoParamsCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoParamsCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoParamsCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
