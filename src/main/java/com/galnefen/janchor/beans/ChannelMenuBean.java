/*
 * Channel menu entry: identity, display fields, a URL, ordering, extra parameters and share
 * content, sent between components as a Parcelable. getClientUrl tries to read menuUrl as JSON
 * into a MenuUrlBean and caches that object. When parsing fails it returns the raw menuUrl
 * instead. The cached menuUrlBean is not written to the Parcel, so an unparcelled copy rebuilds it
 * on its first getClientUrl call.
 */
package com.galnefen.janchor.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 *
 * FileName: ChannelMenuBean
 */
public class ChannelMenuBean implements Parcelable{
    private String icon;
    private String menuId;
    private String menuName;
    private int menuType;
    private String menuUrl;
    private int orderNo;
    /**
     * Cache for getClientUrl. It is left out of the Parcel, and once set it is not refreshed when
     * setMenuUrl changes menuUrl; setMenuUrlBean replaces it directly.
     */
    private MenuUrlBean menuUrlBean;

    private String menuParams;
    private String shareTitle;
    private String shareContent;
    private String shareImg;//分享图标
    private String shareBigImg;
    private String shareUrl;

    /**
     * No-arg constructor for building an entry without a Parcel.
     */
    public ChannelMenuBean(){
    }
    /**
     * Twelve values read in the exact order writeToParcel writes them; adding a field means adding
     * it at the same position in both methods.
     */
    protected ChannelMenuBean(Parcel in) {
        icon = in.readString();
        menuId = in.readString();
        menuName = in.readString();
        menuType = in.readInt();
        menuUrl = in.readString();
        orderNo = in.readInt();
        menuParams = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImg = in.readString();
        shareBigImg = in.readString();
        shareUrl = in.readString();
    }

    public static final Creator<ChannelMenuBean> CREATOR = new Creator<ChannelMenuBean>() {
        @Override
        public ChannelMenuBean createFromParcel(Parcel in) {
            return new ChannelMenuBean(in);
        }

        @Override
        public ChannelMenuBean[] newArray(int size) {
            return new ChannelMenuBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is icon, menuId, menuName, menuType, menuUrl, orderNo, menuParams, then the five
     * share fields; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeInt(menuType);
        dest.writeString(menuUrl);
        dest.writeInt(orderNo);
        dest.writeString(menuParams);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImg);
        dest.writeString(shareBigImg);
        dest.writeString(shareUrl);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Returns the clientPageUrl from the parsed menuUrl when parsing succeeds, and menuUrl
     * unchanged otherwise. A failed parse leaves the cache null, so every later call parses again.
     */
    public String getClientUrl(){
        if(menuUrlBean == null){
            try {
                menuUrlBean = JSON.parseObject(getMenuUrl(),MenuUrlBean.class);
            } catch (JSONException e) {
                menuUrlBean = null;
            }
        }
        if(menuUrlBean != null){
            return menuUrlBean.getClientPageUrl();
        }
        // Fallback when no MenuUrlBean could be built.
        return getMenuUrl();
    }

    public String getMenuParams() {
        return menuParams;
    }

    public void setMenuParams(String menuParams) {
        this.menuParams = menuParams;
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

    public MenuUrlBean getMenuUrlBean() {
        return menuUrlBean;
    }

    public void setMenuUrlBean(MenuUrlBean menuUrlBean) {
        this.menuUrlBean = menuUrlBean;
    }
}
