package car.wuba.saas.rn.action;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.rn.caller.RNCaller;
import car.wuba.saas.rn.response.RNResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * A React Native page's call to the app ({"action":…,"params":…}) goes to the React ware, whose
 * RNAction answers with an RNResponse under the same request; the answer goes back to the page
 * through the callback the page gave with that request, once.
 */
public class RNRequestManager extends Callback<RNResponse> {

    private final Map<String, com.facebook.react.bridge.Callback> callbacks = new HashMap<>();

    private static class Inner {
        private static final RNRequestManager INSTANCE = new RNRequestManager();
    }

    public static RNRequestManager getInstance() {
        return Inner.INSTANCE;
    }

    private RNRequestManager() {
        MiddleWareHelper.getInstance().addCaller(new RNCaller());
        MiddleWareHelper.getInstance().addWareCallback(this);
    }

    public void dispatchRequest(Activity activity, String request, com.facebook.react.bridge.Callback callback) {
        if (callback != null) {
            callbacks.put(request, callback);
        }
        MiddleWareHelper.getInstance().dispensed(activity, WareType._REACT, request);
    }

    @Override
    public void doCallback(Context context, RNResponse response) {
        if (response == null) {
            return;
        }
        com.facebook.react.bridge.Callback callback = callbacks.remove(response.getProtocol());
        if (callback != null) {
            callback.invoke(response.getData());
        }
    }

    @Override
    public WareType key() {
        return WareType._REACT;
    }
}
