/*
 * Fetches counters for the current user's workbench and reports each one through callback with its
 * own action. Two of them come from HTTP GET requests built from Config.BASE_URL and the uid
 * captured at construction. The third comes from VipLogic. For the HTTP calls, a network failure
 * or a JSON error sends the action with null data, while a respCode other than "0" sends nothing.
 * The recommend count sends a CountObject on success, or the FAIL action otherwise.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.Handler;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.vip.GetRecommendResponse;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.belnotec.imview.VipLogic;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkBenchFragmentProxy extends BaseProxy {

	/**
	 * 返回昨日到访数
	 */
	public final static String GET_YESTERDAY_VISIT = "GET_YESTERDAY_VISIT";

	/**
	 * 返回消息未读数目
	 */
	public final static String GET_NEW_INFORMATION = "GET_NEW_INFORMATION";

	public final static String GET_TODAY_COUNT_RESULT = "GET_TODAY_COUNT_RESULT";
	public final static String GET_TODAY_COUNT_FAIL = "GET_TODAY_COUNT_FAIL";

	private final String mUid;

	public WorkBenchFragmentProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
		User user = User.getInstance();
		// The uid is captured once, so a user change after construction is not reflected in the
		// requests.
		mUid = String.valueOf(user.getUid());
	}

	/**
	 * 获取昨日的到访数
	 */
	public void getYesterdayVisit() {
		final ProxyEntity entity = new ProxyEntity();
		entity.setAction(GET_YESTERDAY_VISIT);
		HttpClient httpClient = new HttpClient();
		String temp = DateUtil.getYesterdayDate();
		// endtime is yesterday's value parsed as a long plus one, so a value n requests the range
		// n to n+1. Long.parseLong throws NumberFormatException if the string is not numeric.
		String url = Config.BASE_URL + "/misc/allpostvisitcount?uid=" + mUid
				+ "&starttime=" + temp + "&endtime="
				+ (Long.parseLong(temp) + 1);
		httpClient.get(url, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The response bytes are decoded with the platform's default charset.
				String data = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// A missing respCode throws JSONException, which is handled below by sending
					// null data.
					if (jsonObject.getString("respCode").equals("0")) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("respData");
						// An empty respData array sends no callback.
						if (jsonArray.length() > 0) {
							String visitData = jsonArray.getJSONObject(0)
									.getString("count");
							entity.setData(visitData);
							callback(entity);
						}
					}
				} catch (JSONException e) {
					// A JSON error produces the same null-data callback as a network failure, so
					// the receiver cannot tell the two apart.
					e.printStackTrace();
					entity.setData(null);
					callback(entity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setData(null);
				callback(entity);
			}
		});
	}

	/**
	 * 获得消息中心未读消息数目
	 */
	public void getNewInformation() {
		final ProxyEntity entity = new ProxyEntity();
		entity.setAction(GET_NEW_INFORMATION);
		HttpClient httpClient = new HttpClient();
		String url = Config.BASE_URL + "/comm/getInfoCount?uid=" + mUid;
		httpClient.get(url, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String data = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// If respCode is not "0", no callback is sent.
					if (jsonObject.getString("respCode").equals("0")) {
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("respData");
						String newInformation = jsonObject2
								.getString("infoCount");
						entity.setData(newInformation);
						callback(entity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					entity.setData(null);
					callback(entity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setData(null);
				callback(entity);
			}
		});
	}

	/**
	 * 获取今日访问足迹和今日推荐数量 ，对外提供aciton="GET_TODAY_COUNT_RESULT"，
	 * data="CountObject对象"
	 */
	public void getTodayCount() {
		Logger.d(getTag(), "开始获取访客足迹数");
		VipLogic mUser = IMLogicManager.getInstance().mVipLogic;
		mUser.getRecommondCount(new IMLogicCallbackListener() {
			// A new listener and entity are created on each call, so concurrent requests do not
			// share an entity.
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void responseCallback(BaseCallbackEntity responseObj) {
				GetRecommendResponse res = (GetRecommendResponse) responseObj;
				// A null response is reported with the FAIL action and no data.
				if (res != null) {
					Logger.d(getTag(), "获取访客足迹数成功：", res.getRemindCount());
					mEntity.setAction(GET_TODAY_COUNT_RESULT);
					CountObject co = new CountObject();
					co.setRemindCount(res.getRemindCount());
					co.setRecommendCount(res.getRecommendCount());

					mEntity.setData(co);
				} else {
					Logger.d(getTag(), "获取访客足迹数失败");
					mEntity.setAction(GET_TODAY_COUNT_FAIL);
				}
				
				callback(mEntity);
			}

			@Override
			public void responseErrorCodeCallback(int errorCode) {
				Logger.d(getTag(), "获取访客足迹数失败");
				mEntity.setAction(GET_TODAY_COUNT_FAIL);
				callback(mEntity);
			}
		});
	}

	/**
	 * CountObject is an inner, non-static class, so each instance holds a reference to its proxy.
	 */
	public class CountObject {
		// 访客足迹数
		private int mRemindCount;
		// 推荐数量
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
}
