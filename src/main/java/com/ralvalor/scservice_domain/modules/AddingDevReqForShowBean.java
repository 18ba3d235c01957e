package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务返回的添加设备请求（AddingDevReq.convert 把它转成对外的字段名）
 */
public class AddingDevReqForShowBean implements Parcelable {
    private String appID;
    private String destSID;
    private String adding_dev_req;
    private String addDevReqId;
    private String addDevId;

    public String getAppID() {
        return appID;
    }

    public String getDestSID() {
        return destSID;
    }

    public String getAdding_dev_req() {
        return adding_dev_req;
    }

    public String getAddDevReqId() {
        return addDevReqId;
    }

    public String getAddDevId() {
        return addDevId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appID);
        dest.writeString(this.destSID);
        dest.writeString(this.adding_dev_req);
        dest.writeString(this.addDevReqId);
        dest.writeString(this.addDevId);
    }

    protected AddingDevReqForShowBean(Parcel in) {
        this.appID = in.readString();
        this.destSID = in.readString();
        this.adding_dev_req = in.readString();
        this.addDevReqId = in.readString();
        this.addDevId = in.readString();
    }

    public static final Parcelable.Creator<AddingDevReqForShowBean> CREATOR = new Parcelable.Creator<AddingDevReqForShowBean>() {
        @Override
        public AddingDevReqForShowBean createFromParcel(Parcel source) {
            return new AddingDevReqForShowBean(source);
        }

        @Override
        public AddingDevReqForShowBean[] newArray(int size) {
            return new AddingDevReqForShowBean[size];
        }
    };
}
