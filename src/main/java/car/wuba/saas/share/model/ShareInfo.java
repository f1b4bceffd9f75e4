package car.wuba.saas.share.model;

import java.io.Serializable;

/**
 * 旧版分享内容（页面与业务接口给出的字段），ShareHelper 将其转为 ShareEntity
 */
public class ShareInfo implements Serializable {

    private String title;
    private String text;
    private String url;
    private String shareUrl;
    private String imageUrl;
    private String localImageUrl;
    private int imageType;
    private Boolean notNeedTittlePrex;
    private String wxminiproid;
    private String wxminipropath;
    private String imageBase64;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Boolean getNotNeedTittlePrex() {
        return notNeedTittlePrex;
    }

    public void setNotNeedTittlePrex(Boolean notNeedTittlePrex) {
        this.notNeedTittlePrex = notNeedTittlePrex;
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

    /** A picture the page hands over itself (Base64), written to a file before sharing. */
    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
