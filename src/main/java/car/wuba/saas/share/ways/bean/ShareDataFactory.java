/*
 * Picks the bean class for a `ShareType` and fills it from a `ShareEntity` in one call.
 */
package car.wuba.saas.share.ways.bean;

import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.ways.ShareType;

/**
 * 获得指定分享类型所需的参数
 *
 */

public class ShareDataFactory {


    public static ShareItemBean create(ShareType type, ShareEntity shareData){


        // The chained conditional compares by identity and covers all five constants, so only a
        // null type reaches the final null, and it does so without touching `shareData`. A matched
        // type needs a non-null `shareData`. Example: IMAGE builds an `ImageShareBean` filled from
        // the entity.
        return type == ShareType.TEXT ? new TextShareBean().convert(shareData) :
                type == ShareType.IMAGE ? new ImageShareBean().convert(shareData) :
                        type == ShareType.WEB ? new WebShareBean().convert(shareData) :
                                type == ShareType.MINI_PROGRAM ? new MiniProgramShareBean().convert(shareData) :
                                        type == ShareType.EMOJI ? new EmojiShareBean().convert(shareData) : null;
    }
}
