/*
 * Contract for a login component: it reports login state, logs out, and opens account pages from a
 * Context.
 */
package com.solrino.base.loginsdk;

import android.content.Context;

/**
 * 类名: LoginInterface
 */
public interface LoginInterface {
    boolean isLogin();

    void doLogout();

    void openLoginPage(Context context);

    void openRegister(Context context);

    void doModifyPwd(Context context);

    void changeBindPhone(Context context);

    void doCheckPPU(Context context);
}
