/*
 * Fetches and submits the priority-display promotion for one post over HTTP, and reports each
 * result through BaseProxy's callback as a ProxyEntity tagged with one of the two action
 * constants. loadPriorityInitData records the post id and parses the server's respData into the
 * public fields: messages, balance, the day and price choice lists, and defaults. It then sends
 * the service type back as data. uploadPriority reuses the stored post id, so it relies on a prior
 * load; before one, infoId is 0. Every failure path (network failure, non-zero respCode, service
 * type above 2 or a parse error) sets error code 800001 before the callback.
 */
package air.com.wuba.cardealertong.business.proxy;

import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import air.com.wuba.cardealertong.business.model.vo.PriorityMoneyDayVO;
import air.com.wuba.cardealertong.business.model.vo.UploadPriorityVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优先展现型代理类
 */
public class PriorityProxy extends BaseProxy implements Serializable {

	/*
	 * 请求优先展现初始化数据
	 */
	public static final String GET_PRIORITY_INIT_DATA_ACTION = "get_priority_init_data_action";

	/*
	 * 请求上传优先展现数据
	 */
	public static final String UPLOAD_PRIORITY_DATA_ACTION = "upload_priority_data_action";

	public String tips;// 文档介绍

	/**
	 * Raw price options in server order. pricesfordayShowList is filled in the same loop
	 * iteration, so index n in both lists refers to the same server entry.
	 */
	public ArrayList<PriorityMoneyDayVO> pricesfordayList;// 服务选择列表

	/**
	 * Display form of each price entry: its name comes from v and its value from i.
	 */
	public ArrayList<LineRadioButtonVO> pricesfordayShowList;// 服务选择列表

	public String balance;// 帐户余额

	/**
	 * Default duration. When a price entry's k matches defP, the loop over pricesforday replaces
	 * the server's defD with that entry's i.
	 */
	public String defD;// 默认购买时长

	private long infoId;// 帖子id

	// 服务类型，大于2时不可购买
	private int priorityType = -1;

	public int getPushing() {
		return pushing;
	}

	public int getRest() {
		return rest;
	}

	/**
	 * Milliseconds: the server's system value is given in seconds and is multiplied by 1000 during
	 * parsing.
	 */
	public long getServerTime() {
		return serverTime;
	}

	public String msg = "";// 文档介绍

	private int pushing;// 是否已经购买了刷新服务

	private int rest;// 剩余刷新小时数

	private long serverTime;// 返回服务器时间

	// 请求的购买额度
	public String defP;

	public ArrayList<LineRadioButtonVO> dayList;// 天数选择列表

	public PriorityProxy(Handler mainHandler, Context context) {
		super(mainHandler, context);
	}

	/**
	 * 加载优先展现初始化数据
	 */
	public void loadPriorityInitData(long infoId) {

		// Stored so that a later uploadPriority call sends the same post id.
		this.infoId = infoId;

		HttpClient httpClient = new HttpClient();

		String url = Config.BASE_URL + "/yellowpage/promote/get?productid=100101"
				+ "&infoId=" + infoId;

		httpClient.get(url, new HttpResponse() {

			ProxyEntity entity = new ProxyEntity();

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				entity.setAction(PriorityProxy.GET_PRIORITY_INIT_DATA_ACTION);

				String data = new String(responseBody);

				try {

					JSONObject result = new JSONObject(data);

					// Any respCode other than "0" yields error 800001 with no data. A missing
					// respCode throws and is handled in the catch below.
					if (result.getString("respCode").equals("0")) {

						JSONObject respData = result
								.getJSONObject("respData");
						// The type persists between calls. If this response lacks type, the check
						// below and setData use the value from an earlier load, or the initial -1.
						if (respData.has("type")) {
							int type = respData.getInt("type");
							priorityType = type;
						}
						// Types above 2 stop parsing here. The server's msg goes back as data with
						// error 800001, and none of the fields below are updated for this
						// response.
						if (priorityType > 2) {
							String priorityMsg = respData.getString("msg");
							entity.setData(priorityMsg);
							entity.setErrorCode(800001);
							callback(entity);
							return;
						}
						if (respData.has("msg")) {
							msg = respData.getString("msg");
						}
						if (respData.has("pushing")) {
							pushing = respData.getInt("pushing");
						}
						if (respData.has("rest")) {
							rest = respData.getInt("rest");
						}
						if (respData.has("system")) {
							// Example: system 1500 gives serverTime 1500000.
							serverTime = respData.getLong("system") * 1000;
						}
						if (respData.has("days")) {
							JSONArray dayArray = respData.getJSONArray("days");
							dayList = new ArrayList<LineRadioButtonVO>();
							for (int i = 0; i < dayArray.length(); i++) {
								JSONObject dayJsonObj = (JSONObject) dayArray
										.get(i);
								LineRadioButtonVO vo = new LineRadioButtonVO();
								vo.setName(dayJsonObj.getString("v"));
								vo.setValue(dayJsonObj.getString("k"));
								dayList.add(vo);
							}
						}
						if (respData.has("balance")) {
							balance = respData.getString("balance");
						}
						if (respData.has("defD")) {
							defD = respData.getString("defD");
						}
						// defP is read before pricesforday so that the matching step inside the
						// price loop compares against this response's value.
						if (respData.has("defP")) {
							defP = respData.getString("defP");
						}
						if (respData.has("tips")) {
							tips = respData.getString("tips");
						}
						if (respData.has("pricesforday")) {
							JSONArray priceArray = respData
									.getJSONArray("pricesforday");
							pricesfordayList = new ArrayList<PriorityMoneyDayVO>();
							pricesfordayShowList = new ArrayList<LineRadioButtonVO>();
							for (int i = 0; i < priceArray.length(); i++) {
								JSONObject priceJsonObj = (JSONObject) priceArray
										.get(i);
								PriorityMoneyDayVO vo = new PriorityMoneyDayVO();
								vo.i = priceJsonObj.getString("i");
								vo.k = priceJsonObj.getString("k");
								vo.m = priceJsonObj.getString("m");
								vo.v = priceJsonObj.getString("v");
								pricesfordayList.add(vo);
								LineRadioButtonVO vo2 = new LineRadioButtonVO();
								vo2.setName(priceJsonObj.getString("v"));
								vo2.setValue(priceJsonObj.getString("i"));
								pricesfordayShowList.add(vo2);
								// Example: with defP "30", an entry with k "30" and i "7" sets
								// defD to "7". If several entries match, the last one wins.
								if (priceJsonObj.getString("k").equals(defP)) {
									defD = vo.i;
								}
							}
						}
						// On success the data is the boxed type, which is -1 if no response has
						// ever carried one.
						entity.setData(priorityType);
					} else {
						entity.setErrorCode(800001);
					}

				} catch (Exception e) {
					// Parses the body a second time only to pull errMsg out as data. The error
					// code still ends at 800001 whether or not this succeeds.
					try {
						JSONObject result = new JSONObject(data);
						String errorMessage = result.getString("errMsg");
						entity.setData(errorMessage);
					} catch (Exception ex) {
						entity.setErrorCode(800001);
					}
					e.printStackTrace();

					entity.setErrorCode(800001);
				}

				callback(entity);

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(PriorityProxy.GET_PRIORITY_INIT_DATA_ACTION);
				Log.d("loadPriorityInitData:", String.valueOf(error.getMessage()));
				entity.setErrorCode(800001);
				callback(entity);
			}

		});

	}

	/**
	 * 上传优先展现数据
	 */
	public void uploadPriority(UploadPriorityVO vo) {

		HttpClient httpClient = new HttpClient();

		User user = User.getInstance();

		// promotionDays and priceId come from the caller's VO. infoId is the value stored by the
		// last loadPriorityInitData call.
		String url = Config.BASE_URL + "/yellowpage/transimit/promote?uid="
				+ user.getUid() + "&infoId=" + infoId + "&promotionDays="
				+ vo.promotionDays + "&priceId=" + vo.priceId + "&productId=100101";

		httpClient.get(url, new HttpResponse() {

			ProxyEntity entity = new ProxyEntity();

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				entity.setAction(PriorityProxy.UPLOAD_PRIORITY_DATA_ACTION);

				String data = new String(responseBody);

				try {

					JSONObject result = new JSONObject(data);

					if (result.getString("respCode").equals("0")) {

						JSONObject respData = result
								.getJSONObject("respData");
						// errorCode sits inside respData. 0 makes msg the data; any other value
						// sends msg with error 800001. A missing errorCode or msg throws into the
						// catch.
						int errorCode = respData.getInt("errorCode");
						if (errorCode == 0) {
							String msg = respData.getString("msg");
							entity.setData(msg);
						} else {
							String errorMessage = respData.getString("msg");
							entity.setData(errorMessage);
							entity.setErrorCode(800001);
						}
					} else {
						entity.setErrorCode(800001);
					}

				} catch (Exception e) {
					e.printStackTrace();
					entity.setErrorCode(800001);
				}

				callback(entity);

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(PriorityProxy.UPLOAD_PRIORITY_DATA_ACTION);
				Log.d("loadPriorityInitData:", String.valueOf(error.getMessage()));
				entity.setErrorCode(800001);
				callback(entity);
			}

		});

	}

}
