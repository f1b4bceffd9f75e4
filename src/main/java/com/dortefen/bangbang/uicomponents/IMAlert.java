/*
 * Builds and shows a styled alert dialog. Callers chain Builder setters that only record values,
 * then call create(). create() inflates the alert layout and shows or hides the icon, title,
 * message, checkbox and up to three buttons from what was recorded. It then attaches an optional
 * custom or edit-text content view and sizes the window from the screen metrics. Button handlers
 * close over the dialog and the inflated view, and pass that view with a DialogInterface button
 * constant to the caller's IOnClickListener. initializeAlert wraps this flow with a fixed white
 * theme, derives the negative listener by cloning the positive one, and shows the result at once.
 */
package com.dortefen.bangbang.uicomponents;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.tools.DensityUtil;

/**
 * Plain Dialog subclass whose constructors only forward to Dialog; all layout and button behaviour
 * is set up by Builder.create().
 */
public class IMAlert extends Dialog {
	public IMAlert(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public IMAlert(Context context, int theme) {
		super(context, theme);
	}

	public IMAlert(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context mContext;
		private int mIcon;
		private CharSequence mTitle;
		private String mMessage;
		private String mEditTextHint;
		private String mPositiveBtnText;
		private String mNegativeBtnText;
		private String mNeutralBtnText;
		private View mContentView;
		private IOnClickListener mPositiveBtnClickListener;
		private IOnClickListener mNegativeBtnClickListener;
		private IOnClickListener mNeutralBtnClickListener;
		private boolean isLinkedTitle;
		/**
		 * Boxed flag; null and false both leave the edit text out.
		 */
		private Boolean mEditable;

		/**
		 * Boxed flag read only in create(); null and false both keep the checkbox row as the
		 * layout defines it.
		 */
		private Boolean mIsShowCheckbox;

		/**
		 * Background drawable applied to every shown button; only values above zero are used.
		 */
		private int buttonStyle;

		public int getTitleTopDrawable() {
			return titleTopDrawable;
		}

		public void setTitleTopDrawable(int titleTopDrawable) {
			this.titleTopDrawable = titleTopDrawable;
		}

		/**
		 * Zero means no drawable is placed above the title.
		 */
		private int titleTopDrawable = 0;

		/**
		 * Text appearance style for the title; only values above zero are applied.
		 */
		private int titleStyle;

		private String mCheckBoxText;

		private IOnCheckboxStateChangedListener mCheckboxListener;

		private int messageStyle;

		/**
		 * Dialog theme resource; zero or a negative value falls back to alert_style in create().
		 */
		private int alertTheme = 0;

		/**
		 * Filled in by create() only when the matching button text was set, so both are null
		 * before create() or for a button without text.
		 */
		private Button positive_bt;
		private Button negative_bt;

		public Button getPositive_bt() {
			return positive_bt;
		}

		public void setPositive_bt(Button positive_bt) {
			this.positive_bt = positive_bt;
		}

		public Button getNegative_bt() {
			return negative_bt;
		}

		public void setNegative_bt(Button negative_bt) {
			this.negative_bt = negative_bt;
		}
		/**
		 * Both are pixel margins subtracted from the screen size, not absolute sizes; zero keeps
		 * the default.
		 */
		private float dialogWidth;
		private float dialogHeight;
		/**
		 * Zero or a negative value applies no length limit.
		 */
		private int mEditTextMaxLength;
		/**
		 * Inflated root of the dialog, assigned in create(); setTitleSize reads it, so it is null
		 * until create() has run.
		 */
		private View alertView;
		private boolean onlyContentFlag;
		/**
		 * These colours stay null until set, and null keeps the layout's own colours.
		 */
		private Integer buttonTextColor = null;
		private Integer dialog_dividing_line_color = null;
		private Integer cancelButtonTextColor = null;
		/**
		 * Gravity bit masks; zero keeps the layout's gravity.
		 */
		private int mTitleGravity;
		private int mMessageGravity;
		/**
		 * A View visibility constant, or null to leave the negative button's visibility as
		 * create() sets it.
		 */
		private Integer mNegativeButtonVisible;
		/**
		 * True means the positive button dismisses the dialog after its listener runs.
		 */
		private Boolean isDefaultDismiss = true;

		public Builder(Context context) {
			this.mContext = context;
		}
		/**
		 * Stored as a margin: create() makes the window the screen width minus this value, e.g.
		 * 1080 - 200 = 880 px.
		 */
		public Builder setDialogWidth(int dialogWidth){
			this.dialogWidth = dialogWidth;
			return this;
		}
		/**
		 * Also a margin: create() sets the background height to the screen height minus this
		 * value.
		 */
		public Builder setDialogHigh(int dialogHigh){
			this.dialogHeight = dialogHigh;
			return this;
		}
		/**
		 * exp:是否显示checkbox
		 * @text [显示在checkbox右侧的文字]
		 * @listener [checkbox选中状态监听]
		 * */
		public Builder setShowCheckbox(boolean isShow, String text ,IOnCheckboxStateChangedListener listener){
			this.mIsShowCheckbox = isShow;
			this.mCheckBoxText = text;
			this.mCheckboxListener = listener;
			return this;
		}

		public Builder setButtonStyle(int buttonStyle) {
			this.buttonStyle = buttonStyle;
			return this;
		}
		/**
		 * Background colour for the dividing-line view in the alert layout.
		 */
		public Builder setButtonDividingLineColor(int dialog_dividing_line_color){
			this.dialog_dividing_line_color = dialog_dividing_line_color;
			return this;
		}
		/**
		 * exp:设置button字体颜色
		 * 
		 * @class [设置button字体]
		 * */
		public Builder setButtonTextColor(int buttonTextColor) {
			this.buttonTextColor = buttonTextColor;
			return this;
		}
		/**
		 * exp:设置取消的button字体颜色
		 * 
		 * @class [设置button字体]
		 * */
		public Builder setCancelButtonTextColor(int cancelButtonTextColor) {
			this.cancelButtonTextColor = cancelButtonTextColor;
			return this;
		}
		/**
		 * exp:设置主题
		 * 
		 * @class [设置Alert样式]
		 * */
		public Builder setAlertTheme(int alertTheme) {
			this.alertTheme = alertTheme;
			return this;
		}

		public Builder setTitleStyle(int titleStyle) {
			this.titleStyle = titleStyle;
			return this;
		}

		/**
		 * exp:设置内容样式
		 * */
		public Builder setMessageStyle(int messageStyle) {
			this.messageStyle = messageStyle;
			return this;
		}
		/**
		 * 设置alert图标
		 * 
		 * @param icon
		 * @return
		 */
		public Builder setIcon(int icon) {
			this.mIcon = icon;
			return this;
		}

		/**
		 * 设置title
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.mTitle = mContext.getText(title);
			return this;
		}

		/**
		 * 设置title，无论title样式是什么，都设置正常
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		/**
		 * A Gravity bit mask; zero keeps the layout's gravity.
		 */
		public Builder setTitleGravity(int Gravity) {
			this.mTitleGravity = Gravity;
			return this;
		}

		/**
		 * 设置内容
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}
		public Builder setMessageGravity(int Gravity) {
			this.mMessageGravity = Gravity;
			return this;
		}

		/**
		 * 设置内容
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.mMessage = (String) mContext.getText(message);
			return this;
		}

		/**
		 * 设置是否可以编辑
		 * 
		 * @param isEditable
		 * @return
		 */
		public Builder setEditable(Boolean isEditable) {
			this.mEditable = isEditable;
			return this;
		}

		/**
		 * 设置编辑框的最大长度
		 * 
		 * @param value
		 * @return
		 */
		public Builder setEditTextMaxLength(int value) {
			this.mEditTextMaxLength = value;
			return this;
		}

		/**
		 * 设置编辑框的hint
		 * 
		 * @param hint
		 * @return
		 */
		public Builder setEditeTextHint(String hint) {
			this.mEditTextHint = hint;
			return this;
		}

		/**
		 * 设置编辑框的hint
		 * 
		 * @param hint
		 * @return
		 */
		public Builder setEditeTextHint(int hint) {
			this.mEditTextHint = (String) mContext.getText(hint);
			return this;
		}

		/**
		 * 设置自定义的view
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.mContentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText, final IOnClickListener listener) {
			this.mPositiveBtnText = (String) mContext.getText(positiveButtonText);
			this.mPositiveBtnClickListener = listener;
			return this;
		}
		/**
		 * alert消失与否，点击默认消失
		 * @param defaultDismiss
		 * @return Builder
		 */
		public Builder setPositiveButtonDefaultNoDismiss(boolean defaultDismiss) {
			// Stores the flag as given: true keeps the dismiss after the positive listener, false
			// leaves the dialog open so the listener must dismiss it.
			this.isDefaultDismiss = defaultDismiss;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, final IOnClickListener listener) {
			this.mPositiveBtnText = positiveButtonText;
			this.mPositiveBtnClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText, final IOnClickListener listener) {
			this.mNegativeBtnText = (String) mContext.getText(negativeButtonText);
			this.mNegativeBtnClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, final IOnClickListener listener) {
			this.mNegativeBtnText = negativeButtonText;
			this.mNegativeBtnClickListener = listener;
			return this;
		}

		/**
		 * 设置中间的按钮
		 * 
		 * @param neutralButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNeutralButton(int neutralButtonText, final IOnClickListener listener) {
			this.mNeutralBtnText = (String) mContext.getText(neutralButtonText);
			this.mNeutralBtnClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralButtonText, final IOnClickListener listener) {
			this.mNeutralBtnText = neutralButtonText;
			this.mNeutralBtnClickListener = listener;
			return this;
		}

		/**
		 * 自定义只显示内容，即不显示三段按钮以及标题栏
		 * 
		 * @param mContentView
		 * @return
		 */
		public Builder setOnlyContentView(boolean mContentView) {
			this.onlyContentFlag = mContentView;
			return this;
		}

		/**
		 * Set the link title it's Listener
		 */
		public Builder setLinkedTitle() {
			// Lets links already in the title text respond to taps through LinkMovementMethod; it
			// adds no links itself.
			this.isLinkedTitle = true;
			return this;
		}

		@SuppressLint("InflateParams")
		public IMAlert create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A non-positive id cannot name a style resource, so the default alert style is used
			// and kept in the field.
			if (alertTheme <= 0) {
				alertTheme = R.style.alert_style;
			}
			final IMAlert dialog = new IMAlert(mContext, alertTheme);
			// Inflated without a parent; the dialog window becomes its parent in setContentView
			// below.
			alertView = inflater.inflate(R.layout.alert_view, null);
			// set the icon
			if (mIcon == 0) {
				alertView.findViewById(R.id.im_alert_icon).setVisibility(View.GONE);
			} else {
				((ImageView) alertView.findViewById(R.id.im_alert_icon)).setImageResource(mIcon);
			}

			// set the title
			if (mTitle == null || mTitle.toString().trim().length() == 0) {
				// A null title or one of only whitespace, such as "  ", hides the title view
				// entirely.
				alertView.findViewById(R.id.im_alert_title).setVisibility(View.GONE);
			} else {
				TextView tvTitle = (TextView) alertView.findViewById(R.id.im_alert_title);
				if (titleStyle > 0) {
					tvTitle.setTextAppearance(mContext, titleStyle);
				}
				tvTitle.setText(mTitle);
				if (mTitleGravity != 0) {
					tvTitle.setGravity(mTitleGravity);
				}
				// 设置跳转链接方法
				if (isLinkedTitle) {
					tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
				}
			
				// Places the drawable above the title text at its intrinsic size; this only
				// happens when a title is shown.
				if (titleTopDrawable != 0) {
					((TextView) alertView.findViewById(R.id.im_alert_title)).setCompoundDrawablesWithIntrinsicBounds(null,
							mContext.getResources().getDrawable(this.titleTopDrawable), null, null);
				}
			}
			if(dialog_dividing_line_color != null){
				((IMView)alertView.findViewById(R.id.alert_dialog_dividing_line_id)).setBackgroundColor(dialog_dividing_line_color);
			}
			// set the neutral's button
			if (mNeutralBtnText != null) {
				// A shown neutral button also keeps its second divider line visible.
				Button positiveBtn = (Button) alertView.findViewById(R.id.im_alert_neutral);

				if (buttonStyle > 0) {
					positiveBtn.setBackgroundResource(buttonStyle);
				}
				positiveBtn.setText(mNeutralBtnText);

				if (mNeutralBtnClickListener != null) {
					positiveBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Neutral and negative buttons dismiss before calling the listener,
							// while the positive button calls its listener first.
							dialog.dismiss();
							mNeutralBtnClickListener.onClick(alertView,
									DialogInterface.BUTTON_NEUTRAL);
						}
					});
				} else {
					positiveBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				// With no neutral text, both the button and its divider line are hidden.
				alertView.findViewById(R.id.im_alert_neutral).setVisibility(View.GONE);
				alertView.findViewById(R.id.im_alert_second_line).setVisibility(View.GONE);
			}

			// set the positive's button
			if (mPositiveBtnText != null) {
				// Kept in a field so callers can reach the button through getPositive_bt after
				// create().
				positive_bt = (Button) alertView.findViewById(R.id.im_alert_positive);

				if (buttonStyle > 0) {
					positive_bt.setBackgroundResource(buttonStyle);
				}
				positive_bt.setText(mPositiveBtnText);
				if(buttonTextColor != null){
					positive_bt.setTextColor(buttonTextColor);
				}
				if (mPositiveBtnClickListener != null) {
					positive_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener runs first, and dismissal follows only when
							// isDefaultDismiss is true, so a listener can keep the dialog open.
							mPositiveBtnClickListener.onClick(alertView,
									DialogInterface.BUTTON_POSITIVE);
							if (isDefaultDismiss) {
								dialog.dismiss();
							}
						}
					});
				} else {
					// Without a listener the button only closes the dialog.
					positive_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				// With no positive text, the line between the buttons is hidden and the negative
				// button takes the single-button background.
				alertView.findViewById(R.id.im_alert_positive).setVisibility(View.GONE);
				alertView.findViewById(R.id.im_alert_single_line).setVisibility(View.GONE);
				alertView.findViewById(R.id.im_alert_negative)
						.setBackgroundResource(R.drawable.alert_single_button_background);
			}

			// set the negative's button
			if (mNegativeBtnText != null) {
				negative_bt = (Button) alertView.findViewById(R.id.im_alert_negative);

				if (buttonStyle > 0) {
					negative_bt.setBackgroundResource(buttonStyle);
				}
				negative_bt.setText(mNegativeBtnText);
			    if(buttonTextColor != null){
				   negative_bt.setTextColor(buttonTextColor);
			    }
			    // Runs after buttonTextColor, so when both colours are set the cancel colour is
			    // the one kept.
			    if(cancelButtonTextColor != null){
					   negative_bt.setTextColor(cancelButtonTextColor);
				    }
				if (mNegativeBtnClickListener != null) {
					negative_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							mNegativeBtnClickListener.onClick(alertView,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				} else {
					negative_bt.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				((Button) alertView.findViewById(R.id.im_alert_negative)).setText("取消");
				// With no negative text the negative button stays shown with a fixed default
				// label, closes the dialog on click and uses the single-button background;
				// setIsShowNegativeButton is the way to hide it.
				alertView.findViewById(R.id.im_alert_negative).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				alertView.findViewById(R.id.im_alert_negative)
						.setBackgroundResource(R.drawable.alert_single_button_background);
			}
			// Applied after all button setup, so it overrides the visibility set above; hiding the
			// negative button also hides the dividing line and gives the positive button the
			// single-button background.
			if(mNegativeButtonVisible != null){
				alertView.findViewById(R.id.im_alert_negative).setVisibility(mNegativeButtonVisible);
				if (mNegativeButtonVisible != View.VISIBLE) {
					alertView.findViewById(R.id.im_alert_single_line).setVisibility(View.GONE);
					alertView.findViewById(R.id.im_alert_positive)
					.setBackgroundResource(R.drawable.alert_single_button_background);
				}
			}
			// set the content message
			if (mMessage != null) {
				TextView tvMessage = (TextView) alertView.findViewById(R.id.im_alert_message);
				if (messageStyle > 0) {
					tvMessage.setTextAppearance(mContext, messageStyle);
				}
				((TextView) alertView.findViewById(R.id.im_alert_message)).setText(mMessage);
				if (mMessageGravity != 0) {
					((TextView) alertView.findViewById(R.id.im_alert_message)).setGravity(mMessageGravity);
				}
			} else {
				// A null message hides the message view; an empty string still shows it.
				alertView.findViewById(R.id.im_alert_message).setVisibility(View.GONE);
			}

			// set the editText
			if (mEditable != null && mEditable) {
				// An editable alert replaces any view given to setContentView with this edit text,
				// which is then added as the content view below.
				EditText editText = (EditText) inflater
						.inflate(R.layout.alert_edit_text, null);
				mContentView = editText;
				if (mEditTextHint != null) {
					editText.setHint(mEditTextHint);
				}
				if (mEditTextMaxLength > 0) {
					// setFilters replaces the EditText's existing filters with this one length
					// filter, e.g. a value of 20 allows at most 20 characters.
					InputFilter[] filters = new InputFilter[1];
					filters[0] = new InputFilter.LengthFilter(mEditTextMaxLength);
					editText.setFilters(filters);
				}
			}
			
			//set checkbox
			if(mIsShowCheckbox != null && mIsShowCheckbox == true){
				// Comparing the boxed flag with true unboxes it, which the null check before it
				// guards.
				alertView.findViewById(R.id.im_alert_checkbox_ll).setVisibility(View.VISIBLE);
				CheckBox mCheckbox = (CheckBox) alertView.findViewById(R.id.im_alert_checkbox);
				// The null checks let the code run on a layout without the checkbox view.
				if(mCheckbox != null && mCheckBoxText != null){
					mCheckbox.setText(mCheckBoxText);
				}
				if(mCheckbox != null && mCheckboxListener != null){
					mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							mCheckboxListener.onCheckboxStateChanged(buttonView, isChecked);
						}
					});
				}
			}

			// set the content view
			if (mContentView != null) {
				// The message view is set to full width and wrap-content height, and addView
				// appends the content view at the end of the content layout.
				alertView.findViewById(R.id.im_alert_message).setLayoutParams(
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				((LinearLayout) alertView.findViewById(R.id.im_alert_content_layout)).addView(
						mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(alertView);

			// Hides the title area, divider and button bar so only the content shows; those views
			// stay in the layout, so the setup done on them above has no visible effect.
			if (onlyContentFlag) {
				alertView.findViewById(R.id.ll_title).setVisibility(View.GONE);
				alertView.findViewById(R.id.alert_dialog_dividing_line_id).setVisibility(View.GONE);
				alertView.findViewById(R.id.ll_button).setVisibility(View.GONE);
			}

			// Sizes come from the resources' display metrics, in pixels.
			DisplayMetrics t = mContext.getResources().getDisplayMetrics();
			int windowWidth = t.widthPixels;
			int windowHigh = t.heightPixels;

			if (mMessage != null) {
				TextView m_tv = (TextView) alertView.findViewById(R.id.im_alert_message);
			}
			
			// The window width is the screen width minus the configured margin, or minus 50 dp by
			// default; if 50 dp converts to 150 px on a 1080 px screen, the width is 930 px.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			if (this.dialogWidth != 0) {
				params.width = (int) (windowWidth - this.dialogWidth);
			}else {
				params.width = windowWidth - DensityUtil.dip2px(mContext, 50);
			}
			
			 dialog.getWindow().setAttributes(params);
			 
			 // The background layout gets the same width as the window, and its height changes
			 // only when a height margin was set, e.g. 1920 - 400 = 1520 px.
			 IMLinearLayout background = (IMLinearLayout) alertView.findViewById(R.id.background);
			 if (this.dialogWidth != 0) {
				 background.getLayoutParams().width = (int) (windowWidth - this.dialogWidth);
			} else {
				background.getLayoutParams().width = windowWidth - DensityUtil.dip2px(mContext, 50);
			}
			 if (this.dialogHeight != 0) {
				 background.getLayoutParams().height = (int) (windowHigh - this.dialogHeight);
			}
			return dialog;
		}
		
		/**
		 * Set the Negative Button Visible or Gone
		 * Button.VISIABLE
		 * Button.Gone
		 */
		public Builder setIsShowNegativeButton(int visible) {
			// Takes a View visibility constant such as View.GONE; create() applies it after the
			// buttons are set up.
			this.mNegativeButtonVisible = visible;
			return this;
		}
		/**
		 * Set the Title Text Size
		 * */
		public void setTitleSize(int titleSize) {
			// Works only after create(), which assigns alertView; the value is in scaled pixels,
			// the unit TextView.setTextSize(float) uses.
			TextView tvTitle = (TextView) alertView.findViewById(R.id.im_alert_title);
			if (tvTitle != null) {
				tvTitle.setTextSize(titleSize);
			}
		}

		/**
		 * The interface check box state need implements
		 *
		 */
		public interface IOnCheckboxStateChangedListener {
			/**
			 * Called with the checkbox and its new state each time it is toggled.
			 */
			public void onCheckboxStateChanged(CompoundButton button, boolean isChecked);
		}
	}

	public interface IOnClickListener {
		/**
		 * Receives the dialog's inflated root view and a DialogInterface.BUTTON_* constant naming
		 * the button.
		 */
		public void onClick(View v, int which);
	}

	/**
	 * Builds a white-themed alert with a styled title from the given texts and shows it at once;
	 * the listener must not be null, since it is cloned.
	 */
	public static void initializeAlert(Context mContext,
			CharSequence mTitle, String mMessage, String mPositiveBtnText, String mNegativeBtnText,
			View mContentView, IMAlertClickListener listener) {

		Builder maintainDialog = new Builder(mContext);
		// The clone shares the caller's data and subclass behaviour but has its own isPositive
		// flag, so clearing that flag below leaves the positive button's listener unchanged.
		IMAlertClickListener viewListener = (IMAlertClickListener) listener.clone();

		maintainDialog
				.setEditable(false)
				.setTitle(mTitle)
				.setTitleStyle(R.style.custom_alert_title_style)
				.setAlertTheme(R.style.custom_white_alert_style)
				.setButtonStyle(R.drawable.alert_white_button_background)
				.setMessage(mMessage)
				.setContentView(mContentView)
				.setPositiveButton(mPositiveBtnText, listener);

		if (!TextUtils.isEmpty(mNegativeBtnText)) {
			// With isPositive false, the clone's onClick returns without calling alertClick, so
			// the negative button only dismisses.
			viewListener.setPositive(false);
			maintainDialog.setNegativeButton(mNegativeBtnText, viewListener);
		} else {
			// Hiding the negative button also gives the positive button the single-button
			// background in create().
			maintainDialog.setIsShowNegativeButton(View.GONE);
		}

		IMAlert alert = maintainDialog.create();

		alert.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back-key event dismisses, and repeats from a held key are
				// ignored; returning false lets the dialog's own key handling run as well.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
		alert.show();
	}
}
