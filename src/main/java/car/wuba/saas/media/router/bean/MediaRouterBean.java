package car.wuba.saas.media.router.bean;

import java.io.Serializable;

/**
 * What a media screen hands back through the media router (IMediaCallBack); each kind of result
 * extends it.
 */
public class MediaRouterBean implements Serializable {
}
