/*
 * Abstract handler that receives a Response of type R, where key names the WareType it answers to.
 */
package car.wuba.saas.middleware.callback;

import android.content.Context;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.Response;

public abstract class Callback<R extends Response> {

    public abstract void doCallback(Context context, R response);

    public abstract WareType key();
}
