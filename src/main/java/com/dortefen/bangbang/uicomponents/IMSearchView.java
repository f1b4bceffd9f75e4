/*
 * A search bar that switches between a collapsed header and an expanded editing state. Tapping the
 * collapsed header expands it, focuses the text field and shows the keyboard. The cancel button
 * collapses it, hides the keyboard and empties the field. Text changes show or hide the clear
 * icon, and both text changes and cancels are passed on to a single ISearchListener.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.utils.InputTools;

public class IMSearchView extends LinearLayout implements View.OnClickListener {

	private IMFrameLayout mBeforeSeachFL;

	private IMFrameLayout mAfterSearchFL;

	private IMEditText mSearchEdit;

	private IMImageView mClearIV;

	private IMButton mCancelSearchTV;

	private ISearchListener mSearchListener;

	public IMSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initializeView must come first, because setListener attaches handlers to the child views
		// it finds.
		initializeView(context);
		setListener();
	}

	public IMSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		setListener();
	}

	public IMSearchView(Context context) {
		super(context);
		initializeView(context);
		setListener();
	}

	private void initializeView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.search_view_item, this);
		mBeforeSeachFL = (IMFrameLayout) view
				.findViewById(R.id.before_header);
		mAfterSearchFL = (IMFrameLayout) view
				.findViewById(R.id.after_header);
		mSearchEdit = (IMEditText) view.findViewById(R.id.search_edit);
		mClearIV = (IMImageView) view.findViewById(R.id.clear_text);
		mCancelSearchTV = (IMButton) view.findViewById(R.id.search_cancel);
	}

	private void setListener() {
		mBeforeSeachFL.setOnClickListener(this);
		mAfterSearchFL.setOnClickListener(this);
		// The watcher field is already set here, because field initializers run before the
		// constructor body.
		mSearchEdit.addTextChangedListener(mTetWatcher);
		mClearIV.setOnClickListener(this);
		mCancelSearchTV.setOnClickListener(this);

	}

	private TextWatcher mTetWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear icon is shown only while the field has text, and clearing the field hides
			// it again.
			if (s != null && s.length() > 0) {
				if (mClearIV != null) {
					mClearIV.setVisibility(VISIBLE);
				}
			} else {
				if (mClearIV != null) {
					mClearIV.setVisibility(GONE);
				}
			}
			if (mSearchListener != null) {
				mSearchListener.onTextChanged(s, start, before, count);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Only one listener is kept, and a later call replaces the earlier one.
	 */
	public void setSearchResultListener(ISearchListener listener) {
		this.mSearchListener = listener;
	}

	public interface ISearchListener {
		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void onCancel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.before_header) {
			showSearchView();
		}
		if (v.getId() == R.id.after_header) {

		}
		// Emptying the field fires the watcher, which hides the clear icon and reports the empty
		// text to the listener.
		if (v.getId() == R.id.clear_text && mSearchEdit != null) {
			mSearchEdit.setText("");
		}
		if (v.getId() == R.id.search_cancel) {
			 Log.d("kai", "111111111search_cancel");
				// onCancel runs before the dismiss, and the dismiss then empties the field, so the
				// listener also gets an onTextChanged with empty text after the cancel.
				if (mSearchListener != null) {
					mSearchListener.onCancel();
				}
			dismissSearchView(true);
		}
	}

	public void showSearchView() {
		updateSearchView(true);
	}

	/**
	 * When the argument is false, the whole bar is also hidden after it collapses.
	 */
	public void dismissSearchView(boolean isEdite) {
		updateSearchView(false);
		if (!isEdite) {
			setVisibility(GONE);
		}
	}

	/**
	 * true expands the bar into editing mode and false collapses it; each child view is
	 * null-checked before use.
	 */
	private void updateSearchView(boolean state) {
		if (state) {
			if (mBeforeSeachFL != null) {
				mBeforeSeachFL.setVisibility(GONE);
			}
			if (mAfterSearchFL != null) {
				mAfterSearchFL.setVisibility(VISIBLE);
			}
			if (mCancelSearchTV != null) {
				mCancelSearchTV.setVisibility(VISIBLE);
			}
			if (mSearchEdit != null) {
				mSearchEdit.requestFocus();
				InputTools.showKeyboard(mSearchEdit);
			}
		} else {
			if (mBeforeSeachFL != null) {
				mBeforeSeachFL.setVisibility(VISIBLE);
			}
			if (mAfterSearchFL != null) {
				mAfterSearchFL.setVisibility(GONE);
			}
			if (mCancelSearchTV != null) {
				mCancelSearchTV.setVisibility(GONE);
			}

			if (mSearchEdit != null) {
				mSearchEdit.clearFocus();
				InputTools.hideKeyboard(mSearchEdit);
				mSearchEdit.setText("");
			}
		}
	}

}
