/*
 * Provides a second singleton front for the same login SDK, configured with its own channel and
 * product ID and registering no callback of its own. It launches a login screen with registration,
 * phone login and password reset enabled and with no close button or social entrance. It also
 * checks the PPU or falls back to that screen, logs out, fetches basic user info and starts the
 * main activity. doLoginSuccess fills the shared User singleton from the SDK result, points the IM
 * layer and per-user directories at the new UID, and then loads VIP info reporting to the given
 * view.
 */
package air.com.wuba.cardealertong.car.android.view.login;

import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.model.account.AccountManager;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.interfaces.MainLoginView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.model.FileModel;
import air.com.wuba.cardealertong.common.model.model.MainModel;
import air.com.wuba.cardealertong.common.model.model.MessageModel;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.model.model.UserModel;
import air.com.wuba.cardealertong.common.model.model.WebModel;

import android.content.Context;
import android.os.Bundle;

import com.belnotec.imview.IMLogicManager;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.LoginSdk;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;

public class LoginOptManager {

    private static LoginOptManager manager;

    private LoginOptManager() {

    }

    public static LoginOptManager getInstance() {
        if (manager == null) {
            synchronized (LoginManager.class) {
                if (manager == null) {
                    manager = new LoginOptManager();
                }
            }
        }

        return manager;
    }

    /**
     * 初始化登录sdk
     */
    public void initLoginSdk(Context context) {
        LoginSdk.LoginConfig loginConfig = new LoginSdk.LoginConfig().setAppId("YOUR_LOGIN_APP_ID").setChannel("7")
                .setProductId("cheshangtong");
        LoginSdk.register(context, loginConfig, new LoginSdk.RegisterCallback() {

            @Override
            public void onInitialized() {
            }
        });
    }

    /**
     * 调登录界面
     * 
     * @param context
     */
    public void doLoginOpt(Context context, SimpleLoginCallback callback) {
        Request request = new Request.Builder()
                .setOperate(1)
                .setCloseButtonEnable(false)
                .setSocialEntranceEnable(false).setRegistEnable(true).setPhoneLoginEnable(true)
                .setForgetPwdEnable(true).create();
        LoginClient.launch(context, request);
    }

    /**
     * 检查登录和ppu是否失效
     * 
     * @param context
     * @param callback
     */
    public void doCheckPPU(Context context, SimpleLoginCallback callback) {
        // Same fallback as in LoginManager: with no valid login status, the login screen is
        // launched instead of a PPU validation.
        if (isLogin(context)) {
            LoginClient.doValidatePPUOperate(context);
        } else {
            doLoginOpt(context, callback);
        }
    }

    /**
     * 注销
     * 
     * @param context
     * @param callback
     */
    public void doLoginOut(Context context, SimpleLoginCallback callback) {
        LoginClient.doLogoutOperate(context); // void

    }

    /**
     * 获取用户信息
     * 
     * @param context
     * @param callback
     */
    public void doGetUserInfo(Context context, SimpleLoginCallback callback) {
        LoginClient.doGetBasicInfoOperate(context); // void
    }

    public boolean isLogin(Context context) {
        return LoginClient.doValidateLoginStatusOperate(context);
    }

    public void unResigsterCallback(SimpleLoginCallback callback) {
        // Removes a caller's own callback from LoginClient, since this manager keeps none itself.
        LoginClient.unregister(callback);
    }

    public void startMainActivity(Context context) {
        CSTMainActivity.start(context);
    }

    public void startMainActivity(Context context, boolean LoginStatus) {
        Bundle bundle = new Bundle();
        // The key "loginStatus" must match the one CSTMainActivity reads from the bundle.
        bundle.putBoolean("loginStatus", LoginStatus);

        CSTMainActivity.startWithData(context, bundle);
    }

    /**
     * 登录成功处理
     * 
     * @param LoginUser
     */
    public void doLoginSuccess(Context context, LoginSDKBean LoginUser, MainLoginView mLoginView) {
        User user = User.getInstance();
        // -->begin 数据处理
        user.setPPU("PPU=\"" + LoginUser.getPpu() + "\"");
        user.setUid(Long.valueOf(LoginClient.doGetUserIDOperate(context)));
        user.setUserNickName(LoginUser.getNickname());
        user.setUserName(LoginUser.getName());
        user.setUserRealName(LoginUser.getRealName());
        user.setIndustryID(1);
        // VIP and honest flags are reset to defaults rather than taken from the SDK result, so a
        // previous user's values are overwritten at each login.
        user.setVip(0); // 默认用户非vip
        user.setHonest(false); // 默认用户非诚意用户
        user.setPhoneNumber(LoginUser.getPhone());
        user.setBindPhoneNumber(LoginClient.doGetUserPhoneOperate(context));
        // Both calls use the UID parsed above, so they must stay after setUid; the VIP info
        // loading then reports to mLoginView.
        IMLogicManager.getInstance().setUid(user.getUid());
        AccountManager.getInstance().resetUserDirs(user.getUid());

        LoginUserVipInfoOpt.initUserVipInfo(context, mLoginView);
        // <-- end 数据处理
    }

    /**
     * Models are registered under string keys, including the literal "MainModel.class", and
     * lookups through ModelManager must use the same keys.
     */
    private void initModel() {
        // 初始化model
        FileModel fileModel = new FileModel();
        MessageModel msgModel = new MessageModel();
        UserModel userModel = new UserModel();
        WebModel webModel = new WebModel();
        MainModel mainModel = new MainModel(false);
        ModelManager.getInstance().addModel("file", fileModel);
        ModelManager.getInstance().addModel("msg", msgModel);
        ModelManager.getInstance().addModel("user", userModel);
        ModelManager.getInstance().addModel("web", webModel);
        ModelManager.getInstance().addModel("MainModel.class", mainModel);
    }

    /**
     * 取消登录
     */
    public void doLoginCancle() {
        CstApplication.exitApp();
    }
}
