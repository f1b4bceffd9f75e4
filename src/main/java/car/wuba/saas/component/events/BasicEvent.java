/*
 * Base class for events that run with a context and a string parameter and return string results
 * through the CallbackListener field. The three-argument doEvent does nothing unless a subclass
 * overrides it.
 */
package car.wuba.saas.component.events;

import android.content.Context;

import car.wuba.saas.middleware.actions.BasicAction;

public abstract class BasicEvent{

    public CallbackListener callbackListener;

    public CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public abstract void doEvent(Context context, String param);

    public void doEvent(Context context, BasicAction source, String param) {
    }

}
