/*
 * Runs the splash advertisement screen. A sticky AdvertiseEvent carries the ad, whose image and
 * countdown text are pushed to the view before a CountDownTimer starts. When the countdown
 * finishes, the main activity is started. Tapping the counter stops the timer and opens the main
 * screen at once; tapping the image stops it and opens the ad detail page with the ad's URL and
 * name. registEvent must be called for any event to arrive, and detachView unregisters.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import air.com.wuba.cardealertong.car.interfaces.AdvertiseView;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;

import org.greenrobot.eventbus.Subscribe;

public class CSTAdvertisePresenter extends BasePresenter<AdvertiseView> {

	public static final String ADVERTISE_IMAGE_TAG = "advertiseImageTag";

	private static final String KEY_ACTIVITY_NAME = "activityName";
	private static final String KEY_CLICK_URL = "clickUrl";

	/**
	 * Lower bound, in seconds, for the countdown length.
	 */
	private static final int COUNT_TIMER = 5;

	private Context mCtx;

	private TimerCount mTimer;
	private CSTAdvertisement advertisement;

	public CSTAdvertisePresenter(Context ctx){
		mCtx = ctx;
	}

	public void registEvent() {
		EventDispater.getDefault().register(this);
	}

	public void startDownTimer() {
		// mTimer is only created in onEvent, so this assumes an ad event has already arrived.
		mTimer.start();
	}

	public void stopDownTimer() {
		getView().getCountText().setVisibility(View.GONE);
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Sticky subscription, so an event posted before registEvent can still be handed over on
	 * registration.
	 */
	@Subscribe(sticky = true)
	public void onEvent(AdvertiseEvent event) {
		String tag = event.tag;
		// Stored before the tag check, so an event with another tag still replaces the ad that
		// onImageClick reads.
		advertisement = (CSTAdvertisement) event.message;
		if (ADVERTISE_IMAGE_TAG.equals(tag)) {
			// Picks the larger of the ad's length and the minimum: 3 gives 5 seconds, 8 gives 8.
			int second = advertisement.getSecondLast() >= COUNT_TIMER ? advertisement.getSecondLast() : COUNT_TIMER;
			getView().updateImageView(event.arg2);
			getView().updateCountText(String.format(mCtx.getString(R.string.cst_adv_counter_text), second));
			mTimer = new TimerCount(second * 1000, 1000);
			startDownTimer();
		}
	}

	private class TimerCount extends CountDownTimer {

		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 4999 ms left shows 4.
			int second = (int) (millisUntilFinished / 1000);
			String text = String.format(mCtx.getString(R.string.cst_adv_counter_text), second);
			getView().updateCountText(text);
		}

		@Override
		public void onFinish() {
			getView().getCountText().setVisibility(View.GONE);
			LoginOptManager.getInstance().startMainActivity(mCtx);
		}
	}


	public static class AdvertiseEvent extends AsyncEvent {

		public AdvertiseEvent(String tag) {
			super(tag);
		}

	}

	@Override
	public void detachView() {
		EventDispater.getDefault().unRegister(this);
		super.detachView();
	}

	public void onCountClick(View v) {
		// 停止计时
		stopDownTimer();
		// 进入主页
		CSTMainActivity.start(v.getContext());
		((Activity) v.getContext()).finish();
	}

	public void onImageClick(View v) {
		// 停止计时
		stopDownTimer();
		// A missing ad or URL falls back to an empty string; the URL is trimmed before being
		// passed on.
		String clickUrl = advertisement != null && advertisement.getClickUrl() != null ? advertisement.getClickUrl().trim() : "";
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CLICK_URL, clickUrl);
		bundle.putString(KEY_ACTIVITY_NAME, advertisement != null ? advertisement.getActivityName() : "");
		// The detail page is opened for a result with the given request code, and the bundle
		// carries the URL and activity name.
		UIHelper.showSimpleBackForResult((Activity) v.getContext(), 0x3E9, SimpleBackPage.ADV_DETAIL, bundle);
	}
}
