/*
 * Builds ShareSDK text-share parameters from a TextShareBean by copying only its text and title.
 * No image or link fields are set, and the share type is fixed to plain text, matching the TEXT
 * value that shareType reports.
 */
package car.wuba.saas.share.ways.wxmoment;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.TextShareBean;

import cn.sharesdk.framework.Platform;

public class TextShareWay extends ShareWay<TextShareBean> {
    @Override
    public Platform.ShareParams shareParams(TextShareBean info) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(info.getText());
        shareParams.setTitle(info.getTitle());
        shareParams.setShareType(Platform.SHARE_TEXT);
        return shareParams;
    }

    @Override
    public ShareType shareType() {
        return ShareType.TEXT;
    }
}
