package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 文件加密：源文件、密文头文件、密文数据文件的描述符
 */
public class FileEncOptBean implements Parcelable {
    private ParcelFileDescriptor fis;
    private ParcelFileDescriptor fosHeader;
    private ParcelFileDescriptor fosData;

    public FileEncOptBean() {
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public void setFosHeader(ParcelFileDescriptor fosHeader) {
        this.fosHeader = fosHeader;
    }

    public void setFosData(ParcelFileDescriptor fosData) {
        this.fosData = fosData;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fis, flags);
        dest.writeParcelable(this.fosHeader, flags);
        dest.writeParcelable(this.fosData, flags);
    }

    protected FileEncOptBean(Parcel in) {
        ClassLoader loader = ParcelFileDescriptor.class.getClassLoader();
        this.fis = in.readParcelable(loader);
        this.fosHeader = in.readParcelable(loader);
        this.fosData = in.readParcelable(loader);
    }

    public static final Parcelable.Creator<FileEncOptBean> CREATOR = new Parcelable.Creator<FileEncOptBean>() {
        @Override
        public FileEncOptBean createFromParcel(Parcel source) {
            return new FileEncOptBean(source);
        }

        @Override
        public FileEncOptBean[] newArray(int size) {
            return new FileEncOptBean[size];
        }
    };
}
