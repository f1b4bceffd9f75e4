package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * The page's "exit" (退出登录): the account is logged out and the app's screens are closed.
 */
public class ExitApplicationEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        LoginClient.logoutAccount();
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
