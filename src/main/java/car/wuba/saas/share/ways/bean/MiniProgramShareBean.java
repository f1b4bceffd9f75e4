/*
 * Carries what a mini-program share needs: message text, title, link, three image sources and two
 * identifiers, all copied from a `ShareEntity` in `convert`.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

/**
 * ShareEntity转该分享类型所需参数
 *
 */
public class MiniProgramShareBean implements ShareItemBean<MiniProgramShareBean> {
    private String text;
    private String title;
    private String url;
    private String imagePath;
    private Bitmap imageData;
    private String imageUrl;
    private String wxUserName;
    private String wxPath;


    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    /**
     * Calling `convert` again on the same bean replaces every field, including with null when the
     * entity lacks a value. A null entity throws `NullPointerException` at the first getter.
     */
    @Override
    public MiniProgramShareBean convert(ShareEntity entity) {

        this.text = entity.getText(); // 消息的文本
        this.title = entity.getTitle(); // 消息的标题
        this.url = entity.getUrl(); //  消息的链接
        this.imagePath = entity.getImagePath(); // 本地图片路径
        this.imageData = entity.getImageData(); // 上传图片
        this.imageUrl = entity.getImageUrl(); // 上传图片
        // The entity names these `getMiniPath` and `getMiniUserName`. The bean exposes them as
        // `wxPath` and `wxUserName`, matching the `ShareParams` setters used by the wx
        // mini-program way.
        this.wxPath = entity.getMiniPath(); // 路径
        this.wxUserName = entity.getMiniUserName(); // 原始ID

        return this;
    }
}
