package com.galnefen.janchor.db.greendao;

import com.galnefen.janchor.db.entry.HistoryConnectNum;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own identity scope, kept by hand in greenDAO's
 * generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final FileRecordBeanDao fileRecordBeanDao;
    private final HistoryConnectNumDao historyConnectNumDao;
    private final VideoParamsCacheDao videoParamsCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig fileRecordBeanDaoConfig = daoConfigMap.get(FileRecordBeanDao.class).clone();
        fileRecordBeanDaoConfig.initIdentityScope(type);
        DaoConfig historyConnectNumDaoConfig = daoConfigMap.get(HistoryConnectNumDao.class).clone();
        historyConnectNumDaoConfig.initIdentityScope(type);
        DaoConfig videoParamsCacheDaoConfig = daoConfigMap.get(VideoParamsCacheDao.class).clone();
        videoParamsCacheDaoConfig.initIdentityScope(type);

        fileRecordBeanDao = new FileRecordBeanDao(fileRecordBeanDaoConfig, this);
        historyConnectNumDao = new HistoryConnectNumDao(historyConnectNumDaoConfig, this);
        videoParamsCacheDao = new VideoParamsCacheDao(videoParamsCacheDaoConfig, this);

        registerDao(FileRecordBean.class, fileRecordBeanDao);
        registerDao(HistoryConnectNum.class, historyConnectNumDao);
        registerDao(VideoParamsCache.class, videoParamsCacheDao);
    }

    public FileRecordBeanDao getFileRecordBeanDao() {
        return fileRecordBeanDao;
    }

    public HistoryConnectNumDao getHistoryConnectNumDao() {
        return historyConnectNumDao;
    }

    public VideoParamsCacheDao getVideoParamsCacheDao() {
        return videoParamsCacheDao;
    }
}
