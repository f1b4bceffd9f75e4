/*
 * Callbacks through which the results of login, PPU check, device adding, wallet fetch, logout and
 * exit reach the home screen. The login and PPU check callbacks each carry a reportable flag, a
 * message and a LoginSDKBean that may be null.
 */
package air.com.wuba.cardealertong.car.interfaces;

import androidx.annotation.Nullable;

import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 首页
 */
public interface MainView extends BaseView {

    void doLoginFail(boolean reportable, String errorMsg, @Nullable LoginSDKBean loginSDKBean);

    void doLoginSuccess(boolean reportable, String errorMsg, @Nullable LoginSDKBean loginSDKBean);

    void doLoginOutSuccess();

    void doCheckPPUFail(boolean reportable, String errorMsg, @Nullable LoginSDKBean loginSDKBean);

    void doCheckPPUSuccess(boolean reportable, String errorMsg, @Nullable LoginSDKBean loginSDKBean);

    void doAddDeviceFail(String errorMsg);

    void doAddDeviceSuccess();

    void doGetWltSuccess();

    void doGetWltFail();

    void doExitLogin();

}
