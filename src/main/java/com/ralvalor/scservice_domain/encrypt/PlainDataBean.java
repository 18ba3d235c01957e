package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据解密结果（SecuritySDKManager.decryptData 交给调用方）：明文
 */
public class PlainDataBean implements Parcelable {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
    }

    protected PlainDataBean(Parcel in) {
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<PlainDataBean> CREATOR = new Parcelable.Creator<PlainDataBean>() {
        @Override
        public PlainDataBean createFromParcel(Parcel source) {
            return new PlainDataBean(source);
        }

        @Override
        public PlainDataBean[] newArray(int size) {
            return new PlainDataBean[size];
        }
    };
}
