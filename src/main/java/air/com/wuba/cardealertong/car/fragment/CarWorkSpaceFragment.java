/*
 * Builds the dealer workspace home screen: it inflates the layout, wires each tile to open its
 * screen, and embeds a notification list in a child container. Count requests go out through
 * CarWorkSpaceFragmentProxy, and their results come back asynchronously to onResponse. onResponse
 * writes each count both to its label and to a string field, and the pull-down listener reads
 * those fields. onCreate must run before onCreateView, because it creates the proxies and the
 * child transaction that onCreateView uses. Two broadcast receivers are registered lazily when
 * conditions call for them and are unregistered in onDestroy. The head bar's back button is used
 * to open the activity area and mark its unread items as read.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMaintainQueryActivity;
import air.com.wuba.cardealertong.car.activity.CarManagementActivity;
import air.com.wuba.cardealertong.car.activity.CarQuickBusinessListActivity;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.proxy.CarWorkSpaceFragmentProxy;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SettingProxy;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.ToolsUpdateCount;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisementList;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.view.activity.OperationsActivity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;
import air.com.wuba.cardealertong.common.view.fragment.WorkbenchNotificationFragment;
import air.com.wuba.cardealertong.post.PostProxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dortefen.bangbang.uicomponents.IMCustomScrollView;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.mobile.crm.bussiness.car.displaylib.CustomerManagerActivity;

/**
 * 车商界面首页
 */
public class CarWorkSpaceFragment extends BaseFragment implements
		View.OnClickListener, IMHeadBar.IOnRightBtnClickListener, IMHeadBar.IOnBackClickListener {

	/**
	 * Assigned in onCreateView. setUserName, checkShowLottery and onBackClick all write to it.
	 */
	private IMHeadBar mHeadBar;
	private IMTextView mYesterdayCount;
	private IMTextView mNewInfoCount;
	private IMTextView mRestPush;
	private IMTextView mFootPrintCount;
	private IMTextView mRecommendCount;
	private Button mInfoManagementButton;
	private ViewGroup mCarManagement;
	private ViewGroup mCarDistrict;
	private ViewGroup mCarMaintain;
	private ViewGroup mCarWuLiu;
	private ViewGroup mCarEvaluate;
	private ViewGroup mCustomerButton;
	private ViewGroup mCarPublish;
	private ViewGroup mInfoManagementLayout;
	private IMLinearLayout mRecommendLayout;
	private IMCustomScrollView mCustomScrollView;
	private SocketBroadcastReceiver mSocketReceiver;
	private GetPushCountBroadcastReceiver mPushCountReceiver;
	private CarWorkSpaceFragmentProxy mProxy;
	private SettingProxy mSettingProxy;
	private ToolsUpdateCount mToolsUpdate;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private View mLayoutRoot;
	private IMImageView mNewIcon;
	private WorkbenchNotificationFragment mNotificationFragment;
	private IFragmentCallbackListener mListener;
	/**
	 * Holds the last yesterday-visit count received in onResponse. It starts at "0" so the
	 * pull-down listener can parse it before any response has arrived.
	 */
	private String yesterdayCount = "0";
	private String newInfoCount = "0";
	private String footPrintCount = "0";
	private String recommendCount = "0";
	private SharedPreferencesUtil mShareObject;
	/**
	 * Static, so it is shared by every instance of this fragment rather than kept per screen.
	 */
	static String front_pic_url;
	static Bitmap bitmap;
	private AlertDialog alertDialog;
	private String Lottery_WebUrl_front;
	private String Lottery_WebUrl_btn;

	/**
	 * Keeps the host as the callback target only when it implements IFragmentCallbackListener;
	 * otherwise mListener stays null. onBackClick uses it to report that the unread icon was
	 * hidden.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentCallbackListener) {
			mListener = (IFragmentCallbackListener) activity;
		}
	}

	/**
	 * Begins the child transaction here, but it is committed only once, in onCreateView, when the
	 * notification fragment is first added. Both proxies post their results to this fragment's
	 * callback handler, which is how they reach onResponse.
	 */
	@SuppressLint("CommitTransaction")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getChildFragmentManager();
		mTransaction = mFragmentManager.beginTransaction();
		mProxy = new CarWorkSpaceFragmentProxy(this.getProxyCallbackHandler(),
				mActivity);
		mSettingProxy = new SettingProxy(this.getProxyCallbackHandler(),
				mActivity);
		// The dialog is created once and reused. If there is no activity yet, it stays null, and
		// the lottery cases in onClick depend on it being set.
		if (getActivity() != null) {
			alertDialog = new AlertDialog.Builder(getActivity()).create();
		}
	}

	/**
	 * Chooses the layout by platform level, looks up the views, attaches click listeners, and then
	 * starts three count requests whose answers arrive later in onResponse.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Devices above API level 10 get the main layout. Older devices get the v9 layout, which
		// has no custom scroll view; that is why the lookup below sits behind the same check.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			mLayoutRoot = inflater.inflate(R.layout.car_workspace_fragment,
					container, false);
		} else {
			mLayoutRoot = inflater.inflate(R.layout.car_workspace_fragment_v9,
					container, false);
		}

		mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.car_workspace_headbar);
		mHeadBar.setLotteryOnClickListener(this);
		mHeadBar.showLotteryImageView(true);
		checkShowLottery(mHeadBar);
		User user = User.getInstance();
		setUserName();
		mYesterdayCount = (IMTextView) mLayoutRoot
				.findViewById(R.id.car_workspace_yesterday_visit_text);
		mNewInfoCount = (IMTextView) mLayoutRoot
				.findViewById(R.id.car_workspace_new_information_text);
		mFootPrintCount = (IMTextView) mLayoutRoot
				.findViewById(R.id.car_workspace_foot_print_text);
		mRecommendLayout = (IMLinearLayout) mLayoutRoot
				.findViewById(R.id.car_workspace_recommend_clients_layout);
		mRecommendCount = (IMTextView) mLayoutRoot
				.findViewById(R.id.car_workspace_recommend_clients_text);

		if (android.os.Build.VERSION.SDK_INT > 10) {
			mCustomScrollView = (IMCustomScrollView) mLayoutRoot
					.findViewById(R.id.custom_scroll_view);
			// On each pull-down, passes every label and its last stored count to ToolsUpdateCount,
			// creating it on first use. For example, yesterdayCount "12" is parsed and passed as
			// 12 together with mYesterdayCount.
			mCustomScrollView
					.setOnDownPullListener(new IMCustomScrollView.OnDownPullListener() {

						@Override
						public void onDownPull() {
							if (mToolsUpdate == null)
								mToolsUpdate = new ToolsUpdateCount(mActivity);

							if (mYesterdayCount != null) {
								mToolsUpdate.yesterdayExcute(mYesterdayCount,
										Integer.parseInt(yesterdayCount));
							}
							if (mNewInfoCount != null) {
								mToolsUpdate.newInformationExcute(mNewInfoCount,
										Integer.parseInt(newInfoCount));
							}
							if (mFootPrintCount != null) {
								mToolsUpdate.remindExcute(mFootPrintCount,
										Integer.parseInt(footPrintCount));
							}
							if (mRecommendCount != null) {
								mToolsUpdate.recommendyExcute(mRecommendCount,
										Integer.parseInt(recommendCount));
							}
						}
					});

		}
		mCarManagement = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_car_management_rl);
		mCarDistrict = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_car_district_rl);
		mCarMaintain = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_maintain_query_rl);
		mCarWuLiu = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_car_wuliu_rl);
		mCarEvaluate = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_car_evaluate_layout);
		mCustomerButton = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_customer_layout);
		mCarPublish = (ViewGroup) mLayoutRoot
				.findViewById(R.id.car_workspace_car_publish_ll);
		// For VIP users (isVip() == 1), hides the recommended-clients row and registers the
		// push-count receiver once. The null check stops a second registration when the view is
		// recreated.
		if (user.isVip() == 1) {
			mRecommendLayout.setVisibility(View.GONE);
			mRecommendCount.setVisibility(View.GONE);
			String restPush = getString(R.string.car_workspace_car_rest_push)
					+ "<font color='#ff7700'>0</font>";
			if (mPushCountReceiver == null) {
				mPushCountReceiver = new GetPushCountBroadcastReceiver();
				mActivity.registerReceiver(mPushCountReceiver, new IntentFilter(
						"GET_PUSH_COUNT"));
			}
		}
		// This commits the transaction begun in onCreate, placing the notification list in its
		// container.
		// On later view creations the child manager restores the notification list by itself.
		if (mNotificationFragment == null) {
			mNotificationFragment = WorkbenchNotificationFragment.getInstance(
					true, false, true);
			mTransaction.replace(R.id.car_workspace_notification_ll,
					mNotificationFragment).commit();
		}

		mCarManagement.setOnClickListener(this);
		mCarMaintain.setOnClickListener(this);
		mCarWuLiu.setOnClickListener(this);
		mCarDistrict.setOnClickListener(this);
		mCustomerButton.setOnClickListener(this);
		mCarEvaluate.setOnClickListener(this);
		mCarPublish.setOnClickListener(this);
		// Passing false only reads and logs the first-visit flag. The flag is set later, when a
		// tile is opened.
		checkNewIcon(false);
		// Each request answers asynchronously with a *_RESULT or *_FAIL action. getTodayCount
		// either asks right away or waits for the login broadcast.
		mProxy.getYesterdayCount();
		mProxy.getInfoCount();
		getTodayCount();
		return mLayoutRoot;
	}

	/**
	 * Reads the three user name fields only to log them. The title is always the fixed workspace
	 * string, whichever name is set.
	 */
	private void setUserName() {
		String userNickname = User.getInstance().getUserNickName();
		String name = User.getInstance().getUserName();
		String userRealName = User.getInstance().getUserRealName();

		Logger.d(getTag(), "userNickName:", userNickname);
		Logger.d(getTag(), "userName:", name);
		Logger.d(getTag(), "userRealName:", userRealName);
		mHeadBar.setTitle(getString(R.string.life_workspace));
	}

	/**
	 * Stores a per-user flag under "checknewicon" followed by the uid, for example
	 * "checknewicon42" for uid 42. The flag is written as 1 only when enter is true and the stored
	 * value is not already 1, so repeated calls leave it at 1.
	 */
	private void checkNewIcon(boolean enter) {
		User user = User.getInstance();
		mShareObject = SharedPreferencesUtil.getInstance(mActivity);
		String checknewicon = "checknewicon"
				+ String.valueOf(user.getUid());
		int checkNewIcon = mShareObject.getInt(checknewicon);
		if (checkNewIcon != 1) {
			Logger.d(getTag(), "没有进入过车商圈");
			if (enter) {
				mShareObject.setInt(checknewicon, 1);
			}
		}
	}

	/**
	 * Dispatches proxy and notification results by their action string. Success actions update
	 * both the cached count string and its label; failure actions only log.
	 */
	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		Logger.d(getTag(), "action:", action);
		// Responses can arrive after the fragment has left its activity. getString and the view
		// updates need it attached, so such responses are dropped.
		if (!isAdded()) {
			return;
		}
		if (action.equals("GET_PUSH_COUNT_RESULT")) {

			String restPush = getString(R.string.car_workspace_car_rest_push)
					+ "<font color='#ff7700'>"
					+ String.valueOf(CarWorkbenchData.getInstance()
							.getRemainingPushCount()) + "</font>";
		} else if (action.equals("GET_PUSH_COUNT_FAIL")) {
			Logger.d(getTag(), "获取剩余推送数失败！");
		} else if (action.equals("GET_YESTERDAY_COUNT_RESULT")) {
			yesterdayCount = String.valueOf(entity.getData());
			mYesterdayCount.setText(yesterdayCount);
		} else if (action.equals("GET_YESTERDAY_COUNT_FAIL")) {
			Logger.d(getTag(), "获取昨日浏览数失败！");
		} else if (action.equals("GET_NEW_INFO_COUNT_RESULT")) {
			newInfoCount = String.valueOf(entity.getData());
			mNewInfoCount.setText(newInfoCount);
		} else if (action.equals("GET_NEW_INFO_COUNT_FAIL")) {
			Logger.d(getTag(), "获取新增信息数失败！");
		} else if (action.equals("GET_TODAY_COUNT_RESULT")) {

			// A single today-count response carries both the footprint (remind) count and the
			// recommend count.
			CarWorkSpaceFragmentProxy.CountObject co = (CarWorkSpaceFragmentProxy.CountObject) entity
					.getData();
			footPrintCount = String.valueOf(co.getRemindCount());
			recommendCount = String.valueOf(co.getRecommendCount());
			mFootPrintCount.setText(footPrintCount);
			mRecommendCount.setText(recommendCount);
		} else if (action.equals("GET_TODAY_COUNT_FAIL")) {
			Logger.d(getTag(), "获取访客足迹数失败！");
		} else if (action.equals("NEW_REMIND_NOTIFY")) {
			// Adds one to the number currently shown, so "4" becomes "5". Unlike the response
			// branches, it does not update the cached footPrintCount string, so a pull-down still
			// passes the last server value.
			mFootPrintCount.setText(String.valueOf(Integer.parseInt(mFootPrintCount.getText().toString()) + 1));
		} else if (action.equals("NEW_RECOMMEND_NOTIFY")) {
			mRecommendCount.setText(String.valueOf(Integer.parseInt(mRecommendCount.getText().toString()) + 1));
		} else if (action.equals("new_huodong_unread_icon_notify")) {
			checkShowLottery(mHeadBar);
		} else if ("get_huodong_timestamp_result".equals(action)
				&& entity.getData() != null) {
			CSTAdvertisementList mlist = (CSTAdvertisementList) entity
					.getData();
			String searthTimestamp = mlist.getSearthTimestamp();
			if (!TextUtils.isEmpty(searthTimestamp)) {
				Log.e(mTag, "保存本次时间戳：" + searthTimestamp);
				SharedPreferencesUtil.getInstance(mActivity).setString(
						"cst_addv_huodong_gettime", searthTimestamp);
			}
		}
	}

	/**
	 * Handles the workspace tiles and the two views of the lottery dialog. Most tiles log an
	 * analytics event before opening their screen.
	 */
	@Override
	public void onClick(View v) {
		Logger.d(getTag(), "onClick");
		switch (v.getId()) {
		case R.id.car_workspace_car_publish_ll:
			Logger.d(getTag(), "点击发布车源");
			addAnalytics("gzt_fc");
			new PostProxy(getActivity()).open();
			break;
		case R.id.car_workspace_car_management_rl:
			Logger.d(getTag(), "点击车源管理");
			addAnalytics("gzt_cy");
			startActivity(new Intent(getActivity(), CarManagementActivity.class));
			break;
		case R.id.car_workspace_customer_layout:
			Logger.trace("car_mycustomer_group_click");
			addAnalytics("gzt_kh");
			Logger.d(getTag(), "客户管理");
			Intent intent = new Intent(getActivity(),
					CustomerManagerActivity.class);
			intent.putExtra("hasBack", true);
			startActivity(intent);
			break;
		case R.id.car_workspace_car_district_rl:
			addAnalytics("gzt_jqjs");
			Logger.trace("car_cheshangquan_click");
			Logger.d(getTag(), "点击急求急售");
			startActivity(new Intent(getActivity(),
					CarQuickBusinessListActivity.class));
			// Opening the quick-business, maintenance, logistics or evaluate screen marks the
			// first-visit flag for this user.
			checkNewIcon(true);
			break;
		case R.id.car_workspace_maintain_query_rl:
			addAnalytics("gzt_wxby");
			Logger.trace("car_maintain_click");
			Logger.d(getTag(), "点击维修保养查询");
			startActivity(new Intent(getActivity(),
					CarMaintainQueryActivity.class));
			checkNewIcon(true);
			break;
		case R.id.car_workspace_car_wuliu_rl:
			addAnalytics("gzt_wl");
			Logger.trace("car_wuliu_click");
			Logger.d(getTag(), "点击车辆物流");
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CAR_WULIU);
			checkNewIcon(true);
			break;
		case R.id.car_workspace_car_evaluate_layout:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CAR_EVALUATE);
			checkNewIcon(true);
			break;
		// The picture and the close button both dismiss the shared dialog. Only the picture then
		// opens the operations page for the stored front URL.
		case R.id.lottery_front_pic:
			alertDialog.cancel();
			if (getActivity() != null) {
				OperationsActivity.startOperationsActivity(getActivity(),
						Lottery_WebUrl_front,
						Industry.AdvertisementsType.AD_2);
			}
			break;
		case R.id.common_close_iv_lottery:
			alertDialog.cancel();
			break;
		}
	}

	private void addAnalytics(String eventId) {
		CstAnalyticsImpl.getInstance().onEvent(getActivity(), eventId);
	}

	/**
	 * Requests a new push count only for VIP users, and only when the cached remaining count is 0.
	 * Before onCreate has created the proxy, it does nothing.
	 */
	public void getPushCount() {
		if (User.getInstance().isVip() == 1) {
			Logger.d(getTag(), "剩余推送数：", CarWorkbenchData.getInstance()
					.getRemainingPushCount());
			if (CarWorkbenchData.getInstance().getRemainingPushCount() == 0
					&& mProxy != null) {
				mProxy.getPushCount();
			}
		}
	}

	/**
	 * Registered by getTodayCount when the user is offline. Once login succeeds, it fetches
	 * today's counts and refreshes the title, but only if the head bar has been inflated.
	 */
	private class SocketBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d(getTag(), "收到socket连接成功的广播");
			if (intent.getAction().equals("com.dortefen.bangbang.common.login.success")) {
				mProxy.getTodayCount();
				if (mHeadBar != null) {
					setUserName();
				}
			}
		}
	}

	/**
	 * Refetches the remaining push count whenever a "GET_PUSH_COUNT" broadcast arrives. It is
	 * registered only for VIP users.
	 */
	private class GetPushCountBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d("hhhxxx", "收到需要重新获取剩余推送数的广播");
			if (intent.getAction().equals("GET_PUSH_COUNT")) {
				mProxy.getPushCount();
			}
		}
	}

	/**
	 * When online, requests today's counts at once. Otherwise it defers the request to the
	 * login-success broadcast, registering that receiver at most once per fragment instance.
	 */
	private void getTodayCount() {
		if (User.getInstance().isOnline()) {
			Logger.d(getTag(), "socket已连接");
			mProxy.getTodayCount();
		} else {
			Logger.d(getTag(), "socket未连接");
			if (mSocketReceiver == null) {
				mSocketReceiver = new SocketBroadcastReceiver();
				mActivity.registerReceiver(mSocketReceiver, new IntentFilter(
						"com.dortefen.bangbang.common.login.success"));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d(getTag(), "onResume");
	}

	/**
	 * Unregisters from mActivity, the same context used for registration. It then releases the
	 * proxy so later results are not delivered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSocketReceiver != null) {
			mActivity.unregisterReceiver(mSocketReceiver);
		}
		if (mPushCountReceiver != null) {
			mActivity.unregisterReceiver(mPushCountReceiver);
		}
		if (mProxy != null) {
			mProxy.destroy();
		}
	}

	/**
	 * The right head-bar button opens the same posting flow as the publish tile.
	 */
	@Override
	public void onRightBtnClick(View v) {
		new PostProxy(getActivity()).open();
	}

	/**
	 * Shows the head bar's unread icon when the stored count of unread activities is above 0. A
	 * missing key reads as 0, so the icon is hidden. The parameter shadows the field of the same
	 * name.
	 */
	public void checkShowLottery(IMHeadBar mHeadBar) {
		if (getActivity() != null) {
			int unread_num = SharedPreferencesUtil.getInstance(getActivity())
					.getInt("cst_addv_huodong_unread_counts",
							0); // 判断本地是否有未读活动，有则展示。
			Log.d(mTag, "未读取活动数：" + unread_num);
			if (unread_num > 0) {
				mHeadBar.getAdv_workspace_unread_icon().setVisibility(
						View.VISIBLE);
			} else {
				mHeadBar.getAdv_workspace_unread_icon().setVisibility(
						View.GONE);
			}
		}
	}

	private void showLottery() {
		if (getActivity() != null) {
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(false);
			Window window = alertDialog.getWindow();
			WindowManager wm = getActivity().getWindowManager();
			int mWidth = wm.getDefaultDisplay().getWidth() - 40;
			int mHeight = wm.getDefaultDisplay().getHeight() - 80;
			window.setLayout(mWidth + 40, mHeight + 80);
			window.setContentView(R.layout.common_alert_lottery);
			IMImageView picImageView = (IMImageView) window
					.findViewById(R.id.lottery_front_pic);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 按宽高中较小的比例缩放图片以适应对话框
			float scale = (float) (1.0 * mWidth / width);
			float scale2 = (float) (1.0 * mHeight / height);
			Matrix matrix = new Matrix();
			if (scale > scale2) {
				matrix.setScale(scale2, scale2);
			} else {
				matrix.setScale(scale, scale);
			}
			Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			picImageView.setImageBitmap(bitmap1);
			IMImageView joinImageView = (IMImageView) window
					.findViewById(R.id.lottery_front_pic);
			IMImageView closeImageView = (IMImageView) window
					.findViewById(R.id.common_close_iv_lottery);
			joinImageView.setOnClickListener(this);
			closeImageView.setOnClickListener(this);
		}
	}
	
	/**
	 * The head-bar back button is used here as the entry to the activity area. It resets the
	 * unread count to 0 and hides the icon.
	 */
	@Override
	public void onBackClick(View arg0) {
		if (getActivity() != null) {
			mHeadBar.getAdv_workspace_unread_icon().setVisibility(View.GONE);
			SharedPreferencesUtil.getInstance(getActivity()).setInt(
					"cst_addv_huodong_unread_counts", 0); // 设置未读活动为“已读”
			Intent itent = new Intent();
			itent.setAction("action_huodong_unread_hidden");
			// Tells the host activity to hide its own unread marker, and notifies the settings
			// page to reload its list.
			mListener.onFragmentCallback(itent);
			NewNotify.getInstance().sendNotify(
					"air.com.wuba.cardealertong.common.proxy.SettingProxy.refresh_listdata_SettingFragment",
					new NotifyEntity()); // 通知设置页刷新列表数据
			//刷新“活动中心”时间戳
			mSettingProxy.getHuoDongTimeStamp();
			UIHelper.showSimpleBack(getActivity(),
					SimpleBackPage.ADV_HUODONG_AREA);
		}
	}
}
