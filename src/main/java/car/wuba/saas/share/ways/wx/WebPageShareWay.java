/*
 * Turns a `WebShareBean` into wx web-page share parameters. Unlike the qq and qzone web ways, it
 * sets the share type first.
 */
package car.wuba.saas.share.ways.wx;

import android.text.TextUtils;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.WebShareBean;

import cn.sharesdk.framework.Platform;

public class WebPageShareWay extends ShareWay<WebShareBean> {


    @Override
    public Platform.ShareParams shareParams(WebShareBean data) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        // A null or empty titleUrl falls back to the page url. For example, titleUrl null with url
        // "u" gives a title link of "u".
        if (TextUtils.isEmpty(data.getTitleUrl())){
            sp.setTitleUrl(data.getUrl());
        } else {
            sp.setTitleUrl(data.getTitleUrl());
        }
        sp.setUrl(data.getUrl());
        sp.setImageUrl(data.getImageUrl());

        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }
}
