package com.solrino.base.loginsdk.aop;

import android.content.Context;
import android.view.View;

import com.solrino.base.AccountManager;
import com.solrino.library.util.AppContext;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The aspect behind @LoginFilter: a marked click runs only when the dealer is signed in to the auction module;
 * otherwise the sign-in dialog is offered (on the clicked view's screen) and the click does nothing.
 */
public class LoginFilterAspect {
    private static final LoginFilterAspect INSTANCE = new LoginFilterAspect();

    public static LoginFilterAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundLoginPoint(ProceedingJoinPoint joinPoint) {
        if (AccountManager.getInstance().isLogin()) {
            try {
                return joinPoint.proceed();
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
        Context context = AppContext.getContext();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                context = ((View) arg).getContext();
            }
        }
        AccountManager.getInstance().showAuctionLoginDialog(context, false);
        return null;
    }
}
