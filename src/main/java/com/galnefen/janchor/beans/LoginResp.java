package com.galnefen.janchor.beans;

import java.util.List;

/**
 * Result of the account login: the user, the enterprises the account belongs to and the platform
 * (PaaS) settings that DaoPreference.saveAccount stores.
 */
public class LoginResp {
    private String userid;
    private String nickname;
    private String headurl;
    private String nubenumber;
    private List<LoginEnterprisesBean> enterprises;
    private String sdkappkey;
    private String paastoken;
    private String paasapiurl;
    private String paasimserverurl;
    private TopicInitParamBean topicinitparam;
    private String voddomain;
    private String callback;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNubenumber() {
        return nubenumber;
    }

    public List<LoginEnterprisesBean> getEnterprises() {
        return enterprises;
    }

    public String getSdkappkey() {
        return sdkappkey;
    }

    public String getPaastoken() {
        return paastoken;
    }

    public String getPaasapiurl() {
        return paasapiurl;
    }

    public String getPaasimserverurl() {
        return paasimserverurl;
    }

    public TopicInitParamBean getTopicinitparam() {
        return topicinitparam;
    }

    public String getVoddomain() {
        return voddomain;
    }

    public String getCallback() {
        return callback;
    }
}
