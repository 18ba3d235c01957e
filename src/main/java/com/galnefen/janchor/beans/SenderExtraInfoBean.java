/*
 * Holds extra sender details attached to a message: a version defaulting to "2.0", an avatar url,
 * a sender type defaulting to "1", and an admin name and admin avatar url. ver, hdurl and utype
 * are public fields, so callers may set them directly or through their setters.
 */
package com.galnefen.janchor.beans;

import java.io.Serializable;

public class SenderExtraInfoBean implements Serializable {
    public String ver = "2.0";
    public String hdurl ;
    /**
     * 1:主持人发送弹幕
     * 2:普通观众发送弹幕
     */
    public String utype = "1";
    /**
     * Unlike the fields above, the two admin fields are private and reachable only through their
     * accessors.
     */
    private String adminname;//!<管理员的会话id，发送用户
    private String adminhdurl;//!<管理员的头像url
    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getHdurl() {
        return hdurl;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getAdminhdurl() {
        return adminhdurl;
    }

    public void setAdminhdurl(String adminhdurl) {
        this.adminhdurl = adminhdurl;
    }
}
