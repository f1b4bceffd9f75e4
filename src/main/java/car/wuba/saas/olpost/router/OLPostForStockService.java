/*
 * Registers stock-side router actions that open a vehicle manager screen from the current
 * activity, or turn the priority viewing notice on or off for one listing. Each action returns
 * Observable.just of a RouterResult. Its code is 1 unless a call threw, in which case it is 4 with
 * 调用失败. The four manager actions repeat the main service's manager entries, with the same ids,
 * under shorter keys.
 */
package car.wuba.saas.olpost.router;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.olpost.activity.CSTGCCCarManagerActivity;
import car.wuba.saas.olpost.presenter.CSTCarClueDetailPresenter;
import car.wuba.saas.olpost.view.ProxyCarClueView;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import org.json.JSONObject;

import rx.Observable;

@Service(key = "OLPostForStockService")
public class OLPostForStockService implements IService {

    @Action(key = "ESCManager")
    public Observable<RouterResult> startESCCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Uses the same id 29 and the same activity as escOlCarMgr in the main service.
            CSTCarManagerActivity.goCarManagerActivity(activity, 29);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "GCCManager")
    public Observable<RouterResult> startGCCCarMgr(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Only this entry uses the separate GCC manager activity.
            CSTGCCCarManagerActivity.goCSTGCCCarManagerActivity(activity, 4291);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    @Action(key = "HCManager")
    public Observable<RouterResult> startHCCarMgr(String params) {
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

    @Action(key = "KCManager")
    public Observable<RouterResult> startKCCarMgr(String params) {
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
     *
     * openPriorityDialog
     *
     * @param params
     * {
     *     "infoId":"xxxxxx",
     *     "cateId":xxxx,
     *     "bizState" : x //0表示开启优先看车通知，1表示关闭优先看车通知
     * }
     */
    @Action(key = "openPriorityOperate")
    public Observable<RouterResult> openPriorityDialog(String params) {
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);

            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Null or empty params skip all work, yet the action still returns code 1.
            if (!TextUtils.isEmpty(params)) {
                // Malformed JSON throws JSONException here, and the catch below reports it as code
                // 4.
                JSONObject object = new JSONObject(params);
                String infoId = object.optString("infoId");
                // optString and optInt never throw on a missing key. infoId falls back to an empty
                // string and cateId to 0.
                int cateId = object.optInt("cateId");
                CSTCarClueDetailPresenter presenter = new CSTCarClueDetailPresenter(activity, cateId, infoId);
                // The view is attached before toggling so that the presenter's failure and
                // no-network callbacks appear as toasts on the current activity.
                presenter.onAttachView(new ProxyCarClueView(){
                    @Override
                    public void showFailView(String tag) {
                        WBToast.make(activity, tag, Style.FAIL).show();
                    }

                    @Override
                    public void showNoNetView() {
                        WBToast.make(activity, "网络不给力,请检查网络设置", Style.ALERT).show();
                    }
                });
                // A missing bizState also reads as 0 and therefore opens the notice. Any other
                // value, such as 2, changes nothing.
                int biztype = object.optInt("bizState");
                if(biztype == 0){
                    presenter.openPushToggle(true);
                }
                if(biztype == 1){
                    presenter.closePushToggle(true);
                }
            }
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        // The code reports only that nothing threw during these calls, not whether the toggle
        // succeeded.
        return Observable.just(result);
    }

}
