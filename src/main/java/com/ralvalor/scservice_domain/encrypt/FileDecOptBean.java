package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 文件解密：密文文件与解密后文件的描述符
 */
public class FileDecOptBean implements Parcelable {
    private ParcelFileDescriptor fis;
    private ParcelFileDescriptor fos;

    public FileDecOptBean() {
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public void setFos(ParcelFileDescriptor fos) {
        this.fos = fos;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fis, flags);
        dest.writeParcelable(this.fos, flags);
    }

    protected FileDecOptBean(Parcel in) {
        ClassLoader loader = ParcelFileDescriptor.class.getClassLoader();
        this.fis = in.readParcelable(loader);
        this.fos = in.readParcelable(loader);
    }

    public static final Parcelable.Creator<FileDecOptBean> CREATOR = new Parcelable.Creator<FileDecOptBean>() {
        @Override
        public FileDecOptBean createFromParcel(Parcel source) {
            return new FileDecOptBean(source);
        }

        @Override
        public FileDecOptBean[] newArray(int size) {
            return new FileDecOptBean[size];
        }
    };
}
