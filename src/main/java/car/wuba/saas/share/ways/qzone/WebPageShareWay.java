/*
 * Builds qzone web-page share parameters from a `WebShareBean`, adding the site name and link to
 * the text, title, page url and image url.
 */
package car.wuba.saas.share.ways.qzone;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.WebShareBean;

import cn.sharesdk.framework.Platform;

public class WebPageShareWay extends ShareWay<WebShareBean> {

    @Override
    public Platform.ShareParams shareParams(WebShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();
        // Unlike the qq and wx web ways, this one never reads the bean's titleUrl, so setting
        // titleUrl has no effect on qzone shares.
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        // The title link is the page url; siteUrl takes the site url below.
        sp.setTitleUrl(data.getUrl());
        sp.setUrl(data.getUrl());
        sp.setImageUrl(data.getImageUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setSite(data.getSite());
        sp.setSiteUrl(data.getSiteUrl());
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }

}
