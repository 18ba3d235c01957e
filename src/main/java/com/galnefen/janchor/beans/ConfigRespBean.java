/*
 * Response carrying server addresses in four groups: file upload, IES file upload, file process
 * and SDK process. Each group has a primary field and a counterpart ending in "ofbak". Fields are
 * read and written only through plain getters and setters, with no defaults or checks, so an
 * address absent from a response stays null.
 */
package com.galnefen.janchor.beans;

/**
 *
 * FileName: ConfigRespBean
 */
public class ConfigRespBean {
    /**
     * Each address here is paired with the field of the same name plus "ofbak" below; keep the
     * pairs in step when adding one.
     */
    private String fileuploadurl;
    private String fileprocessurl;
    private String sdkprocessaddress;
    private String fileuploadurlofbak;
    private String fileuploadIESurl;
    private String fileuploadIESurlofbak;
    private String fileprocessurlofbak;
    private String sdkprocessaddressofbak;

    public String getFileuploadurl() {
        return fileuploadurl;
    }

    public void setFileuploadurl(String fileuploadurl) {
        this.fileuploadurl = fileuploadurl;
    }

    public String getFileprocessurl() {
        return fileprocessurl;
    }

    public void setFileprocessurl(String fileprocessurl) {
        this.fileprocessurl = fileprocessurl;
    }

    public String getSdkprocessaddress() {
        return sdkprocessaddress;
    }

    public void setSdkprocessaddress(String sdkprocessaddress) {
        this.sdkprocessaddress = sdkprocessaddress;
    }

    public String getFileuploadurlofbak() {
        return fileuploadurlofbak;
    }

    public void setFileuploadurlofbak(String fileuploadurlofbak) {
        this.fileuploadurlofbak = fileuploadurlofbak;
    }

    public String getFileuploadIESurl() {
        return fileuploadIESurl;
    }

    public void setFileuploadIESurl(String fileuploadIESurl) {
        this.fileuploadIESurl = fileuploadIESurl;
    }

    public String getFileuploadIESurlofbak() {
        return fileuploadIESurlofbak;
    }

    public void setFileuploadIESurlofbak(String fileuploadIESurlofbak) {
        this.fileuploadIESurlofbak = fileuploadIESurlofbak;
    }

    public String getFileprocessurlofbak() {
        return fileprocessurlofbak;
    }

    public void setFileprocessurlofbak(String fileprocessurlofbak) {
        this.fileprocessurlofbak = fileprocessurlofbak;
    }

    public String getSdkprocessaddressofbak() {
        return sdkprocessaddressofbak;
    }

    public void setSdkprocessaddressofbak(String sdkprocessaddressofbak) {
        this.sdkprocessaddressofbak = sdkprocessaddressofbak;
    }
}
