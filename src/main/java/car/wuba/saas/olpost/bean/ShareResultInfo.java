package car.wuba.saas.olpost.bean;

import java.io.Serializable;

/**
 * What the server gives for sharing a car post: title, text, link, picture and the WeChat mini program.
 */
public class ShareResultInfo implements Serializable {
    private String errorCode;
    private String title;
    private String desc;
    private String shareUrl;
    private String picUrl;
    private String wxminiproid;
    private String wxminipropath;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getWxminiproid() {
        return wxminiproid;
    }

    public void setWxminiproid(String wxminiproid) {
        this.wxminiproid = wxminiproid;
    }

    public String getWxminipropath() {
        return wxminipropath;
    }

    public void setWxminipropath(String wxminipropath) {
        this.wxminipropath = wxminipropath;
    }
}
