/*
 * Fetches the workbench counters (remaining push quota, yesterday's visit total, new info count,
 * and the visitor-footprint and recommendation counts). It reports each outcome to the callback
 * handler as a ProxyEntity whose action is one of the constants below, with any count in its data.
 * Three of the requests go through HttpClient and one through the IM VipLogic, and each answers
 * asynchronously and independently. The two-argument constructor subscribes to three NewNotify
 * keys, notifyCallback turns matching pushes into actions, and destroy unsubscribes. Only the
 * push-quota request retries, and its attempts share the mTryAgainTime counter.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.vip.GetRecommendResponse;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.belnotec.imview.VipLogic;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台的Proxy
 */
public class CarWorkSpaceFragmentProxy extends BaseProxy implements
		INotify {
	public static final String GET_PUSH_COUNT = "GET_PUSH_COUNT";				//获取推送余额
	public static final String GET_PUSH_COUNT_RESULT = "GET_PUSH_COUNT_RESULT";	//获取推送余额result
	public static final String GET_PUSH_COUNT_FAIL = "GET_PUSH_COUNT_FAIL";		//获取推送余额失败
	public static final String GET_YESTERDAY_COUNT_RESULT = "GET_YESTERDAY_COUNT_RESULT";	//获取昨日浏览数result
	public static final String GET_YESTERDAY_COUNT_FAIL = "GET_YESTERDAY_COUNT_FAIL";		//获取昨日浏览数失败
	public static final String GET_TODAY_COUNT_RESULT = "GET_TODAY_COUNT_RESULT";//获取今日浏览数result
	public static final String GET_TODAY_COUNT_FAIL = "GET_TODAY_COUNT_FAIL";	//获取今日浏览数失败
	public static final String GET_NEW_INFO_COUNT_RESULT = "GET_NEW_INFO_COUNT_RESULT";	//获取两日新增信息数result
	public static final String GET_NEW_INFO_COUNT_FAIL = "GET_NEW_INFO_COUNT_FAIL";		//获取两日新增信息数失败
	public static final String NEW_REMIND_NOTIFY = "NEW_REMIND_NOTIFY";			//新访客足迹通知
	public static final String NEW_RECOMMEND_NOTIFY = "NEW_RECOMMEND_NOTIFY";	//新智能推荐通知
	public static final String NEW_HUODONG_UNREAD_ICON_NOTIFY = "new_huodong_unread_icon_notify";	//新活动通知
	
	/**
	 * Attempts left for the push-quota request. getPushCountStop decrements it on each failure,
	 * and it is reset to 3 on success or once it reaches 0. The counter is per instance, so
	 * overlapping getPushCount calls on one proxy draw on the same budget.
	 */
	public int mTryAgainTime = 3;	//允许失败重试次数

	public CarWorkSpaceFragmentProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
		// Registers for the web/remind_notify command pair and, below, for two plain keys; destroy
		// removes the same three registrations.
		NewNotify.getInstance().registerNotify("web",
				"remind_notify", this);
		NewNotify.getInstance().registerNotify("notify_recommend_update", this);
		NewNotify.getInstance().registerNotify("notify_workspace_huodong_unread_icon_update", this);
	}

	/**
	 * This constructor registers for no notifications.
	 */
	public CarWorkSpaceFragmentProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	/**
	 * 获取剩余推送数
	 */
	public void getPushCount() {
		// The attempt number is 4 minus the attempts left: with 3 left it logs attempt 1, and with
		// 1 left it logs attempt 3.
		Logger.d(getTag(),"第" + String.valueOf(4 - mTryAgainTime) + "次获取剩余推送数");
		HttpClient httpClient = new HttpClient();

		// Without any VIP info the request falls back to product 0 and category "29". Otherwise
		// the first VipInfo supplies the product id and its display categories joined with "|".
		int productid = 0;
		String cateid = "29";
		User user = User.getInstance();
		if (user.getVipInfos().size() > 0) {
			productid = user.getVipInfos().get(0).getProductId();
			cateid = StringUtils.join(user.getVipInfos().get(0).getDispcateList(), "|");
		}
		String requestUrl = CarServerApiConfig.API + "getpushremaincount";
		RequestParams params = new RequestParams();
		params.put("uid", user.getUid());
		params.put("productid", productid);
		params.put("cateid", cateid);
		params.put("cityid", user.getCityDefaultID());
		Logger.d(getTag(), "params:",params);
		httpClient.get(requestUrl, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result;
				try {
					result = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
					mEntity.setAction(GET_PUSH_COUNT_FAIL);
					callback(mEntity);
					return;
				}
				JSONObject pushCountData;
				try {
					pushCountData = new JSONObject(result);
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "pushCountData:",pushCountData);
					// respCode is read as a string, so a missing field throws JSONException and
					// takes the retry path below.
					if (pushCountData.getString("respCode").equals("0")) {
						int remainPushCount = pushCountData.getInt("respData");
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "respData:",remainPushCount);
						// The quota is stored in the CarWorkbenchData singleton, not in the
						// entity, so the RESULT action carries no data.
						CarWorkbenchData.getInstance().setRemainingPushCount(remainPushCount);
						mEntity.setAction(GET_PUSH_COUNT_RESULT);
						callback(mEntity);
						// Reset after the callback so that a later getPushCount starts again at
						// attempt 1.
						mTryAgainTime = 3;
					}else {
						// While attempts remain, getPushCountStop has already fired the next
						// request and returns false, so this attempt sends no FAIL.
						if (getPushCountStop()) {
							Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取剩余推送数据失败");
							mEntity.setAction(GET_PUSH_COUNT_FAIL);
							callback(mEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (getPushCountStop()) {
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取剩余推送数据解析失败");
						mEntity.setAction(GET_PUSH_COUNT_FAIL);
						callback(mEntity);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network failures draw on the same retry budget as non-zero codes and parse
				// errors.
				if (getPushCountStop()) {
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取剩余推送数失败：", statusCode,headers,responseBody,error);
					mEntity.setAction(GET_PUSH_COUNT_FAIL);
					callback(mEntity);
				}
			}
		});
	}
	
	/**
	 * Consumes one attempt and then either retries or ends. Starting from 3, the first failure
	 * leaves 2 and retries, the second leaves 1 and retries, and the third reaches 0, resets to 3
	 * and returns true. The caller therefore sends one FAIL after three attempts in total.
	 */
	private boolean getPushCountStop(){
		boolean stop;
		mTryAgainTime--;
		if (mTryAgainTime > 0) {
			// The retry is a fresh getPushCount with its own listener and ProxyEntity; this method
			// returns before that request answers.
			getPushCount();
			stop = false;
		}else {
			mTryAgainTime = 3;
			stop = true;
		}
		return stop;
	}
	
	public void getYesterdayCount(){
		HttpClient httpClient = new HttpClient();
		String url = Config.BASE_URL + "/misc/allpostvisitcount";
		RequestParams params= new RequestParams();
		// The window runs from DateUtil.getYesterdayDate to the current epoch milliseconds.
		params.put("starttime",DateUtil.getYesterdayDate());
		params.put("endtime",System.currentTimeMillis());
		Logger.d(getTag(), "params:",params);
		
		httpClient.get(url, params,  new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result;
				try {
					result = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
					mEntity.setAction(GET_YESTERDAY_COUNT_FAIL);
					callback(mEntity);
					return;
				}
				JSONObject yesterdayData;
				try {
					yesterdayData = new JSONObject(result);
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "yesterdayCountData:",yesterdayData);
					if (yesterdayData.getString("respCode").equals("0")) {
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取昨日浏览数成功");
						JSONArray respData = yesterdayData.getJSONArray("respData");
						// The visit total is the sum of count over every entry, e.g. entries with
						// counts 3 and 5 give 8. An empty array still succeeds, with 0.
						int count = 0;
						for (int i = 0; i < respData.length(); i++) {
							JSONObject object = respData.getJSONObject(i);
							count += object.getInt("count");
						}
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "yesterday Count:",count);
						mEntity.setData(count);
						mEntity.setAction(GET_YESTERDAY_COUNT_RESULT);
					}else {
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取昨日浏览数失败");
						mEntity.setAction(GET_YESTERDAY_COUNT_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取昨日浏览数解析失败");
					mEntity.setAction(GET_YESTERDAY_COUNT_FAIL);
				}
				// The branches above only set the action, so this single callback covers the
				// success, non-zero code and parse-error outcomes.
				callback(mEntity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取昨日浏览数失败：",statusCode,headers,responseBody,error);
				mEntity.setAction(GET_YESTERDAY_COUNT_FAIL);
				callback(mEntity);
			}
			
		});
	}
	
	/**
	 * 获取两日信息数
	 */
	public void getInfoCount(){
		HttpClient httpClient = new HttpClient();
		
		String requestUrl = Config.BASE_URL + "/comm/getInfoCount";
		 
		// No parameters are sent; respData in the response must be an object holding an int
		// infoCount.
		httpClient.get(requestUrl, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result;
				try {
					result = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "返回数据为非UTF-8编码");
					mEntity.setAction(GET_NEW_INFO_COUNT_FAIL);
					callback(mEntity);
					return;
				}
				JSONObject infoCountData;
				try {
					infoCountData = new JSONObject(result);
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "infoCountData:",infoCountData);
					if (infoCountData.getString("respCode").equals("0")) {
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取新增信息数成功");
						JSONObject respData = infoCountData.getJSONObject("respData");
						int infoCount = respData.getInt("infoCount");
						mEntity.setData(infoCount);
						mEntity.setAction(GET_NEW_INFO_COUNT_RESULT);
					}else {
						Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取新增信息数失败");
						mEntity.setAction(GET_NEW_INFO_COUNT_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取新增信息数解析失败");
					mEntity.setAction(GET_NEW_INFO_COUNT_FAIL);
				}
				
				callback(mEntity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Logger.d(CarWorkSpaceFragmentProxy.this.getTag(), "获取新增信息数失败：",statusCode,headers,responseBody,error);
				mEntity.setAction(GET_NEW_INFO_COUNT_FAIL);
				callback(mEntity);
			}
			
		});
	}
	
	/**
	 * 获取访客足迹数与智能推荐数
	 */
	public void getTodayCount(){
		Logger.d(getTag(), "开始获取访客足迹数");

		// These counts come from the VipLogic held by IMLogicManager rather than from HttpClient.
		// The listener receives either an error code or a response entity.
		VipLogic mUser = IMLogicManager.getInstance().mVipLogic;
		mUser.getRecommondCount(new IMLogicCallbackListener() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void responseErrorCodeCallback(int errorCode) {
				Logger.d(getTag(), "获取访客足迹数失败");
				mEntity.setAction(GET_TODAY_COUNT_FAIL);
				callback(mEntity);
			}
			
			@Override
			public void responseCallback(BaseCallbackEntity entity) {
				// A null entity, or any type other than GetRecommendResponse, is reported as
				// GET_TODAY_COUNT_FAIL. On success both counts travel together in a CountObject as
				// the entity's data.
				if(entity!=null){
					if (entity instanceof GetRecommendResponse) {
						GetRecommendResponse res = (GetRecommendResponse) entity;
						Logger.d(getTag(), "获取访客足迹数成功：",res.getRemindCount());
						mEntity.setAction(GET_TODAY_COUNT_RESULT);
						CountObject co = new CountObject();
						co.setRemindCount(res.getRemindCount());
						co.setRecommendCount(res.getRecommendCount());
						mEntity.setData(co);
					}else {
						Logger.d(getTag(), "获取访客足迹数失败");
						mEntity.setAction(GET_TODAY_COUNT_FAIL);
					}
				}else {
					Logger.d(getTag(), "获取访客足迹数失败");
					mEntity.setAction(GET_TODAY_COUNT_FAIL);
				}
				callback(mEntity);
			}
		});
	}
	
	/**
	 * Carries the remind and recommend counts of a GET_TODAY_COUNT_RESULT entity; both default to
	 * 0.
	 */
	public static class CountObject {
		private int mRemindCount;
		private int mRecommendCount;

		public int getRemindCount() {
			return mRemindCount;
		}

		public void setRemindCount(int mRemindCount) {
			this.mRemindCount = mRemindCount;
		}

		public int getRecommendCount() {
			return mRecommendCount;
		}

		public void setRecommendCount(int mRecommendCount) {
			this.mRecommendCount = mRecommendCount;
		}

	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		Logger.d(getTag(), "notifyCallback");
		String key = entity.getKey();
		String cmd = entity.getCmd();
		String subcmd = entity.getSubcmd();

		if ("web".equals(cmd)) {
			Logger.d(getTag(), "收到新访客足迹");
			if ("remind_notify".equals(subcmd)) {
				ProxyEntity entity1 = new ProxyEntity();
				entity1.setAction(NEW_REMIND_NOTIFY);
				callback(entity1);
			}
		}

		if (key.equals("notify_recommend_update")) {
			Logger.d(getTag(), "收到新智能推荐");
			ProxyEntity entity2 = new ProxyEntity();
			entity2.setAction(NEW_RECOMMEND_NOTIFY);
			callback(entity2);
		}
		
		if (key.equals("notify_workspace_huodong_unread_icon_update")) {
			Logger.d(getTag(), "收到工作台左上角未读活动红点更新");
			ProxyEntity entity3 = new ProxyEntity();
			entity3.setAction(NEW_HUODONG_UNREAD_ICON_NOTIFY);
			callback(entity3);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		NewNotify.getInstance().removeNotify("web",
				"remind_notify", this);
		NewNotify.getInstance().removeNotify("notify_recommend_update", this);
		NewNotify.getInstance().removeNotify("notify_workspace_huodong_unread_icon_update", this);
	}

}
