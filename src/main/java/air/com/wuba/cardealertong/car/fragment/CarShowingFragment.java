/*
 * Shows the dealer's active car listings in a pull-to-refresh list, with text search, a batch push
 * mode and a push result summary. CarShowingFragmentProxy loads full pages and extra pages and
 * runs pushes, and its answers come back through onResponse, which fills mList and the adapter. In
 * batch mode, item taps and checkAll change each item's checked flag, then setBatchPushIds
 * rebuilds the selected ids and reports counts to the host activity through
 * IFragmentCallbackListener. doBatchPush sends those ids, and a push result marks items as pushed
 * and leaves batch mode. Search filters mList in memory into mSearchList, and onItemClick reads
 * whichever list is on screen.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.activity.CarDetailActivity;
import air.com.wuba.cardealertong.car.activity.CarSearchActivity;
import air.com.wuba.cardealertong.car.adapter.CarShowingAdapter;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.proxy.CarShowingFragmentProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;
import air.com.wuba.cardealertong.post.PostProxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 有效车源列表
 */
@SuppressLint("ValidFragment")
public class CarShowingFragment extends BaseFragment implements IMHeadBar.IOnBackClickListener, View.OnClickListener, AdapterView.OnItemClickListener, IMHeadBar.IOnRightBtnClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {
	/**
	 * Bound to the looper of the thread that builds the fragment; it delays the refresh of the
	 * push count after a batch push, and onDestroy sets it to null.
	 */
	private Handler mHandler = new Handler();
	/**
	 * 显示批量推送布局的 Action标识
	 */
	public static final String SHOW_PUSH_BAR = "SHOW_PUSH_BAR";
	/**
	 * 隐藏批量推送布局的 Action标识
	 */
	public static final String HIDE_PUSH_BAR = "HIDE_PUSH_BAR";
	/**
	 * 选中车源或者取消选中时发出的Action标识
	 */
	public static final String SOMEONE_CHECKED_OR_NO = "SOMEONE_CHECKED_OR_NO";
	private PullToRefreshListView mListView;
	private ArrayList<CarDataVO> mList;//列表数据源对象
	private CarShowingAdapter mAdapter;//列表数据显示的Adapter对象
	private CarShowingFragmentProxy mProxy;//有效车源的Proxy对象
	private IFragmentCallbackListener mListener;//该Fragment所依附的Activity需要实现此接口，用于发送Fragment向Activity的一对一的数据传送
	private View mEmptyView;//空车源界面
	private IMHeadBar mHeadBar;
	private IMButton mBatchPushBtn;//进入“批量推送”状态的按钮
	private IMTextView mRestPushLabel;//批量推送的剩余次数
	private LinearLayout mLargePush;//正常状态下位于滑动车源列表顶部的“大图推送和剩余条数文本布局”
	private LinearLayout mSearch;//搜索状态下位于滑动车源列表顶部的“搜索栏布局”
	private IMEditText mSearchText;//搜索框
	private ArrayList<CarDataVO> mSearchList;//搜索关键词符合搜索的车源数据源对象
	private boolean isBatchPushUI;//是否在批量推送状态下
	private IMLoadingDialog mLoading;//等待框
	private ArrayList<String> mNeedPushIdArr;//所有被勾选的那些车源的id，但没按10个分割为批量推送的数据，该数据用于各种判断
	private Boolean carManagerMark;//用于标记从哪一级进入
	private ArrayList<String> mNeedPushIdsArr;//被勾选那些车源的id，且按10个分割后的数据源对象数组，该对象数组用来做批量推送时的被传递参数

	private IMRelativeLayout mRelativeLayout;
	private IMView mMask;//搜索时显示的半透明遮罩层
	/**
	 * Gaining focus shows the mask and the keyboard, while losing focus only hides the mask, so
	 * callers that drop focus hide the keyboard themselves.
	 */
	private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {//搜索框焦点变化的监听器
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				Logger.d(getTag(), "SearchText hasFocus!");
				showMask();
				showSoftKeyboard();
			} else {
				Logger.d(getTag(), "SearchText loseFocus!");
				hideMask();
			}
		}
	};


	private TextWatcher mTextWatcher = new TextWatcher() {//搜索框中文字变化的监听器

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			Logger.d(getTag(), "s:", s);
			// Every edit reruns the filter, including the programmatic setText(null) done by the
			// cancel button.
			search(s.toString());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProxy = new CarShowingFragmentProxy(getProxyCallbackHandler());
		setOnBusy(true);//设置为忙碌状态，该状态用于Handler结果返回时的判断状态
		// Not cancelable by the user; showLoading sets its text and cancelLoading closes it once a
		// push answer arrives.
		mLoading = new IMLoadingDialog.Builder(mActivity).setCancelable(false).setText("").create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mLayoutRoot = inflater.inflate(R.layout.car_management_fragment, container, false);//实例化“车管家页面”布局文件
		//头部控制条：监听返回按钮与右侧发布按钮点击，设置标题
		mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.car_management_headbar);
		mHeadBar.setTitle(getResources().getString(R.string.car_management_showing_headbar_title));
		mHeadBar.setOnBackClickListener(this);
		mHeadBar.setOnRightBtnClickListener(this);
		mRelativeLayout = (IMRelativeLayout) mLayoutRoot.findViewById(R.id.top_serch_layout);

		//与大图推送相关的布局：“大图推送和剩余条数文本布局”、“进入批量推送状态按钮”、“展示剩余条数文本”
		mLargePush = (LinearLayout) mLayoutRoot.findViewById(R.id.car_management_large_push_ll);
		mBatchPushBtn = (IMButton) mLayoutRoot.findViewById(R.id.car_management_batch_push_btn);
		mRestPushLabel = (IMTextView) mLayoutRoot.findViewById(R.id.car_management_rest_push_label);
		//搜索布局：“搜索栏布局”、“搜索框”、“搜索按钮”、“取消按钮”、“半透明遮罩层”
		mSearch = (LinearLayout) mLayoutRoot.findViewById(R.id.car_management_search_ll);
		// The search bar starts hidden; the push bar is shown instead until the slide animation
		// swaps them.
		mSearch.setVisibility(View.GONE);
		mSearchText = (IMEditText) mLayoutRoot.findViewById(R.id.car_management_search_text);
		ImageView mSearchImageView = (ImageView) mLayoutRoot.findViewById(R.id.car_management_search_iv);
		Button mCancelButton = (Button) mLayoutRoot.findViewById(R.id.car_management_cancel_bt);
		mMask = (IMView) mLayoutRoot.findViewById(R.id.car_management_showing_mask);
		//车源列表相关：页面车源数据列表对象、车源数据列表的Adapter对象、车源列表控件
		mList = new ArrayList<CarDataVO>();

		mListView = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_management_pulltorefresh);
		// The adapter first gets this empty list; later loads pass new lists through setList, so
		// mList and the adapter stay in step only through those calls.
		mAdapter = new CarShowingAdapter(getActivity(), mList);
		//通过传入的不同标识，决定是从哪一级进入，做相应的适配
		if (getArguments() != null) {
			// Any arguments mean the fragment was opened from somewhere other than the car
			// manager, which sends item taps to the buy-clues screen instead of the detail screen.
			carManagerMark = false;
			// For this caller the head bar and the top search layout are hidden, so the fragment
			// sits inside another screen.
			if (getArguments().getString("key").equals("CarOldClueFragment")) {
				mHeadBar.setVisibility(View.GONE);
				mRelativeLayout.setVisibility(View.GONE);
				mAdapter.setIsFromeCarMgr(false);
			}
		} else {
			carManagerMark = true;
			mAdapter.setIsFromeCarMgr(true);
		}
		mListView.setAdapter(mAdapter);
		// BOTH allows pulling down to reload and pulling up to load more; onRefresh tells the two
		// apart.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mSearchImageView.setOnClickListener(this);
		mBatchPushBtn.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		mMask.setOnClickListener(this);
		mSearchText.setOnClickListener(this);
		mSearchText.setOnFocusChangeListener(mFocusChangeListener);
		mSearchText.addTextChangedListener(mTextWatcher);
		// Shows the count cached in CarWorkbenchData right away; pushComplete refreshes it later.
		showPushCount();
		// With no arguments nothing is loaded here, and the list stays empty until getData is
		// called or the user pulls to refresh.
		if (getArguments() != null) {
			getData();
		}
		return mLayoutRoot;
	}

	//要用到Activity的对象能力时，需要实现此方法
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mListener stays null unless the activity implements the interface, yet setBatchPushUI
		// and setBatchPushIds call it directly, so hosts that enter batch mode need to implement
		// it.
		if (activity instanceof IFragmentCallbackListener) {
			mListener = (IFragmentCallbackListener) activity;
		}
	}

	//获得数据源对象的数据
	public void getData() {
		Logger.d(getTag(), "getData mProxy:", mProxy);
		if (mProxy != null) {
			// Requests the first page of all listings; the answer comes back as
			// GET_LIST_DATA_SUCCESS or GET_LIST_DATA_FAIL.
			mProxy.refreshData("all");
		}
	}

	public void showPushCount() {
		// Puts the remaining push count in place of the "num" placeholder in the string resource
		// and shows the result as HTML, so the resource may carry markup.
		String str  =  StringUtils.replace(getString(R.string.car_management_priority_days),"num",String.valueOf(CarWorkbenchData.getInstance()
				.getRemainingPushCount()));
		mRestPushLabel.setText(Html.fromHtml(str));
	}

	//Proxy传回数据的处理
	@Override
	protected void onResponse(ProxyEntity entity) {
		// Each answer also ends the refresh spinner or the loading dialog and clears the busy
		// flag, so no action leaves the list stuck refreshing.
		String action = entity.getAction();
		if (action.equals("GET_LIST_DATA_SUCCESS")) {
			// Checked flags of a fresh page come from mNeedPushIdArr through showCheckBox, so
			// choices made before a reload carry over to the new objects.
			mList = (ArrayList<CarDataVO>) entity.getData();
			if (mList == null) {
				mList = new ArrayList<CarDataVO>();
			}
			if (mList != null && mList.size() > 0) {
				// The full list is replaced, so each new page is marked before the adapter sees
				// it. If the result is empty or null, mList becomes an empty list, the adapter is
				// cleared, and the empty view is shown.
				showCheckBox(mList, isBatchPushUI);//判断当前是否为批量推送UI，新来的数据中showCheckBox该赋值什么值
				mAdapter.setList(mList);
			} else {
				mAdapter.setList(mList);
				mListView.setEmptyView(getEmptyView());
			}
			mListView.onRefreshComplete();
			setOnBusy(false);
		} else if (action.equals("GET_LIST_DATA_FAIL")) {
			// A failed full load keeps the list already shown and only sets the empty view and an
			// alert.
			mListView.setEmptyView(getEmptyView());
			mListView.onRefreshComplete();
			setOnBusy(false);
			Crouton.makeText(getActivity(), getString(R.string.car_load_error), Style.ALERT).show();
		} else if (action.equals("GET_MORE_LIST_DATA_SUCCESS")) {
			ArrayList<CarDataVO> list = (ArrayList<CarDataVO>) entity.getData();
			// Extra pages are appended and never replace mList's contents here; an empty page is
			// only logged.
			if (list != null && list.size() > 0) {
				showCheckBox(list, isBatchPushUI);//判断当前是否为批量推送UI，新来的数据中showCheckBox该赋值什么值
				mAdapter.appendList(list);
			} else {
				Logger.d(getTag(), getString(R.string.car_management_no_more_data));
			}
			mListView.onRefreshComplete();
			setOnBusy(false);
		} else if (action.equals("GET_MORE_LIST_DATA_FAIL")) {
			mListView.onRefreshComplete();
			setOnBusy(false);
			Logger.d(getTag(), getString(R.string.car_management_server_error));
			Crouton.makeText(getActivity(), getString(R.string.car_load_error), Style.ALERT).show();
		} else if (action.equals("BATCH_PUSH_SUCCESS")) {
			// The GET_PUSH_COUNT broadcast goes out before the result is applied, so other
			// listeners can refresh their counts.
			Intent intent = new Intent("GET_PUSH_COUNT");
			mActivity.sendBroadcast(intent);
			pushComplete((CarShowingFragmentProxy.ResultData) entity.getData());
			cancelLoading();
			setOnBusy(false);
		} else if (action.equals("BATCH_PUSH_FAIL")) {
			// A failed push leaves batch mode and the selection unchanged, so the user can retry.
			Crouton.makeText(getActivity(), getString(R.string.car_management_push_fail), Style.ALERT).show();
			cancelLoading();
			setOnBusy(false);
		}
	}

	/**
	 * Removes any empty view already attached to the list's parent before adding the new one, so
	 * the two never show together.
	 */
	private void setEmptyView(View emptyView) {
		View emptyLayout = mListView.getRefreshableView().getEmptyView();
		if (null != emptyLayout) {
			((ViewGroup) mListView.getRefreshableView().getParent()).removeView(emptyLayout);
			((ViewGroup) mListView.getRefreshableView().getParent()).addView(emptyView);
			mListView.setEmptyView(emptyView);
		} else {
			((ViewGroup) mListView.getRefreshableView().getParent()).addView(emptyView);
			mListView.setEmptyView(emptyView);
		}
	}

	private View getEmptyView() {
		// Inflated once on first use and then reused, so repeated empty results attach the same
		// view.
		if (mEmptyView == null) {
			mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.car_flue_empty_view, null);
		}
		return mEmptyView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.car_management_cancel_bt:
				// Clearing the text makes the text watcher call search with an empty key; the
				// setList call below also restores the full list when the box was already empty.
				if (!mSearchText.getText().toString().equals("")) {
					mSearchText.setText(null);//取消时，直接把搜索框内容重置，引起搜索框变化时回调需要刷新列表
				}
				showLargePushLayout();
				hideSoftKeyboard();
				// Dropping focus makes the focus listener hide the mask that search("") showed.
				setSearchTextFocus(false);
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				mAdapter.setList(mList);
				break;
			case R.id.car_management_batch_push_btn:
				if (mList != null && mList.size() > 0) {
					// The button's current label decides the direction: the large-push label
					// enters batch mode, and any other label leaves it; with an empty list the tap
					// does nothing.
					if (mBatchPushBtn.getText().equals(getString(R.string.car_management_large_push))) {
						setBatchPushUI(true);
					} else {
						setBatchPushUI(false);
					}
				}
				break;
			case R.id.car_management_search_iv:
				// Searching from the icon opens a separate search screen for all listings instead
				// of the inline search bar.
				Intent intent = new Intent(mActivity,CarSearchActivity.class);
				intent.putExtra("type", "all");
				startActivity(intent);
				break;
			case R.id.car_management_showing_mask:
				hideSoftKeyboard();
				// Tapping the mask closes the keyboard, and the lost focus hides the mask.
				setSearchTextFocus(false);
				break;
		}
	}

	private void search(String key) {
		// Cleared on each call, so onItemClick falls back to mList whenever the last search had no
		// key or found nothing.
		mSearchList = null;
		if (key == null || key.equals("")) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			mAdapter.setList(mList);
			showMask();
		} else {
			mSearchList = new ArrayList<CarDataVO>();
			for (int i = 0; i < mList.size(); i++) {
				CarDataVO vo = mList.get(i);
				String title = vo.getmTitle();
				// A plain case-sensitive substring match on the title, e.g. the key "3" matches
				// any title containing that character.
				if (title.indexOf(key) != -1) {
					mSearchList.add(vo);
				}
			}
			if (mSearchList.size() > 0) {
				// Pulling is turned off while a filtered list is shown, so a reload or extra page
				// cannot replace the results under the user.
				mListView.setMode(PullToRefreshBase.Mode.DISABLED);
				mAdapter.setList(mSearchList);
				hideMask();
			} else {
				// With no match the full list comes back and the mask stays up, rather than
				// showing an empty list.
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				mAdapter.setList(mList);
				showMask();
			}
		}
	}

	/**
	 * Switches the title, the button label and isBatchPushUI together, then tells the host with
	 * SHOW_PUSH_BAR or HIDE_PUSH_BAR so it can show or hide its push bar.
	 */
	private void setBatchPushUI(boolean isBatch) {
		Intent intent = new Intent();
		if (isBatch) {
			intent.setAction(SHOW_PUSH_BAR);
			mHeadBar.setTitle(getString(R.string.car_management_large_push));
			mBatchPushBtn.setText(R.string.car_management_batch_push_cancel);
			isBatchPushUI = true;
		} else {
			intent.setAction(HIDE_PUSH_BAR);
			mHeadBar.setTitle(getString(R.string.car_management_showing_headbar_title));
			mBatchPushBtn.setText(R.string.car_management_large_push);
			isBatchPushUI = false;
			// Unchecking runs before the id lists are cleared, and its setBatchPushIds call
			// reports zero selected to the host.
			checkAll(false);
		}
		// With the id lists cleared, showCheckBox below re-checks nothing, so the new mode starts
		// with no selection.
		mNeedPushIdsArr = null;
		mNeedPushIdArr = null;
		showCheckBox(mList, isBatchPushUI);
		mAdapter.notifyDataSetChanged();
		mListener.onFragmentCallback(intent);
	}


	/**
	 * 显示所有车源前的复选框
	 */
	private void showCheckBox(ArrayList<CarDataVO> list, boolean isShow) {
		// Sets only the checkbox visibility for every item and turns the checked flag on for ids
		// in mNeedPushIdArr; it never clears a flag, so items keep any check they already had.
		for (int i = 0; i < list.size(); i++) {
			CarDataVO vo = list.get(i);
			vo.setShowCheckBox(isShow);//先把showCheckBox置成传进来的参数值
			// Ids are compared as strings, e.g. post id 1024 matches the entry "1024".
			if (mNeedPushIdArr != null) {
				for (int cleint = 0; cleint < mNeedPushIdArr.size(); cleint++) {
					if (String.valueOf(vo.getmPostID()).equals(mNeedPushIdArr.get(cleint))) {
						vo.setIsChecked(true);
						break;
					} 
				}
			}
		}
	}

	private void hideLargePushLayout() {
		// Slides the push bar left by its own width over 300 ms while the search bar becomes
		// visible, then hides the push bar and focuses the search box.
		int bWidth = mLargePush.getWidth();
		mSearch.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimationOne = new TranslateAnimation(0, -bWidth, 0, 0);
		translateAnimationOne.setRepeatCount(0);
		translateAnimationOne.setDuration(300);
		mLargePush.startAnimation(translateAnimationOne);
		translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Focusing here makes the focus listener show the mask and the keyboard once the
				// slide ends.
				mLargePush.setVisibility(View.GONE);
				setSearchTextFocus(true);
			}
		});
	}

	private void setSearchTextFocus(boolean isFocus) {
		if (isFocus) {
			mSearchText.requestFocus();
		} else {
			mSearchText.clearFocus();
		}
	}

	private void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) mSearchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it shows the keyboard only when it is
		// hidden at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the currently focused view; if no view has focus the keyboard
		// is left as is.
		if (imm.isActive()) {
			View v = getActivity().getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	private void showMask() {
		// The mask is recolored on each show using the mask_background color resource.
		mMask.setBackgroundColor(getResources().getColor(R.color.mask_background));
		mMask.setVisibility(View.VISIBLE);
	}

	private void hideMask() {
		mMask.setVisibility(View.GONE);
	}

	private void showLargePushLayout() {
		int bWidth = mLargePush.getWidth();
		// The reverse slide, from minus the bar's width back to zero; the search bar is hidden
		// only when the animation ends.
		TranslateAnimation translateAnimationOne = new TranslateAnimation(-bWidth, 0, 0, 0);
		translateAnimationOne.setRepeatCount(0);
		translateAnimationOne.setDuration(300);
		mLargePush.startAnimation(translateAnimationOne);
		translateAnimationOne.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mLargePush.setVisibility(View.VISIBLE);
				// Hiding the search bar waits for the animation to end so the two bars do not swap
				// while the slide is still running.
				mSearch.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 头部控制条返回按钮点击处理
	 */
	@Override
	public void onBackClick(View v) {
		getActivity().finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps index into the filtered list while a search has matches, and into mList otherwise.
		ArrayList<CarDataVO> listArr = mList;
		if (mSearchList != null && mSearchList.size() > 0) {
			listArr = mSearchList;
		}
		if (listArr != null && listArr.size() > 0) {
			// The position is shifted down by one before indexing, e.g. position 3 picks element
			// 2; position 0 and positions past the end are ignored.
			int index = position - 1;
			if (index >= 0 && index < listArr.size()) {
				CarDataVO vo = listArr.get(index);
				if (vo != null) {
					// In batch mode a tap toggles the check instead of opening a screen; items
					// already pushed cannot be checked and show an alert.
					if (vo.getShowCheckBox()) {
						if (vo.ismIsPush()) {
							Crouton.makeText(getActivity(), getString(R.string.car_management_has_push), Style.ALERT).show();
						} else {
							vo.setIsChecked((vo.getIsChecked()) ? false : true);
							mAdapter.notifyDataSetChanged();
							// The selection is rebuilt from mList after each toggle, so the host's
							// counts stay current.
							setBatchPushIds();
						}
					} else {
						if(carManagerMark) {//从车管家进入
							// Logs an analytics event before opening the detail screen with the
							// tapped item.
							CstAnalyticsImpl.getInstance().onEvent(getActivity(), "xs_mc_clk");
							Intent intent = new Intent(getActivity(),CarDetailActivity.class);
							Logger.d(getTag(), "进入详情页：",listArr.get(position-1));
							intent.putExtra("vo", listArr.get(position-1));
							startActivity(intent);
						} else {
							// This branch also uses listArr, so while a search filter is active the
							// position maps to the filtered list.
							CarBuyCluesActivity.goCarCluesActivity((BaseActivity) getActivity(), String.valueOf(listArr.get(position-1).getmPostID()));
						}						
					}
				}
			}
		}
	}

	/**
	 * 全选按钮被点击后会被调用来实现全选系列功能
	 */
	public void checkAll(boolean isCheckAll) {
		// Items already pushed are skipped, so they stay unchecked; the ids are then rebuilt and
		// the counts sent to the host.
		Logger.d(getTag(), "checkAll:", isCheckAll);
		for (int i = 0; i < mList.size(); i++) {
			CarDataVO vo = mList.get(i);
			
			if(!vo.ismIsPush()){
				vo.setIsChecked(isCheckAll);
			}
		}
		mAdapter.notifyDataSetChanged();
		setBatchPushIds();
	}

	/**
	 * 执行批量推送动作
	 */
	public void doBatchPush(int type) {
		Logger.d(getTag(), "开始批量推送！");
		// Runs only when setBatchPushIds has produced at least one id group; the loading dialog
		// stays until BATCH_PUSH_SUCCESS or BATCH_PUSH_FAIL arrives.
		if (canBatchPush()) {
			showLoading("推送中...");
			mProxy.beginBatchPush(type, mNeedPushIdsArr);
		}
	}

	/** * 判断是否能执行批量推送 */
	public boolean canBatchPush() {
		boolean canPush = false;
		// mNeedPushIdsArr is null before any selection and after a mode change, so this is false
		// until something has been checked.
		if (mNeedPushIdsArr != null && mNeedPushIdsArr.size() > 0) {
			canPush = true;
		}
		return canPush;
	}

	private void pushComplete(CarShowingFragmentProxy.ResultData resultData) {
		// Leaving batch mode first unchecks everything and clears the ids; the pushed flags are
		// then set only on ids the server reported as succeeded.
		setBatchPushUI(false);
		ArrayList<String> succArr = resultData.getSuccArr();
		ArrayList<String> failArr = resultData.getFailArr();
		for (int i = 0; i < mList.size(); i++) {
			CarDataVO vo = mList.get(i);
			// Each item is compared against every succeeded id as a string; failed ids leave the
			// item pushable.
			for (int j = 0; j < succArr.size(); j++) {
				if(String.valueOf(vo.getmPostID()).equals((succArr.get(j)))) {
					vo.setmIsPush(true);
					break;
				}
			}			
		}
		// Shows a single success message when nothing failed; otherwise the message combines the
		// success and failure counts, e.g. 8 and 2.
		if (failArr.size() == 0) {
			String succStr = getString(R.string.car_management_push_succ);
			Crouton.makeText(getActivity(), succStr, Style.CONFIRM).show();
		} else {
			String str = getString(R.string.car_management_push_part_succ_front);
			str += String.valueOf(succArr.size());
			str += getString(R.string.car_management_push_part_succ_middle);
			str += String.valueOf(failArr.size());
			str += getString(R.string.car_management_push_part_succ_behind);
			Crouton.makeText(getActivity(), str, Style.CONFIRM).show();
		}
		// Redraws so the new pushed flags show; the remaining-count label is refreshed 3000 ms
		// later by runnable.
		mAdapter.notifyDataSetChanged();
		//延时刷新剩余推送次数的显示
		mHandler.postDelayed(runnable, 3000);
	}
	
	/**
	 * Rereads the cached push count and updates the label on the handler's thread.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			showPushCount();
			mHandler.removeCallbacks(runnable);
		}
	};

	private void setBatchPushIds() {
		// Both lists are rebuilt from mList on each call, so selections that exist only in
		// mSearchList objects are not counted.
		mNeedPushIdsArr = new ArrayList<String>();
		mNeedPushIdArr = new ArrayList<String>();//所有被勾选的那些车源的id，但没按10个分割为批量推送的数据
		int canPushNum = 0;
		int needPushNum = 0;//被勾选的车源数据个数
		for (int i = 0; i < mList.size(); i++) {
			CarDataVO vo = mList.get(i);
			// canPushNum counts items not yet pushed, and needPushNum counts those among them that
			// are checked; both are sent to the host below.
			if(!vo.ismIsPush()) {
				canPushNum++;
				if (vo.getIsChecked()) {
					mNeedPushIdArr.add(String.valueOf(vo.getmPostID()));
					needPushNum++;
				} 
			}
		}
		// Ids are joined with commas in groups of ten, one group per entry in mNeedPushIdsArr.
		int oneNumsCount = 10;//批量推送中的每组数据的个数
		int i = mNeedPushIdArr.size() / oneNumsCount;
		// The loop runs size/10 + 1 times: 23 ids give groups [0,10), [10,20), [20,23); 20 ids
		// give [0,10), [10,20) and an empty [20,20).
		for (int j = 0; j <= i; j++) {
			int startIndex = oneNumsCount * j;
			int endIndex = oneNumsCount * (j + 1);
			if (endIndex > mNeedPushIdArr.size()) {
				endIndex = mNeedPushIdArr.size();
			}
			Logger.d("startIndex:", String.valueOf(startIndex));
			Logger.d("endIndex:", String.valueOf(endIndex));
			String idStr =  StringUtils.join(mNeedPushIdArr.subList(startIndex, endIndex), ",");
			Logger.d("idStr:", idStr);
			// Only a non-empty joined string is added, which keeps the empty last group out when
			// the count is a multiple of ten or zero.
			if(!StringUtils.isNullOrEmpty(idStr)){
				mNeedPushIdsArr.add(idStr);
			}
		}
		Logger.d(getTag(), "mNeedPushIdsArr.size:", mNeedPushIdsArr.size());
		Logger.d(getTag(), "mNeedPushIdsArr:", mNeedPushIdsArr);
		Intent intent = new Intent();
		intent.setAction(SOMEONE_CHECKED_OR_NO);
		// Sent to the host under SOMEONE_CHECKED_OR_NO with the extras "canNum" and "needNum".
		intent.putExtra("canNum", canPushNum);
		intent.putExtra("needNum", needPushNum);
		mListener.onFragmentCallback(intent);
	}

	private void showLoading(String text) {
		// The text is set on each call, since the dialog was built with empty text.
		mLoading.setText(text);
		mLoading.show();
	}

	private void cancelLoading() {
		// Cancels only a dialog that is showing, so a result that arrives twice does no harm.
		if (mLoading.isShowing()) {
			mLoading.cancel();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
		// A visible header means a pull-down, which reloads from the first page; otherwise it is a
		// pull-up that loads more.
		if (refreshView.isHeaderShown()) {
			Logger.d(getTag(), "下拉刷新");
			mProxy.refreshData("all");
		} else {
			Logger.d(getTag(), "上拉刷新");
			mProxy.getMoreData("all");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the proxy and removes the delayed count refresh so nothing runs after the
		// fragment is gone.
		if (mProxy != null) {
			mProxy.destroy();
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
			mHandler = null;
		}
	}

	@Override
	public void onRightBtnClick(View v) {
		Logger.d(getTag(),"onRightBtnClick");
		// The head bar's right button opens the posting flow through a new PostProxy for the
		// current activity.
		PostProxy proxy = new PostProxy(getActivity());
		proxy.open();
	}
	
	/**
	 * @param postion
	 * @param counts
	 */
	@Deprecated
	private void getUpdataView(long postion, int counts) {
		ListView listView = mListView.getRefreshableView();
	
		ArrayList<CarDataVO> data = mAdapter.getData();
		for (CarDataVO mDataVo : data) {
			// Updates only the first adapter item whose post id equals postion, then redraws the
			// list.
			if(mDataVo.getmPostID() == postion){
				mDataVo.setCount(counts);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	
	}
	
}
