/*
 * Single callback that receives a MediaRouterBean.
 */
package car.wuba.saas.media.router.interfaces;

import car.wuba.saas.media.router.bean.MediaRouterBean;

public interface IMediaCallBack {
    //相册选择的资源回调（录像，图片，拍照录制）
    void mediaCallBack(MediaRouterBean mediaRouterBean);
}
