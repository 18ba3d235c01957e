package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 初始化成功时服务返回的访问令牌，带有效期
 */
public class AccessToken implements Parcelable {
    private long validity_period;

    public long getValidity_period() {
        return validity_period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.validity_period);
    }

    protected AccessToken(Parcel in) {
        this.validity_period = in.readLong();
    }

    public static final Parcelable.Creator<AccessToken> CREATOR = new Parcelable.Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
