package car.wuba.saas.visitorlib.manager;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * Tells a signed-in dealer from a visitor (someone looking around without an account), so the
 * screens offer the signed-in extras only to the former.
 */
public class LoginCheckManager {
    private static final LoginCheckManager INSTANCE = new LoginCheckManager();

    private LoginCheckManager() {
    }

    public static LoginCheckManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginClient.isLogin();
    }
}
