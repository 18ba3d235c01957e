package com.galnefen.janchor.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_RECORD_BEAN", kept by hand in greenDAO's generated form.
 */
public class FileRecordBeanDao extends AbstractDao<FileRecordBean, Long> {

    public static final String TABLENAME = "FILE_RECORD_BEAN";

    /**
     * Properties of entity FileRecordBean, for QueryBuilder conditions.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property RecordKey = new Property(1, String.class, "recordKey", false, "RECORD_KEY");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Filepath = new Property(4, String.class, "filepath", false, "FILEPATH");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property Offset = new Property(7, long.class, "offset", false, "OFFSET");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property Timestamp = new Property(10, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Id = new Property(11, String.class, "id", false, "ID");
        public final static Property Sharetarget = new Property(12, String.class, "sharetarget", false, "SHARETARGET");
        public final static Property VSubType = new Property(13, String.class, "vSubType", false, "V_SUB_TYPE");
        public final static Property VLength = new Property(14, String.class, "vLength", false, "V_LENGTH");
        public final static Property UploadModel = new Property(15, int.class, "uploadModel", false, "UPLOAD_MODEL");
        public final static Property Host = new Property(16, String.class, "host", false, "HOST");
        public final static Property Cid = new Property(17, String.class, "cid", false, "CID");
        public final static Property Remoteurl = new Property(18, String.class, "remoteurl", false, "REMOTEURL");
    }

    public FileRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"RECORD_KEY\" TEXT," + // 1: recordKey
                "\"UID\" TEXT," + // 2: uid
                "\"USERNAME\" TEXT," + // 3: username
                "\"FILEPATH\" TEXT," + // 4: filepath
                "\"NAME\" TEXT," + // 5: name
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"OFFSET\" INTEGER NOT NULL ," + // 7: offset
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"TIME\" TEXT," + // 9: time
                "\"TIMESTAMP\" TEXT," + // 10: timestamp
                "\"ID\" TEXT," + // 11: id
                "\"SHARETARGET\" TEXT," + // 12: sharetarget
                "\"V_SUB_TYPE\" TEXT," + // 13: vSubType
                "\"V_LENGTH\" TEXT," + // 14: vLength
                "\"UPLOAD_MODEL\" INTEGER NOT NULL ," + // 15: uploadModel
                "\"HOST\" TEXT," + // 16: host
                "\"CID\" TEXT," + // 17: cid
                "\"REMOTEURL\" TEXT);"); // 18: remoteurl
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileRecordBean entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        bindString(stmt, 2, entity.getRecordKey());
        bindString(stmt, 3, entity.getUid());
        bindString(stmt, 4, entity.getUsername());
        bindString(stmt, 5, entity.getFilepath());
        bindString(stmt, 6, entity.getName());
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getOffset());
        stmt.bindLong(9, entity.getState());
        bindString(stmt, 10, entity.getTime());
        bindString(stmt, 11, entity.getTimestamp());
        bindString(stmt, 12, entity.getId());
        bindString(stmt, 13, entity.getSharetarget());
        bindString(stmt, 14, entity.getvSubType());
        bindString(stmt, 15, entity.getvLength());
        stmt.bindLong(16, entity.getUploadModel());
        bindString(stmt, 17, entity.getHost());
        bindString(stmt, 18, entity.getCid());
        bindString(stmt, 19, entity.getRemoteurl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileRecordBean entity) {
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
    public FileRecordBean readEntity(Cursor cursor, int offset) {
        FileRecordBean entity = new FileRecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileRecordBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilepath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setOffset(cursor.getLong(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimestamp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSharetarget(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setvSubType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setvLength(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUploadModel(cursor.getInt(offset + 15));
        entity.setHost(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemoteurl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileRecordBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileRecordBean entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(FileRecordBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
