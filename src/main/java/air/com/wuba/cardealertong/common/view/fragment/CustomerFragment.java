/*
 * Hosts the customer module as title tabs whose labels come from a string array. The call-records
 * child fragment is created up front, and a child is created on first selection of a tab only when
 * none is registered under that tab's id. onTabChanged treats the tab id as a label: it looks up
 * the child fragment by that tag, and the label's index in mLabels picks the content container
 * from mContents. Reselecting a tab whose fragment already exists calls its update() instead of
 * replacing it. An optional back button, switched on by a fragment argument, reports presses to
 * the host activity.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMTitleTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * <p>
 * 客户模块页面(包含客户名片和通话记录页面)
 * </p>
 * 
 */

public class CustomerFragment extends BaseFragment implements View.OnClickListener, TabHost.OnTabChangeListener {
	public static final String CLICK_BACK = "CLICK_BACK";
	public static final String KEY_FOR_BACK_BTN = "key_for_back_btn";
	private View mLayoutRoot;
	/**
	 * Content container for each tab index: index 0 uses content1 and index 1 uses content2.
	 */
	private static final int[] mContents = { R.id.common_title_tab_content1, R.id.common_title_tab_content2 };
	private IMTitleTab mTitleTab;
	private List<String> mLabels;
	private BaseFragment mfragment;
	private FragmentManager mFragmentManager;
	/**
	 * Read from the KEY_FOR_BACK_BTN argument in onAttach and applied in setBackBtn.
	 */
	private Boolean mHasBackBtn = false;
	private IMButton mBackBtn;
	private IFragmentCallbackListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is kept only when the host activity implements the callback interface; the
		// back button click calls it.
		if (activity instanceof IFragmentCallbackListener) {
			this.mListener = (IFragmentCallbackListener) activity;
		}
		if (getArguments() != null) {
			mHasBackBtn = getArguments().getBoolean(KEY_FOR_BACK_BTN, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace(CommonReportLogData.USE_CLIENTVIEW);
		// Tabs are child fragments, so they are managed by this fragment's child manager rather
		// than the activity's.
		this.mFragmentManager = this.getChildFragmentManager();
		this.mLabels = new ArrayList<String>();
		Collections.addAll(mLabels, getResources().getStringArray(R.array.custom_business));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Pan mode shifts the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mLayoutRoot = inflater.inflate(R.layout.common_customer_fragment, container, false);
		mBackBtn = (IMButton) mLayoutRoot.findViewById(R.id.back_button);
		mBackBtn.setOnClickListener(this);
		this.mTitleTab = (IMTitleTab) mLayoutRoot.findViewById(R.id.common_customer_title_tab);
		this.mTitleTab.setOnTabChangedListener(this);
		this.mTitleTab.setup();
		for (int i = 0; i < this.mLabels.size(); i++) {
			String label = this.mLabels.get(i);
			// 标签位置：1 最左，2 最右，0 中间
			int location;
			// With two labels, i = 0 gives 1 and i = 1 equals size - 1, which gives 2. A middle
			// value of 0 only appears with three or more labels.
			if (i == 0) {
				location = 1;
			} else if (i == (this.mLabels.size() - 1)) {
				location = 2;
			} else {
				location = 0;
			}
			mTitleTab.addIMTab(label, location, label, mContents[i]);
		}

		mfragment = new CustomerCallRecordsFragment();
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		// Tagged with the call-records label so that onTabChanged finds this instance for that tab
		// instead of creating a second one.
		mTransaction.replace(R.id.common_title_tab_content1, mfragment, "通话记录");
		// Allowing state loss means the commit does not throw if the activity has already saved
		// its state.
		mTransaction.commitAllowingStateLoss();
		setBackBtn();
		return this.mLayoutRoot;
	}

	private void setBackBtn() {
		if (mHasBackBtn) {
			mBackBtn.setVisibility(View.VISIBLE);
		} else {
			mBackBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// A non-null result means this tab was shown before, so it is refreshed rather than
		// rebuilt.
		mfragment = (BaseFragment) mFragmentManager.findFragmentByTag(tabId);
		if (mfragment == null) {
			if ("通话记录".equals(tabId)) {

				Logger.trace(CommonReportLogData.USE_CRM_CALLHISTORY_VIEW);
				mfragment = new CustomerCallRecordsFragment();
				// Creating the call-records tab logs two trace events, one of them the contact
				// view event.
				Logger.trace(CommonReportLogData.USE_CRM_CONTACT_VIEW);
			} else if ("客户名片".equals(tabId)) {

				Logger.trace(CommonReportLogData.USE_CRM_CUSTOMER_VIEW);
				mfragment = new CustomerCardFragment();
			}
			if (mfragment != null) {
				// The label's position picks the container; for example, the second label maps to
				// content2.
				int contentViewID = mContents[mLabels.indexOf(tabId)];
				FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
				mTransaction.replace(contentViewID, mfragment, tabId);
				mTransaction.commit();
			}
		} else {
			if (mfragment instanceof CustomerCardFragment) {
				Logger.trace(CommonReportLogData.USE_CRM_CUSTOMER_VIEW);
			}
			if (mfragment instanceof CustomerCallRecordsFragment) {
				Logger.trace(CommonReportLogData.USE_CRM_CALLHISTORY_VIEW);
			}
			// update() lets an existing tab refresh itself, as the card fragment does by sliding
			// its action bar back in.
			mfragment.update();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			hideSoftKeyboard();
			Logger.d(this.getTag(), "onClickBack");
			Intent intent = new Intent();
			intent.setAction(CLICK_BACK);
			// The CLICK_BACK action lets the host tell a back press apart from other fragment
			// callbacks.
			mListener.onFragmentCallback(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * <p>
	 * 用于隐藏输入法的方法
	 * </p>
	 * 
	 */
	private void hideSoftKeyboard() {
		// getCurrentFocus can return null when no view has focus; the resulting
		// NullPointerException is caught and printed.
		try {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					0);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
