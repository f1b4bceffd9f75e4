/*
 * Turns router calls into UI actions on whatever activity ActivityLifecycler reports as current:
 * the publish pop dialog, message dialogs, and the ZMRZ, publish and VIN camera screens. Most
 * methods that take a string parse it as a JSON object and read named fields. A parse error or a
 * missing key raises a JSONException, which is printed, and the action is skipped. Every method
 * returns an Observable that emits one RouterResult with code 1, whether or not the action
 * happened.
 */
package car.wuba.saas.publish.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.publish.activity.CSTCarPublishZMRZActivity;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.publish.activity.PublishVINCameraActivity;
import car.wuba.saas.publish.bean.CSTOrderBean;
import car.wuba.saas.publish.bean.ZMRZInfoBean;
import car.wuba.saas.publish.view.PublishDialogFactory;
import car.wuba.saas.publish.view.PublishPopDialog;
import car.wuba.saas.router.bean.RouterResult;

import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Desc: ActivityRouter统一接收
 */
public class RouterReceiverJumpHelper {

  /**
   * Binds the dialog from PublishPopDialog.getDialog() to the current activity through onCreate
   * and then shows it in the same chain; createPublishDialog below does only the first step.
   */
  public static Observable<RouterResult> openPublishDialog() {
    RouterResult result = new RouterResult(1, "");
    Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
    PublishPopDialog.getDialog().onCreate(activity)
        .onShow();
    return Observable.just(result);
  }
  /**
   * Calls onCreate with the current activity but not onShow, so this call does not display the
   * dialog.
   */
  public static Observable<RouterResult> createPublishDialog() {
    RouterResult result = new RouterResult(1, "");
    Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
    PublishPopDialog.getDialog().onCreate(activity);
    return Observable.just(result);
  }
  /**
   * Still goes through onCreate with the current activity, because onDestory is called on the
   * object that onCreate returns.
   */
  public static Observable<RouterResult> destroyPublishDialog() {
    RouterResult result = new RouterResult(1, "");
    Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
    PublishPopDialog.getDialog().onCreate(activity)
            .onDestory();
    return Observable.just(result);
  }

  /**
   * orderId is parsed as a JSON object holding an int type, which DialogType.getType maps to a
   * dialog kind, and a string content, which becomes the dialog text.
   */
  public static Observable<RouterResult> showPublishCommonDialog(String orderId) {
    try {
      JSONObject params = new JSONObject(orderId);
      // A JSON without an int "type" or a "content" throws, is logged, and no dialog appears.
      int type = params.getInt("type");
      String content = params.getString("content");
      PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.getType(type), content,
              ActivityLifecycler.getInstance().getCurrentActivity()).show();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return Observable.just(new RouterResult(1, ""));
  }

  /**
   * 进入ZMRZ页面
   * @param params
   * @return
   */
  public static Observable<RouterResult> jumpToZMRZActivity(String params) {
    // params must carry orderId and infoId as strings; both are passed unchanged to the ZMRZ
    // screen, which is opened from the current activity.
    try {
      JSONObject jsonObject = new JSONObject(params);
      String orderId = jsonObject.getString("orderId");
      String infoId = jsonObject.getString("infoId");
      CSTCarPublishZMRZActivity.gotoZMRZActivity(ActivityLifecycler.getInstance().getCurrentActivity(), orderId, infoId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return Observable.just(new RouterResult(1, ""));
  }

  /**
   * 进入大巴车发布
   * @param type
   * @return
   */
  public static Observable<RouterResult> jumpToCoachTruckPublishActivity(String type) {
      // A null or empty type opens the coach screen through the one-argument overload; any other
      // value is passed on as is, without parsing.
      Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
      if (TextUtils.isEmpty(type)){
          CoachTruckPublishActivity.goCoachPublishActivity(activity);
      }else {
          CoachTruckPublishActivity.goCoachPublishActivity(activity, type);
      }
    return Observable.just(new RouterResult(1, ""));
  }

  /**
   * 进入工程车发布
   * @param params
   * @return
   */
  public static Observable<RouterResult> jumpToEngineeringPublishActivity(String params) {
    // typeId and postId must both be present, or getString throws and nothing opens.
    try {
      JSONObject jsonObject = new JSONObject(params);
      String typeId = jsonObject.getString("typeId");
      String postId = jsonObject.getString("postId");

      // Short codes 1, 2 and 3 are rewritten to the long ids checked below, so either form picks
      // the same category; for example typeId "2" becomes "679530" and, with a non-empty postId,
      // opens PARTS.
      if ("1".equals(typeId)) {
        typeId = "679529";
      }
      if ("2".equals(typeId)) {
        typeId = "679530";
      }
      if ("3".equals(typeId)) {
        typeId = "679531";
      }

      Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
      if ("679529".equals(typeId) && !TextUtils.isEmpty(postId)) {
        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, postId, EngineeringVanPublishActivity.Category.SELL_EQUIPMENT);
      } else if ("679530".equals(typeId) && !TextUtils.isEmpty(postId)) {
        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, postId, EngineeringVanPublishActivity.Category.PARTS);
      }else if ("679531".equals(typeId) && !TextUtils.isEmpty(postId)) {
        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, postId, EngineeringVanPublishActivity.Category.MAINTENANCE);
      } else {
          // Reached when the id is unmatched or postId is empty; only an empty postId opens the
          // plain screen, so typeId "9" with postId "5" opens nothing.
          if (TextUtils.isEmpty(postId)) {
              EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity);
          }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return Observable.just(new RouterResult(1, ""));
  }

  /**
   * 快速发布
   * @param params
   * @return
   */
  public static Observable<RouterResult> goQuickPublishActivity(String params){
    // type and count must both be ints; count is passed on as the remaining count.
    try {
      JSONObject jsonObject = new JSONObject(params);
      int type = jsonObject.getInt("type");
      int leftCount = jsonObject.getInt("count");
      CSTQuickPublishActivity.goQuickPushActivity(ActivityLifecycler.getInstance().getCurrentActivity(),
          type,leftCount);
    } catch (JSONException e) {
      e.printStackTrace();
    }finally {
      // Returning from finally yields code 1 on every path, including after a JSONException; this
      // result sets only the code and no message.
      RouterResult result = new RouterResult();
      result.setCode(1);
      return Observable.just(result);
    }
  }

  /**
   * 支付或身份认证弹窗
   * @param orderData
   * @return
   */
  public static Observable<RouterResult> showPayOrIdentityAuthDialog(String orderData) {
      // orderDataStr and zmrzInfoStr must be JSON strings, which JsonParser turns into beans; type
      // and content are also required.
      try {
          JSONObject params = new JSONObject(orderData);
          CSTOrderBean orderBean = JsonParser.parseToObj(params.getString("orderDataStr"), CSTOrderBean.class);
          ZMRZInfoBean zmrzInfoBean = JsonParser.parseToObj(params.getString("zmrzInfoStr"), ZMRZInfoBean.class);
          int type = params.getInt("type");
          String content = params.getString("content");
          Activity mActivity = ActivityLifecycler.getInstance().getCurrentActivity();
          // type 0 shows PAY without ZMRZ info; any other value, such as 1, shows
          // IDENTITY_AUTHENTICATION with both beans.
          if (type == 0){
              PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.PAY, content, mActivity, orderBean, null).show();
          }else {
              PublishDialogFactory.createDialog(PublishDialogFactory.DialogType.IDENTITY_AUTHENTICATION, content, mActivity, orderBean, zmrzInfoBean).show();
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }

      return Observable.just(new RouterResult(1, ""));
  }
    /**
     * params is not read. The camera is started for result with request code 130, so its result
     * returns to the current activity's onActivityResult; the broad catch logs any failure,
     * including a null current activity.
     */
    public static Observable<RouterResult> jumpToVINCodeActivity(String params) {
        try {
            Activity mActivity = ActivityLifecycler.getInstance().getCurrentActivity();
            Intent intent = new Intent(mActivity, PublishVINCameraActivity.class);
            mActivity.startActivityForResult(intent, 130);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(new RouterResult(1, ""));
    }
}
