/*
 * Feeds the home page view with a banner list, an activity list and count figures fetched over
 * HTTP, each handled by its own callback that writes into HomePageView. The instance registers on
 * the shared event dispatcher when constructed and unregisters in detachView, so event handlers
 * update the red dot, unread badge and banner scrolling only while registered. The pull-to-refresh
 * listener installed by addDefaultData reloads all three requests. View clicks either open screens
 * or post a drawer-toggle event for another presenter.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeActiveBean;
import air.com.wuba.cardealertong.car.android.model.bean.HomeBannerBean;
import air.com.wuba.cardealertong.car.android.model.bean.HomeCountBean;
import air.com.wuba.cardealertong.car.android.model.bean.HomeRedPotBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.HomeSearchActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.LoginEvent;
import air.com.wuba.cardealertong.car.android.view.message.MessageActivity;
import air.com.wuba.cardealertong.car.android.widgets.banner.BannerEntity;
import air.com.wuba.cardealertong.car.interfaces.HomePageView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CSTHomePageFragmentPresenter extends BasePresenter<HomePageView> {
	/**
	 * Tags that tell onEvent which payload an UpdateCountEvent carries.
	 */
	public static final String TAG_UPDATE_COUNT = "updateCountTag";
	public static final String TAG_UPDATE_UNREAD_MSG = "updateUnReadMessageTag";
    
	public CSTHomePageFragmentPresenter() {
		EventDispater.getDefault().register(this);
	}

	@Override
	public void detachView() {
		// Unregistering before the base detach stops further events from reaching handlers that
		// call getView().
		EventDispater.getDefault().unRegister(this);
		super.detachView();
	}

	/**
	 * Must run before pull-to-refresh can reload anything, since it installs the only refresh
	 * listener.
	 */
	public void addDefaultData() {
		getView().updateAdapters(null);
		getView().getListView().setOnRefreshListener(new HomePageRefreshListener());
	}

	/**
	 * Single placeholder entry used when the server returns no banners, so the banner view is
	 * never given an empty list.
	 */
	private ArrayList<BannerEntity> getDefaultBanner() {
		ArrayList<BannerEntity> banners = new ArrayList<BannerEntity>();
		BannerEntity b = new BannerEntity();
		b.imgUrl = "";
		banners.add(b);
		return banners;
	}

	/**
	 * Counts are not loaded here; the refresh listener calls loadCounts separately.
	 */
	public void loadDatas(Context context, boolean showDialog) {
		loadBanner();
		loadActiveData(context, showDialog);
	}

	/**
	 * City choice: a VIP (isVip() == 1) uses the first display city of the first VipInfo; others
	 * use the saved location_city. Any missing list, empty list or empty value falls back to 北京.
	 * Example: a VIP whose first VipInfo has no display cities gets 北京. Offline, only the net
	 * error view is shown and no request or loading state starts.
	 */
	public void loadActiveData(Context context, boolean showDialog) {
		if (!NetworkDetection.getIsNetworkConnected(context)) {
			getView().netErrorView();
		} else {
			getView().showLoading(showDialog);
			String url = Config.CST_HOME_ACTIVE;     
			HashMap<String, String> paramers = new HashMap<String, String>();
			String cityName = null;
			User user = User.getInstance();
			if (user.isVip() == 1) {
				ArrayList<VipInfo> vipInfos = user.getVipInfos();
				if (vipInfos == null || vipInfos.size() == 0) {
					cityName = "北京";
				} else {
					ArrayList<String> dispcityList = vipInfos.get(0).getDispcityNameList();
					if (dispcityList == null || dispcityList.size() == 0) {
						cityName = "北京";
					} else {
						cityName = dispcityList.get(0);
					}
				}
			} else {
				String locationCityName = SharedPreferencesUtil.getInstance().getString("location_city");
				if (TextUtils.isEmpty(locationCityName)) {
					cityName = "北京";
				} else {
					cityName = locationCityName;
				}
			}
			paramers.put("cityName", cityName);
			paramers.put("pageSize", "6");
			CarHttpClient.getInstance().get(url, paramers, new LoadActiveData());
		}
	}

	public void loadCounts() {
		String url = Config.CST_HOME_COUNT;
		CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new LoadCountData());
	}

	/**
	 * Requests the first page of at most three banners.
	 */
	private void loadBanner() {
		HashMap<String, String> paramers = new HashMap<String, String>();
		paramers.put("pagenum", "1");
		paramers.put("pagesize", "3");
		String url = Config.CAR_BANNER_LIST;
		CarHttpClient.getInstance().get(url, paramers, new LoadBannerData());
	}

	/**
	 * Copies the image URL, click URL and name of each item in order; callers pass a non-null
	 * list.
	 */
	private ArrayList<BannerEntity> homeBannerToEntity(List<HomeBannerBean.BannerItem> data) {
		ArrayList<BannerEntity> list = new ArrayList<BannerEntity>();
		int len = data.size();
		for (int i = 0; i < len; i++) {
			BannerEntity entity = new BannerEntity();
			entity.imgUrl = data.get(i).getImgUrl();
			entity.clicUrl = data.get(i).getClickUrl();
			entity.name = data.get(i).getActivityName();
			list.add(entity);
		}
		return list;
	}

	/**
	 * Ids other than the three cases are ignored. The message icon clears the unread badge before
	 * opening the message screen.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.userToggle:
			userToggleClick();
			break;
		case R.id.searchView:
			v.getContext().startActivity(new Intent(v.getContext(), HomeSearchActivity.class));
			break;
		case R.id.messageIcon:
			getView().updateUnReadMessage(false);
			MessageActivity.startMessageActivity(v.getContext());
			break;
		}
	}

	/**
	 * The drawer itself is toggled by whichever subscriber handles this event on the shared
	 * dispatcher.
	 */
	private void userToggleClick() {
			CSTMainPresenter.DrawToggleEvent event = new CSTMainPresenter.DrawToggleEvent("drawerToggleEvent");
			EventDispater.getDefault().postEvent(event);
	}

	public static class UpdateCountEvent extends AsyncEvent {

		public UpdateCountEvent(String tag) {
			super(tag);
		}

	}

	/**
	 * For the count tag, the red dot shows when activity count plus coupon count is above zero (0
	 * + 2 shows it). For the unread tag, arg1 above zero shows the badge. Other tags are ignored.
	 */
	@Subscribe
	public void onEvent(UpdateCountEvent event) {
		if (TAG_UPDATE_COUNT.equals(event.tag)) {
			HomeRedPotBean.HomeRedPot data = (HomeRedPotBean.HomeRedPot) event.message;
			getView().updatePot(data.getActivityCount() + data.getCouponCount() > 0 ? true : false);
		}else if(TAG_UPDATE_UNREAD_MSG.equals(event.tag)){
			int count = event.arg1;		
			getView().updateUnReadMessage(count > 0 ? true : false);
		}
	}
	
	@Subscribe
	public void onLoginEvent(LoginEvent event){
		String tag = event.tag;
		if("loginoutTAG".equals(tag) && getView() != null&& getView().getBannerView() != null){
			getView().getBannerView().stopAutoScroll();
		}

	}

	private class HomePageRefreshListener implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Refresh reloads without the loading dialog.
			loadDatas(refreshView.getContext(), false);
			loadCounts();
		}

	}

	private class LoadBannerData extends JsonCallback<HomeBannerBean> {

		@Override
		public void onError(int requestCode, Exception error) {
		}

		@Override
		public void onResponse(HomeBannerBean response) {
			// Non-zero codes and errors leave the current banners untouched.
			if (response.getRespCode() == 0) {
				if (response.getRespData() == null || response.getRespData().getActivities() == null || response.getRespData().getActivities().size() == 0) {
					getView().updateBanners(getDefaultBanner());
					return;
				}
				getView().updateBanners(homeBannerToEntity(response.getRespData().getActivities()));
			}
		}

	}

	private class LoadCountData extends JsonCallback<HomeCountBean> {

		@Override
		public void onError(int requestCode, Exception error) {
		}

		@Override
		public void onResponse(HomeCountBean response) {
			if (response.getRespCode() == 0 && response.getRespData() != null) {
				// Counts are only pushed while a view is attached; each number is converted to
				// text for display.
				if (getView() != null) {
					getView().updateCounts(String.valueOf(response.getRespData().getMyInfoCount()), String.valueOf(response.getRespData().getCouponCount()), String.valueOf(response.getRespData().getYesterdayCount()));
				}
			}
		}

	}

	private class LoadActiveData extends JsonCallback<HomeActiveBean> {

		@Override
		public void onError(int requestCode, Exception error) {
			// Both paths stop the loading state and the refresh animation before anything else, so
			// the spinner ends whatever the result.
			getView().showLoading(false);
			getView().getListView().onRefreshComplete();
		}

		@Override
		public void onResponse(HomeActiveBean response) {
			getView().showLoading(false);
			getView().getListView().onRefreshComplete();
			if (response.getRespCode() == 0) {
				// A success with no data leaves the list as it was.
				if (response.getRespData() == null) {
					return;
				}
				getView().updateAdapters(response);
			}
		}
	}
    
	
}
