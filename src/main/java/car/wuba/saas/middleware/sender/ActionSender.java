/*
 * Delivers a typed Response back through an Android Context.
 */
package car.wuba.saas.middleware.sender;

import android.content.Context;

import car.wuba.saas.middleware.model.Response;

public interface ActionSender<T extends Response> {
    void sendResponseWithComponent(Context context, T response);
}
