/*
 * Accepts a context and JSON string and does nothing with either.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

public class ShowComponentEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String jsonstr) {
    }
}
