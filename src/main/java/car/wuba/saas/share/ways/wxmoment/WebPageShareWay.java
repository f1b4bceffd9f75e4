/*
 * Maps a WebShareBean onto ShareSDK webpage-share parameters: text, title, title link, share link
 * and thumbnail URL, with the share type fixed to webpage.
 */
package car.wuba.saas.share.ways.wxmoment;

import android.text.TextUtils;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.WebShareBean;

import cn.sharesdk.framework.Platform;

public class WebPageShareWay extends ShareWay<WebShareBean> {
    @Override
    public Platform.ShareParams shareParams(WebShareBean info) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setText(info.getText());
        shareParams.setTitle(info.getTitle());

        // 没有titleUrl时使用分享链接
        if (TextUtils.isEmpty(info.getTitleUrl())) {
            // TextUtils.isEmpty treats null and "" alike, so either one makes titleUrl repeat the
            // value of url, and both fields then carry the same link.
            shareParams.setTitleUrl(info.getUrl());
        } else {
            shareParams.setTitleUrl(info.getTitleUrl());
        }
        shareParams.setUrl(info.getUrl());
        shareParams.setImageUrl(info.getImageUrl());

        return shareParams;
    }

    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }
}
