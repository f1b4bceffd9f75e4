/*
 * Answers the /getDraftDetail hybrid call. It reads the JS callback name from the JSON query and
 * forwards the whole query to a router service. When that service emits a result, it wraps the
 * result in an HBResponse under the callback name and sends it back to the page. Nothing is sent
 * for an empty query, on a router error, or when the stream completes without a value.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

@Action(key = "/getDraftDetail")
public class HBGetDraftDetailAction extends HBAction {

    private static final String TAG = HBGetDraftDetailAction.class.getSimpleName();

    @Override
    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {

        if (!TextUtils.isEmpty(pageJumpBean.getQuery())) {
            String callback = "";
            JSONObject rootJB = JSON.parseObject(pageJumpBean.getQuery());
            // A query without a callback key leaves the name empty. The route still runs, and the
            // reply goes out with an empty callback name.
            if (rootJB != null && rootJB.containsKey("callback")) {
                callback = rootJB.getString("callback");
            }
            final String finalCallback = callback;
            Router.get().route("CarRouter://mainProvider/mainForMarket", "getDraftDetail", pageJumpBean.getQuery())
                    .subscribe(new Subscriber<RouterResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(RouterResult routerResult) {
                            // No observeOn is applied here, so onNext runs and sends on whatever
                            // thread the router emits on.
                            Log.d(TAG, "ThreadName:" + Thread.currentThread().getName());
                            HBResponse hbResponse = new HBResponse(finalCallback, routerResult.getResult());
                            send(cxt, hbResponse);
                        }
                    });
        }
    }
}
