/*
 * Builds wx text-share parameters from only the text and title of a `TextShareBean`. Its url,
 * titleUrl and site fields are not forwarded.
 */
package car.wuba.saas.share.ways.wx;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.TextShareBean;

import cn.sharesdk.framework.Platform;

public class TextShareWay extends ShareWay<TextShareBean> {

    @Override
    public Platform.ShareParams shareParams(TextShareBean data) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        sp.setShareType(Platform.SHARE_TEXT);
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.TEXT;
    }


}
