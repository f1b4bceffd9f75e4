/*
 * BaseView plus three login callbacks for start, success and failure, all without arguments.
 */
package air.com.wuba.cardealertong.car.interfaces;

/**
 * 登录时的反馈
 */
public interface MessageView extends BaseView {

    void onLoginSuccess();

    void onLoginFail();

    void onStartLogin();

}
