package com.dortefen.bangbang.uicomponents.actionsheets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

/**
 * A bottom sheet around views given by {@link #addView}: an optional title, the views, an optional cancel
 * button.
 */
public class ViewActionSheet extends BaseActionSheet {

	private LinearLayout mContentLayout;
	private IMTextView mTitleView;
	private IMTextView mCancelView;
	private View mRootView;

	public ViewActionSheet(Context context) {
		super(context);
	}

	public ViewActionSheet(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public ViewActionSheet builder() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_actionsheet, null);
		mRootView.setMinimumWidth(mDisplay.getWidth());
		mTitleView = (IMTextView) mRootView.findViewById(R.id.view_as_title);
		mContentLayout = (LinearLayout) mRootView.findViewById(R.id.view_as_content);
		mCancelView = (IMTextView) mRootView.findViewById(R.id.view_as_cancel);
		mCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.setContentView(mRootView);
		return this;
	}

	public ViewActionSheet addView(View view) {
		if (view != null) {
			mContentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return this;
	}

	/** An empty or null title hides the title line. */
	public ViewActionSheet setTitle(String title) {
		mTitleView.setText(title);
		mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
		return this;
	}

	public ViewActionSheet showCancelButton(boolean show) {
		mCancelView.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public ViewActionSheet setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mDialog.setOnDismissListener(listener);
		return this;
	}

	public ViewActionSheet setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ViewActionSheet setDialogHeight(int height) {
		ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
		if (lp != null) {
			lp.height = height;
			mRootView.setLayoutParams(lp);
		} else {
			mRootView.setMinimumHeight(height);
		}
		return this;
	}

	public Context getContext() {
		return mContext;
	}
}
