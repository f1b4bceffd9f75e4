/*
 * Fetches the dealer's two quick-business lists and the remaining publish count over HTTP, and
 * turns each reply into a ProxyEntity whose action string tells the listener what happened.
 * refreshDateList and loadMoreDateList record the type and city and move that type's own page
 * counter, then call loadSelectorData, which snapshots the request state and issues a GET. The
 * response handlers parse respData into CarQuickBusinessItemVO objects. On any failure they roll
 * the page counter back through rollbackPage. Each list type keeps its own page index, so
 * switching types leaves the other list's paging untouched.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarQuickBusinessListProxy extends BaseProxy {

	public static final String GET_QUICK_PUY_DATA_RESULT = "GET_QUICK_PUY_DATA_RESULT";
	public static final String GET_MORE_QUICK_PUY_DATA_RESULT = "GET_MORE_QUICK_PUY_DATA_RESULT";
	public static final String GET_QUICK_PUY_DATA_FAIL = "GET_QUICK_PUY_DATA_FAIL";
	public static final String GET_MORE_QUICK_PUY_DATA_FAIL = "GET_MORE_QUICK_PUY_DATA_FAIL";

	public static final String GET_QUICK_SELL_DATA_RESULT = "GET_QUICK_SELL_DATA_RESULT";
	public static final String GET_MORE_QUICK_SELL_DATA_RESULT = "GET_MORE_QUICK_SELL_DATA_RESULT";
	public static final String GET_QUICK_SELL_DATA_FAIL = "GET_QUICK_SELL_DATA_FAIL";
	public static final String GET_MORE_QUICK_SELL_DATA_FAIL = "GET_MORE_QUICK_SELL_DATA_FAIL";

	public static final String GET_PUBLISH_LEFT_COUNT_RESULT = "GET_PUBLISH_LEFT_COUNT_RESULT";

	public static final String GET_PUBLISH_LEFT_COUNT_FAIL = "GET_PUBLISH_LEFT_COUNT_FAIL";

	public static final int JIQIU_TYPE = 678460;
	public static final int JISHOU_TYPE = 678461;

	/**
	 * Set by the public load methods and read by loadSelectorData, checkPageIndex and checkAction.
	 * An empty city ID means no city filter.
	 */
	private int mCurrentType;
	private String mCurrentCityID;

	public CarQuickBusinessListProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
	}

	/**
	 * These are separate 1-based page counters for each list type. Only refreshDateList resets
	 * them to 1, and only for the matching type.
	 */
	private int mPuyPageIndex = 1;
	private int mSellPageIndex = 1;

	public static final int pageSize = 35;

	public void loadData() {
		mCurrentType = JIQIU_TYPE;
		mCurrentCityID = "";
		refreshDateList(mCurrentType, mCurrentCityID);
	}

	/**
	 * cityID must be non-null, because loadSelectorData calls equals on it. Pass an empty string
	 * for all cities.
	 */
	public void refreshDateList(int type, String cityID) {
		mCurrentType = type;
		mCurrentCityID = cityID;

		if (mCurrentType == JIQIU_TYPE) {
			// Resetting to 1 makes checkAction report GET_QUICK_PUY_DATA_RESULT or
			// GET_QUICK_PUY_DATA_FAIL instead of the GET_MORE variants.
			mPuyPageIndex = 1;
			loadSelectorData();
		} else {
			mSellPageIndex = 1;
			loadSelectorData();
		}
	}

	/**
	 * Advances the page before the request; a failed load-more steps the index back, so a retry
	 * asks for the same page.
	 */
	public void loadMoreDateList(int type, String cityID) {
		mCurrentType = type;
		mCurrentCityID = cityID;

		if (mCurrentType == JIQIU_TYPE) {
			// For example, from page 1 this requests page 2, and checkAction then reports
			// GET_MORE_QUICK_PUY_DATA_RESULT or GET_MORE_QUICK_PUY_DATA_FAIL.
			mPuyPageIndex++;
			loadSelectorData();
		} else {
			mSellPageIndex++;
			loadSelectorData();
		}
	}

	/**
	 * Reads mCurrentType, the page index and mCurrentCityID when the request is sent, so the
	 * response reports the action of that request even after a refresh or type switch.
	 */
	private void loadSelectorData() {
		HttpClient hc = new HttpClient();
		String url = CarServerApiConfig.API + "jqjs/list";
		RequestParams params = new RequestParams();
		params.put("type", mCurrentType);
		params.put("page", checkPageIndex());
		params.put("size", pageSize);

		// The city key is sent only for a non-empty ID.
		if (!mCurrentCityID.equals("")) {
			params.put("city", mCurrentCityID);
		}

		// The entity, both actions, the type and the page are fixed before the asynchronous call.
		// The handlers below use only these captured values, because the fields may change before
		// the reply arrives.
		final ProxyEntity entity = new ProxyEntity();
		final String succAction = checkAction(true);
		final String failAction = checkAction(false);
		final int requestType = mCurrentType;
		// Both checkPageIndex calls run back to back with no state change between them, so
		// requestPage equals the page that was sent.
		final int requestPage = checkPageIndex();

		hc.get(url, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String dataString = null;
				try {
					dataString = new String(responseBody, "utf-8");
					Logger.d("CarQuickBusinessListProxy", "dataString:" + dataString);
				} catch (UnsupportedEncodingException e1) {
					Logger.d(CarQuickBusinessListProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setAction(failAction);
					rollbackPage(requestType, requestPage);
					callback(entity);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(dataString);
					// Only a respCode of 0 counts as success. Any other code sends the fail action
					// and steps the page back.
					if (jsonObject.getInt("respCode") == 0) {
						Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取列表数据成功");
						ArrayList<CarQuickBusinessItemVO> mArrayList = new ArrayList<CarQuickBusinessItemVO>();
						JSONArray resultDataArray = jsonObject
								.getJSONArray("respData");
						// Each item must carry every key read here. A missing or mistyped key
						// throws JSONException, so the whole page fails and no partial list is
						// delivered. An empty respData array still succeeds, with an empty list.
						for (int i = 0; i < resultDataArray.length(); i++) {
							CarQuickBusinessItemVO vo = new CarQuickBusinessItemVO();
							vo.setName(resultDataArray.getJSONObject(i)
									.getString("name"));
							vo.setCity(resultDataArray.getJSONObject(i)
									.getString("city"));
							vo.setContent(resultDataArray.getJSONObject(i)
									.getString("content"));
							vo.setShowTime(resultDataArray.getJSONObject(i)
									.getString("postDate"));
							vo.setPic(resultDataArray.getJSONObject(i)
									.getString("pic_url"));
							vo.setInfoid(resultDataArray.getJSONObject(i)
									.getString("infoId"));
							vo.setTimeStamp(resultDataArray.getJSONObject(i)
									.getString("timeStamp"));
							vo.setUid(resultDataArray.getJSONObject(i)
									.getLong("userId"));
							vo.setPhone(resultDataArray.getJSONObject(i)
									.getString("phone"));
							vo.setState(resultDataArray.getJSONObject(i)
									.getInt("state"));
							vo.setStateTxt(resultDataArray.getJSONObject(i)
									.getString("stateTxt"));
							mArrayList.add(vo);
						}
						entity.setAction(succAction);
						entity.setData(mArrayList);
					} else {
						Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取列表数据失败");
						entity.setAction(failAction);
						rollbackPage(requestType, requestPage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取列表数据失败");
					entity.setAction(failAction);
					rollbackPage(requestType, requestPage);
				}

				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取列表数据失败");
				entity.setAction(failAction);
				rollbackPage(requestType, requestPage);
				callback(entity);
			}
		});

	}

	/**
	 * Returns the counter for the current type as it stands at call time. Any type other than
	 * JIQIU_TYPE reads the sell counter.
	 */
	private int checkPageIndex() {
		int index = 0;
		if (mCurrentType == JIQIU_TYPE) {
			index = mPuyPageIndex;
		} else {
			index = mSellPageIndex;
		}
		return index;
	}

	/**
	 * Undoes a load-more increment only if the counter still equals the failed page. Example: page
	 * 3 fails while the counter is 3, so it becomes 2 and the next load-more asks for page 3
	 * again. If a refresh has since set the counter to 1, 3 does not match and nothing changes.
	 */
	private void rollbackPage(int type, int page) {
		// Page 1 is never stepped back, so a counter can only drop to page minus 1, which is at
		// least 1.
		if (page <= 1) {
			return;
		}
		if (type == JIQIU_TYPE) {
			if (mPuyPageIndex == page) {
				mPuyPageIndex--;
			}
		} else if (mSellPageIndex == page) {
			mSellPageIndex--;
		}
	}

	// A page index above 1 marks a load-more request
	private String checkAction(boolean succ) {
		String action = null;
		if (mCurrentType == JIQIU_TYPE) {
			if (mPuyPageIndex > 1) {
				if (succ) {
					action = GET_MORE_QUICK_PUY_DATA_RESULT;
				} else {
					action = GET_MORE_QUICK_PUY_DATA_FAIL;
				}
			} else {
				if (succ) {
					action = GET_QUICK_PUY_DATA_RESULT;
				} else {
					action = GET_QUICK_PUY_DATA_FAIL;
				}
			}
		} else {
			if (mSellPageIndex > 1) {
				if (succ) {
					action = GET_MORE_QUICK_SELL_DATA_RESULT;
				} else {
					action = GET_MORE_QUICK_SELL_DATA_FAIL;
				}
			} else {
				if (succ) {
					action = GET_QUICK_SELL_DATA_RESULT;
				} else {
					action = GET_QUICK_SELL_DATA_FAIL;
				}
			}
		}

		return action;
	}

	/**
	 * Posts the current user's uid to the getremain endpoint. It reports respData as an int under
	 * GET_PUBLISH_LEFT_COUNT_RESULT, or reports GET_PUBLISH_LEFT_COUNT_FAIL.
	 */
	public void loadPublishCount() {
		User user = User.getInstance();

		String url = CarServerApiConfig.API + "jqjs/getremain";

		RequestParams params = new RequestParams();
		params.put("uid", user.getUid());

		HttpClient hc = new HttpClient();
		hc.post(url, params, new HttpResponse() {

			// This entity is created once per request as a field of this handler, so separate
			// calls never share an entity.
			ProxyEntity entity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String dataString = null;
				try {
					dataString = new String(responseBody, "utf-8");

				} catch (UnsupportedEncodingException e1) {

					Logger.d(CarQuickBusinessListProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
					callback(entity);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(dataString);
					// Here respCode is compared as the text "0", unlike the integer check in
					// loadSelectorData.
					if (jsonObject.getString("respCode").equals("0")) {

						Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取剩余发布数成功:", jsonObject);
						entity.setAction(GET_PUBLISH_LEFT_COUNT_RESULT);
						// respData must be an integer. A non-numeric value throws JSONException
						// and falls through to the fail action.
						entity.setData(jsonObject.getInt("respData"));
					} else {
						Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取剩余发布数失败");
						entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取剩余发布数失败");
					entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
				}

				callback(entity);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
				Logger.d(CarQuickBusinessListProxy.this.getTag(), "获取剩余发布数失败");
				callback(entity);
			}
		});
	}

}
