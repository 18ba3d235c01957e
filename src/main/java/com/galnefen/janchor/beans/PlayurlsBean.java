/*
 * Pairs a play URL with its stream type and makes the pair Parcelable so it can be passed between
 * Android components. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayurlsBean implements Parcelable {


    private String url;
    private String streamtype;

    public PlayurlsBean() {
    }

    /**
     * Reads url before streamtype, matching the order used in writeToParcel.
     */
    protected PlayurlsBean(Parcel in) {
        url = in.readString();
        streamtype = in.readString();
    }

    /**
     * Required public static factory that Android uses to rebuild single instances and arrays from
     * a parcel.
     */
    public static final Creator<PlayurlsBean> CREATOR = new Creator<PlayurlsBean>() {
        @Override
        public PlayurlsBean createFromParcel(Parcel in) {
            return new PlayurlsBean(in);
        }

        @Override
        public PlayurlsBean[] newArray(int size) {
            return new PlayurlsBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStreamtype() {
        return streamtype;
    }

    public void setStreamtype(String streamtype) {
        this.streamtype = streamtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the parcel constructor, so any added field goes at
        // the same position in both.
        dest.writeString(url);
        dest.writeString(streamtype);
    }
}
