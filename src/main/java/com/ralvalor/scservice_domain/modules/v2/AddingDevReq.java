/*
 * Carries a device-adding request as five string fields: application id, receiving entity, raw
 * request string, request id and device id. These can be parcelled between Android components.
 * convert builds an instance from an AddingDevReqForShowBean by copying the matching getters.
 * writeToParcel and the Parcel constructor must keep the same field order: app_id, dest_entity,
 * adding_dev_req, add_dev_req_id, add_dev_id.
 */
package com.ralvalor.scservice_domain.modules.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;

public class AddingDevReq implements Parcelable {
    private  String app_id; //申请加密服务的应用名称(id)
    private  String dest_entity;//接受这个请求的实体id
    private  String adding_dev_req;//申请加密服务的加密设备发出的请求串
    private  String add_dev_req_id;//申请加密服务的请求id
    private String add_dev_id;//添加加密设备的id

    public AddingDevReq() {
    }

    public String getAdding_dev_req() {
        return adding_dev_req;
    }

    public void setAdding_dev_req(String adding_dev_req) {
        this.adding_dev_req = adding_dev_req;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getDest_entity() {
        return dest_entity;
    }

    public void setDest_entity(String dest_entity) {
        this.dest_entity = dest_entity;
    }

    public String getAdd_dev_req_id() {
        return add_dev_req_id;
    }

    public void setAdd_dev_req_id(String add_dev_req_id) {
        this.add_dev_req_id = add_dev_req_id;
    }

    @Override
    public String toString() {
        return "AddingDevReqForShowBean{" +
                "app_id='" + app_id + '\'' +
                ", dest_entity='" + dest_entity + '\'' +
                ", adding_dev_req='" + adding_dev_req + '\'' +
                ", add_dev_req_id='" + add_dev_req_id + '\'' +
                ", add_dev_id='" + add_dev_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, because reads are positional: swapping two writes would
        // put one field's value into another field when the Parcel constructor reads it back.
        dest.writeString(this.app_id);
        dest.writeString(this.dest_entity);
        dest.writeString(this.adding_dev_req);
        dest.writeString(this.add_dev_req_id);
        dest.writeString(this.add_dev_id);
    }

    /**
     * Called through CREATOR.createFromParcel; reads the five strings in exactly the order
     * writeToParcel wrote them.
     */
    protected AddingDevReq(Parcel in) {
        this.app_id = in.readString();
        this.dest_entity = in.readString();
        this.adding_dev_req = in.readString();
        this.add_dev_req_id = in.readString();
        this.add_dev_id = in.readString();
    }

    public static final Parcelable.Creator<AddingDevReq> CREATOR = new Parcelable.Creator<AddingDevReq>() {
        @Override
        public AddingDevReq createFromParcel(Parcel source) {
            return new AddingDevReq(source);
        }

        @Override
        public AddingDevReq[] newArray(int size) {
            return new AddingDevReq[size];
        }
    };

    /**
     * Copies each field one to one. The bean's appID maps to app_id and destSID maps to
     * dest_entity, while the other three keep matching names. A null bean throws
     * NullPointerException on the first getter, and null field values pass through unchanged.
     */
    public static AddingDevReq convert(AddingDevReqForShowBean bean) {
        AddingDevReq addingDevReq = new AddingDevReq();
        addingDevReq.setApp_id(bean.getAppID());
        addingDevReq.setDest_entity(bean.getDestSID());
        addingDevReq.setAdding_dev_req(bean.getAdding_dev_req());
        addingDevReq.setAdd_dev_req_id(bean.getAddDevReqId());
        addingDevReq.setAdd_dev_id(bean.getAddDevId());
        return addingDevReq;

    }

    public String getAdd_dev_id() {
        return add_dev_id;
    }

    public void setAdd_dev_id(String add_dev_id) {
        this.add_dev_id = add_dev_id;
    }
}
