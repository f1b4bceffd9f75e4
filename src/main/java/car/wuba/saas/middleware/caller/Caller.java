/*
 * Handler for one WareType of middleware request. call runs the request with a Context, and
 * onActivityResult receives the outcome when the Action's requestCode is set.
 */
package car.wuba.saas.middleware.caller;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.Request;

public interface Caller<T extends Request> {
    WareType type();
    void call(Context context, T request);

    /**
     * 在接口调用时，如果有请求码，则在此回调中获取resultCode、data等信息
     * @see Action#requestCode()
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
