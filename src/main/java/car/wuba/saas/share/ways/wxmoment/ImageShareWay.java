/*
 * Builds ShareSDK image-share parameters from an ImageShareBean. It copies the text and every
 * image source the bean holds (local path, URL, raw data, array) and fixes the share type to
 * image. The platform then sends a picture rather than a link or plain text.
 */
package car.wuba.saas.share.ways.wxmoment;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.ImageShareBean;

import cn.sharesdk.framework.Platform;

public class ImageShareWay extends ShareWay<ImageShareBean> {
    @Override
    public Platform.ShareParams shareParams(ImageShareBean info) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(info.getText());
        shareParams.setImagePath(info.getImagePath());
        shareParams.setImageUrl(info.getImageUrl());
        shareParams.setImageData(info.getImageData());
        shareParams.setImageArray(info.getImageArray());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        return shareParams;
    }

    @Override
    public ShareType shareType() {
        return ShareType.IMAGE;
    }
}
