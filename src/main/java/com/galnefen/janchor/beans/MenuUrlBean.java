/*
 * Holds two address strings and lets them travel between Android components as a Parcelable. The
 * parcel constructor and writeToParcel must handle the fields in the same order, or the values are
 * swapped on the other side.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页管理后台和网页观看前台地址配置Bean
 */

public class MenuUrlBean implements Parcelable {

    private String managePageUrl;
    private String clientPageUrl;

    public MenuUrlBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, managePageUrl first and then clientPageUrl.
     */
    protected MenuUrlBean(Parcel in) {
        managePageUrl = in.readString();
        clientPageUrl = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<MenuUrlBean> CREATOR = new Creator<MenuUrlBean>() {
        @Override
        public MenuUrlBean createFromParcel(Parcel in) {
            return new MenuUrlBean(in);
        }

        @Override
        public MenuUrlBean[] newArray(int size) {
            return new MenuUrlBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the parcel constructor at the same
        // position.
        dest.writeString(managePageUrl);
        dest.writeString(clientPageUrl);
    }

    public String getManagePageUrl() {
        return managePageUrl;
    }

    public void setManagePageUrl(String managePageUrl) {
        this.managePageUrl = managePageUrl;
    }

    public String getClientPageUrl() {
        return clientPageUrl;
    }

    public void setClientPageUrl(String clientPageUrl) {
        this.clientPageUrl = clientPageUrl;
    }
}
