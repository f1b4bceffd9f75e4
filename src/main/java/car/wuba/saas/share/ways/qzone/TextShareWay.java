/*
 * Maps a `TextShareBean` to qzone text-share parameters. It keeps the title link and site fields
 * that the wx text way leaves out, and tags the result `Platform.SHARE_TEXT`.
 */
package car.wuba.saas.share.ways.qzone;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.TextShareBean;

import cn.sharesdk.framework.Platform;

public class TextShareWay extends ShareWay<TextShareBean> {

    @Override
    public Platform.ShareParams shareParams(TextShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        sp.setTitleUrl(data.getTitleUrl()); // 网友点击该消息的时候回跳转到该链接
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setSite(data.getSite());
        sp.setSiteUrl(data.getSiteUrl());
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.TEXT;
    }

}
