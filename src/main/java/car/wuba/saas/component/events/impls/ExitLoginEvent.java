/*
 * Does nothing with its context or parameter and reports no result.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

public class ExitLoginEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
    }
}
