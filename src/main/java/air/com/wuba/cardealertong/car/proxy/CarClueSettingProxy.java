/*
 * Sends the clue-setting requests for the current user and reports each outcome to BaseProxy's
 * callback as a ProxyEntity. Every public method reads the uid from the User singleton, builds its
 * query parameters and issues a GET request. Each request gets its own callback that owns one
 * ProxyEntity. The callback sets an action string naming the operation and its outcome, plus data
 * or an error code where available, and delivers the entity once. Callers match on these action
 * strings, so renaming any of them changes what listeners receive.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.model.vo.CarClueConditionVo;
import air.com.wuba.cardealertong.car.model.vo.CarClueConditionVoList;
import air.com.wuba.cardealertong.car.model.vo.CarCluePhoneVoList;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 线索设置Proxy
 */
public class CarClueSettingProxy extends BaseProxy {

	/**
	 * Both constructors hand the handler, and optionally a context, to BaseProxy; results built
	 * below reach callers only through BaseProxy's callback.
	 */
	public CarClueSettingProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public CarClueSettingProxy(Handler proxyCallbackHandler, Context mContext) {
		super(proxyCallbackHandler, mContext);
	}

	/**
	 * Unlike the other methods, this one goes through the shared CarHttpClient with a plain string
	 * map and a JsonCallback. On success it attaches the parsed respData to the entity.
	 */
	public void getClueConditionList() {
		String url = Config.CAR_COLLECTION_CLUE_URL;
		long uid = User.getInstance().getUid();

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
			// The entity is a field of this one callback instance, so each request fills and
			// delivers its own entity and concurrent requests never share one.
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onError(int statusCode, Exception e) {
				mEntity.setAction("GET_CLUE_FAIL");
				Logger.d(CarClueSettingProxy.this.getTag(), "网络异常");
				CarClueSettingProxy.this.callback(mEntity);
			}

			@Override
			public void onResponse(String response) {
				try {
					String dataString = response;
					Logger.d(CarClueSettingProxy.this.getTag(), "dataString:" + dataString);
					// A body that does not parse, or a null respCode, makes the check below throw,
					// and the catch then reports GET_CLUE_FAIL.
					CarClueConditionVoList vo = JsonUtils.getDataFromJson(
							dataString, CarClueConditionVoList.class);
					// The codes are compared as strings, so a respCode of "00" or " 0" does not
					// count as success. Every other code is mapped to GET_CLUE_FAIL here.
					if (vo.getRespCode().equals("0")) {
						mEntity.setData(vo.getRespData());
						mEntity.setAction("GET_CLUE_SUCCESS");
					} else {
						mEntity.setAction("GET_CLUE_FAIL");
					}

				} catch (Exception e) {
					mEntity.setAction("GET_CLUE_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					// The return does not skip delivery: the finally block still runs, so the
					// callback fires once on every path through onResponse.
					return;
				} finally {
					CarClueSettingProxy.this.callback(mEntity);
				}

			}
		});
	}

	// 请求手机列表
	public void getCluePhoneList() {
		// Each call creates a fresh HttpClient and sends only the uid. On success the parsed
		// respData is attached under GET_PHONE_SUCCESS.
		HttpClient httpClient = new HttpClient();
		long uid = User.getInstance().getUid();

		String url = Config.CAR_COLLECTION_CLUE_PHONE_QUERY_URL;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		Logger.d(getTag(), "url:" + url);
		Logger.d(getTag(), "params:" + params);

		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// A null body throws a NullPointerException here, and the checked encoding
					// exception can also be thrown; both land in the catch and become
					// GET_PHONE_FAIL.
					String dataString = new String(responseBody, "utf-8");
					Logger.d(CarClueSettingProxy.this.getTag(), "dataString:" + dataString);
					CarCluePhoneVoList vo = JsonUtils.getDataFromJson(
							dataString, CarCluePhoneVoList.class);
					// Like the condition list, any code other than "0" is reported as a failure.
					if (vo.getRespCode().equals("0")) {
						mEntity.setData(vo.getRespData());
						mEntity.setAction("GET_PHONE_SUCCESS");
					} else {
						mEntity.setAction("GET_PHONE_FAIL");
					}

				} catch (Exception e) {
					mEntity.setAction("GET_PHONE_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					return;
				} finally {
					// As in the condition list, this finally runs even after the catch's return,
					// so exactly one entity is delivered.
					CarClueSettingProxy.this.callback(mEntity);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("GET_PHONE_FAIL");
				Logger.d(CarClueSettingProxy.this.getTag(), "网络异常", "statusCode:" + statusCode);
				CarClueSettingProxy.this.callback(mEntity);
			}
		});
	}

	/**
	 * 提交线索条件
	 * 
	 * @param vo
	 *            线索条件
	 */
	public void addClueCondition(CarClueConditionVo vo) {
		HttpClient httpClient = new HttpClient();
		long uid = User.getInstance().getUid();

		String url = Config.CAR_COLLECTION_CLUE_ADD_URL;
		RequestParams params = new RequestParams();
		// The server names differ from the getters: the year goes out as "cheling" and the
		// distance as "mile". The city comes from the User singleton, not from the condition. A
		// null vo throws on the caller's thread before any request is sent.
		params.put("uid", uid);
		params.put("color", vo.getColor());
		params.put("price", vo.getPrice());
		params.put("cheling", vo.getYear());
		params.put("mile", vo.getRundistance());
		params.put("brand", vo.getBrand());
		params.put("chexi", vo.getChexi());
		params.put("count", vo.getCount());
		params.put("cityid", User.getInstance().getCityDefaultID());

		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					// getString throws a JSONException when respCode is absent, which the catch
					// handles as ADD_CLUE_FAIL.
					if (jsonObject.getString("respCode").equals("0")) {
						mEntity.setAction("ADD_CLUE_SUCCESS");
					} else {
						String errorCode = jsonObject.getString("respCode");
						// A numeric code such as "3" yields errorCode 3. A non-numeric one such as
						// "E1" throws before setAction runs, so the catch sets ADD_CLUE_FAIL and
						// no error code is stored.
						mEntity.setErrorCode(Integer.valueOf(errorCode));
						mEntity.setAction("ADD_CLUE_FAIL");
					}
				} catch (Exception e) {
					mEntity.setAction("ADD_CLUE_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					return;
				} finally {
					CarClueSettingProxy.this.callback(mEntity);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Transport failures carry no error code and are not logged, unlike the
				// parse-error path.
				mEntity.setAction("ADD_CLUE_FAIL");
				CarClueSettingProxy.this.callback(mEntity);
			}
		});
	}

	/**
	 * 删除客户电话
	 */
	public void delCluePhoneNumber(String phoneNumber) {
		HttpClient httpClient = new HttpClient();
		long uid = User.getInstance().getUid();

		String url = Config.CAR_COLLECTION_CLUE_PHONE_DEL_URL;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// The phone number is sent exactly as passed in; no formatting or validation happens here.
		params.put("phone", phoneNumber);

		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject.getString("respCode").equals("0")) {
						mEntity.setAction("DEL_CLUE_PHONE_SUCCESS");
					} else {
						String errorCode = jsonObject.getString("respCode");
						// As in addClueCondition, a non-numeric code skips this setter and falls
						// through to the catch with the same fail action.
						mEntity.setErrorCode(Integer.valueOf(errorCode));
						mEntity.setAction("DEL_CLUE_PHONE_FAIL");
					}
				} catch (Exception e) {
					mEntity.setAction("DEL_CLUE_PHONE_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					return;
				} finally {
					CarClueSettingProxy.this.callback(mEntity);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("DEL_CLUE_PHONE_FAIL");
				CarClueSettingProxy.this.callback(mEntity);
			}
		});
	}

	/**
	 * 暂停或启动线索
	 * 
	 * @param state
	 *            "1" 为暂停，其他为启动
	 * @param id
	 *            线索条件ID
	 */
	public void pauseOrLaunchClue(final String state, String id) {
		// state must be final because the callback reads it to choose the action. "1" produces
		// PAUSE_CLUE_CONDITION_*, and any other value, for example "0", produces
		// LAUNCH_CLUE_CONDITION_*.
		HttpClient httpClient = new HttpClient();
		long uid = User.getInstance().getUid();

		String url = Config.CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("id", id);
		params.put("state", state);

		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject.getString("respCode").equals("0")) {
						if (state.equals("1")) {
							mEntity.setAction("PAUSE_CLUE_CONDITION_SUCCESS");
						} else {
							mEntity.setAction("LAUNCH_CLUE_CONDITION_SUCCESS");
						}
					} else {
						String errorCode = jsonObject.getString("respCode");
						// If the code is not numeric, this throws before a pause or launch action
						// is chosen. The caller then receives the combined
						// PAUSE_OR_LAUNCH_CLUE_CONDITION_FAIL. A null state ends the same way
						// through state.equals.
						mEntity.setErrorCode(Integer.valueOf(errorCode));
						if (state.equals("1")) {
							mEntity.setAction("PAUSE_CLUE_CONDITION_FAIL");
						} else {
							mEntity.setAction("LAUNCH_CLUE_CONDITION_FAIL");
						}
					}
				} catch (Exception e) {
					mEntity.setAction("PAUSE_OR_LAUNCH_CLUE_CONDITION_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					return;
				} finally {
					CarClueSettingProxy.this.callback(mEntity);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network failures always report the combined action whatever the state was, so
				// listeners must handle it as well as the two specific fail actions.
				mEntity.setAction("PAUSE_OR_LAUNCH_CLUE_CONDITION_FAIL");
				CarClueSettingProxy.this.callback(mEntity);
			}
		});
	}

	/**
	 * 删除线索条件
	 * 
	 * @param id
	 *            线索条件ID
	 */
	public void delClueCondition(String id) {
		HttpClient httpClient = new HttpClient();
		long uid = User.getInstance().getUid();

		String url = Config.CAR_COLLECTION_CLUE_DEL_URL;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("id", id);
		Logger.d(getTag(), "url:" + url);
		// The parameters are logged before sending, so the uid and condition id appear in the
		// debug log.
		Logger.d(getTag(), "params:" + params.toString());

		httpClient.get(url, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String dataString = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(dataString);
					if (jsonObject.getString("respCode").equals("0")) {
						mEntity.setAction("DEL_CLUE_CONDITION_SUCCESS");
					} else {
						String errorCode = jsonObject.getString("respCode");
						// A numeric code is kept as the error code for the caller. A non-numeric
						// one ends in the catch with DEL_CLUE_CONDITION_FAIL and no code.
						mEntity.setErrorCode(Integer.valueOf(errorCode));
						mEntity.setAction("DEL_CLUE_CONDITION_FAIL");
					}
				} catch (Exception e) {
					mEntity.setAction("DEL_CLUE_CONDITION_FAIL");
					Logger.d(CarClueSettingProxy.this.getTag(), "数据解析错误");
					return;
				} finally {
					CarClueSettingProxy.this.callback(mEntity);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Like the other write requests, a transport failure yields only the fail action,
				// with no error code or data.
				mEntity.setAction("DEL_CLUE_CONDITION_FAIL");
				CarClueSettingProxy.this.callback(mEntity);
			}
		});
	}
}
