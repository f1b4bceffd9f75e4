/*
 * Builds wx emoji-share parameters that hold only the bean's bitmap, with the share type given as
 * a bare integer rather than a `Platform` constant.
 */
package car.wuba.saas.share.ways.wx;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.EmojiShareBean;

import cn.sharesdk.framework.Platform;

public class EmojiShareWay extends ShareWay<EmojiShareBean> {


    @Override
    public Platform.ShareParams shareParams(EmojiShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();

        // A null bitmap on the bean is passed through as is.
        sp.setImageData(data.getImageData());

        // 表情分享类型
        sp.setShareType(9);
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.EMOJI;
    }


}
