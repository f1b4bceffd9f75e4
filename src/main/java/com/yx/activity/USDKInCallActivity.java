package com.yx.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yx.ugo.USDKCallMaster;
import com.yx.widget.InCallUICallBack;
import com.yx.widget.InCallView;

/**
 * The incoming call screen: USDKCallMaster opens it when a call arrives, with the caller's phone
 * and uid in the bundle "USDK_IN_CALL_BUNDLE_KEY"; answer and hang-up go back to USDKCallMaster.
 */
public class USDKInCallActivity extends Activity implements USDKIUIRefresh {

	private InCallView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new InCallView(this);
		setContentView(view.getContentView());
		view.setAnswerMode();
		Bundle bundle = getIntent().getBundleExtra("USDK_IN_CALL_BUNDLE_KEY");
		if (bundle != null) {
			view.setUserName(bundle.getString("USDK_IN_CALL_PHONE_NO_KEY"));
		}
		view.setCallMessage("来电...");
		view.setCallBack(new InCallUICallBack() {
			@Override
			public void hide() {
			}

			@Override
			public void hangup() {
				USDKCallMaster.getInstance().handleUiEvent(USDKCallMaster.ACTIVITY_ACTION_HANGUP);
				finish();
			}

			@Override
			public void answer() {
				USDKCallMaster.getInstance().handleUiEvent(USDKCallMaster.ACTIVITY_ACTION_ANSWER);
			}

			@Override
			public void mute(boolean state) {
				USDKCallMaster.getInstance().setMute(state);
			}

			@Override
			public void speaker(boolean state) {
				USDKCallMaster.getInstance().setSpearker(state);
			}
		});
		USDKCallMaster.getInstance().setUIRefresh(this);
	}

	@Override
	public void handleCallBussiness(final int businessType, Object businessData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (businessType) {
				case USDKCallMaster.EVENT_ANSWERED:
					view.setCallMessage("通话中");
					break;
				case USDKCallMaster.EVENT_CALL_TIME:
					break;
				case USDKCallMaster.EVENT_HANGUP:
				case USDKCallMaster.EVENT_PEER_HANGUP:
				case USDKCallMaster.EVENT_PEER_CANCEL:
					view.setCallMessage("通话结束");
					finish();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		USDKCallMaster.getInstance().setUIRefresh(null);
		super.onDestroy();
	}
}
