/*
 * Holds one program's data, mostly strings and int or long values plus two lists, and lets Android
 * pass it between components as a Parcel. The CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads back what writeToParcel wrote. Both methods walk the same fixed
 * sequence of every field except menus and videoList, so the two lists are not carried across a
 * Parcel. Instances made with the no-argument constructor start with subscriptionCount and
 * viewCount at -1 and every other field at its Java default. The getters and setters read and
 * replace fields directly, with no checks and no copies.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProgramBean implements Parcelable {

    /**
     * Kept in memory only: writeToParcel skips this list, so a ProgramBean rebuilt from a Parcel
     * has menus set to null until setMenus is called.
     */
    private List<ChannelMenuBean> menus;
    /**
     * Also not parceled, even though ProgramLiveVideoBean is itself Parcelable, so after a round
     * trip through a Parcel this is null whatever the sender held.
     */
    private List<ProgramLiveVideoBean> videoList;
    /**
     * 订阅数
     */
    private int subscriptionCount = -1;
    /**
     * Starts at -1, like subscriptionCount above, but only for the no-argument constructor; the
     * Parcel constructor overwrites both with the sender's values, so a copy shows -1 only if the
     * sender still had -1.
     */
    private int viewCount = -1;
    private String id;
    private String innerUrl;
    private String stills;

    /**
     * 竖版链接
     **/
    private String channelVerticalUrl;
    /**
     * 分享页面地址
     **/
    private String sharePageUrl;
    private String channelId;
    private String channelName;
    private String programName;
    /**
     * 频道简介单独页面
     **/
    private String channelDescPageUrl;
    /**
     * 单一频道单独页面
     **/
    private String singlePageChannelUrl;
    /**
     * 节目描述
     **/
    private String programDesc;
    /**
     * 我喜欢的棒数~
     **/
    private long heartCount;
    /**
     * The int fields from here on are stored and parceled as raw numbers; nothing in this class
     * limits their range or gives them meaning, so any mapping of their values lives in the code
     * that reads them.
     */
    private int contentType;
    private int vFlag;
    private int onlineCount;
    private int templateType;
    private int liveType;
    /**
     * startTime and endTime, like createDate and currTime further down, are kept as strings and
     * never parsed here, so their format is whatever a setter or the sending side supplied.
     */
    private String startTime;
    private String endTime;
    private  int  endStyle;
    private  int  interactive;
    private int autoRecord;
    private int collection;
    private int praiseFlag;
    private int praiseCount;
    private String mainPlayUrl;
    private String mainStreamUrl;
    private int channelIsSubscribed;
    private int status;
    private int isBook;
    private int onlookersCount;
    private int channelPraiseCount;
    private String channelSummary;
    private String channelLogo;
    private int channelPraiseFlag;
    private int channelType;
    private String interactiveNumber;
    private int embodyFlag;
    private String shareStills;
    private String createDate;
    private String hostUserIcon;
    private String currTime;
    private String parentCategoryId;
    private String categoryId;
    private String tagId;
    private String parentTagId;
    private int hsvsFlag;
    private int publishState;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareBigImg;
    private String shareUrl;
    /**
     * Android's Parcelable contract requires a public static field with exactly this name; it is
     * looked up by that name when a ProgramBean is read from a Parcel, so renaming or removing it
     * stops unparceling.
     */
    public static final Creator<ProgramBean> CREATOR = new Creator<ProgramBean>() {
        @Override
        public ProgramBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes values from the Parcel's
            // current read position onward.
            return new ProgramBean(in);
        }

        @Override
        public ProgramBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the caller fills the
            // slots.
            return new ProgramBean[size];
        }
    };

    /**
     * Only the field initializers run here, so subscriptionCount and viewCount are -1, the two
     * lists and all strings are null, and the other numbers are 0 until setters fill them.
     */
    public ProgramBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so each read takes the next value by position: if a write is added, removed or moved without
     * the matching read, or a read uses the wrong width, every later field gets the wrong bytes.
     * The order is set by these two methods, not by the declarations; for example
     * subscriptionCount is declared first but is read here after contentType.
     */
    protected ProgramBean(Parcel in) {
        id = in.readString();
        innerUrl = in.readString();
        stills = in.readString();
        channelVerticalUrl = in.readString();
        sharePageUrl = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        programName = in.readString();
        channelDescPageUrl = in.readString();
        singlePageChannelUrl = in.readString();
        programDesc = in.readString();
        // heartCount is the only long in the sequence; it must stay readLong to pair with
        // writeLong, or every following read is shifted.
        heartCount = in.readLong();
        contentType = in.readInt();
        subscriptionCount = in.readInt();
        vFlag = in.readInt();
        onlineCount = in.readInt();
        templateType = in.readInt();
        liveType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        endStyle = in.readInt();
        interactive = in.readInt();
        autoRecord = in.readInt();
        collection = in.readInt();
        viewCount = in.readInt();
        praiseFlag = in.readInt();
        praiseCount = in.readInt();
        mainPlayUrl = in.readString();
        mainStreamUrl = in.readString();
        channelIsSubscribed = in.readInt();
        status = in.readInt();
        isBook = in.readInt();
        onlookersCount = in.readInt();
        channelPraiseCount = in.readInt();
        channelSummary = in.readString();
        channelLogo = in.readString();
        channelPraiseFlag = in.readInt();
        channelType = in.readInt();
        interactiveNumber = in.readString();
        embodyFlag = in.readInt();
        shareStills = in.readString();
        createDate = in.readString();
        hostUserIcon = in.readString();
        currTime = in.readString();
        parentCategoryId = in.readString();
        categoryId = in.readString();
        tagId = in.readString();
        parentTagId = in.readString();
        hsvsFlag = in.readInt();
        publishState = in.readInt();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImg = in.readString();
        shareBigImg = in.readString();
        // Last value in the sequence; a new field must be read at the same position where
        // writeToParcel writes it, for example both right after shareUrl.
        shareUrl = in.readString();
    }

    /**
     * Mirrors the constructor's read order line for line. flags is not used because no field is
     * written as a nested Parcelable. String fields may be null: writeString records null and
     * readString returns null on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(innerUrl);
        dest.writeString(stills);
        dest.writeString(channelVerticalUrl);
        dest.writeString(sharePageUrl);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(programName);
        dest.writeString(channelDescPageUrl);
        dest.writeString(singlePageChannelUrl);
        dest.writeString(programDesc);
        // Written as a long; changing this to writeInt without changing the read would misalign
        // every field after it.
        dest.writeLong(heartCount);
        dest.writeInt(contentType);
        dest.writeInt(subscriptionCount);
        dest.writeInt(vFlag);
        dest.writeInt(onlineCount);
        dest.writeInt(templateType);
        dest.writeInt(liveType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(endStyle);
        dest.writeInt(interactive);
        dest.writeInt(autoRecord);
        dest.writeInt(collection);
        dest.writeInt(viewCount);
        dest.writeInt(praiseFlag);
        dest.writeInt(praiseCount);
        dest.writeString(mainPlayUrl);
        dest.writeString(mainStreamUrl);
        dest.writeInt(channelIsSubscribed);
        dest.writeInt(status);
        dest.writeInt(isBook);
        dest.writeInt(onlookersCount);
        dest.writeInt(channelPraiseCount);
        dest.writeString(channelSummary);
        dest.writeString(channelLogo);
        dest.writeInt(channelPraiseFlag);
        dest.writeInt(channelType);
        dest.writeString(interactiveNumber);
        dest.writeInt(embodyFlag);
        dest.writeString(shareStills);
        dest.writeString(createDate);
        dest.writeString(hostUserIcon);
        dest.writeString(currTime);
        dest.writeString(parentCategoryId);
        dest.writeString(categoryId);
        dest.writeString(tagId);
        dest.writeString(parentTagId);
        dest.writeInt(hsvsFlag);
        dest.writeInt(publishState);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImg);
        dest.writeString(shareBigImg);
        dest.writeString(shareUrl);
    }

    /**
     * Stores the string as given, with no format check.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStills() {
        return stills;
    }

    public void setStills(String stills) {
        this.stills = stills;
    }

    public String getHostUserIcon() {
        return hostUserIcon;
    }

    public void setHostUserIcon(String hostUserIcon) {
        this.hostUserIcon = hostUserIcon;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean; null
     * after the bean comes out of a Parcel.
     */
    public List<ChannelMenuBean> getMenus() {
        return menus;
    }

    /**
     * Keeps the caller's list reference as is, with no copy.
     */
    public void setMenus(List<ChannelMenuBean> menus) {
        this.menus = menus;
    }

    public int getChannelIsSubscribed() {
        return channelIsSubscribed;
    }

    public void setChannelIsSubscribed(int channelIsSubscribed) {
        this.channelIsSubscribed = channelIsSubscribed;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Returns the raw string, so callers that compare or display times must parse it themselves.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEndStyle() {
        return endStyle;
    }

    public void setEndStyle(int endStyle) {
        this.endStyle = endStyle;
    }

    public int getInteractive() {
        return interactive;
    }

    public void setInteractive(int interactive) {
        this.interactive = interactive;
    }

    public int getAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getMainPlayUrl() {
        return mainPlayUrl;
    }

    public void setMainPlayUrl(String mainPlayUrl) {
        this.mainPlayUrl = mainPlayUrl;
    }

    public String getMainStreamUrl() {
        return mainStreamUrl;
    }

    public void setMainStreamUrl(String mainStreamUrl) {
        this.mainStreamUrl = mainStreamUrl;
    }

    /**
     * Returns the raw int as stored or parceled; no mapping to named states exists in this class.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns -1 when the value was never set on an instance made with the no-argument
     * constructor.
     */
    public int getSubscriptionCount() {
        return subscriptionCount;
    }

    public void setSubscriptionCount(int subscriptionCount) {
        this.subscriptionCount = subscriptionCount;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getIsBook() {
        return isBook;
    }

    public void setIsBook(int isBook) {
        this.isBook = isBook;
    }

    /**
     * The accessor names keep the field's lowercase v, getvFlag and setvFlag, instead of getVFlag.
     */
    public int getvFlag() {
        return vFlag;
    }

    public void setvFlag(int vFlag) {
        this.vFlag = vFlag;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getOnlookersCount() {
        return onlookersCount;
    }

    public void setOnlookersCount(int onlookersCount) {
        this.onlookersCount = onlookersCount;
    }

    /**
     * Like getMenus, this returns the stored list itself, which is null after unparceling even if
     * the sender had one.
     */
    public List<ProgramLiveVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ProgramLiveVideoBean> videoList) {
        this.videoList = videoList;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public int getChannelPraiseCount() {
        return channelPraiseCount;
    }

    public void setChannelPraiseCount(int channelPraiseCount) {
        this.channelPraiseCount = channelPraiseCount;
    }

    public String getChannelSummary() {
        return channelSummary;
    }

    public void setChannelSummary(String channelSummary) {
        this.channelSummary = channelSummary;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public int getChannelPraiseFlag() {
        return channelPraiseFlag;
    }

    public void setChannelPraiseFlag(int channelPraiseFlag) {
        this.channelPraiseFlag = channelPraiseFlag;
    }

    public String getInteractiveNumber() {
        return interactiveNumber;
    }

    public void setInteractiveNumber(String interactiveNumber) {
        this.interactiveNumber = interactiveNumber;
    }

    public void setEmbodyFlag(int embodyFlag) {
        this.embodyFlag = embodyFlag;
    }
    public  int getEmbodyFlag(){
        return embodyFlag;
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    public String getShareStills() {
        return shareStills;
    }

    public void setShareStills(String shareStills) {
        this.shareStills = shareStills;
    }

    public String getChannelVerticalUrl() {
        return channelVerticalUrl;
    }

    public void setChannelVerticalUrl(String channelVerticalUrl) {
        this.channelVerticalUrl = channelVerticalUrl;
    }

    public String getChannelDescPageUrl() {
        return channelDescPageUrl;
    }

    public void setChannelDescPageUrl(String channelDescPageUrl) {
        this.channelDescPageUrl = channelDescPageUrl;
    }

    public String getSinglePageChannelUrl() {
        return singlePageChannelUrl;
    }

    public void setSinglePageChannelUrl(String singlePageChannelUrl) {
        this.singlePageChannelUrl = singlePageChannelUrl;
    }

    public String getProgramDesc() {
        return programDesc;
    }

    public void setProgramDesc(String programDesc) {
        this.programDesc = programDesc;
    }

    /**
     * Returns a long, unlike the other counters in this class, which are int.
     */
    public long getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(long heartCount) {
        this.heartCount = heartCount;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareBigImg() {
        return shareBigImg;
    }

    public void setShareBigImg(String shareBigImg) {
        this.shareBigImg = shareBigImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public int getHsvsFlag() {
        return hsvsFlag;
    }

    public void setHsvsFlag(int hsvsFlag) {
        this.hsvsFlag = hsvsFlag;
    }

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor; Android reads this
     * bitmask to tell whether a Parcelable carries one.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
