/*
 * Holds a device record as seven strings: cid, sn, add time, add type, confirming device, and a
 * start/end pair. It parcels them between Android components. SDevInfoV2ForShow.convert maps it to
 * a display form that drops cid. writeToParcel and the Parcel constructor use the same seven-field
 * order, so a new field must go at the same position on both sides.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevInfoV2 implements Parcelable {

    private String cid;
    private String sn;
    private String addTime;
    private String addType;
    private String confirmDevice;
    private String start;
    private String end;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getConfirmDevice() {
        return confirmDevice;
    }

    public void setConfirmDevice(String confirmDevice) {
        this.confirmDevice = confirmDevice;
    }

    /**
     * Returns the static CREATOR, the same object Android looks up when unparcelling this type.
     */
    public static Creator<SDevInfoV2> getCREATOR() {
        return CREATOR;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is cid, sn, addTime, addType, confirmDevice, start, end. Every field may be
        // null and comes back as null.
        dest.writeString(this.cid);
        dest.writeString(this.sn);
        dest.writeString(this.addTime);
        dest.writeString(this.addType);
        dest.writeString(this.confirmDevice);
        dest.writeString(this.start);
        dest.writeString(this.end);
    }

    public SDevInfoV2() {
    }

    /**
     * Reads positionally. Reordering these lines without matching writeToParcel would shift values
     * between fields, for example sn landing in cid.
     */
    protected SDevInfoV2(Parcel in) {
        this.cid = in.readString();
        this.sn = in.readString();
        this.addTime = in.readString();
        this.addType = in.readString();
        this.confirmDevice = in.readString();
        this.start= in.readString();
        this.end = in.readString();
    }

    public static final Parcelable.Creator<SDevInfoV2> CREATOR = new Parcelable.Creator<SDevInfoV2>() {
        @Override
        public SDevInfoV2 createFromParcel(Parcel source) {
            return new SDevInfoV2(source);
        }

        @Override
        public SDevInfoV2[] newArray(int size) {
            return new SDevInfoV2[size];
        }
    };
}
