/*
 * A selectable option row with a left check icon, a right selected icon, a text label and a
 * parting line. Only the two constructors that take icon flags inflate the layout. Those flags fix
 * which icon shows, and setView applies that choice once. setIsChecked then swaps the check icon's
 * image and, when the right icon is turned off, uses the selected icon as the checked marker. The
 * option id is stored but never shown in any view.
 */
package com.dortefen.bangbang.uicomponents.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.R;

public class OptionsView extends IMLinearLayout {

	private IMImageView mCheckImage;
	private IMImageView mSelectedImage;
	private IMTextView mOption;
	private IMView mPartingLine;

	private IMLinearLayout parentGrpoup;

	private boolean mIsChecked;

	private String mOptionName;
	private String mOptionId;

	private Context mContext;

	private boolean mShowLeftIcon;
	/**
	 * This defaults to true, so the one-flag constructor shows the right icon unless the left icon
	 * is chosen.
	 */
	private boolean mShowRightIcon = true;


	public OptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public OptionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OptionsView(Context context, boolean showLeftIcon) {
		super(context);
		mContext = context;
		mShowLeftIcon = showLeftIcon;
		initView(context);
	}

	public OptionsView(Context context, boolean showLeftIcon,
			boolean showRightIcon) {
		super(context);
		mContext = context;
		mShowLeftIcon = showLeftIcon;
		mShowRightIcon = showRightIcon;
		initView(context);
	}

	private View initView(Context context) {
		View rootView = inflate(mContext, R.layout.options_view, this);
		mCheckImage = (IMImageView) rootView.findViewById(R.id.option_check_icon);
		mOption = (IMTextView) rootView.findViewById(R.id.option_text);
		mSelectedImage = (IMImageView) rootView.findViewById(R.id.option_selected_icon);
		mPartingLine = (IMView) rootView.findViewById(R.id.option_parting_line);
		parentGrpoup = (IMLinearLayout) rootView.findViewById(R.id.option_view_group);

		setView();
		return rootView;
	}

	public void setSelectedImgResource(int resId) {
		mSelectedImage.setImageResource(resId);
	}

	public void setTextSizeStyle(int resId) {
		// getDimension already returns density-scaled pixels, so the size is applied as raw pixels
		// to avoid scaling it twice.
		mOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(resId));
	}

	public void setLinePaddingLeft(int resid) {
		// This replaces the line's layout params with full width, a thin-divider height and a left
		// margin taken from resid, so any earlier height or margins are lost.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				mContext.getResources().getDimensionPixelSize(R.dimen.div_size_thin));
		params.setMargins(
				mContext.getResources().getDimensionPixelSize(resid), 0,
				0, 0);
		mPartingLine.setLayoutParams(params);
	}

	public void setGroupBackground(int resid) {
		parentGrpoup.setBackgroundResource(resid);
	}

	private void setView() {
		if (mShowLeftIcon) {
			mCheckImage.setVisibility(View.VISIBLE);
			mSelectedImage.setVisibility(View.GONE);
		} else {
			mCheckImage.setVisibility(View.GONE);
			mSelectedImage.setVisibility(View.VISIBLE);
		}
		// Left only: the check icon is visible and the selected icon is GONE. Right only: the
		// check icon is GONE and the selected icon is visible. Neither: the selected icon is
		// INVISIBLE, which keeps its space for the marker that setIsChecked later shows.
		if (!mShowLeftIcon && !mShowRightIcon) {
			mCheckImage.setVisibility(View.GONE);
			mSelectedImage.setVisibility(View.INVISIBLE);
		}
	}

	public void setVisibleLine(boolean bl) {
		if (bl) {
			mPartingLine.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the line's height in the layout.
			mPartingLine.setVisibility(View.GONE);
		}
	}

	public void setIsChecked(boolean isChecked) {
		mIsChecked = isChecked;
		if (mIsChecked) {
			mCheckImage.setImageResource(R.drawable.option_checked);
		} else {
			mCheckImage.setImageResource(R.drawable.option_check);
		}
		// With the right icon off, the selected icon marks the checked state. INVISIBLE keeps the
		// row width steady when the option is unchecked.
		if (!mShowRightIcon) {
			if (mIsChecked) {
				mSelectedImage.setVisibility(View.VISIBLE);
			} else {
				mSelectedImage.setVisibility(View.INVISIBLE);
			}
		}

	}

	public boolean getIsChecked() {
		return mIsChecked;
	}

	public void setOptionName(String optionName) {
		mOptionName = optionName;
		mOption.setText(mOptionName);
	}

	public String getOptionName() {
		return mOptionName;
	}

	public void setOptionId(String optionId) {
		mOptionId = optionId;
	}

	public String getOptionId() {
		return mOptionId;
	}
}
