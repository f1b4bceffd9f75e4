/*
 * Login progress callbacks for start, success and failure, all without arguments.
 */
package air.com.wuba.cardealertong.car.interfaces;

/**
 * 登录相关
 */
public interface MainLoginView {
    void onStart();
    void onSuccess();
    void onFail();
}
