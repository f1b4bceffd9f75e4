/*
 * Exposes publish actions to the router under the publishForMainService key. Most actions pass the
 * message straight to RouterReceiverJumpHelper and return its Observable. The coach and
 * engineering native-page actions first pull a jumpParameter map out of a HbDefOptBaseBean parsed
 * from the message. publishNativePage instead picks a page from the current Activity's select
 * type, recording an analytics event before it navigates.
 */
package car.wuba.saas.publish.router;

import android.app.Activity;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.bean.HbDefOptBaseBean;
import car.wuba.saas.publish.common.PublishEvent;
import car.wuba.saas.publish.utils.GetSelectTypeUtils;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Service(key = "publishForMainService")
public class PublishForMainService implements IService {

    @Action(key = "openPublishDialog")
    public Observable<RouterResult> openPublishDialog(String msg) {
        return RouterReceiverJumpHelper.openPublishDialog();
    }

    @Action(key = "createPublishDialog")
    public Observable<RouterResult> createPublishDialog(String msg) {
        return RouterReceiverJumpHelper.createPublishDialog();
    }

    @Action(key = "destroyPublishDialog")
    public Observable<RouterResult> destroyPublishDialog(String msg) {
        return RouterReceiverJumpHelper.destroyPublishDialog();
    }

    @Action(key = "jumpToZMRZActivity")
    public Observable<RouterResult> jumpToZMRZActivity(String msg) {
        return RouterReceiverJumpHelper.jumpToZMRZActivity(msg);
    }

    /**
     * Expects s to parse into a HbDefOptBaseBean whose data holds a jumpParameter map; only postId
     * is taken from it.
     */
    @Action(key = "/kcPublish_nativepage")
    public Observable<RouterResult> jumpCoachTruckPublishActivity(String s){
        HbDefOptBaseBean hbDefOptBaseBean = JsonParser.parseToObj(s, HbDefOptBaseBean.class);
        HashMap<String, String> jumpParameter = hbDefOptBaseBean.getData().getJumpParameter();
        // A missing postId becomes an empty string, not null, before it reaches the helper.
        String postId = jumpParameter.containsKey("postId") ? jumpParameter.get("postId") : "";
        return RouterReceiverJumpHelper.jumpToCoachTruckPublishActivity(postId);
    }

    @Action(key = "showPublishCommonDialog")
    public Observable<RouterResult> showPublishCommonDialog(String s) {
        return RouterReceiverJumpHelper.showPublishCommonDialog(s);
    }

    /**
     * Rebuilds jumpParameter into the JSON that jumpToEngineeringPublishActivity receives:
     * enginePublishType becomes typeId and postId keeps its name, each defaulting to an empty
     * string. So {"enginePublishType":"a","postId":"b"} is sent as {"typeId":"a","postId":"b"}.
     */
    @Action(key = "/gccpublish_nativepage")
    public Observable<RouterResult> jumpToPublishActivity(String s) {
        HbDefOptBaseBean hbDefOptBaseBean = JsonParser.parseToObj(s, HbDefOptBaseBean.class);
        HashMap<String, String> jumpParameter = hbDefOptBaseBean.getData().getJumpParameter();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId",
                    jumpParameter.containsKey("enginePublishType") ? jumpParameter.get("enginePublishType") : "");
            jsonObject.put("postId",
                    jumpParameter.containsKey("postId") ? jumpParameter.get("postId") : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, sending whatever keys were put before it.
        return RouterReceiverJumpHelper.jumpToEngineeringPublishActivity(jsonObject.toString());
    }

    /**
     * Reads the select type of the Activity currently on top and opens the matching publish flow.
     * Each known case first records an FBCY analytics event with its own event id; an unmatched
     * type opens nothing.
     */
    @Action(key = "/publish_nativepage")
    public Observable<RouterResult> publishNativePage(String s) {
        // The result is code 1 with an empty message whichever branch runs, including none.
        RouterResult routerResult = new RouterResult(1, "");
        Activity mActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        int selectType = GetSelectTypeUtils.getSelectType(mActivity);
        switch (selectType) {
            case 40:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_JQ());
                CSTQuickPublishActivity.goQuickPushActivity(mActivity, 678460, 0);
                break;
            case 41:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_JS());
                CSTQuickPublishActivity.goQuickPushActivity(mActivity, 678461, 0);
                break;
            case 4291:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_GCC());
                EngineeringVanPublishActivity.goEngineeringVanPublishActivity(mActivity);
                break;
            case 4292:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_HC());
                // Type 4292 goes out through a main-provider route rather than starting a local
                // Activity.
                PublishRouterJumpHelper.statrHybirdTruck();
                break;
            case 4293:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_KC());
                CoachTruckPublishActivity.goCoachPublishActivity(mActivity);
                break;
            case 29:
                AnalyticsAgent.getInstance().onEvent(mActivity, "FBCY", PublishEvent.FBCY.INSTANCE.getDJL_ESC());
                // Type 29 opens the common hybrid template with dispCateId "29" and the select
                // type passed as cateid.
                PublishRouterJumpHelper.startPublishPage("29", selectType);
                break;
        }

        return Observable.just(routerResult);
    }

    //jumpToVINCodeActivity
    @Action(key = "jumpToVINCodeActivity")
    public Observable<RouterResult> jumpToVINCodeActivity(String s){
        return RouterReceiverJumpHelper.jumpToVINCodeActivity(s);
    }

}
