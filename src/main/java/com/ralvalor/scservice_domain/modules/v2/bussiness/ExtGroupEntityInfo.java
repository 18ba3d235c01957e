/*
 * Holds an entity record as four nullable strings: entity id, add time, adding device id and
 * addpid. It moves the record through Android Parcels. writeToParcel and the Parcel constructor
 * share one fixed order (entity_id, add_time, add_dev_id, addpid), so a new field has to be added
 * at the same position in both.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtGroupEntityInfo implements Parcelable {
    private String entity_id;
    private String add_time;
    private String add_dev_id;
    private String addpid;

    public ExtGroupEntityInfo(){}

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

    public String getAddpid() {
        return addpid;
    }

    public void setAddpid(String addpid) {
        this.addpid = addpid;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString on the reading side returns null for it, so
        // unset fields come back as null rather than as empty strings.
        dest.writeString(this.entity_id);
        dest.writeString(this.add_time);
        dest.writeString(this.add_dev_id);
        dest.writeString(this.addpid);
    }

    /**
     * Called through CREATOR.createFromParcel; must read in writeToParcel's order or values shift
     * between fields.
     */
    protected ExtGroupEntityInfo(Parcel in) {
        this.entity_id = in.readString();
        this.add_time = in.readString();
        this.add_dev_id = in.readString();
        this.addpid = in.readString();
    }

    public static final Parcelable.Creator<ExtGroupEntityInfo> CREATOR = new Parcelable.Creator<ExtGroupEntityInfo>() {
        @Override
        public ExtGroupEntityInfo createFromParcel(Parcel source) {
            return new ExtGroupEntityInfo(source);
        }

        @Override
        public ExtGroupEntityInfo[] newArray(int size) {
            return new ExtGroupEntityInfo[size];
        }
    };
}
