/*
 * Router service exposing the "jumpToWebPage" action. The action passes a JSON string and the
 * current activity from ActivityLifecycler to HBActivity.goHBActivityForResult, then answers with
 * a result Observable.
 */
package car.wuba.saas.hybrid.business.router;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key = "HybridBusinessService")
public class HybridBusinessService implements IService {

    @Action(key = "jumpToWebPage")
    public static Observable<RouterResult> jumpToWebPage( String json) {

        // Any Exception from the launch, including a null current activity rejected by the callee,
        // is caught and only printed.
        try {
            HBActivity.goHBActivityForResult(ActivityLifecycler.getInstance().getCurrentActivity(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Emits RouterResult(1, "") whether or not the launch threw an Exception, so callers
        // cannot tell success from failure.
        return Observable.just(new RouterResult(1, ""));
    }


}
