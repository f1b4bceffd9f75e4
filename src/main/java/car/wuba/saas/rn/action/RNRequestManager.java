package car.wuba.saas.rn.action;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.rn.caller.RNCaller;
import car.wuba.saas.rn.response.RNResponse;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * A React Native page's call to the app ({"action":…,"params":…}) goes to the React ware, whose
 * RNAction answers with an RNResponse under the same request; the answer goes back to the page
 * through the callback the page gave with that request, once.
 */
public class RNRequestManager extends Callback<RNResponse> {

    private final Map<String, com.facebook.react.bridge.Callback> callbacks = new HashMap<>();
    private final Map<String, Deque<com.facebook.react.bridge.Callback>> waiting = new HashMap<>();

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
            // The newest caller is answered first; an earlier one of the same request waits for
            // the next answer (one left unanswered, e.g. a cancelled sheet, does not take the answer).
            com.facebook.react.bridge.Callback earlier = callbacks.put(request, callback);
            if (earlier != null) {
                Deque<com.facebook.react.bridge.Callback> queue = waiting.get(request);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    waiting.put(request, queue);
                }
                queue.push(earlier);
            }
        }
        MiddleWareHelper.getInstance().dispensed(activity, WareType._REACT, request);
    }

    @Override
    public void doCallback(Context context, RNResponse response) {
        if (response == null) {
            return;
        }
        com.facebook.react.bridge.Callback callback = callbacks.remove(response.getProtocol());
        Deque<com.facebook.react.bridge.Callback> queue = waiting.get(response.getProtocol());
        if (queue != null) {
            callbacks.put(response.getProtocol(), queue.poll());
            if (queue.isEmpty()) {
                waiting.remove(response.getProtocol());
            }
        }
        if (callback != null) {
            callback.invoke(response.getData());
        }
    }

    @Override
    public WareType key() {
        return WareType._REACT;
    }
}
