/*
 * Snapshot of the `ShareEntity` fields an image share may use. `convert` overwrites all seven
 * fields and returns `this`, so `ShareDataFactory` can build and fill the bean in one expression.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

/**
 * ShareEntity转该分享类型所需参数
 *
 */
public class ImageShareBean implements ShareItemBean<ImageShareBean> {

    private String text;
    private String imagePath; //本地图片路径
    private String imageUrl; //上传图片
    private Bitmap imageData;// 微信开放平台
    private String[] imageArray;
    private String site;
    private String siteUrl;


    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    @Override
    public ImageShareBean convert(ShareEntity entity) {

        // The image ways read different subsets. The qq one reads only path and url. The qzone one
        // adds site and siteUrl. The wx one adds text, bitmap and the image array.
        this.text = entity.getText();
        this.imagePath = entity.getImagePath();
        this.imageUrl = entity.getImageUrl();
        this.imageData = entity.getImageData();
        this.imageArray = entity.getImageArray();
        this.site = entity.getSite();
        this.siteUrl = entity.getSiteUrl();

        return this;
    }
}
