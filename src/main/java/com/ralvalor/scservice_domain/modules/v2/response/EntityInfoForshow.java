/*
 * Flattens an EntityInfo into a list of display rows, one per entity. Each row carries the shared
 * application id alongside that entity's id, add time and adding device id. The rows are
 * Parcelable, writing and reading four strings in the fixed order entity_id, add_time, add_dev_id,
 * appid.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EntityInfoForshow implements Parcelable {
    private String entity_id;
    private String add_time;
    private String add_dev_id;
    private String appid;

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getAdd_dev_id() {
        return add_dev_id;
    }

    public void setAdd_dev_id(String add_dev_id) {
        this.add_dev_id = add_dev_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Returns the same static CREATOR instance that the Android Parcel machinery uses to rebuild
     * these objects.
     */
    public static Creator<EntityInfoForshow> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "SDevInfo{device_id='', add_time=''}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor, because values are
        // matched by position, not by name.
        dest.writeString(this.entity_id);
        dest.writeString(this.add_time);
        dest.writeString(this.add_dev_id);
        dest.writeString(this.appid);
    }

    public EntityInfoForshow() {
    }

    protected EntityInfoForshow(Parcel in) {
        this.entity_id = in.readString();
        this.add_time = in.readString();
        this.add_dev_id = in.readString();
        this.appid = in.readString();
    }

    public static final Parcelable.Creator<EntityInfoForshow> CREATOR = new Parcelable.Creator<EntityInfoForshow>() {
        @Override
        public EntityInfoForshow createFromParcel(Parcel source) {
            return new EntityInfoForshow(source);
        }

        @Override
        public EntityInfoForshow[] newArray(int size) {
            return new EntityInfoForshow[size];
        }
    };

    /**
     * 转换功能
     */
    public static List<EntityInfoForshow> convert(EntityInfo gEntityInfo) {
        // Returns null, not an empty list, when the input is null, its app id is null or empty, or
        // its entity list is null or empty, so callers must check for null. Example: appId "a"
        // with entities e1 and e2 gives two rows, both with appid "a".
        List<EntityInfoForshow> entityInfoForshowList = null;
        if (gEntityInfo != null
                && !TextUtils.isEmpty(gEntityInfo.getAppId())
                && gEntityInfo.getEntities() != null
                && gEntityInfo.getEntities().size() > 0) {
            entityInfoForshowList = new ArrayList<>();
            for (EntityInfo.Entity entity : gEntityInfo.getEntities()) {
                EntityInfoForshow entityInfoForshow = new EntityInfoForshow();
                // The app id is copied into every row so that each row stands alone after
                // flattening.
                entityInfoForshow.setAppid(gEntityInfo.getAppId());
                entityInfoForshow.setEntity_id(entity.getEntityID());
                entityInfoForshow.setAdd_time(entity.getAddTime());
                entityInfoForshow.setAdd_dev_id(entity.getAddDevID());
                entityInfoForshowList.add(entityInfoForshow);
            }
        }
        return entityInfoForshowList;
    }
}
