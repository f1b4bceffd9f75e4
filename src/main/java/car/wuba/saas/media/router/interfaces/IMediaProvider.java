/*
 * Returns IMediaCallBack implementation classes, not instances.
 */
package car.wuba.saas.media.router.interfaces;

import java.util.List;

public interface IMediaProvider {
    //注册services
    List<Class<? extends IMediaCallBack>> registerServices();

}
