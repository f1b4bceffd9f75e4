package car.wuba.saas.login;

import android.content.Context;

/**
 * The library's entry to the login: the app's LoginManager (car.android.view.login), which drives
 * the login sdk, does the work.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin(Context context) {
        return app().isLogin(context);
    }

    /** Signs out; the login sdk's logout callback then opens the login page. */
    public void doLogout(Context context) {
        app().loginOut(context);
    }

    /** The main screen is gone: the login callback is let go. */
    public void onDestroy() {
        app().unResigsterCallback();
    }

    private static air.com.wuba.cardealertong.car.android.view.login.LoginManager app() {
        return air.com.wuba.cardealertong.car.android.view.login.LoginManager.getInstance();
    }
}
