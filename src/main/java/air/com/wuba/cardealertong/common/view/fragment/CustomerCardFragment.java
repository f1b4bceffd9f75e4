/*
 * Shows the customer cards in a list with live search, a slide-in action bar for sending SMS or
 * adding a customer, and a popup that offers two ways to call a card's number. Customer data
 * arrives through the proxy callback: onResume asks the customer proxy to load, and onResponse
 * stores the result in mCustomerList and builds a new adapter around it. Searching swaps the
 * adapter's list between the full list and a filtered one, and each swap also sets mShownList so
 * item clicks resolve against the list actually shown. Taps on a card's phone or SMS view store
 * the number from the view's tag, and the popup options or the post-list response read it later.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.proxy.CustomerProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SelectHouseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.activity.AddCustomerActivity;
import air.com.wuba.cardealertong.common.view.activity.CustomerDetailActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectContactActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectHouseActivity;
import air.com.wuba.cardealertong.common.view.adapter.CustomerCardAdapter;
import air.com.wuba.cardealertong.common.view.component.AddCustomerView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMSearchView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.yx.api.USDKCommonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerCardFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private IMListView mListView;
	private IMLinearLayout mSearchListBgImLinearLayout;
	/**
	 * Full customer list from the last load; set to null when the load returns no data, which the
	 * null checks below guard against.
	 */
	private ArrayList<CustomerEntity> mCustomerList;
	/**
	 * The list the adapter currently holds, either mCustomerList or a search result.
	 */
	private ArrayList<CustomerEntity> mShownList;
	private IMSearchView mIMSearchView;
	private IMLinearLayout mRecordNotFindLayout;
	private CustomerCardAdapter mCustomerCardAdapter;
	private AddCustomerView mAddCustomerView;

	private CustomerProxy mCustomerProxy;
	private SelectHouseProxy mInfosProxy;
	private View mLayoutRoot;

	private PopupWindow mPopupWindow;
	/**
	 * Number taken from the tag of the last tapped phone view; both popup options read it.
	 */
	private String phone_str;
	private IMButton mBtnStartImport;
	private IMRelativeLayout mNoCustomerLayout;
	// 弹出布局
	private View phoneSelectLayout;
	private IMTextView mYouXin, mPhoneCall;

	/**
	 * Set when an SMS view is tapped and read only when the GET_POST_RESULT response arrives.
	 */
	private String smsNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both proxies are given the fragment's proxy callback handler, and onResponse below
		// handles the actions they deliver.
		mCustomerProxy = new CustomerProxy(getProxyCallbackHandler(), mActivity);
		mInfosProxy = new SelectHouseProxy(getProxyCallbackHandler());
		SystemInitializer.registerYouXinPhone(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutRoot = inflater.inflate(R.layout.common_customer_card_fragment, container, false);
		mBtnStartImport = (IMButton) mLayoutRoot.findViewById(R.id.common_start_import_btn);
		mBtnStartImport.setOnClickListener(this);
		mNoCustomerLayout = (IMRelativeLayout) mLayoutRoot.findViewById(R.id.common_no_customer_card_layout);
		mCustomerList = new ArrayList<CustomerEntity>();
		mListView = (IMListView) mLayoutRoot.findViewById(R.id.common_customer_card_lv);
		mSearchListBgImLinearLayout = (IMLinearLayout) mLayoutRoot.findViewById(R.id.common_card_search_bg);
		mSearchListBgImLinearLayout.setOnClickListener(this);
		mRecordNotFindLayout = (IMLinearLayout) mLayoutRoot.findViewById(R.id.common_lv_no_records_tip);
		mIMSearchView = (IMSearchView) mLayoutRoot.findViewById(R.id.mSearchView);
		mAddCustomerView = (AddCustomerView) mLayoutRoot.findViewById(R.id.mAddCustomerView);
		mIMSearchView.setSearchResultListener(mSearchRltListener);
		mAddCustomerView.setCustomerListener(mCutomerListener);

		// Inflated with no parent because the PopupWindow created below hosts this view.
		phoneSelectLayout = inflater.inflate(R.layout.car_call_phone_popuupwindow, null);

		mYouXin = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_youxin);
		mPhoneCall = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_phone);

		mPopupWindow = new PopupWindow(phoneSelectLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Together with setOutsideTouchable, the background drawable lets a touch outside the
		// popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mYouXin.setOnClickListener(this);
		mPhoneCall.setOnClickListener(this);

		return mLayoutRoot;
	}

	private AddCustomerView.IAddCustomerListener mCutomerListener = new AddCustomerView.IAddCustomerListener() {
		@Override
		public void sendSms() {
			Intent i = new Intent(CustomerCardFragment.this.getActivity(), SelectContactActivity.class);
			i.putExtra("FLAG", 1);
			// The contact list is built from the full customer list; a null list yields an empty
			// one, so the extra is still present.
			ArrayList<ContactEntity> l = getContactEntity(mCustomerList);
			i.putExtra("CALL_RECORD_LIST", l);
			CustomerCardFragment.this.startActivity(i);
		}

		@Override
		public void addCustomer() {
			CustomerCardFragment.this.startActivity(new Intent(CustomerCardFragment.this.getActivity(), AddCustomerActivity.class));

		}

		@Override
		public void search() {
			// With no customers, the action bar stays in place and the search view is not
			// revealed.
			if (mCustomerList != null && mCustomerList.size() > 0) {
				hideSendSmsLayout();
			}
		}
	};

	/**
	 * An empty query puts the full list back. Any other query asks the proxy for a filtered list.
	 * For example, a query with no matches gives an empty list, which hides the list view and
	 * shows the not-found tip.
	 */
	public void searchCallRecord(String queryStr) {
		mRecordNotFindLayout.setVisibility(View.GONE);
		if (StringUtils.isNullOrEmpty(queryStr)) {
			if (mCustomerList != null && mCustomerCardAdapter != null) {
				mCustomerCardAdapter.setList(mCustomerList);
				mShownList = mCustomerList;
				mCustomerCardAdapter.notifyDataSetChanged();
				hideListSearchBg();
			}
		} else {
			ArrayList<CustomerEntity> list = mCustomerProxy.searchCardByNumberOrName(mCustomerList, queryStr);
			if (list != null && mCustomerCardAdapter != null) {
				mCustomerCardAdapter.setList(list);
				mShownList = list;
				mCustomerCardAdapter.notifyDataSetChanged();
				if (list.size() > 0) {
					mListView.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.GONE);
					mRecordNotFindLayout.setVisibility(View.VISIBLE);
				}
			}
			// The dim search background is hidden even when the proxy returns null or no adapter
			// exists yet.
			hideListSearchBg();
		}
	}

	private void showListSearchBg() {
		mSearchListBgImLinearLayout.setVisibility(View.VISIBLE);
	}

	private void hideListSearchBg() {
		// Visibility changes only when the background is not already gone.
		if (mSearchListBgImLinearLayout.getVisibility() != View.GONE) {
			mSearchListBgImLinearLayout.setVisibility(View.GONE);
		}
	}

	private void showSendSmsLayout() {
		// The bar's start offset is the search view's width, so it slides in from where the search
		// view sits. For example, a width of 720 starts the bar at x = -720 and moves it to 0 over
		// 300 ms.
		int w = mIMSearchView.getWidth();

		TranslateAnimation translateAnimationOne = new TranslateAnimation(-w
				, 0f, 0f, 0f);
		translateAnimationOne.setRepeatCount(0);
		translateAnimationOne.setDuration(300);
		// Fill-after keeps the bar at its end position once the slide stops.
		translateAnimationOne.setFillAfter(true);
		translateAnimationOne.setFillEnabled(true);
		translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The search view is dismissed and the bar shown only after the slide ends, so the
				// two do not overlap mid-animation.
				mIMSearchView.dismissSearchView(true);
				mAddCustomerView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mAddCustomerView.startAnimation(translateAnimationOne);
	}

	private void hideSendSmsLayout() {
		int w = mAddCustomerView.getWidth();

		// This reverses the slide: the bar moves from 0 to minus its own width. Fill is disabled,
		// so the transform is dropped at the end, and the listener then sets the bar GONE and
		// shows the search view.
		TranslateAnimation translateAnimationOne = new TranslateAnimation(0f
				, -w, 0f, 0f);
		translateAnimationOne.setRepeatCount(0);
		translateAnimationOne.setDuration(300);
		translateAnimationOne.setFillAfter(false);
		translateAnimationOne.setFillEnabled(false);
		translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mIMSearchView.setVisibility(View.VISIBLE);
				mIMSearchView.showSearchView();
				mAddCustomerView.setVisibility(View.GONE);
			}
		});

		mAddCustomerView.startAnimation(translateAnimationOne);

	}

	private IMSearchView.ISearchListener mSearchRltListener = new IMSearchView.ISearchListener() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Events with empty text, start 0 and nothing replaced are skipped. Deleting the last
			// character still passes this check, because before is then greater than 0.
			if (!TextUtils.isEmpty(s) || start != 0 || before != 0) {
				// Clearing the text asks the proxy to reload call records instead of searching the
				// cached list.
				if ("".equals(s.toString())) {
					mRecordNotFindLayout.setVisibility(View.GONE);
					mCustomerProxy.selectCallRecords();
				} else {
					searchCallRecord(s.toString());
				}
			}
		}

		@Override
		public void onCancel() {
			// Cancelling restores the full list first, then slides the action bar back over the
			// search view.
			onCancelSearchRecord();
			showSendSmsLayout();
		}
	};

	@Override
	public void onResume() {
		// Each resume resets the view to the full list and the action bar before requesting fresh
		// customers. The response then replaces the adapter.
		onCancelSearchRecord();
		showSendSmsLayout();
		mCustomerProxy.getCustomer();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		String action = proxyEntity.getAction();
		if ("air.com.wuba.cardealertong.universal.proxy.CallRecordsProxy.SELECT_CUSTOMER_RESULT".equals(action)) {
			// With no data, the list is dropped, the empty-state layout shown and SMS sending
			// disabled in the action bar.
			if (proxyEntity.getData() == null) {
				mCustomerList = null;
				mNoCustomerLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mAddCustomerView.setSendSmsEnable(false);
			} else {
				mCustomerList = (ArrayList<CustomerEntity>) proxyEntity.getData();
				// A new adapter is built on each load, and mShownList is reset to the full list
				// with it.
				mCustomerCardAdapter = new CustomerCardAdapter(mCustomerList, mActivity, CustomerCardFragment.this);
				mShownList = mCustomerList;
				mListView.setAdapter(mCustomerCardAdapter);
				mListView.setOnItemClickListener(this);
				mNoCustomerLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAddCustomerView.setSendSmsEnable(true);
			}
		}
		if ("GET_POST_RESULT".equals(action)) {
			List<CrmPostVo> infos = (ArrayList<CrmPostVo>) proxyEntity.getData();
			// This responds to the getListData request made by an SMS tap. If any posts exist, the
			// user picks a house for smsNumber; otherwise the device's SMS app opens for that
			// number.
			if (infos != null && infos.size() > 0) {
				// 跳转选房
				Intent intent = new Intent(mActivity, SelectHouseActivity.class);
				intent.putExtra("phoneNumber", smsNumber);
				startActivity(intent);
			} else {
				// 跳转到短信界面
				AndroidUtil.sendSmsByLocalApp(smsNumber, mActivity);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the list the adapter currently shows, filtered or full.
		CustomerEntity customerEntity = mShownList.get(position);
		Intent intent = new Intent(mActivity, CustomerDetailActivity.class);
		intent.putExtra("CUSTOMER_CARD_ENTITY", customerEntity);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_youxin:
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			// phoneNumber stays null when phone_str is empty, so neither dialing nor login happens
			// below.
			String phoneNumber = null;
			if (!TextUtils.isEmpty(phone_str)) {
				phoneNumber = StringUtils.getOnlyPhoneNumber(phone_str);
				// 增加有信电话有效性验证
				Pattern pattern = Pattern
						.compile("(0086|\\+86){0,1}1[3-9]\\d{9}|010[2-9]\\d{6,7}|02\\d[2-9]\\d{6,7}|0[3-9][0-9]{2}[\\d]{7,8}|(0086|\\+86)10[2-9]\\d{6,7}|(0086|\\+86)2\\d\\d{6,8}|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}|400[016789]\\d{6}");
				Matcher matcher = pattern.matcher(phoneNumber);
				// matches() requires the whole stripped number to fit the pattern, not just a
				// substring of it.
				if (!matcher.matches()) {
					String prompt = getString(R.string.youxin_phone_format_error);
					IMAlert mAlert = new IMAlert.Builder(mActivity).setEditable(false).setTitle(prompt)
							.setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
								@Override
								public void onClick(View v, int which) {
								}
							}).create();
					mAlert.show();
					// Leaving the switch here means nothing is dialed after the format alert.
					break;
				}
			}
			boolean isLogin = USDKCommonManager.getInstance().isUxinClientIsLogin(mActivity);
			// When the SDK client is logged in, the number is dialed through it. Otherwise only
			// the SDK login starts, and nothing here dials afterwards.
			if (isLogin) {
				if (!TextUtils.isEmpty(phoneNumber)) {
					USDKCommonManager.getInstance().dialPhoneByUxinSDK(mActivity, phoneNumber);
				}
			} else {
				if (!TextUtils.isEmpty(phoneNumber)) {
					try {
						USDKCommonManager.getInstance().startLoginByUxinSDK(mActivity, "");
					} catch (Exception e) {
						Log.e(mTag, "有信电话登录异常", e);
					}
				}

			}
			break;
		case R.id.tv_phone:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			// The system call uses the raw phone_str, not the number stripped for the pattern
			// check.
			AndroidUtil.call(phone_str, mActivity);
			break;
		case R.id.common_start_import_btn:
			Intent i = new Intent(mActivity, SelectContactActivity.class);
			// FLAG 2 opens contact selection for import, while the SMS path in the action bar uses
			// FLAG 1.
			i.putExtra("FLAG", 2);
			startActivity(i);
			break;
		case R.id.common_card_search_bg:
			// Tapping the dim background behind the search closes the keyboard and the background.
			hideSoftKeyboard();
			mSearchListBgImLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.common_customer_card_phone_layout:
			// The card's phone view carries its number as a tag. A tap while the popup is showing
			// only dismisses it.
			phone_str = v.getTag().toString();
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				// The popup is anchored through the tapped view's parent and placed at the
				// bottom-right of the window.
				mPopupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			}
			break;

		case R.id.common_customer_card_sms_layout:
			// The number is stored for onResponse, which decides between house selection and plain
			// SMS once the post list arrives.
			mInfosProxy.getListData();
			smsNumber = v.getTag().toString();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param mCallRecordList
	 * @return 返回ContactEntity集合
	 */
	public ArrayList<ContactEntity> getContactEntity(ArrayList<CustomerEntity> mCallRecordList) {
		// Each customer's name, phone and time become a contact, in the same order; a null input
		// gives an empty list.
		ArrayList<ContactEntity> cis = new ArrayList<ContactEntity>();
		if (mCallRecordList != null) {
			for (CustomerEntity record : mCallRecordList) {
				ContactEntity c = new ContactEntity();
				c.setName(record.getName());
				c.setNumber(record.getPhone());
				c.setShowDate(record.getTime());
				cis.add(c);
			}
		}
		return cis;
	}

	@Override
	protected void update() {
		super.update();

		// Runs when the parent re-selects this tab. It hides the search view and slides the action
		// bar in, and the null checks cover calls made before the views exist.
		if (mIMSearchView != null) {
			mIMSearchView.setVisibility(View.GONE);
		}
		if (mAddCustomerView != null) {
			showSendSmsLayout();
		}
	}

	public void onCancelSearchRecord() {
		hideListSearchBg();
		// Before the first successful load this only hides the search background.
		if (mCustomerList != null && mCustomerCardAdapter != null) {
			mCustomerCardAdapter.setList(mCustomerList);
			mShownList = mCustomerList;
			mCustomerCardAdapter.notifyDataSetChanged();
			mListView.setVisibility(View.VISIBLE);
		}
	}

	public ArrayList<CustomerEntity> getCallRecordList() {
		// Returns the full list, not the filtered one, and may be null after an empty load.
		return mCustomerList;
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
