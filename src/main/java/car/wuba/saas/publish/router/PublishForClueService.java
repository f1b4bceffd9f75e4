/*
 * Exposes a single quick-publish action to the router under the publishForClue service key.
 */
package car.wuba.saas.publish.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key="publishForClue")
public class PublishForClueService implements IService {


    /**
     * Passes msg unchanged to RouterReceiverJumpHelper.
     */
    @Action(key = "goQuickPublishPage")
    public Observable<RouterResult> goQuickPublishActivity(String msg){
        return RouterReceiverJumpHelper.goQuickPublishActivity(msg);
    }

}
