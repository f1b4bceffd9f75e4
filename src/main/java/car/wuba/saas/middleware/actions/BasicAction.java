/*
 * Abstract base for actions that pass a typed Response, tagged with the subclass's own WareType,
 * to the shared MiddleWareHelper callback.
 */
package car.wuba.saas.middleware.actions;

import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.Response;

public abstract class BasicAction<T extends Response> {

    public abstract WareType type();

    public void send(Context context, T response) {
        MiddleWareHelper.getInstance().callback(context, type(), response);
    }

}
