/*
 * Holds one chat or live-hall message and serves as a list item whose view type comes from its
 * message type. Most fields are public and mirror the message payload. Several helpers read the
 * free-form context string, either with fastjson for single keys or with Gson into a bean for the
 * sender identity. Each helper returns a default instead of throwing when the context is empty or
 * cannot be parsed. Sender helpers read the sender object for its nickname, face URL and extra
 * info.
 */
package com.galnefen.janchor.beans;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class MsgBean implements Serializable, MultiItemEntity {

    /**
     * context : {"needtransfile":"true","address":"...","coordinate":"0;0"}
     */

    public String msgtype;
    public String businesstype;
    public String content;
    public SenderBean sender;
    /**
     * JSON text that carries extra values such as needtransfile, address, coordinate and identity,
     * which the helpers below read on demand.
     */
    public String context;
    public String source;
    public String msgid;
    public String topicid;
    public String topicname;
    public String time;
    public long timestamp;
    public int praisecount;
    public int catcallcount;
    public int subcount;
    public List<SubMsgBean> submsgs;
    public boolean haschildren;
    public List<AccessoriesBean> accessories;

    /**
     * Kept private, unlike most fields, and reached only through its getter and setter, as is
     * catcallSenders.
     */
    private List<OperateUserInfo> praiseSenders;
    private List<OperateUserInfo> catcallSenders;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AccessoriesBean> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<AccessoriesBean> accessories) {
        this.accessories = accessories;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getCatcallcount() {
        return catcallcount;
    }

    public void setCatcallcount(int catcallcount) {
        this.catcallcount = catcallcount;
    }

    public int getSubcount() {
        return subcount;
    }

    public void setSubcount(int subcount) {
        this.subcount = subcount;
    }

    public List<SubMsgBean> getSubmsgs() {
        return submsgs;
    }

    public void setSubmsgs(List<SubMsgBean> submsgs) {
        this.submsgs = submsgs;
    }

    public boolean isHaschildren() {
        return haschildren;
    }

    public void setHaschildren(boolean haschildren) {
        this.haschildren = haschildren;
    }

    public List<OperateUserInfo> getPraiseSenders() {
        return praiseSenders;
    }

    public void setPraiseSenders(List<OperateUserInfo> praiseSenders) {
        this.praiseSenders = praiseSenders;
    }

    public List<OperateUserInfo> getCatcallSenders() {
        return catcallSenders;
    }

    public void setCatcallSenders(List<OperateUserInfo> catcallSenders) {
        this.catcallSenders = catcallSenders;
    }

    /**
     * True only when context parses to an object whose needtransfile value is "true" in any letter
     * case. For example, "TRUE" gives true, while "yes", a missing key or an empty context gives
     * false.
     */
    public boolean needTransFile() {
        boolean needTrans = false;
        if (!TextUtils.isEmpty(context)) {
            try {
                final com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(context);
                if (obj != null && obj.containsKey("needtransfile")) {
                    final String status = obj.getString("needtransfile");
                    needTrans = Boolean.parseBoolean(status);
                }
            } catch (JSONException e) {
                //ignore exception
            }
        }
        return needTrans;
    }

    /**
     * Returns the address value from context, or an empty string when context is empty, has no
     * address key or fails to parse.
     */
    public String getAddressTxt() {
        String addressStr = "";
        if (!TextUtils.isEmpty(context)) {
            try {
                JSONObject contextObj = com.alibaba.fastjson.JSONObject.parseObject(context);
                if (contextObj != null && contextObj.containsKey("address")) {
                    addressStr = contextObj.getString("address");
                }
            } catch (JSONException jsonException) {
                //ignore exception
            }
        }
        return addressStr;
    }

    /**
     * Same lookup as getAddressTxt but for the coordinate key, for example "0;0". The value is
     * returned as text and is not split.
     */
    public String getCoordinateTxt() {
        String coordinateTxt = "";
        if (!TextUtils.isEmpty(context)) {
            try {
                JSONObject contextObj = com.alibaba.fastjson.JSONObject.parseObject(context);
                if (contextObj != null && contextObj.containsKey("coordinate")) {
                    coordinateTxt = contextObj.getString("coordinate");
                }
            } catch (JSONException jsonException) {
                //ignore exception
            }
        }
        return coordinateTxt;
    }

    /**
     * Puts the identity from context in front of the sender nickname. For example, identity "host"
     * and nickname "Ann" give "host · Ann", and with no identity the result is just "Ann".
     */
    public String getLiveHallSenderName() {
        String identity = getUserIdentity(getContext());
        String userName = getSender().getNickname();
        if (!TextUtils.isEmpty(identity)) {
            userName = String.format(Locale.getDefault(), "%1$s · %2$s",
                    identity, userName);
        }
        return userName;
    }

    /**
     * Maps the given JSON onto AppExtraInfoBean with Gson and swallows every exception, so the
     * result is the identity text or an empty string, never an error.
     */
    public String getUserIdentity(String contextInfo) {
        String identityStr = "";
        AppExtraInfoBean bean = null;
        try {
            bean = new Gson().fromJson(contextInfo, AppExtraInfoBean.class);

        } catch (Exception e) {

        }
        if (bean != null && !TextUtils.isEmpty(bean.getIdentity())) {
            identityStr = bean.getIdentity();
        }
        return identityStr;
    }

    /**
     * When the sender's extinfo parses and its utype is "2", the avatar is adminhdurl. In every
     * other case, including empty or unparsable extinfo, it falls back to the sender's face URL.
     */
    public String getSenderAvatar() {
        String extInfo = getSender().getExtinfo();
        String faceStr;
        if (!TextUtils.isEmpty(extInfo)) {
            SenderExtraInfoBean extraInfoBean = null;
            try {
                extraInfoBean = new Gson().fromJson(extInfo, SenderExtraInfoBean.class);
            } catch (Exception e) {

            }
            if (extraInfoBean != null && "2".equals(extraInfoBean.getUtype())) {
                faceStr = extraInfoBean.getAdminhdurl();
            } else {
                faceStr = getSender().getFaceurl();
            }
        } else {
            faceStr = getSender().getFaceurl();
        }
        return faceStr;
    }

    /**
     * Chooses the row layout in the multi-item adapter. Picture, audio and video messages give 1,
     * while text, reward and every other type, including imhb, give 0.
     */
    @Override
    public int getItemType() {
        switch (getMsgtype()) {
            case MsgDataType.TEXT2:
            case MsgDataType.IMREWARD:
                return 0;
            case MsgDataType.PICTURE2:
            case MsgDataType.AUDIO2:
            case MsgDataType.VIDEOMESSAGE2:
                return 1;

            default:
                return 0;
        }
    }
}
