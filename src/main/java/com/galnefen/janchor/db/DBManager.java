/*
 * Lazily builds one shared greenDAO stack: a MySqlLiteOpenHelper for the "extremelive-db" file, a
 * DaoMaster over its writable database, and one DaoSession. The static getters all go through init
 * with the stored context. If a getter runs before any init, mContext is null and the constructor
 * falls back to the GlobalApplication context.
 */
package com.galnefen.janchor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galnefen.janchor.db.greendao.DaoMaster;
import com.galnefen.janchor.db.greendao.DaoSession;
import com.galnefen.janchor.db.upgrade.MySqlLiteOpenHelper;
import com.galnefen.janchor.global.GlobalApplication;

/**
 * @description: 创建/加载数据库管理类
 */

public class DBManager {

    private static final String DB_NAME = "extremelive-db";

    /**
     * 多线程访问
     */
    private static volatile DBManager instance;
    public MySqlLiteOpenHelper mDevOpenHelper;
    public DaoMaster mDaoMaster;
    public DaoSession mDaoSession;

    private static Context mContext;

    /**
     * 使用单例模式获得操作数据库的对象
     *
     * @return instance
     */
    public static DBManager init(Context context) {

        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second one. After the first call, the context
        // argument is ignored.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }


    private DBManager(Context context) {
        if (context == null) {
            context = GlobalApplication.getInstance().getApplicationContext();
        }
        mContext = context;
        mDevOpenHelper = new MySqlLiteOpenHelper(context, DB_NAME);
        // getWritableDatabase opens the database during construction, so the first init call does
        // that disk work on its own thread.
        mDaoMaster = new DaoMaster(mDevOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static SQLiteDatabase getReadableDatabase() {
        return init(mContext).mDevOpenHelper.getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase() {
        return init(mContext).mDevOpenHelper.getWritableDatabase();
    }

    public static DaoMaster getDaoMaster() {
        return init(mContext).mDaoMaster;
    }

    public static DaoSession getDaoSession() {
        return init(mContext).mDaoSession;
    }

}
