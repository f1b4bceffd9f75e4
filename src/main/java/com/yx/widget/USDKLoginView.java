/*
 * Builds a login screen, entirely in code, where the user enters a phone number and a verification
 * code, and holds it in a RelativeLayout that getContentView returns. USDKLoginView itself is
 * never added to that tree. Every constructor runs initView, which creates a dark header with a
 * back button and title, a hint line, a white panel with phone and code rows, an orange login
 * button, a bottom notice and a footer pinned to the bottom. Siblings are stacked with BELOW rules
 * that point at fixed ids set on the header, the hint, the panel and the button. Callers attach
 * listeners through the getters, read the two entered strings, and change the code link's label
 * with changeHintTextShow and setCountTextShow.
 */
package com.yx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.yx.utils.USDKCommon;

/**
 * The lint suppression covers newer-API calls such as setBackground(Drawable) on the login button.
 */
@SuppressLint("NewApi")
public class USDKLoginView extends View {

	/**
	 * Privacy notice placed under the login button.
	 */
	private static final String LOGIN_HINT_BOTTOM = "温馨提示：您的用户信息将会绝对保密，示例通将不会泄露您的手机号码信息，仅需一次登录即可。";

	/**
	 * Prompt line placed directly under the header.
	 */
	private static final String LOGIN_HINT_TITLE = "绑定认证手机号码，畅享示例通免费通话体验";

	private static final String TITLE_PHONE_BOTTOM_HINT_TEXT = "示例通技术支持";

	private static final String TITLE_PHONE_CHECKNO_HINT_TEXT = "输入手机验证码";

	private static final String TITLE_PHONE_CHECKNO_TEXT = "验证码";

	private static final String TITLE_LOGIN_HEAD_TEXT = "登录";

	private static final String TITLE_LOGIN_GET_IDENTIFY_CODE = "获取验证码";

	private static final String TITLE_PHONE_NO_HINT_TEXT = "输入手机号";

	private static final String TITLE_PHONE_NO_TEXT = "手机号";

	/**
	 * Colour strings are in "#RRGGBB" form and are parsed with Color.parseColor each time they are
	 * used; a malformed string would throw while the layout is being built.
	 */
	private static final String COLOR_PAGE_BG = "#F3F3F3";

	private static final String COLOR_HINT_TEXT_COLOR = "#9A9A9A";

	private static final String COLOR_REMIND_TEXT_COLOR = "#587BA5";

	private static final String COLOR_HEAD_BG = "#212121";

	private static final String COLOR_BOTTOM_TEXT_BG = "#999999";

	private static final String TITLE_PHONE_NOT_RECEIVE_CODE_TEXT = "没收到?";

	private static final String TITLE_PHONE_LEFT_MINUTE = "剩余";

	private static final String TITLE_PHONE_LEFT_MINUTE_SECOND = "S";

	private static final String COLOR_LOGIN_FILL_COLOR = "#FF8604";

	private static final String COLOR_DIVIDER_LINE_COLOR = "#EDEDED";

	/**
	 * A drawable name that USDKCommon.getResidWithDrawable resolves to a resource id at runtime.
	 */
	private static final String BACK_RESOURCE_IMAGE_ID_STRING = "uxin_call_sdk_login_back_icon";
	
	/**
	 * Exposed through getBackBtn so the caller can attach its own click handling.
	 */
	private Button backBtn;
	
	/**
	 * Root of the whole form; this is what must be attached to a window, not the USDKLoginView.
	 */
	private ViewGroup mainLayout;

	private USDKCommon mCommon;

	/**
	 * These ids are set with setId and serve as anchors for RelativeLayout rules: header, then
	 * hint, then panel, then button. They only need to be distinct among mainLayout's children.
	 */
	private static final int HEAD_CONTAINER_ID = 0x200100;

	private static final int CONTENT_BUTTON_ID = 0x200300;

	private static final int CONTENT_CONTAINER_ID = 0x200200;

	private static final int HINT_TITLE_ID = 0x200110;

	private static final int HINT_BOTTOM_ID = 0x200310;

	/**
	 * Source of getLoginPhoneNo and getLoginCheckPass; passwordText holds the verification code.
	 */
	private EditText phoneNoText;
	private EditText passwordText;

	private Button loginBtn;

	/**
	 * Link beside the code field; its label is replaced by changeHintTextShow and
	 * setCountTextShow.
	 */
	private TextView notReceivedText;
	
	/**
	 * Each constructor calls initView, so all view fields are non-null once construction finishes,
	 * whichever way the view is created.
	 */
	public USDKLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public USDKLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public USDKLoginView(Context context) {
		super(context);
		initView(context);
	}
	
	public View getContentView(){
		return mainLayout;
	}

	/**
	 * Creates every child and sets its parameters and ids first, then attaches them all at the
	 * end. RelativeLayout resolves BELOW rules at layout time, so the ids only have to exist by
	 * then.
	 */
	private void initView(Context context) {

		mCommon = USDKCommon.getInstance();
		
		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainContainerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainContainerParams);
		mainLayout.setBackgroundColor(Color.parseColor(COLOR_PAGE_BG));
		
		RelativeLayout headLayout = new RelativeLayout(context);
		headLayout.setId(HEAD_CONTAINER_ID);
		RelativeLayout.LayoutParams headParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headLayout.setLayoutParams(headParams);
		headLayout.setBackgroundColor(Color.parseColor(COLOR_HEAD_BG));
		
		// For example, at density 2.0 this gives 26 px of padding on all four sides.
		int headPaddingSize = dip2px(context, 13);
		
		headLayout.setPadding(headPaddingSize, headPaddingSize, headPaddingSize, headPaddingSize);
		
		backBtn = new Button(context);
		int resBackIcon = mCommon.getResidWithDrawable(context, BACK_RESOURCE_IMAGE_ID_STRING);
		backBtn.setBackgroundResource(resBackIcon);
		// The back icon is 13×25 dp; with no horizontal rule it sits at the header's left edge,
		// centred vertically.
		int backIconHeightSize = dip2px(context, 25);
		int backIconWidthSize = dip2px(context, 13);
		
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				backIconWidthSize, backIconHeightSize);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn.setLayoutParams(backParams);
		
		TextView titleTextView = new TextView(context);
		titleTextView.setText(TITLE_LOGIN_HEAD_TEXT);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred in the whole header, so the title's position does not depend on the back
		// button's width.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTextView.setLayoutParams(titleParams);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setTextColor(Color.WHITE);
		
		TextView titleHintView = new TextView(context);
		titleHintView.setId(HINT_TITLE_ID);
		titleHintView.setText(LOGIN_HINT_TITLE);
		titleHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleHintView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleHintLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleHintView.setLayoutParams(titleHintLayoutParams);
		// Adding the rule after setLayoutParams still takes effect because the view keeps this
		// same params object.
		titleHintLayoutParams.addRule(RelativeLayout.BELOW, HEAD_CONTAINER_ID);
		// Left and top padding only, so the text starts 15 dp in from the left.
		titleHintView.setPadding(dip2px(context, 15), dip2px(context, 15),0, 0);
		
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setId(CONTENT_CONTAINER_ID);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Leaves a 15 dp gap of page background between the hint and the white panel.
		int topMargin = dip2px(context, 15);
		contentLayoutParams.topMargin = topMargin;
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayoutParams.addRule(RelativeLayout.BELOW, HINT_TITLE_ID);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setPadding(dip2px(context, 15), 0, dip2px(context, 15), 0);
		
		// Horizontal row: the title keeps its own width and the input takes the rest.
		LinearLayout phoneNumLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneNumLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneNumLayout.setLayoutParams(phoneNumLayoutParams);
		phoneNumLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneNumLayout.setPadding(0, dip2px(context, 20), 0, dip2px(context, 20));
		
		TextView phoneTitleText = new TextView(context);
		RelativeLayout.LayoutParams phoneTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneTitleText.setLayoutParams(phoneTitleParams);
		phoneTitleText.setText(TITLE_PHONE_NO_TEXT);
		setInputTitleStyle(phoneTitleText);
		
		phoneNoText = new EditText(context);
		// Width 0 with weight 1 makes the EditText fill whatever the label leaves free in the row.
		LinearLayout.LayoutParams phoneNoTextParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT,1.0f);
		phoneNoText.setLayoutParams(phoneNoTextParams);
		phoneNoText.setHint(TITLE_PHONE_NO_HINT_TEXT);
		setInputContentStyle(context, phoneNoText);
		
		// A 1 dp line separating the phone row from the code row.
		View dividerLine = new View(context);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(context,1));
		dividerLine.setLayoutParams(dividerParams);
		dividerLine.setBackgroundColor(Color.parseColor(COLOR_DIVIDER_LINE_COLOR));
		
		
		LinearLayout checkNoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams checkNoLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checkNoLayout.setLayoutParams(checkNoLayoutParams);
		checkNoLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkNoLayout.setPadding(0, dip2px(context, 20), 0, dip2px(context, 20));
		
		contentLayout.setId(CONTENT_CONTAINER_ID);
		TextView passwordTitleText = new TextView(context);
		RelativeLayout.LayoutParams passwordTitleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		passwordTitleText.setLayoutParams(passwordTitleTextParams);
		passwordTitleText.setText(TITLE_PHONE_CHECKNO_TEXT);
		setInputTitleStyle(passwordTitleText);
		
		passwordText = new EditText(context);
		LinearLayout.LayoutParams passwordTextParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT,1.0f);
		passwordText.setLayoutParams(passwordTextParams);
		passwordText.setHint(TITLE_PHONE_CHECKNO_HINT_TEXT);
		setInputContentStyle(context,passwordText);
		
		// Starts with the "get code" label; the two text setters below replace it later.
		notReceivedText = new TextView(context);
		notReceivedText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		notReceivedText.setText(TITLE_LOGIN_GET_IDENTIFY_CODE);
		notReceivedText.setTextColor(Color.parseColor(COLOR_REMIND_TEXT_COLOR));
		notReceivedText.setPadding(dip2px(context, 10), 0, 0, 0);
		notReceivedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		loginBtn = new Button(context);
		loginBtn.setId(CONTENT_BUTTON_ID);
		// Full width minus 15 dp side margins, with 20 dp above and below, placed under the panel.
		RelativeLayout.LayoutParams loginBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		loginBtnParams.setMargins(dip2px(context, 15), dip2px(context, 20),
				dip2px(context, 15), dip2px(context, 20));
		loginBtnParams.addRule(RelativeLayout.BELOW, CONTENT_CONTAINER_ID);
		loginBtn.setLayoutParams(loginBtnParams);
		loginBtn.setText(TITLE_LOGIN_HEAD_TEXT);
		// Rounded rectangle with 5 dp corners; the stroke uses the fill colour, so no separate
		// border shows.
		GradientDrawable loginRect = new GradientDrawable();
		loginRect.setColor(Color.parseColor(COLOR_LOGIN_FILL_COLOR));
		loginRect.setCornerRadius(dip2px(context, 5));
		loginRect.setStroke(dip2px(context, 1), Color.parseColor(COLOR_LOGIN_FILL_COLOR));
		loginBtn.setBackground(loginRect);
		loginBtn.setTextColor(Color.WHITE);
		loginBtn.setPadding(0, dip2px(context, 10), 0, dip2px(context, 10));
		loginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		TextView bottomHintView = new TextView(context);
		bottomHintView.setId(HINT_BOTTOM_ID);
		bottomHintView.setText(LOGIN_HINT_BOTTOM);
		bottomHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		bottomHintView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams bottomHintLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomHintView.setLayoutParams(bottomHintLayoutParams);
		bottomHintLayoutParams.addRule(RelativeLayout.BELOW, CONTENT_BUTTON_ID);
		bottomHintView.setPadding(dip2px(context, 10), 0,dip2px(context, 10), dip2px(context, 15));
		
		TextView bottomTextView = new TextView(context);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Pinned 25 dp above the parent's bottom and centred horizontally, independent of the
		// BELOW chain.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bottomLayoutParams.bottomMargin = dip2px(context, 25);
		bottomTextView.setLayoutParams(bottomLayoutParams);
		bottomTextView.setText(TITLE_PHONE_BOTTOM_HINT_TEXT);
		bottomTextView.setTextColor(Color.parseColor(COLOR_BOTTOM_TEXT_BG));
		
		// Attaching starts here: header, then the rows inside the panel, then the top-level
		// children.
		headLayout.addView(backBtn);
		headLayout.addView(titleTextView);
		
		phoneNumLayout.addView(phoneTitleText);
		phoneNumLayout.addView(phoneNoText);
		
		checkNoLayout.addView(passwordTitleText);
		checkNoLayout.addView(passwordText);
		checkNoLayout.addView(notReceivedText);
		
		contentLayout.addView(phoneNumLayout);
		contentLayout.addView(dividerLine);
		contentLayout.addView(checkNoLayout);
		
		// Children added later are drawn above earlier ones where they overlap.
		mainLayout.addView(headLayout);
		mainLayout.addView(titleHintView);
		mainLayout.addView(contentLayout);
		mainLayout.addView(loginBtn);
		mainLayout.addView(bottomHintView);
		mainLayout.addView(bottomTextView);
		
		
		

	}
	
	public Button getBackBtn(){
		return backBtn;
	}

	public void setLoginPhoneNo(String phoneString){
		phoneNoText.setText(phoneString);
	}

	public String getLoginPhoneNo(){
		return phoneNoText.getText().toString();
	}

	public String getLoginCheckPass(){
		return passwordText.getText().toString();
	}
	
	public View getBtnLogin(){
		return loginBtn;
	}
	
	public View getNotReceivedText(){
		return notReceivedText;
	}
	
	/**
	 * Replaces whatever label the link shows with the not-received prompt; the caller decides when
	 * to call it.
	 */
	public void changeHintTextShow(){
		notReceivedText.setText(TITLE_PHONE_NOT_RECEIVE_CODE_TEXT);
	}
	
	/**
	 * Wraps the caller's text with a prefix and an "S" suffix; for example, "59" shows as 剩余59S.
	 */
	public void setCountTextShow(String countText){
		notReceivedText.setText(TITLE_PHONE_LEFT_MINUTE+countText+TITLE_PHONE_LEFT_MINUTE_SECOND);
	}

	/**
	 * Shared label style for the phone and code titles: black, 18 sp.
	 */
	public void setInputTitleStyle(TextView inputTitleView){
		inputTitleView.setTextColor(Color.BLACK);
		inputTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}
	/**
	 * A transparent background removes the EditText's default underline, and the 40 dp left
	 * padding separates the input from its label.
	 */
	public void setInputContentStyle(Context context,EditText contextText){
		contextText.setBackgroundColor(Color.TRANSPARENT);
		contextText.setTextColor(Color.BLACK);
		contextText.setHintTextColor(Color.parseColor(COLOR_HINT_TEXT_COLOR));
		contextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		contextText.setPadding(dip2px(context, 40), 0, 0, 0);
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign; it
		// applies to both fields.
		contextText.setKeyListener(new DigitsKeyListener(false,true));
		contextText.setSingleLine(true);
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public int dip2px(Context context, float dpValue) {
		// Multiplies by display density and adds 0.5 before truncating to round; for example, 13
		// dp at density 1.5 gives 19.5 + 0.5 = 20 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(Context context, float pxValue) {
		// The inverse conversion, also rounded; for example, 30 px at density 1.5 gives 20 + 0.5,
		// which truncates to 20 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
