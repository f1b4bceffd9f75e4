package air.com.wuba.cardealertong.common;

import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;

import android.app.Activity;
import android.content.Intent;

import car.wuba.saas.clue.common.CluesPush;
import car.wuba.saas.crm.CRMPush;

/**
 * Opens the screen that a push message's content names, over the activity in front.
 */
public class MiPushSkip {

	/** A push about a customer (car_customer_detail) or a clue list (car_jiqiu_list, car_shouche_list…): the CRM's and the clues' push handlers each open the screen of their kind. */
	public static void doOperateMessage(String content) {
		try {
			new CRMPush().onMessageReceive(content);
			new CluesPush().onMessageReceive(content);
		} catch (Exception e) {
			Logger.e("MiPushSkip", "push: " + e.getMessage());
		}
	}

	/** A push about coupons (car_coupon_list): opens the user's coupon list (the order screens' picker, CouponListActivity, needs their order). */
	public static void dealMessage(String content) {
		Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
		if (activity != null) {
			activity.startActivity(new Intent(activity, CouponActivity.class));
		}
	}
}
