package car.wuba.saas.login.interfaces;

import android.content.Context;

/**
 * Login operations; every action except isLogin needs a Context to open pages or clear state.
 */
public interface LoginInterface {
    boolean isLogin();

    void doLogout(Context context);

    void openLoginPage(Context context);

    void doCheckPPU(Context context);

    void doBindPhone(Context context);

    void doCancelLogin(Context context);
}
