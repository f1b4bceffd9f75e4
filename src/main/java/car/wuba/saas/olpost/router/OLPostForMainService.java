/*
 * Exposes certification and vehicle-management entry points to the router under the service key
 * OLPostForMainService. Each action that builds its own RouterResult returns it wrapped in
 * Observable.just. The code is 1 when the start call returned normally, and 4 with the message
 * 调用失败 when it threw or the auth type was unknown. Screens are started from whatever activity
 * ActivityLifecycler reports as current, and certification starts pass a null listener, so their
 * outcome never comes back through the result. startActionByOutSide parses a JSON parameter and
 * forwards to one of the two certification actions, while the manager actions ignore params.
 */
package car.wuba.saas.olpost.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.olpost.activity.CSTGCCCarManagerActivity;
import car.wuba.saas.olpost.common.CertifyManager;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.certify.CertifyItem;

import rx.Observable;

@Service(key = "OLPostForMainService")
public class OLPostForMainService implements IService {


    @Deprecated
    @Action(key = "startCertifyListActivity")
    public Observable<RouterResult> startCertifyListActivity(String params) {
        // Delegates to the same RouterReceiverHelper method that the publish service's action of
        // the same key uses, so both routes share one implementation.
        return RouterReceiverHelper.startCertifyListActivity(params);
    }

    /**
     *
     * 启动认证列表入口
     *
     *
     */
    @Action(key = "startCertifyListActivityNew")
    public Observable<RouterResult> startCertifyListActivityNew(String params) {
        // Differs from the deprecated entry only in which helper method it calls; params are
        // passed through unchanged.
        return RouterReceiverHelper.startCertifyListActivityNew(params);
    }

    /**
     *
     * 新路由调用，返回无监听
     *
     */
    @Action(key = "/authList_nativepage")
    public Observable<RouterResult> startActionByOutSide(String params) {
        // Throws if params is not JSON; no catch wraps this. A missing authTypes goes to
        // startCertifyAction, which returns an error result.
        JSONObject object = JSON.parseObject(params);
        String authTypes = object == null ? null : object.getString("authTypes");
        // Only the exact string -101 takes the corporate path. The value is passed on, but
        // startCertifyDismissCorporate never reads its argument.
        if ("-101".equals(authTypes)) {
            return startCertifyDismissCorporate(authTypes);
        } else {
            return startCertifyAction(authTypes);
        }
    }

    /**
     *
     * -101 不需要返回监听，认证结果依赖于路由
     *
     */
    @Action(key = "startCertifyDismissCorporate")
    public Observable<RouterResult> startCertifyDismissCorporate(String params) {
        RouterResult result = new RouterResult();
        try{
            // The code is set to 1 first, so it stands only if the start call below returns. An
            // exception overwrites it with 4.
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Always starts the fixed type -101, whatever params held.
            CertifyManager.getInstance().startCertify(activity, "-101", null);
        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }

        return Observable.just(result);
    }

    /**
     *
     * 通用认证调用入口
     *
     * 证件类型对应表
     *     2     实名认证
     *     9     微信认证
     *     501   驾驶证认证
     *     3     芝麻分认证
     *     11    手机认证
     *     7     银行卡认证
     *     700   公众号认证
     *     100   合同认证
     *     -2    注销认证
     *
     *
     * String params 为上面表格中的类型
     *
     *
     */
    @Action(key = "startCertifyAction")
    public Observable<RouterResult> startCertifyAction(String params) {
        RouterResult result = new RouterResult();
        try{
            CertifyItem certifyItem = getCertifyItem(params);

            if (certifyItem != null) {
                result.setCode(1);
                Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
                CertifyManager.getInstance().startCertify(activity, certifyItem, null);
            } else {
                // Types outside the table, such as "5", map to null and yield code 4 without
                // starting anything.
                result.setCode(4);
                result.setErrMsg("调用失败");
            }

        }catch (Exception e){
            result.setCode(4);
            result.setErrMsg("调用失败");
        }

        return Observable.just(result);
    }

    /**
     *
     * 二手车管理入口
     *
     *
     */
    @Action(key = "/esc_ol_manager_nativepage")
    public Observable<RouterResult> escOlCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Opens the manager screen with the fixed id 29. hcCarMgr and kcCarMgr open the same
            // activity with 4292 and 4293.
            CSTCarManagerActivity.goCarManagerActivity(activity, 29);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     *
     * 工程车管理入口
     *
     *
     */
    @Action(key = "/gcc_ol_manager_nativepage")
    public Observable<RouterResult> gccCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // This is the only entry here that uses the separate GCC manager activity, with the id
            // 4291.
            CSTGCCCarManagerActivity.goCSTGCCCarManagerActivity(activity, 4291);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     *
     * 货车管理入口
     *
     *
     */
    @Action(key = "/hc_ol_manager_nativepage")
    public Observable<RouterResult> hcCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CSTCarManagerActivity.goCarManagerActivity(activity, 4292);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     *
     * 客车管理入口
     *
     *
     */
    @Action(key = "/kc_ol_manager_nativepage")
    public Observable<RouterResult> kcCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CSTCarManagerActivity.goCarManagerActivity(activity, 4293);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * Maps the nine type codes in the table above to CertifyItem values. A null authType throws
     * NullPointerException, because a switch on a String dereferences it, and the caller's catch
     * turns that into code 4.
     */
    private CertifyItem getCertifyItem(String authType) {
        switch (authType) {
            case "2": //实名认证
                return CertifyItem.REALNAME;
            case "501": //驾驶证认证
                return CertifyItem.LICENSE;
            case "100": //合同认证
                return CertifyItem.LegalAuth;
            case "700": //公众号认证
                return CertifyItem.PUBACCOUNT;
            case "11": //手机认证
                return CertifyItem.MOBILE;
            case "-2": //注销认证
                return CertifyItem.CANCELAUTH;
            case "3": //芝麻分认证
                return CertifyItem.ZHIMA;
            case "9": //微信认证
                return CertifyItem.WX_PAY;
            case "7": //银行卡认证
                return CertifyItem.BANK;
            default:
                return null;
        }
    }
}
