/*
 * Ignores both arguments and asks the Router to call updateVersion on the route shown, with an
 * empty parameter.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.router.Router;

/**
 * 升级
 */
public class UpdateEvent  extends BasicEvent {
    @Override
    public void doEvent(Context context, String jsonstr) {
        Router.get().route("CarRouter://mainProvider/mainForWechat", "updateVersion", "");

    }
}
