/*
 * Shows a modal dialog with an optional title, a message and two text buttons, using the
 * custom_dialog_home layout. The constructors only store the message, labels, gravity and
 * listener. onCreate inflates the layout, makes the dialog non-cancelable, then initView copies
 * the stored fields into the views and initListener wires both buttons. Because of that order,
 * setTitle and the color setters take effect only if called before the dialog is first created,
 * and hideLeftButton works only after creation. A click calls the listener, then dismisses unless
 * setDismissOnClick(false) was called.
 */
package com.solrino.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solrino.base.R;

/**
 * 自定义通用双按钮对话框
 */
public class CustomHomeSignDialog extends Dialog implements View.OnClickListener {
	
	private TextView titleView;
	private TextView messageView;
	private TextView leftButton;
	private TextView rightButton;
	private View dividerView;
	
	private Context mContext;
	
	private String title;
	private String mMessage;
	private SpannableString spannableMessage;
	private String leftText;
	private String rightText;
	
	/**
	 * These are color resource ids, not color values. A value of 0 keeps the layout's color, since
	 * initView resolves only nonzero ids through getResources().getColor.
	 */
	private int messageTextColor = 0;
	private int leftTextColor    = 0;
	private int rightTextColor   = 0;
	
	private int mGravity;
	
	/**
	 * When highlightText is set and no SpannableString was given, initView builds HTML from
	 * mMessage, then highlightText inside a font tag, then suffixText if present.
	 */
	private String suffixText;
	private String highlightText;
	
	private HomeSignClickListener listener;
	
	private boolean dismissOnClick=true;
	
	/**
	 * A SpannableString passed here takes precedence over every other message field in initView.
	 */
	public CustomHomeSignDialog(Context context, int gravity, SpannableString message, String leftText, String rightText, HomeSignClickListener listener) {
		super(context, R.style.CustomDialog);
		mGravity = gravity;
		this.spannableMessage = message;
		this.mContext = context;
		this.leftText = leftText;
		this.rightText = rightText;
		this.listener = listener;
	}
	
	public CustomHomeSignDialog(Context context, int gravity, String message, String leftText, String rightText, HomeSignClickListener listener) {
		super(context, R.style.CustomDialog);
		mGravity = gravity;
		this.mMessage = message;
		this.mContext = context;
		this.leftText = leftText;
		this.rightText = rightText;
		this.listener = listener;
	}
	
	public CustomHomeSignDialog(Context context, String message, String leftText, String rightText, HomeSignClickListener listener) {
		super(context, R.style.CustomDialog);
		// Without a gravity argument this constructor left-aligns the message; the next two
		// constructors center it.
		mGravity = Gravity.LEFT;
		this.mMessage = message;
		this.mContext = context;
		this.leftText = leftText;
		this.rightText = rightText;
		this.listener = listener;
	}
	/**
	 * @param context
	 * @param message
	 * @param leftText
	 * @param rightText
	 * @param rightTextColor
	 *            	按钮右边的text颜色
	 * @param listener
	 */
	public CustomHomeSignDialog(Context context, String message, String leftText, String rightText,int rightTextColor,HomeSignClickListener listener) {
		super(context, R.style.CustomDialog);
		mGravity = Gravity.CENTER;
		this.mMessage = message;
		this.mContext = context;
		this.leftText = leftText;
		this.rightText = rightText;
		this.rightTextColor = rightTextColor;
		this.listener = listener;
	}

	public CustomHomeSignDialog(Context context, String message, String highlightText, String suffixText, String leftText, String rightText, HomeSignClickListener listener) {
		super(context, R.style.CustomDialog);
		this.mMessage = message;
		this.mContext = context;
		this.highlightText = highlightText;
		this.suffixText = suffixText;
		mGravity = Gravity.CENTER;
		this.leftText = leftText;
		this.rightText = rightText;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_home);
		// Because the dialog is non-cancelable, the back key does not close it. It closes only on
		// a button click while dismissOnClick is true, or through an explicit dismiss.
		setCancelable(false);
		// initView must run first, because initListener uses leftButton and rightButton, which
		// stay null until initView assigns them.
		initView();
		initListener();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_title);
		if(TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		
		messageView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
		messageView.setGravity(mGravity);
		
		// The message is chosen in this order: spannable text, then plain mMessage when
		// highlightText is null, then HTML. For example, mMessage "Pay ", highlightText "100" and
		// suffixText null give Pay <font color='#FF642E'>100</font>, so 100 shows in that color.
		// Because Html.fromHtml parses the whole string, any markup in mMessage or suffixText is
		// interpreted as well.
		if(spannableMessage!=null){
			messageView.setText(spannableMessage);
		}
		
		else if(highlightText == null){
			messageView.setText(mMessage);
		} else if(suffixText == null){
			messageView.setText(Html.fromHtml(mMessage + "<font color='#FF642E'>" + highlightText + "</font>"));
		} else {
			messageView.setText(Html.fromHtml(mMessage + "<font color='#FF642E'>" + highlightText + "</font>" + suffixText));
		}
		if(messageTextColor != 0) {
			messageView.setTextColor(mContext.getResources().getColor(messageTextColor));
		}
		leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
		leftButton.setText(leftText);
		if(leftTextColor != 0) {
			leftButton.setTextColor(mContext.getResources().getColor(leftTextColor));
		}
		rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
		rightButton.setText(rightText);
		if(rightTextColor != 0) {
			rightButton.setTextColor(mContext.getResources().getColor(rightTextColor));
		}
		dividerView = findViewById(R.id.ui_custom_dialog_line_shu);
	}
	
	/**
	 * Uses views that initView assigns, so call it only after the dialog has been created, for
	 * example after show(). Before that, leftButton is null.
	 */
	public void hideLeftButton(){
		leftButton.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
	}
	
	public void setDismissOnClick(boolean dismissOnClick){
		this.dismissOnClick=dismissOnClick;
	}
	
	private void initListener() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ui_custom_dialog_two_btn_left) {
			if(listener != null) {
				listener.onLeftClick();
			}
		} else if (id == R.id.ui_custom_dialog_two_btn_right) {
			if(listener != null) {
				listener.onRightClick();
			}
		}
		if(dismissOnClick){
			dismiss();
		}
	}
	
	/**
	 * Overloads Dialog.setTitle for String arguments. It only stores the text, which initView
	 * later copies into the layout's title view, so it must be called before the dialog is
	 * created.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setLeftTextColor(int leftTextColorId) {
		leftTextColor = leftTextColorId;
	}
	
	public void setRightTextColor(int rightTextColorId) {
		rightTextColor = rightTextColorId;
	}
	
	public void setMessageTextColor(int messageTextColor) {
		this.messageTextColor = messageTextColor;
	}
	
	public interface HomeSignClickListener {
		public void onLeftClick();
		public void onRightClick();
	}
	
}
