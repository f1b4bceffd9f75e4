/*
 * Copies every image source the bean carries (path, url, bitmap and image array), plus caption
 * text, into wx image-share parameters.
 */
package car.wuba.saas.share.ways.wx;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import cn.sharesdk.framework.Platform;

public class ImageShareWay extends ShareWay<ImageShareBean> {


    @Override
    public Platform.ShareParams shareParams(ImageShareBean data) {
        // Site and siteUrl on the bean are not forwarded by this way.
        Platform.ShareParams sp     = new Platform.ShareParams();
        sp.setText(data.getText());
        sp.setImagePath(data.getImagePath());
        sp.setImageUrl(data.getImageUrl());
        sp.setImageData(data.getImageData());
        sp.setImageArray(data.getImageArray());
        sp.setShareType(Platform.SHARE_IMAGE);
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }


}
