/*
 * Builds qzone image-share parameters: the image's local path and remote url, plus the site name
 * and link shown with it.
 */
package car.wuba.saas.share.ways.qzone;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import cn.sharesdk.framework.Platform;

public class ImageShareWay extends ShareWay<ImageShareBean> {

    @Override
    public Platform.ShareParams shareParams(ImageShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();
        sp.setImagePath(data.getImagePath());
        sp.setImageUrl(data.getImageUrl());
        // Set to false explicitly on every qzone image share. The qq and wx image ways leave this
        // option unset.
        sp.setShareTencentWeibo(false);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setSite(data.getSite());
        sp.setSiteUrl(data.getSiteUrl());
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }
}
