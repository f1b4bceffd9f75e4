/*
 * Base for services that report through a RouterCallback: the callback stays null until
 * setRouterCallback is called, and subclasses read it through the protected field or the getter.
 */
package car.wuba.saas.router.service;

import car.wuba.saas.router.core.callback.RouterCallback;

public abstract class AsyncService implements IService {
    protected RouterCallback callback;

    public void setRouterCallback(RouterCallback callback){
        this.callback = callback;
    }

    public RouterCallback getRouterCallback(){
        return callback;
    }
}
