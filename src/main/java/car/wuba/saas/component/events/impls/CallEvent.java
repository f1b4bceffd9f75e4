/*
 * Passes the parameter to AndroidUtil.call with the context, and prints and swallows any exception
 * that call throws.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.AndroidUtil;

public class CallEvent extends BasicEvent{

    @Override
    public void doEvent(Context context, String param) {
        try {
            AndroidUtil.call(param,context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
