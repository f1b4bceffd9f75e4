package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * The page's "reLogin": the expired account is logged out and the login screen opens.
 */
public class ReloginEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        LoginClient.logoutAccount();
        LoginClient.launch(context, 1);
    }
}
