/*
 * Holds one entry with stream and chat URLs, channel numbers, an AttInfo object and two lists of
 * nested beans, and lets Android pass it as a Parcel. writeToParcel and the protected constructor
 * walk the same field order, and every declared field goes into the Parcel: attinfo as a nested
 * Parcelable, the two lists as typed lists and the boolean as a single byte. Getters and setters
 * store and return references directly, so attinfo and the lists are shared with callers.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RowsBean implements Parcelable {

    private int id;
    private String name;
    private String pushstreamurl;
    private String channelnumber;
    private String channelnumber2;
    private String interactivenumber;
    private String appkey;
    private AttInfo attinfo;
    private String sharepageurl;
    /**
     * A plain string field; it is distinct from the static CREATOR below, since Java names are
     * case-sensitive.
     */
    private String creator;
    private List<PlayurlsBean> playurls;
    private String chaturl;
    /**
     * Parceled as one byte, 1 for true and 0 for false.
     */
    private boolean horizontalmodel;
    private List<EmbodyfileBean> embodyfiles;
    private String startTime;
    private  int  interactivemode;
    private  int livestatus;
    private String topicid;
    private String token;
    /**
     * Parcelable requires a public static field with exactly this name; it is how RowsBean is
     * rebuilt from a Parcel.
     */
    public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
        @Override
        public RowsBean createFromParcel(Parcel in) {
            return new RowsBean(in);
        }

        @Override
        public RowsBean[] newArray(int size) {
            return new RowsBean[size];
        }
    };

    public RowsBean() {
    }

    /**
     * Reads back by position what writeToParcel wrote, so the two methods must change together.
     * attinfo needs AttInfo's class loader so readParcelable can load the AttInfo class, and each
     * list is rebuilt with its element type's CREATOR.
     */
    protected RowsBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pushstreamurl = in.readString();
        channelnumber = in.readString();
        channelnumber2 = in.readString();
        interactivenumber = in.readString();
        appkey = in.readString();
        // Yields null when null was written, because writeParcelable records a null marker for a
        // null attinfo.
        attinfo = in.readParcelable(AttInfo.class.getClassLoader());
        sharepageurl = in.readString();
        creator = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so playurls
        // stays null instead of becoming an empty list; embodyfiles below behaves the same way.
        playurls = in.createTypedArrayList(PlayurlsBean.CREATOR);
        chaturl = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        horizontalmodel = in.readByte() != 0;
        embodyfiles = in.createTypedArrayList(EmbodyfileBean.CREATOR);
        startTime = in.readString();
        interactivemode = in.readInt();
        livestatus = in.readInt();
        topicid = in.readString();
        token = in.readString();
    }

    /**
     * Only attinfo receives flags, passed on so the nested object sees the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(pushstreamurl);
        dest.writeString(channelnumber);
        dest.writeString(channelnumber2);
        dest.writeString(interactivenumber);
        dest.writeString(appkey);
        // Writes AttInfo's class name before its contents, which is why the reader needs a class
        // loader.
        dest.writeParcelable(attinfo, flags);
        dest.writeString(sharepageurl);
        dest.writeString(creator);
        // Writes the element count followed by each element, or -1 when the list is null.
        dest.writeTypedList(playurls);
        dest.writeString(chaturl);
        dest.writeByte((byte) (horizontalmodel ? 1 : 0));
        dest.writeTypedList(embodyfiles);
        dest.writeString(startTime);
        dest.writeInt(interactivemode);
        dest.writeInt(livestatus);
        dest.writeString(topicid);
        dest.writeString(token);
    }

    /**
     * The accessor is named LiveStatus while the field is livestatus; these two methods and the
     * Parcel methods are the only code here that touches it.
     */
    public int getLiveStatus() {
        return livestatus;
    }

    public void setLiveStatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPushstreamurl() {
        return pushstreamurl;
    }

    public void setPushstreamurl(String pushstreamurl) {
        this.pushstreamurl = pushstreamurl;
    }

    public String getChannelnumber() {
        return channelnumber;
    }

    public void setChannelnumber(String channelnumber) {
        this.channelnumber = channelnumber;
    }

    public String getChannelnumber2() {
        return channelnumber2;
    }

    public void setChannelnumber2(String channelnumber2) {
        this.channelnumber2 = channelnumber2;
    }

    public String getInteractivenumber() {
        return interactivenumber;
    }

    public void setInteractivenumber(String interactivenumber) {
        this.interactivenumber = interactivenumber;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public AttInfo getAttinfo() {
        return attinfo;
    }

    public void setAttinfo(AttInfo attinfo) {
        this.attinfo = attinfo;
    }

    public String getSharepageurl() {
        return sharepageurl;
    }

    public void setSharepageurl(String sharepageurl) {
        this.sharepageurl = sharepageurl;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the stored list itself; it is null if null was set or parceled.
     */
    public List<PlayurlsBean> getPlayurls() {
        return playurls;
    }

    public void setPlayurls(List<PlayurlsBean> playurls) {
        this.playurls = playurls;
    }

    public String getChaturl() {
        return chaturl;
    }

    public void setChaturl(String chaturl) {
        this.chaturl = chaturl;
    }

    public boolean isHorizontalmodel() {
        return horizontalmodel;
    }

    public void setHorizontalmodel(boolean horizontalmodel) {
        this.horizontalmodel = horizontalmodel;
    }

    public List<EmbodyfileBean> getEmbodyfiles() {
        return embodyfiles;
    }

    public void setEmbodyfiles(List<EmbodyfileBean> embodyfiles) {
        this.embodyfiles = embodyfiles;
    }

    public int getInteractivemode() {
        return interactivemode;
    }

    public void setInteractivemode(int interactivemode) {
        this.interactivemode = interactivemode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 because no field, nested ones included as written here, is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
