/*
 * Groups entity records under one application id and parcels them as a flat sequence: appId, a
 * count, then three strings per entity. The nested Entity class is not Parcelable itself, so
 * EntityInfo writes and reads each entity's fields directly. EntityInfoForshow.convert later
 * flattens this structure into one row per entity.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EntityInfo implements Parcelable {

    /**
     * 应用的id
     */
    private String appId;

    /**
     * May be null. A null list is parcelled as count -1 and comes back as null, while an empty
     * list comes back as an empty list.
     */
    private List<Entity> entities;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing EntityInfo. The Parcel
     * constructor can create them with plain new Entity() because it runs inside an EntityInfo
     * instance.
     */
    public class Entity {
        /**
         * 实体id
         */
        private String entityID;

        /**
         * 添加时间
         */
        private String addTime;

        /**
         * 添加设备id
         */
        private String addDevID;

        public String getAddDevID() {
            return addDevID;
        }

        public void setAddDevID(String addDevID) {
            this.addDevID = addDevID;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEntityID() {
            return entityID;
        }

        public void setEntityID(String entityID) {
            this.entityID = entityID;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes appId, then the entity count (-1 for none) and each entity's fields, and the Parcel
     * constructor reads them back in the same order. The two sides must stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        // Example: two entities write appId, 2, then six strings, while a null list writes only
        // appId and -1.
        dest.writeInt(this.entities == null ? -1 : this.entities.size());
        if (this.entities != null) {
            for (Entity entity : this.entities) {
                dest.writeString(entity.entityID);
                dest.writeString(entity.addTime);
                dest.writeString(entity.addDevID);
            }
        }
    }

    protected EntityInfo(Parcel in) {
        this.appId = in.readString();
        int size = in.readInt();
        // A negative count means the list was null on the writing side, so entities stays null and
        // no further strings are read.
        if (size >= 0) {
            this.entities = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Entity entity = new Entity();
                entity.entityID = in.readString();
                entity.addTime = in.readString();
                entity.addDevID = in.readString();
                this.entities.add(entity);
            }
        }
    }

    public static final Parcelable.Creator<EntityInfo> CREATOR = new Parcelable.Creator<EntityInfo>() {
        @Override
        public EntityInfo createFromParcel(Parcel source) {
            return new EntityInfo(source);
        }

        @Override
        public EntityInfo[] newArray(int size) {
            return new EntityInfo[size];
        }
    };
}
