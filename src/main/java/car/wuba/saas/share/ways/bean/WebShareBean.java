/*
 * Gathers the nine `ShareEntity` fields a web-page share may draw on. `convert` copies each one
 * and returns `this`.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

/**
 * ShareEntity转该分享类型所需参数
 *
 */
public class WebShareBean implements ShareItemBean<WebShareBean> {
    private String text;
    private String title;
    private String url;
    private Bitmap imageData;
    private String imageUrl;
    private String imagePath;
    private String titleUrl;
    private String site;
    private String siteUrl;


    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    @Override
    public WebShareBean convert(ShareEntity entity) {

        // titleUrl is kept apart from url because the web ways treat it differently. The qq and wx
        // ones fall back to url only when titleUrl is empty, while the qzone one always uses url.
        // Of the three, only the qzone way reads site and siteUrl.
        this.text = entity.getText();
        this.title = entity.getTitle();
        this.url = entity.getUrl();
        this.imageData = entity.getImageData();
        this.imagePath = entity.getImagePath();
        this.titleUrl = entity.getTitleUrl();
        this.imageUrl = entity.getImageUrl();
        this.site = entity.getSite();
        this.siteUrl = entity.getSiteUrl();

        return this;
    }
}
