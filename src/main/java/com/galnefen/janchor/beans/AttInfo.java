/*
 * Parcelable pair of cover image addresses, a full one and a small one. The Parcel constructor
 * reads the fields in the order writeToParcel writes them: coverurl, then smallcoverurl. It is
 * protected, so code outside the package and subclasses obtains instances through CREATOR.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AttInfo implements Parcelable {
    private String coverurl;
    private String smallcoverurl;

    /**
     * Read order must match writeToParcel exactly; swapping the two reads would swap the values
     * after a round trip.
     */
    protected AttInfo(Parcel in) {
        coverurl = in.readString();
        smallcoverurl = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AttInfo> CREATOR = new Creator<AttInfo>() {
        @Override
        public AttInfo createFromParcel(Parcel in) {
            return new AttInfo(in);
        }

        @Override
        public AttInfo[] newArray(int size) {
            return new AttInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverurl);
        dest.writeString(smallcoverurl);
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getSmallcoverurl() {
        return smallcoverurl;
    }

    public void setSmallcoverurl(String smallcoverurl) {
        this.smallcoverurl = smallcoverurl;
    }


}
