package car.wuba.saas.share.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 分享内容：各分享方式从中取所需字段，platforms 为面板上列出的分享平台
 */
public class ShareEntity implements Serializable {

    private String text;
    private String title;
    private String titleUrl;
    private String url;
    private String imagePath;
    private String imageUrl;
    private transient Bitmap imageData;
    private String[] imageArray;
    private String site;
    private String siteUrl;
    private String miniPath;
    private String miniUserName;
    private List<PlatformItem> platforms;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniUserName() {
        return miniUserName;
    }

    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    public List<PlatformItem> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformItem> platforms) {
        this.platforms = platforms;
    }

    /**
     * 分享平台项：pName 平台名（PlatformType.value），sName 分享方式（ShareType.value），pTitle 面板上的文字
     */
    public static class PlatformItem implements Serializable {
        private String pName;
        private String sName;
        private String pTitle;

        public PlatformItem() {
        }

        public PlatformItem(String pName, String sName, String pTitle) {
            this.pName = pName;
            this.sName = sName;
            this.pTitle = pTitle;
        }

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getpTitle() {
            return pTitle;
        }

        public void setpTitle(String pTitle) {
            this.pTitle = pTitle;
        }
    }
}
