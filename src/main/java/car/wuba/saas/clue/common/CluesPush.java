/*
 * Handles an incoming push message. It parses the message as JSON, reads click_url, and opens the
 * clue screen that matches one of the CarMiPushType values. The activity currently in the
 * foreground is passed as the launch context.
 */
package car.wuba.saas.clue.common;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.activity.CSTSellOrBuyActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.wbpush.BasePush;

import org.json.JSONObject;

public class CluesPush implements BasePush {
    @Override
    public void onMessageReceive(String message) throws Exception {
        Activity current = ActivityLifecycler.getInstance().getCurrentActivity();
        if (TextUtils.isEmpty(message)){
            return;
        }
        // A message that is not valid JSON makes this constructor throw JSONException, which
        // propagates through the throws clause.
        JSONObject jsonObject = new JSONObject(message);
        // A payload without click_url, or with a value matching none of the four types, is
        // ignored.
        if (jsonObject.has("click_url")){
            String click_url = jsonObject.getString("click_url");
            if (CarMiPushType.CAR_PUSH_VIPXIANSUO_LIST.equals(click_url)){
                CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(current);
            }else if (CarMiPushType.CAR_QIUGOU_LIST.equals(click_url)){
                CarSellClueVipFragment.goCarSellClueVipFragment(current);
            }else if (CarMiPushType.CAR_SHOUCHE_LIST.equals(click_url)){
                ClueCollectOrBuyActivity.goCollectList(current);
            }else if (CarMiPushType.CAR_JIQIUE_LIST.equals(click_url)){
                CSTSellOrBuyActivity.skipThisActivity(current);
            }
        }
    }
}
