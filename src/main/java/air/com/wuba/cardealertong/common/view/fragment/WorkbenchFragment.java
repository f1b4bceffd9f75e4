/*
 * Builds the car dealer workbench screen. It inflates a layout chosen by SDK level, embeds a
 * notification child fragment, and wires the head bar, the information-management button and
 * pull-to-refresh. It then asks a proxy for yesterday's visits, new information and today's
 * counts. Answers come back through onResponse, keyed by action string, which stores each count as
 * a string and shows it; a pull-down sends the requests again and passes the stored counts to
 * ToolsUpdateCount. checkShowLottery reads operation advertisements to show the head bar lottery
 * icon, keep the link URLs for the icon and the popup, and record a per-user, per-industry gift
 * flag in shared preferences.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.WorkBenchFragmentProxy;
import air.com.wuba.cardealertong.common.utils.KeyBoardUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.ToolsUpdateCount;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.activity.InfomationManagementActivity;
import air.com.wuba.cardealertong.common.view.activity.OperationsActivity;
import air.com.wuba.cardealertong.post.PostProxy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMCustomScrollView;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;

/**
 * Acts as the click listener for the popup's views, the head bar's right (publish) and back
 * (lottery) buttons, and the scroll view's pull-down.
 */
public class WorkbenchFragment extends BaseFragment implements
		View.OnClickListener, IMHeadBar.IOnRightBtnClickListener,
		IMCustomScrollView.OnDownPullListener, IMHeadBar.IOnBackClickListener {

	public static final String ACTION_WORKBENCH_UNREAD_SHOW = "action_workbench_unread_show";
	public static final String ACTION_WORKBENCH_UNREAD_HIDDEN = "action_workbench_unread_hidden";

	private View mLayoutRoot;
	private FragmentManager mFragmentManager;
	/**
	 * Begun in onCreate and committed once in onCreateView, then replaced by a fresh transaction,
	 * because a committed transaction cannot be committed again.
	 */
	FragmentTransaction mTransaction;

	private IMHeadBar mHeadBar;
	private WorkbenchNotificationFragment mNotificationFragment;
	private TextView mYesterdayVisit;
	private TextView mNewInformation;
	private TextView mFootPrint;
	private TextView mRecommend;

	private WorkBenchFragmentProxy mProxy;

	private String[] mPublishMenuData;

	/**
	 * Counts are kept as decimal strings starting at "0", so onDownPull can parse them before any
	 * response has arrived.
	 */
	private String yesterdayCount = "0";
	private String newInfoCount = "0";
	private String footPrintCount = "0";
	private String recommendCount = "0";
	private ToolsUpdateCount mToolsUpdate;

	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The child manager ties the notification fragment to this fragment's own lifecycle.
		mFragmentManager = getChildFragmentManager();
		mTransaction = mFragmentManager.beginTransaction();
		mProxy = new WorkBenchFragmentProxy(getProxyCallbackHandler());

		mPublishMenuData = getResources().getStringArray(
				R.array.select_publish_menu_text);
		// The dialog is only built while attached to an activity; onClick and showLottery use it
		// later.
		if (getActivity() != null) {
			alertDialog = new AlertDialog.Builder(getActivity()).create();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// SDK_INT above 10 means API 11 or later; older devices get the _v9 layout and no
		// pull-down listener (see the same check below).
		if(android.os.Build.VERSION.SDK_INT > 10){
			mLayoutRoot = inflater.inflate(
					R.layout.common_workbench_fragment, container, false);
		}else{
			mLayoutRoot = inflater.inflate(
					R.layout.common_workbench_fragment_v9, container, false);
		}
		
		mHeadBar = (IMHeadBar) mLayoutRoot
				.findViewById(R.id.common_workspace_headbar);
		// Must run after mHeadBar is found, since it may call showLotteryImageView on it.
		checkShowLottery();
		mHeadBar.setLotteryOnClickListener(this);

		mHeadBar.setOnRightBtnClickListener(this);
		User user = User.getInstance();
		// The user name is dereferenced here, so User must already hold one when the view is
		// built.
		Log.i("userName", user.getUserName().toString());
		mHeadBar.setTitle(user.getUserName().toString());

		mNotificationFragment = WorkbenchNotificationFragment.getInstance(true,
				true, true);
		mTransaction.replace(R.id.common_workbench_notification_layout,
				mNotificationFragment, "").commit();
		// Starts a new transaction because the previous one was just committed.
		mTransaction = mFragmentManager.beginTransaction();

		IMButton addHouseButton = (IMButton) mLayoutRoot
				.findViewById(R.id.normal_infomation_management_bt);
		addHouseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Logger.trace(CommonReportLogData.BASE_DESKVIEW_XINXI_CLICK);
				Logger.trace(CommonReportLogData.BASEDESKVIEW_MYPOSTS_CLICK);
				startActivity(new Intent(getActivity(),
						InfomationManagementActivity.class));

			}
		});

		mYesterdayVisit = (TextView) mLayoutRoot
				.findViewById(R.id.common_workbench_yesterday_visit_text);
		mNewInformation = (TextView) mLayoutRoot
				.findViewById(R.id.common_workbench_new_information_text);

		mFootPrint = (TextView) mLayoutRoot
				.findViewById(R.id.common_workbench_foot_print_text);
		mRecommend = (TextView) mLayoutRoot
				.findViewById(R.id.common_workbench_recommend_customer);

		if(android.os.Build.VERSION.SDK_INT > 10){
			// 下拉刷新由本Fragment处理
			IMCustomScrollView myScrollView = (IMCustomScrollView) mLayoutRoot
					.findViewById(R.id.scrollview);
			myScrollView.setOnDownPullListener(this);
		}
				

		KeyBoardUtils.cancelSoft(getActivity());

		// Results for these three calls arrive in onResponse with the actions GET_YESTERDAY_VISIT,
		// GET_NEW_INFORMATION and GET_TODAY_COUNT_RESULT.
		mProxy.getYesterdayVisit();
		mProxy.getNewInformation();
		mProxy.getTodayCount();

		// 运营入口
		OperationsUtils.initOperationsAd3(getActivity(), mLayoutRoot);

		return mLayoutRoot;
	}

/* 抽奖 挑战 */
	private String Lottery_WebUrl_btn; // 导到活动元素入口
	/**
	 * Both URLs stay null unless the matching advertisement is on; onBackClick and onClick pass
	 * them on as they are.
	 */
	private String Lottery_WebUrl_front; // 导到活动弹窗入口

	/**
	 * Each advertisement is looked up for the current user's industry ID, and counts as switched
	 * on only when getOn() returns exactly "1".
	 */
	private void checkShowLottery() {
		if (getActivity() != null) {
			    // 抽奖活动入口
				Advertisement advertisement_btn = OperationsUtils.getAdvertisement(getActivity(), // 挑战入口
						Industry.AdvertisementsType.AD_1,
						String.valueOf(User.getInstance().getIndustryID()));
				if (advertisement_btn != null) {
					if ("1".equals(advertisement_btn.getOn())) {
						mHeadBar.showLotteryImageView(true);
						Lottery_WebUrl_btn = advertisement_btn.getLinkUrl();
					}
				}

				Advertisement advertisement_front = OperationsUtils.getAdvertisement(getActivity(), // 弹窗入口
						Industry.AdvertisementsType.AD_2,
						String.valueOf(User.getInstance().getIndustryID()));
				if (advertisement_front != null) {
					if ("1".equals(advertisement_front.getOn())) {
						Lottery_WebUrl_front = advertisement_front.getLinkUrl();

						// The popup picture URL is recorded only when OperationsUtils.isShow
						// allows AD_2; the link URL above is kept either way.
						if (OperationsUtils.isShow(App.getApp(),
								Industry.AdvertisementsType.AD_2)) {
							front_pic_url = advertisement_front.getPicUrl();
							AnsyLoadPic();
						}
					}
				}

			Advertisement advertisement_top = OperationsUtils.getAdvertisement(getActivity(), // bulletin入口
					Industry.AdvertisementsType.AD_3,
					String.valueOf(User.getInstance().getIndustryID()));
			if (advertisement_top != null) {
				if ("1".equals(advertisement_top.getOn())) {
				}
			}

			// 小礼物
			Advertisement advertisement_door = OperationsUtils.getAdvertisement(getActivity(), // doormat入口
					Industry.AdvertisementsType.AD_4,
					String.valueOf(User.getInstance().getIndustryID()));
			
			// The flag is cleared first, so a missing or switched-off door advertisement leaves
			// false rather than an earlier true. The key joins uid, a fixed text and the industry
			// ID; for example, uid 42 and industry 3 give "42gift_activity_door3".
			SharedPreferencesUtil.getHeaderInstance(getActivity()).setBoolean
			(User.getInstance().getUid() + "gift_activity_door" + User.getInstance().getIndustryID(),
					 false);
			if (advertisement_door != null) {
				if ("1".equals(advertisement_door.getOn())) {
					SharedPreferencesUtil.getHeaderInstance(getActivity()).setBoolean
					(User.getInstance().getUid() + "gift_activity_door" + User.getInstance().getIndustryID(),
							 true);
				}
			}
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mFootPrint != null) {
		}
	}

	@Override
	public void onRightBtnClick(View v) {
		Logger.trace(CommonReportLogData.BASEDESKVIEW_PUBLISH_CLICK);
		// The head bar's right button starts the publish flow through PostProxy.
		new PostProxy(getActivity(), getProxyCallbackHandler()).open();
	}

	@Override
	public void onDownPull() {
		mProxy.getYesterdayVisit();
		mProxy.getNewInformation();
		mProxy.getTodayCount();
		
		// Created lazily on the first pull, using mActivity from BaseFragment.
		if (mToolsUpdate == null) {
			mToolsUpdate = new ToolsUpdateCount(mActivity);
		}

		// The values passed here are the ones stored so far by onResponse, not the answers to the
		// requests just sent above. parseInt expects plain decimal text such as "12".
		if (mYesterdayVisit != null) {
			mToolsUpdate.yesterdayExcute(mYesterdayVisit,
					Integer.parseInt(yesterdayCount));
		}

		if (mNewInformation != null) {
			mToolsUpdate.newInformationExcute(mNewInformation,
					Integer.parseInt(newInfoCount));
		}

		if (mFootPrint != null) {
			mToolsUpdate.remindExcute(mFootPrint,
					Integer.parseInt(footPrintCount));
		}

		if (mRecommend != null) {
			mToolsUpdate.recommendyExcute(mRecommend,
					Integer.parseInt(recommendCount));
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// Responses are told apart only by their action string; other actions are ignored.
		if (entity.getAction().equals("GET_YESTERDAY_VISIT")) {

			if (entity.getData() != null) {
				yesterdayCount = (String) entity.getData();
				mYesterdayVisit.setText(yesterdayCount);
			}

		} else if (entity.getAction().equals("GET_NEW_INFORMATION")) {

			if (entity.getData() != null) {
				newInfoCount = (String) entity.getData();
				mNewInformation.setText(newInfoCount);
			}

		} else if (entity.getAction().equals("GET_TODAY_COUNT_RESULT")) {
			// Today's result carries a CountObject; its remind count is shown in the foot print
			// view and its recommend count in the recommend view.
			WorkBenchFragmentProxy.CountObject co = (WorkBenchFragmentProxy.CountObject) entity
					.getData();
			footPrintCount = String.valueOf(co.getRemindCount());
			recommendCount = String.valueOf(co.getRecommendCount());
			mFootPrint.setText(footPrintCount);
			mRecommend.setText(recommendCount);
		}

	}

	@Override
	public void onBackClick(View v) {
		// The head bar's back button serves as the lottery entry and opens the AD_1 link.
		if (getActivity() != null) {
			OperationsActivity.startOperationsActivity(getActivity(),
					Lottery_WebUrl_btn, Industry.AdvertisementsType.AD_1);
		}
	}

	@Override
	public void onClick(View view) {
		// Handles the two views of the lottery popup. The picture closes the dialog and then opens
		// the AD_2 link; the close icon only closes the dialog.
		switch (view.getId()) {
		case R.id.lottery_front_pic: // 活动图片
							alertDialog.cancel();
							if (getActivity() != null) {
								OperationsActivity.startOperationsActivity(
										getActivity(), Lottery_WebUrl_front,
										Industry.AdvertisementsType.AD_2);
							}
							break;
		case R.id.common_close_iv_lottery: // 关闭
							alertDialog.cancel();
							break;
		default:
			break;
		}
	}

	public void onDismiss(Fragment actionSheet, boolean isCancel) {

	}

	/**
	 * Static, so the URL and bitmap are shared by every instance of this fragment.
	 */
	static String front_pic_url; // 前置图片url
	static Bitmap bitmap;

	private void AnsyLoadPic() {
		Log.d("my", "front_pic_url:" + front_pic_url);
	}

	/**
	 * 加载活动弹窗
	 */
	private void showLottery() {
		if (getActivity() != null) {
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(false);
			Window window = alertDialog.getWindow();
			// 窗体大小
			WindowManager wm = getActivity().getWindowManager();
			// The margins are taken off to get the picture's space and added back for the window.
			// For example, a 1080x1920 display gives 1040x1840 for the picture and a 1080x1920
			// window.
			int mWidth = wm.getDefaultDisplay().getWidth() - 40; // 40为左右边距
			int mHeight = wm.getDefaultDisplay().getHeight() - 80; // 80为上下边距
			window.setLayout(mWidth + 40, mHeight + 80);
			window.setContentView(R.layout.common_alert_lottery);

			/* 活动图片处理 */
			IMImageView picImageView = (IMImageView) window
					.findViewById(R.id.lottery_front_pic);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放比例
			float scale = (float) (1.0 * mWidth / width);
			float scale2 = (float) (1.0 * mHeight / height);

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			if (scale > scale2) {
				matrix.setScale(scale2, scale2);
			} else {
				matrix.setScale(scale, scale);
			}
			// 得到新的图片
			Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			picImageView.setImageBitmap(bitmap1);

			// Uses the same id as picImageView, so this listener is set on the picture itself.
			IMImageView joinImageView = (IMImageView) window
					.findViewById(R.id.lottery_front_pic);
			IMImageView closeImageView = (IMImageView) window
					.findViewById(R.id.common_close_iv_lottery);
			joinImageView.setOnClickListener(this);
			closeImageView.setOnClickListener(this);
		}
	}
}
