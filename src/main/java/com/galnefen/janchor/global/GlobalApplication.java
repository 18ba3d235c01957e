package com.galnefen.janchor.global;

import android.app.Application;
import android.content.Context;

import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.service.LocationService;
import com.galnefen.janchor.task.uploadTask.UploadController;
import com.galnefen.janchor.utils.log.KLog;

/**
 * The Application of the manifest: holds the single UploadController and the LocationService.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    /**
     * Both start true so the first non-Wi-Fi play or live asks the user once.
     */
    public static boolean isNoWifiNeedAlertOnPlay = true;
    public static boolean isNoWifiNeedAlertOnLive = true;

    private UploadController uploadController;
    private LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        KLog.init(true, this);
        DBManager.init(this);
        locationService = new LocationService(this);
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Created on first use, so it reads the upload settings stored by the login.
     */
    public synchronized UploadController getUploadController() {
        if (uploadController == null) {
            uploadController = new UploadController(this);
        }
        return uploadController;
    }

    public LocationService getLocationService() {
        return locationService;
    }
}
