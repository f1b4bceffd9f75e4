package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * The page's "/loginState": answers whether an account is signed in.
 */
public class LoginStateEvent extends BasicEvent {

    public interface OnLoginStateListener {
        void onLoginState(boolean state);
    }

    private OnLoginStateListener onLoginStateListener;

    public void setOnLoginStateListener(OnLoginStateListener onLoginStateListener) {
        this.onLoginStateListener = onLoginStateListener;
    }

    @Override
    public void doEvent(Context context, String param) {
        if (onLoginStateListener != null) {
            onLoginStateListener.onLoginState(LoginClient.isLogin(context));
        }
    }
}
