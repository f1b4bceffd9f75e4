/*
 * Shows a native city-selection dialog through the router and returns the choice to the hybrid
 * page's callback. The router result is observed on the Android main thread. A result with code 1
 * is forwarded as is, and other codes are dropped. A router error sends the exception message to
 * the same callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

@Action(key = "/CSTCitySelect")
public class HbCitySelect extends HBAction {
    @Override

    public void onAction(final Context cxt, PageJumpBean pageJumpBean) {
        try {
            String query = pageJumpBean.getQuery();
            // There is no empty check here. A query that does not yield a JSON object makes this
            // line throw, the exception is only printed, and no route starts.
            final String callBackName = JSON.parseObject(query).getString("callback");
            Router.get().route("CarRouter://clueProvider/clueForPublish", "jumpToCitySelectDialog", query).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Observer<RouterResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    // The error reply carries the raw exception message as its data, and that
                    // message can be null.
                    HBResponse hbResponse = new HBResponse(callBackName, e.getMessage());

                    send(cxt, hbResponse);
                }

                @Override
                public void onNext(RouterResult routerResult) {

                    if (routerResult.getCode() == 1) {
                        HBResponse hbResponse = new HBResponse(callBackName, routerResult.getResult());

                        send(cxt, hbResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
