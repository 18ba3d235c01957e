package com.galnefen.janchor.db.upgrade;

import android.content.Context;

import com.galnefen.janchor.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. On a schema upgrade the stored rows stay; tables new to the schema are
 * added.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySqlLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
