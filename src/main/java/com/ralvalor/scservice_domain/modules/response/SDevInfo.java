/*
 * Holds a chip id and its add time as strings and carries them across Android component or process
 * boundaries as a Parcelable. writeToParcel writes chipId then addTime, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.ralvalor.scservice_domain.modules.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevInfo implements Parcelable {
    private String chipId;
    private String addTime;

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        return "SDevInfo{" +
                "device_id='" + chipId + '\'' +
                ", add_time='" + addTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // round-trip as null rather than as empty strings.
        dest.writeString(this.chipId);
        dest.writeString(this.addTime);
    }

    public SDevInfo() {
    }

    /**
     * Called through CREATOR.createFromParcel and must read in exactly the order writeToParcel
     * wrote.
     */
    protected SDevInfo(Parcel in) {
        this.chipId = in.readString();
        this.addTime = in.readString();
    }

    public static final Parcelable.Creator<SDevInfo> CREATOR = new Parcelable.Creator<SDevInfo>() {
        @Override
        public SDevInfo createFromParcel(Parcel source) {
            return new SDevInfo(source);
        }

        @Override
        public SDevInfo[] newArray(int size) {
            return new SDevInfo[size];
        }
    };
}
