/*
 * Supplies the data for a settings screen. It builds a list of SettingEntity rows from the current
 * user's industry, and helper methods insert or remove optional rows in that list. It also fetches
 * the user state, company info and one activity entry, and reports each through the base proxy's
 * callback as a ProxyEntity with an action string. The constructor registers a listener for the
 * REFRESH_LISTDATA_SETTINGFRAGMENT notification key, and destroy removes it before the base
 * cleanup runs. The row helpers find rows by comparing left titles with string resources. They
 * insert rows at fixed indices, which shift by one when a prize row is present.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisementList;

import android.content.Context;
import android.os.Handler;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingProxy extends BaseProxy {

	/**
	 * Serves both as the notification key and as the action sent to the callback when that
	 * notification arrives.
	 */
	public static final String REFRESH_LISTDATA_SETTINGFRAGMENT = "air.com.wuba.cardealertong.common.proxy.SettingProxy.refresh_listdata_SettingFragment";
	private User user;
	/**
	 * 获取用户状态
	 */
	public final static String ACTION_GET_USER_STATE = "air.com.wuba.cardealertong.common.proxy.SettingProxy.action_get_user_state";

	public final static String ACTION_GET_UNREAD_HD_COUNTS = "SettingProxy.action_get_unread_huodong_couonts";// 获取未读的活动个数
	

	public final static String ACTION_GET_JOB_DATA = "air.com.wuba.cardealertong.common.proxy.SettingProxy.action_get_job_data";
	public final static String ACTION_GET_COMPANY_INFO = "SettingProxy.action_get_company_info";
	public final static String GET_HUODONG_TIMESTAMP_RESULT = "get_huodong_timestamp_result";// 获得活动时间戳

	/**
	 * Forwards only notifications whose key matches and ignores all others. The forwarded entity
	 * has error code 0 and no data.
	 */
	private INotify mNotify = new INotify() {

		@Override
		public void notifyCallback(NotifyEntity entity) {
			ProxyEntity mEntity = new ProxyEntity();
			mEntity.setErrorCode(0);
			if (REFRESH_LISTDATA_SETTINGFRAGMENT.equals(entity.getKey())) {
				mEntity.setAction(REFRESH_LISTDATA_SETTINGFRAGMENT);
				SettingProxy.this.callback(mEntity);
			}
		}
	};

	public SettingProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
		user = User.getInstance();

		// Paired with removeNotify in destroy, which uses the same key and listener instance.
		NewNotify.getInstance().registerNotify(REFRESH_LISTDATA_SETTINGFRAGMENT, mNotify);
	}

	@Override
	public void destroy() {

		NewNotify.getInstance().removeNotify(REFRESH_LISTDATA_SETTINGFRAGMENT, mNotify);

		super.destroy();
	}

	/**
	 * Sends ACTION_GET_JOB_DATA with data true right away, without any network call.
	 */
	public void getSettingJobData() {
		User.getInstance();
		ProxyEntity entity = new ProxyEntity();
		entity.setAction(ACTION_GET_JOB_DATA);
		entity.setData(true);
		callback(entity);
	}

	/**
	 * Only a non-null response is forwarded, with error code 0. Error codes are only logged, so on
	 * failure the caller receives no callback.
	 */
	public void getUserState() {
		IMLogicManager.getInstance().mUserLogic.getUserState(new IMLogicCallbackListener() {
			@Override
			public void responseErrorCodeCallback(int errorCode) {
				Logger.d(getTag(), "error");
			}

			@Override
			public void responseCallback(BaseCallbackEntity response) {
				if (null != response) {
					ProxyEntity entity = new ProxyEntity();
					entity.setAction(ACTION_GET_USER_STATE);
					entity.setData(response);
					entity.setErrorCode(0);
					callback(entity);
				}

			}
		});
	}

	/**
	 * Rows in order: industry, my account, micro house (only for industry ID 0), coupon, settings,
	 * customer feedback. The list therefore has 5 or 6 entries, and the insert helpers below rely
	 * on this layout.
	 */
	public ArrayList<SettingEntity> getListData() {
		ArrayList<SettingEntity> list = new ArrayList<SettingEntity>();

		SettingEntity entry = new SettingEntity(mContext.getResources().getString(R.string.setting_industry_title),
				R.drawable.comm_identity_icon);
		Logger.d(getTag(), "" + user.getIndustryID());
		// For ID -1 the industry row gets no right title. Any other ID is looked up in
		// IndustryProxy's list to get the title.
		if (user.getIndustryID() != -1) {
			entry.setRightTitle(IndustryProxy.getEntityByValue(user.getIndustryID(), IndustryProxy.getListData(mContext))
					.getTitle());
		}
		list.add(entry);

		list.add(new SettingEntity(mContext.getResources().getString(R.string.setting_my_acount),
				R.drawable.comm_setting_money_icon));// 我的账户
		if (null != addMicroHouse()) {
			list.add(addMicroHouse());
		}
		list.add(new SettingEntity(mContext.getResources().getString(R.string.common_coupon),
				R.drawable.coupon));//优惠券

		list.add(new SettingEntity(mContext.getResources().getString(R.string.common_setting_title),
				R.drawable.comm_me_setting));// 设置
		list.add(new SettingEntity("客服反馈", R.drawable.comon_me_call));// 客服反馈
		
		return list;

	}
	/*
	 * 添加推荐设置
	 */
	public void addRecommendSetting(ArrayList<SettingEntity> arrayList) {
		// Returns early if a recommend row already exists, so repeated calls add it only once.
		int len = arrayList.size();
		for (int i = 0; i < len; i++) {
			SettingEntity vo = arrayList.get(i);
			if (vo.getLeftTitle().equals(mContext.getString(R.string.setting_recommend_title))) {
				return;
			}
		}
		SettingEntity recommendEntity = new SettingEntity(
				mContext.getString(R.string.setting_recommend_title), R.drawable.comm_setting_fastmsg);
		// Inserts at index 3 when a prize row is present and at index 2 otherwise, so the list
		// needs at least that many rows.
		if (hasPrize(arrayList)) {
			arrayList.add(3, recommendEntity);
		} else {
			arrayList.add(2, recommendEntity);
		}
	}
	/**
	 * 添加或移除抽奖设置项
	 *@param list
	 *@param lotteryOn
	 *@param lotteryTip
	 *@param lotteryUrl
	 */
	public void addOrRemovePrize(ArrayList<SettingEntity> list, String lotteryOn, String lotteryTip, String lotteryUrl) {

		// Any lotteryOn other than "1", including null, removes the first prize row found. The
		// break right after list.remove stops the loop before the iterator is used again on the
		// changed list.
		if (!"1".equals(lotteryOn)) { // 不允许设置抽奖
			Iterator<SettingEntity> it = list.iterator();
			while (it.hasNext()) {
				SettingEntity entity = it.next();
				if (entity.getLeftTitle().equals(mContext.getResources().getString(R.string.adv_huodong_area))) {
					list.remove(entity);
					break;
				}
			}
		} else { // 允许设置抽奖

			// Inserted before the last two rows. Example: with the 5-row base list, size 5 minus 2
			// gives index 3, which places the row ahead of settings and customer feedback. A prize
			// row is never added twice.
			if (!hasPrize(list)) {
				list.add(
						list.size() - 2,
						new SettingEntity(mContext.getResources().getString(R.string.adv_huodong_area),
								R.drawable.comm_prize_icon, lotteryTip));

			}
		}
	}
	/**
	 * 只要有抽奖设置项，就返回true
	 *@param list
	 *@return
	 */
	private boolean hasPrize(ArrayList<SettingEntity> list) {
		// Matches rows by left title text only, whatever their icon or tip.
		String prizeTitle = mContext.getResources().getString(R.string.adv_huodong_area);
		for (SettingEntity entity : list) {
			if (entity.getLeftTitle().equals(prizeTitle)) {
				return true;
			}
		}
		return false;
	}
	/*
	 * 添加微招聘设置项
	 */
	public void addMicroJob(ArrayList<SettingEntity> list) {

		// Applies only when the industry ID is 4. url also works as a flag: it is cleared to empty
		// when a micro-recruitment row already exists, so a second one is not added.
		if (User.getInstance().getIndustryID() == 4) {
			Iterator<SettingEntity> it = list.iterator();
			String url = mContext.getResources().getString(R.string.job_setting_micro_recu);
			while (it.hasNext()) {
				SettingEntity entity = it.next();
				if (entity.getLeftTitle().equals(mContext.getResources().getString(R.string.job_setting_micro_recu))) {
					url = "";
					break;
				}
			}
			// Same placement rule as the recommend row: index 2, or 3 when a prize row is present.
			int postion=2;

			if(hasPrize(list)){
				postion = 3;
			}
			
			if (!StringUtils.isNullOrEmpty(url))
				list.add(postion, new SettingEntity(mContext.getResources().getString(R.string.job_setting_micro_recu),
						R.drawable.job_setting_micro_recu_icon));
		}

	}

	/**
	 * Returns a new micro house row for industry ID 0 and null for every other industry.
	 * getListData calls it twice, so two separate instances are created.
	 */
	private SettingEntity addMicroHouse() {
		return (User.getInstance()).getIndustryID() == 0 ? new SettingEntity(mContext
				.getResources().getString(R.string.comm_setting_micro_house), R.drawable.house_micro_icon) : null;
	}

	private boolean isMyMoneyNewIcon() {
		boolean isNewIcon = false;
		User user = User.getInstance();
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext);
		String key = "MyMoneyNewIcon" + String.valueOf(user.getUid());
		if (sharedPreferencesUtil.getInt(key, 0) == 0) {

			sharedPreferencesUtil.setInt(key, 0);
			isNewIcon = true;
		}
		return isNewIcon;
	}

	private boolean isNotificationsNewIcon() {
		boolean isNewIcon = false;
		User user = User.getInstance();
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext);
		String key = "NotificationsNewIcon" + String.valueOf(user.getUid());
		if (sharedPreferencesUtil.getInt(key, 0) == 0) {
			sharedPreferencesUtil.setInt(key, 0);
			isNewIcon = true;
		}
		return isNewIcon;
	}

	/**
	 * Requests company info with faceneed=1. On respCode 0 it copies company name, logo and mobile
	 * into the shared User instance and sends that instance with code 0. A non-zero respCode or an
	 * HTTP failure sends 800000, and unparsable JSON sends 600001; both carry ResultCode's error
	 * for that code as data.
	 */
	public void getCompnyInfo() {
		// Declared final so the anonymous handler can fill it in and send it.
		final ProxyEntity mProxyEntity = new ProxyEntity(ACTION_GET_COMPANY_INFO);
		HttpClient client = new HttpClient();
		String requrl = Config.GET_COMPANY_INFO;
		RequestParams params = new RequestParams("faceneed", "1");
		client.get(requrl, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Logger.d(mTag, "company info: " + new String(responseBody));
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(new String(responseBody));
					if (jsonObj.getInt("respCode") == 0) {
						JSONObject obj = jsonObj.getJSONObject("respData");
						User user = User.getInstance();
						user.mSetCompnyName = obj.optString("company");
						user.mCompanyLogo = obj.optString("head");
						user.phoneNumber = obj.optString("mobile");
						mProxyEntity.setErrorCode(0);
						mProxyEntity.setData(user);
					} else {
						mProxyEntity.setErrorCode(800000);
						mProxyEntity.setData(ResultCode.getError(800000));
					}

				} catch (JSONException e) {
					mProxyEntity.setErrorCode(600001);
					mProxyEntity.setData(ResultCode.getError(600001));
				}
				callback(mProxyEntity);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				mProxyEntity.setErrorCode(800000);
				mProxyEntity.setData(ResultCode.getError(800000));
				callback(mProxyEntity);
			}
		});
	}
	
	public void getHuoDongTimeStamp(){
		HttpClient httpClient = new HttpClient();
		String url = Config.GET_HUODONG_ADV_LIST_URL;
		RequestParams params = new RequestParams();
		// Asks for only the first item of the first page.
		params.put("pagenum", 1);
		params.put("pagesize", 1);
		Logger.d(getTag(), "params:" , params);
		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The finally block sends GET_HUODONG_TIMESTAMP_RESULT on every success path. Data
				// stays null when respCode is not "0" or parsing throws, and no error code is set,
				// so the caller must check the data for null.
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					// getString also converts a numeric 0 in the JSON to "0", so both forms pass
					// this check.
					String respCode = jsonObject.getString("respCode");
					if(respCode.equals("0")){
						String respData = jsonObject.getString("respData");
						CSTAdvertisementList cSTAdvertisementList = JsonUtils.getDataFromJson(respData , CSTAdvertisementList.class);
						mEntity.setData(cSTAdvertisementList);
					}
				} catch (Exception e) {
					Logger.d(SettingProxy.this.getTag() , "数据解析错误");
				}finally{
					mEntity.setAction(GET_HUODONG_TIMESTAMP_RESULT);
					SettingProxy.this.callback(mEntity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A transport failure sends the same action with no data.
				mEntity.setAction(GET_HUODONG_TIMESTAMP_RESULT);
				SettingProxy.this.callback(mEntity);
			}
			
		});
		
	}
}
