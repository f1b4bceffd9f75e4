/*
 * Starts the posting flow for the current user and picks a screen from an industry ID, which is
 * either passed in or read from the user. It builds a PostUser with the user ID, industry, VIP
 * state and category, then launches the chosen activity with it as the "postuser" extra. Brokers
 * in industry 1 get an alert instead. Industry 3 gets an action sheet, and onOtherButtonClick asks
 * the user to confirm before switching to the main screen. The broker alert and the sheet callback
 * use the FragmentActivity given to the matching constructors.
 */
package air.com.wuba.cardealertong.post;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.post.activity.PostCategoryActivity;
import air.com.wuba.cardealertong.post.model.PostUser;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

/**
 * 信息发布模块代理
 */
public class PostProxy extends BaseProxy implements IActionSheetListener {

	private FragmentActivity mActivity;

	private final String TAG = "PostProxy";
	
	/**
	 * Category ID and name set on the PostUser for industry 4; the car pair below serves industry
	 * 1.
	 */
	private final String JOB_CATERORY_ID = "9224";
	private final String JOB_CATERORY_NAME = "全职招聘";
	
	private final String CAR_CATERORY_ID = "29";
	private final String CAR_CATERORY_NAME = "二手车";
	
	/** 行业编号 */
	private int industryId;
	
	/** 选择发布菜单 */
	private String[] mPublishMenuData;

	/**
	 * Leaves mActivity null, so the broker alert and the action-sheet callback need one of the
	 * FragmentActivity constructors.
	 */
	public PostProxy(Context context) {
		super(null, context);
		mPublishMenuData = context.getResources().getStringArray(
				R.array.select_publish_menu_text);
	}
	
	public PostProxy(FragmentActivity context) {
		super(null, context);
		mActivity = context;
		mPublishMenuData = context.getResources().getStringArray(
				R.array.select_publish_menu_text);
	}

	public PostProxy(FragmentActivity context, Handler handler) {
		super(null, context);
		mActivity = context;
		mPublishMenuData = context.getResources().getStringArray(
				R.array.select_publish_menu_text);
		// Stores the caller's handler in the mHandler field inherited from BaseProxy.
		this.mHandler = handler;
	}

	/**
	 * 打开模块UI
	 */
	public void open() {
		// -1 means no override, so the industry is read from the current user.
		open(-1);
	}
	
	/**
	 * 打开模块UI
	 */
	public void open(int industryId) {
		Intent intent = null;
		// 获取原来保存的用户信息
		final User user = User.getInstance();
		Logger.d(TAG, "发布模块启动，校验用户数据和身份");
		if (user == null) {
			showTips(this.mContext, mContext.getText(R.string.post_param_error));
			Logger.e(TAG, " 当前登录用户信息获取失败，请重新登录");
			return;
		}
		PostUser postUser = new PostUser();
		postUser.setUserid(user.getUid());
		// Example: open(4) uses 4 whatever the user's own industry is; open(-1) uses
		// user.getIndustryID().
		if (-1 != industryId) {
			postUser.setIndustryID(industryId);
		} else {
			postUser.setIndustryID(user.getIndustryID());
		}
		// 根据身份信息拼接Intent
		switch (postUser.getIndustryID()) {
		// 进入选择类别页
		case 0:
			intent = new Intent(mContext, PostCategoryActivity.class);
			break;
		case 1:
			// 如果是经纪人
			if (user.getIsBroker()) {
				IMAlert alert = new IMAlert.Builder(mActivity).setEditable(false)
						.setTitle(mActivity.getResources().getString(R.string.car_post_not_publish))
						.setTitleStyle(R.style.custom_alert_title_style).setAlertTheme(R.style.custom_white_alert_style).setButtonStyle(R.drawable.alert_white_button_background)
						.setIsShowNegativeButton(View.GONE).setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
							@Override
							public void onClick(View v, int which) {
							}
						}).create();
				alert.show();
				// Returning here skips the launch, so a broker only sees the alert, whose OK
				// handler does nothing more.
				return;
			}
			// VIP only when isVip() returns exactly 1; both branches below open the same activity,
			// and VIP users also carry their default city ID.
			postUser.setVIP(1 == user.isVip());
			postUser.setCategoryID(CAR_CATERORY_ID);
			postUser.setCategoryName(CAR_CATERORY_NAME);
			if (postUser.isVIP()) {
				postUser.setCityID(String.valueOf(user.getCityDefaultID()));
				intent = new Intent(mContext, CSTCarPublishActivity.class);
			} else {
				intent = new Intent(mContext, CSTCarPublishActivity.class);
			}
			break;
		case 4:	// 企业
			// createqy equal to "1" marks a created company and is the only case in which the
			// contact phone and name are copied.
			postUser.setCompanyCreated(user.getJobUserInfo().getCreateqy().equals("1"));
			postUser.setVIP(1 == user.isVip());
			postUser.setCategoryID(JOB_CATERORY_ID);
			postUser.setCategoryName(JOB_CATERORY_NAME);
			if (user.getJobUserInfo().getCreateqy().equals("1")) {
			    // 联系人
			    postUser.setJobPhone(user.getJobUserInfo().getPhone());
			    postUser.setJobContact(user.getJobUserInfo().getContact());
			}
			intent = new Intent(mContext, CSTCarPublishActivity.class);
			break;
		// 其他身份，弹出发布选择菜单
		case 3:
			// The PostUser is not passed on here; the action sheet takes over, and this method
			// returns without launching anything.
			postUser.setVIP(false);
			postByOther();
			return;
		default:
			Logger.e(TAG, " 非法的身份信息(", user.getIndustryID(), ")，退出发布");
			showTips(mContext, mContext.getText(R.string.post_industry_error));
			return;

		}
		// 启动相关的activity
		if (null != intent) {
			try {
				// NEW_TASK lets the start work even when mContext is not an activity; a failing
				// start is logged, not rethrown.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("postuser", postUser);
				mContext.startActivity(intent);
			} catch (Exception e) {
				Logger.e(TAG, " 发布跳转异常", e);
			}
		}

	}

	@Override
	public void onDismiss(Fragment fragment, boolean cancel) {
	}

	@Override
	public void onOtherButtonClick(Fragment fragment, final int index) {
		// index is the position in mPublishMenuData: 0 shows the house tip, 1 the car tip, and any
		// other value leaves the title empty.
		Logger.d(getTag(), "actionsheet.......:", index);
		String tipStr = "";
		if(index == 0){
			tipStr = mActivity.getString(R.string.login_change_type_tip_house);
		} else if(index == 1){
			tipStr = mActivity.getString(R.string.login_change_type_tip_car);
		}
		Logger.d(getTag(), "changing shenfen....");
		IMAlert alert = new IMAlert.Builder(mActivity).setEditable(false)
				.setTitle(tipStr)
				.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						// Confirming opens the main screen through LoginOptManager; the cancel
						// handler does nothing more.
						LoginOptManager.getInstance().startMainActivity(v.getContext());
					}
				}).setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
					}
				}).create();
		alert.show();
	}
	/**
	 * 其他点击
	 */
	private void postByOther() {
		// Menu items come from mPublishMenuData, and clicks come back to this object's
		// onOtherButtonClick; the cast requires mContext to be a FragmentActivity.
		ActionSheet.createBuilder(mContext,((FragmentActivity)mContext).getSupportFragmentManager()).setCancelButtonTitle(mContext.getString(R.string.cancel)).setOtherButtonTitles(mPublishMenuData).setCancelableOnTouchOutside(true).setListener(this).show();
	}

	private void showTips(Context context, CharSequence message) {
		Toast.makeText(context.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}

}
