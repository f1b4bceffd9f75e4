package com.yx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The call screen, built in code like USDKLoginView: the other party, the call's state and time,
 * and the mute, speaker, answer and hang-up buttons.
 */
public class InCallView {

	private static final String COLOR_BACKGROUND = "#2B2F3A";
	private static final String COLOR_HANGUP = "#E5493E";
	private static final String COLOR_ANSWER = "#3CB371";
	private static final String COLOR_OFF = "#555B6B";
	private static final String COLOR_ON = "#FF8604";

	private final LinearLayout mainLayout;
	private final TextView headHintText;
	private final TextView userNameText;
	private final TextView userAddressText;
	private final TextView callMessageText;
	private final TextView callTimeText;
	private final TextView netErrorText;
	private final TextView wifiText;
	private final Button muteBtn;
	private final Button speakerBtn;
	private final Button answerBtn;
	private final Button hangupBtn;
	private InCallUICallBack callBack;
	private boolean mute;
	private boolean speaker;
	private String userName = "";

	public InCallView(Context context) {
		mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(Color.parseColor(COLOR_BACKGROUND));
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		headHintText = addText(context, 14);
		userNameText = addText(context, 26);
		userAddressText = addText(context, 14);
		callMessageText = addText(context, 16);
		callTimeText = addText(context, 16);
		netErrorText = addText(context, 14);
		netErrorText.setText("网络不稳定");
		wifiText = addText(context, 14);
		wifiText.setText("WiFi");

		LinearLayout tools = new LinearLayout(context);
		tools.setOrientation(LinearLayout.HORIZONTAL);
		tools.setGravity(Gravity.CENTER);
		mainLayout.addView(tools);
		muteBtn = addButton(context, tools, "静音", COLOR_OFF);
		speakerBtn = addButton(context, tools, "免提", COLOR_OFF);

		LinearLayout actions = new LinearLayout(context);
		actions.setOrientation(LinearLayout.HORIZONTAL);
		actions.setGravity(Gravity.CENTER);
		mainLayout.addView(actions);
		answerBtn = addButton(context, actions, "接听", COLOR_ANSWER);
		hangupBtn = addButton(context, actions, "挂断", COLOR_HANGUP);

		muteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mute = !mute;
				muteBtn.setBackgroundColor(Color.parseColor(mute ? COLOR_ON : COLOR_OFF));
				if (callBack != null) {
					callBack.mute(mute);
				}
			}
		});
		speakerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				speaker = !speaker;
				speakerBtn.setBackgroundColor(Color.parseColor(speaker ? COLOR_ON : COLOR_OFF));
				if (callBack != null) {
					callBack.speaker(speaker);
				}
			}
		});
		answerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				answerBtn.setVisibility(View.GONE);
				if (callBack != null) {
					callBack.answer();
				}
			}
		});
		hangupBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (callBack != null) {
					callBack.hangup();
				}
			}
		});
	}

	private TextView addText(Context context, int sp) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(sp);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 12, 0, 12);
		mainLayout.addView(tv);
		return tv;
	}

	private Button addButton(Context context, LinearLayout parent, String text, String color) {
		Button btn = new Button(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(Color.parseColor(color));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins(24, 24, 24, 24);
		parent.addView(btn, lp);
		return btn;
	}

	public View getContentView() {
		return mainLayout;
	}

	public void setCallBack(InCallUICallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * An outgoing call rings at the other end: no answer button.
	 */
	public void setRingMode() {
		answerBtn.setVisibility(View.GONE);
	}

	/**
	 * An incoming call: the answer button shows.
	 */
	public void setAnswerMode() {
		answerBtn.setVisibility(View.VISIBLE);
	}

	public void setHangupTextViewInfo() {
		hangupBtn.setText("挂断");
	}

	public void setUserName(String name) {
		userName = name == null ? "" : name;
		userNameText.setText(userName);
	}

	public String getUserName() {
		return userName;
	}

	public String getUserDefaultLocation() {
		return userAddressText.getText().toString();
	}

	public void setUserAddress(String address) {
		userAddressText.setText(address);
	}

	public void setNetErrorLayoutGone() {
		netErrorText.setVisibility(View.GONE);
	}

	public void setNetErrorLayoutVisible() {
		netErrorText.setVisibility(View.VISIBLE);
	}

	public void setWifiVisibility(int visibility) {
		wifiText.setVisibility(visibility);
	}

	public void setHeadHintMessage(String message) {
		headHintText.setText(message);
	}

	public void setCallMessage(String message) {
		callMessageText.setText(message);
	}

	public void setInCallTime(String time) {
		callTimeText.setText(time);
	}

	public String getInCallTime() {
		return callTimeText.getText().toString();
	}

	/**
	 * Back to the earpiece (tag 1, as when a headset is plugged in or out): the speaker is off.
	 */
	public void setSpeakerImagePlugIn(int tag) {
		speaker = false;
		speakerBtn.setBackgroundColor(Color.parseColor(COLOR_OFF));
	}
}
