/*
 * Turns a `WebShareBean` into web-page share parameters for the qq package.
 */
package car.wuba.saas.share.ways.qq;

import android.text.TextUtils;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.WebShareBean;

import cn.sharesdk.framework.Platform;

public class WebPageShareWay extends ShareWay<WebShareBean> {

    @Override
    public Platform.ShareParams shareParams(WebShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        // `TextUtils.isEmpty` treats null and "" alike, so either makes the title link fall back
        // to the page url. For example, titleUrl "" with url "u" gives a title link of "u", while
        // titleUrl "t" keeps "t".
        if (TextUtils.isEmpty(data.getTitleUrl())){
            sp.setTitleUrl(data.getUrl());
        } else {
            sp.setTitleUrl(data.getTitleUrl());
        }
        sp.setUrl(data.getUrl());
        sp.setImageUrl(data.getImageUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.WEB;
    }
}
