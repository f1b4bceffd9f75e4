/*
 * Holds the single bitmap an emoji share needs. `convert` copies it out of a `ShareEntity` and
 * returns the same instance so calls can be chained.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

/**
 * ShareEntity转该分享类型所需参数
 *
 */
public class EmojiShareBean implements ShareItemBean<EmojiShareBean> {
    private Bitmap imageData;


    public Bitmap getImageData() {
        return imageData;
    }

    @Override
    public EmojiShareBean convert(ShareEntity entity) {

        this.imageData = entity.getImageData();

        return this;
    }
}
