/*
 * Wraps the login SDK in a lazily created singleton that owns one callback object, which
 * initLoginSdk registers with LoginClient. Each entry point (launching login, checking the PPU,
 * logging out) first stores the caller's Context in that callback, so the asynchronous SDK results
 * are handled against the screen that started the request. A successful result is copied into the
 * shared User singleton, after which the socket login and VIP info loading begin. A logout reopens
 * login and broadcasts an app-wide finish-and-clean notice, and a cancelled login exits the app.
 */
package air.com.wuba.cardealertong.car.android.view.login;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.common.login.proxy.SocketLoginProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.EditText;
import android.widget.Toast;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.LoginSdk;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 登录模块的管理类, 负责调用登录的sdk
 */

public class LoginManager {

    /**
     * Built on the first getInstance call; the second null check inside the lock stops a thread
     * that waited on the lock from replacing an instance built in the meantime.
     */
    private static LoginManager manager;

    /**
     * One callback serves every operation, and each entry point overwrites its context, so a
     * result is handled with whichever Context was stored last.
     */
    private CstLoginCallback mCallback = new CstLoginCallback();

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        if (manager == null) {
            synchronized (LoginManager.class) {
                if (manager == null) {
                    manager = new LoginManager();
                }
            }
        }

        return manager;
    }

    /**
     * 初始化登录sdk
     */
    public void initLoginSdk(Context context) {
        LoginSdk.LoginConfig loginConfig = new LoginSdk.LoginConfig().setAppId("YOUR_APP_ID")
                .setChannel("58cheshangtong").setProductId("cst001");
        LoginSdk.register(context, loginConfig, new LoginSdk.RegisterCallback() {

            @Override
            public void onInitialized() {

            }
        });
        // Registering the callback with LoginClient is what routes the SDK results to the
        // overrides below; without it none of them would run.
        LoginClient.register(mCallback);
    }

    public void callLoginActivity(Context context) {
        Request request = new Request.Builder().setOperate(1).create();
        // The context is stored before launching so the result handlers have a screen to reopen
        // login on or to show messages with.
        mCallback.setContext(context);
        LoginClient.launch(context, request);
    }

    public boolean isLogin(Context context) {
        return LoginClient.doValidateLoginStatusOperate(context);
    }

    public void checkPPU(Context context) {
        mCallback.setContext(context);
        // With no valid login status there is nothing to validate, so the login screen is opened
        // instead of a PPU check.
        if (isLogin(context)) {
            LoginClient.doValidatePPUOperate(context);
        } else {
            callLoginActivity(context);
        }
    }

    public void loginOut(Context context) {
        mCallback.setContext(context);
        LoginClient.doLogoutOperate(context);
    }

    public void clear(Context context) {
        // The context is cleared only when it is the one passed in, so a screen that finishes
        // after another has taken over does not erase the newer context.
        if (context == mCallback.getContext()) {
            mCallback.setContext(null);
        }
    }

    public void unResigsterCallback() {
        // The callback is registered only in initLoginSdk, so once it is removed no results reach
        // it until initLoginSdk runs again.
        LoginClient.unregister(mCallback);
    }

    /**
     * 自定义的登录回调接口
     */
    private class CstLoginCallback extends SimpleLoginCallback {

        /**
         * Holds the context of the screen that last started an operation; it becomes null after
         * clear, and only onCheckPPUFinished checks for that before using it.
         */
        private Context context;

        public CstLoginCallback() {

        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public void onLogoutFinished(boolean isSuccessful, String errmsg) {
            super.onLogoutFinished(isSuccessful, errmsg);
            // The finish-all notice is sent before all notify callbacks are removed, so its
            // listeners still receive it; reversing the two would deliver it to no one.
            callLoginActivity(mCallback.getContext());
            NewNotify.getInstance().sendNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA",
                    new NotifyEntity());
            // 删除所有Notify回调
            NewNotify.getInstance().removeAllNotify();
            // Clearing this flag and the image memory cache keeps state from the logged-out
            // session out of the next one.
            App.isUpdateNotificated = false;
            GlideLoader.getInstance().clearMemorys(App.getApp());
        }

        @Override
        public void onLogin58Finished(boolean isSuccessful, String errMsg, @Nullable LoginSDKBean LoginUser) {
            super.onLogin58Finished(isSuccessful, errMsg, LoginUser);
            if (isSuccessful) {
                doLoginSuccess(LoginUser);
            } else {
                // On failure LoginUser may be null, as it is marked @Nullable. Code 101 means the
                // user cancelled, which exits the whole app.
                if (LoginUser != null && LoginUser.getCode() == 101) {// 取消登录
                    doLoginCancle();
                } else {
                    EditText editText = (EditText) ActivityLifecycler.getInstance()
                            .getCurrentActivity().findViewById(R.id.login_username);

                }
            }
        }

        @Override
        public void onFetchUserInfoFinished(boolean isSuccessful, String errMsg,
                @Nullable LoginSDKBean LoginUser) {
            // A failed user info fetch is handled as a lost login and reopens the login screen
            // with the stored context.
            super.onFetchUserInfoFinished(isSuccessful, errMsg, LoginUser);
            if (isSuccessful) {
                doLoginSuccess(LoginUser);
            } else {
                // 处理异常情况
                callLoginActivity(mCallback.getContext());
            }
        }

        @Override
        public void onCheckPPUFinished(boolean isSuccessful, String errMsg,
                @Nullable LoginSDKBean LoginUser) {
            super.onCheckPPUFinished(isSuccessful, errMsg, LoginUser);
            if (isSuccessful) {
                doLoginSuccess(LoginUser);
            } else {
                // The field is read into a local, and both the toast and the relaunch are skipped
                // when no context is held, for example after clear.
                Context ctx = context;
                if (ctx != null) {
                    Toast.makeText(ctx, "验证PPU失败", Toast.LENGTH_LONG).show();
                    callLoginActivity(ctx);
                }
            }
        }

        /**
         * 登录成功处理
         * 
         * @param LoginUser
         */
        private void doLoginSuccess(LoginSDKBean LoginUser) {
            // Called only from success branches, where LoginUser is expected to be non-null. The
            // PPU is stored wrapped in quotes, so ppu abc becomes PPU="abc". Long.valueOf throws
            // NumberFormatException if the SDK returns a non-numeric user ID. VIP maps true to 1
            // and false to 0, and the industry ID is fixed at 1. All User fields are set before
            // the socket login and VIP info loading start.
            User user = User.getInstance();
            // -->begin 数据处理
            user.setPPU("PPU=\"" + LoginUser.getPpu() + "\"");
            user.setUid(Long.valueOf(LoginClient.doGetUserIDOperate(context)));
            user.setVip(LoginUser.isVip() ? 1 : 0);
            user.setUserNickName(LoginUser.getNickname());
            user.setUserName(LoginUser.getName());
            user.setUserRealName(LoginUser.getRealName());
            user.setIndustryID(1);
            user.setPhoneNumber(LoginUser.getPhone());
            user.setBindPhoneNumber(LoginClient.doGetUserPhoneOperate(context));
            // <-- end 数据处理
            new SocketLoginProxy(context).startLogin();
            // the sign-in goes on: the user's database, settings, models, CRM and auction, counts and push
            LoginUserVipInfoOpt.initUserVipInfo(context, null);
        }

        /**
         * 取消登录
         */
        private void doLoginCancle() {
            // Reached only when the SDK reports code 101, so cancelling login ends the app rather
            // than returning to a screen.
            CstApplication.exitApp();
        }
    }
}
