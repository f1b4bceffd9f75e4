/*
 * Builds image-share parameters for the qq package from the bean's local path and remote url,
 * tagged `Platform.SHARE_IMAGE`.
 */
package car.wuba.saas.share.ways.qq;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import cn.sharesdk.framework.Platform;

public class ImageShareWay extends ShareWay<ImageShareBean> {


    @Override
    public Platform.ShareParams shareParams(ImageShareBean data) {
        // Text, bitmap, image array and site fields of the bean are not forwarded here, unlike in
        // the wx and qzone image ways.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(data.getImagePath());
        sp.setImageUrl(data.getImageUrl());
        sp.setShareType(Platform.SHARE_IMAGE);
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }


}
