/*
 * Exposes three actions to the router under the publishForOLPostService key, each passing its
 * message unchanged to RouterReceiverJumpHelper and returning that Observable.
 */
package car.wuba.saas.publish.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import rx.Observable;

@Service(key="publishForOLPostService")
public class PublishForOLPostService implements IService {

    @Action(key = "jumpToCoachTruckPublishActivity")
    public Observable<RouterResult> jumpToCoachTruckPublishActivity(String msg){
        return RouterReceiverJumpHelper.jumpToCoachTruckPublishActivity(msg);
    }

    /**
     * Takes the message as-is, whereas /gccpublish_nativepage in the main service first builds a
     * typeId/postId JSON for the same helper.
     */
    @Action(key = "jumpToEngineeringPublishActivity")
    public Observable<RouterResult> jumpToEngineeringPublishActivity(String msg){
        return RouterReceiverJumpHelper.jumpToEngineeringPublishActivity(msg);
    }

    @Action(key = "showPayOrIdentityAuthDialog")
    public Observable<RouterResult> showPayOrIdentityAuthDialog(String msg){
        return RouterReceiverJumpHelper.showPayOrIdentityAuthDialog(msg);
    }

}
