package car.wuba.saas.wechat.router;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.wechat.db.IMUserDaoMgr;

import rx.Observable;

/**
 * The wechat module's service to the main app (CarRouter://wechatProvider/wechatForMain).
 */
@Service(key = "wechatForMain")
public class WechatForMainService implements IService {

    /**
     * Opens the signed-in user's message database (quick replies, visitors, WeChat conversations
     * and messages); code 1 when it is open, 4 when there is no signed-in user.
     */
    @Action(key = "initDaoManager")
    public Observable<RouterResult> initDaoManager() {
        RouterResult result = new RouterResult();
        long uid = User.getInstance().getUid();
        if (uid > 0 && IMUserDaoMgr.getInstance().init(BaseApp.getInstance(), String.valueOf(uid))) {
            result.setCode(1);
        } else {
            result.setCode(4);
            result.setErrMsg("未登录");
        }
        return Observable.just(result);
    }
}
