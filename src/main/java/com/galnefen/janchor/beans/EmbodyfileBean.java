package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded file of a program. Parcelled inside RowsBean.
 */
public class EmbodyfileBean implements Parcelable {

    private String url;
    private int duration;
    private String name;

    /**
     * Reads url, duration, name: the order writeToParcel writes.
     */
    protected EmbodyfileBean(Parcel in) {
        url = in.readString();
        duration = in.readInt();
        name = in.readString();
    }

    public static final Creator<EmbodyfileBean> CREATOR = new Creator<EmbodyfileBean>() {
        @Override
        public EmbodyfileBean createFromParcel(Parcel in) {
            return new EmbodyfileBean(in);
        }

        @Override
        public EmbodyfileBean[] newArray(int size) {
            return new EmbodyfileBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(duration);
        dest.writeString(name);
    }
}
