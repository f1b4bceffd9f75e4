/*
 * Runs a native network request for the page and returns the outcome. onAction passes the raw
 * query to NativeRequestEvent and registers a listener that turns success or failure into a page
 * callback. The listener keeps the whole query string and parses it again with fastjson on each
 * reply to read the callback name and an optional id. Both outcomes send a JSON object with
 * headers, data and status, prefixed by the id and a comma when an id is present.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.NativeRequestEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@Action(key = "/nativeRequest")
public class HbNativeRequestAction extends HBAction {

    private String id;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        NativeRequestEvent requestEvent = new NativeRequestEvent();
        // The full query is passed as the listener's callback argument, so the listener works from
        // the whole request JSON and not just a name.
        requestEvent.setOnRequestListener(new HybridNativeRequestListener(context, this, pageJumpBean.getQuery()));
        requestEvent.doEvent(context, pageJumpBean.getQuery());
    }

    public static class HybridNativeRequestListener implements NativeRequestEvent.OnRequestListener {

        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        private String callback;

        public HybridNativeRequestListener(Context context, HBAction action, String callback) {
            this.mContext = new WeakReference<Context>(context);
            this.mAction = new WeakReference<HBAction>(action);
            this.callback = callback;
        }

        @Override
        public void onSuccess(String headers, String status, String body) {
            HashMap map = new HashMap();
            map.put("headers", headers);
            map.put("data", body);
            map.put("status", status);
            String idKey = JSON.parseObject(callback).getString("id");
            // Example: with id "r1", status "200" and a body, the data becomes "r1," followed by
            // the map as JSON. With no id, it is just the JSON.
            HBResponse data = new HBResponse(JSON.parseObject(callback).getString("callback"), (TextUtils.isEmpty(idKey) ? "" : (idKey + ",")) + JsonParser.parseToJson(map));
            mAction.get().send(mContext.get(), data);
        }

        @Override
        public void onFail(int code, String headers, String body) {
            HashMap map = new HashMap();
            map.put("data", body);
            map.put("headers", headers);
            // On failure, the numeric code is turned into the status string, so the page sees the
            // same three keys in either case.
            map.put("status", Integer.toString(code));
            String idKey = JSON.parseObject(callback).getString("id");
            HBResponse data = new HBResponse(JSON.parseObject(callback).getString("callback"), (TextUtils.isEmpty(idKey) ? "" : (idKey + ",")) + JsonParser.parseToJson(map));
            mAction.get().send(mContext.get(), data);
        }
    }
}
