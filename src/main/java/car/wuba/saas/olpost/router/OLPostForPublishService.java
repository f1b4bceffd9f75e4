/*
 * Registers a publish-side router service whose only action forwards startCertifyListActivity to
 * the same RouterReceiverHelper method that the main service uses.
 */
package car.wuba.saas.olpost.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key = "OLPostForPublish")
public class OLPostForPublishService implements IService {

    @Action(key = "startCertifyListActivity")
    public Observable<RouterResult> startCertifyListActivity(String params) {
        return RouterReceiverHelper.startCertifyListActivity(params);
    }

}
