/*
 * Lifecycle contract for a login: start, stop, query state, release resources, and the success and
 * failure hooks. SocketLogin implements it.
 */
package air.com.wuba.cardealertong.car.android.model.socket.interfacer;

import air.com.wuba.cardealertong.common.login.LoginException;

/**
 * @description 登录接口
 **/
public interface LoginImpl {

    void startLogin();

    boolean isLoginning();

    boolean isLogin();

    void stopLogin();

    void destoryResource();

    void onLoginSuccess();

    void onLoginFail(LoginException e);


}
