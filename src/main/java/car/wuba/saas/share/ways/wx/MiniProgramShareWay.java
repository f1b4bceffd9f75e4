/*
 * Builds wx mini-program share parameters from `MiniProgramShareBean`: text, title, page url,
 * three image sources, and the mini-program's user name and path.
 */
package car.wuba.saas.share.ways.wx;

import car.wuba.saas.share.ways.ShareType;
import car.wuba.saas.share.ways.ShareWay;
import car.wuba.saas.share.ways.bean.MiniProgramShareBean;

import cn.sharesdk.framework.Platform;

public class MiniProgramShareWay extends ShareWay<MiniProgramShareBean> {


    @Override
    public Platform.ShareParams shareParams(MiniProgramShareBean data) {
        Platform.ShareParams sp     = new Platform.ShareParams();
        sp.setText(data.getText());
        sp.setTitle(data.getTitle());
        sp.setUrl(data.getUrl());
        sp.setImagePath(data.getImagePath());
        sp.setImageData(data.getImageData());
        sp.setImageUrl(data.getImageUrl());
        // These two values reach the bean from the entity's `getMiniUserName` and `getMiniPath`.
        sp.setWxUserName(data.getWxUserName());
        sp.setWxPath(data.getWxPath());
        // 小程序分享类型
        sp.setShareType(11);

        // The share type is written last, as a bare integer rather than a `Platform` constant.
        return sp;
    }

    @Override
    public ShareType shareType() {
        return ShareType.MINI_PROGRAM;
    }


}
