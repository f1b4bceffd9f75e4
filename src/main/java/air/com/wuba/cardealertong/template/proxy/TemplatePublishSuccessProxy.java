/*
 * Network proxy for the publish-success screen: it posts push and cancel-push operations, fetches
 * the set-top tip text and opens the share fragment. Each request fills a ProxyEntity with an
 * action string and an error code of 0 or 800002, then delivers it through callback. A push
 * answered with respCode 2 starts a phone verification flow. The code entered there comes back as
 * an AsyncEvent through EventDispater, checkVerCode checks it with the server, and on success the
 * push is sent again with the infoId, days and productId saved by the first call. The constructor
 * that takes a context registers with the event bus, so destroy must be called to unregister.
 */
package air.com.wuba.cardealertong.template.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Request;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发车完成后分享的界面
 */

public class TemplatePublishSuccessProxy extends BaseProxy {
	/**
	 * The owner's onResponse matches these action strings with equals, so their text must stay in
	 * step with that code; CANCEL_PUSH_INFO_FIAL is the name callers use.
	 */
	public static final String SET_PUSH_INFO_SUCCESS = "TemplatePublishSuccessProxy.setpush.success";
	public static final String SET_PUSH_INFO_FAIL = "TemplatePublishSuccessProxy.setpush.fail";
	public static final String CANCEL_PUSH_INFO_SUCCESS = "TemplatePublishSuccessProxy.cancelpush.success";
	public static final String CANCEL_PUSH_INFO_FIAL = "TemplatePublishSuccessProxy.cancelpush.fail";
	public static final String GET_SET_TOP_TIP_SUCCESS = "TemplatePublishSuccessProxy.get_set_top_tip_success";
	public static final String GET_SET_TOP_TIP_FAIL = "TemplatePublishSuccessProxy.get_set_top_tip_fail";

	/**
	 * Passed to PayValidateFlow and compared with event.arg2 in onEvent, so only events that carry
	 * this tag lead to checkVerCode.
	 */
	public static final String PAY_FLOW_TEMPLATE_PUBLISH_PUSH_ACTION = "pay_flow_template_publish_push_action";

	/**
	 * Saved by setPushInfo so that checkVerCode can repeat the same push after verification
	 * succeeds.
	 */
	private long postInfoId;
	private int days;
	private int productId;

	public TemplatePublishSuccessProxy(Handler callbackHandler, Context context) {
		super(callbackHandler, context);
		EventDispater.getDefault().register(this);
		// mContext is later used to inflate the verification dialog content in setPushInfo.
		this.mContext = context;
	}

	public TemplatePublishSuccessProxy(Handler callbackHandler) {
		super(callbackHandler);
	}

	public void setPushInfo(long infoId, int pushDays, int productId) {

		// These are stored before the request is sent, so a retry after verification uses exactly
		// these values.
		this.postInfoId = infoId;
		this.days = pushDays;
		this.productId = productId;

		HttpClient httpClient = new HttpClient();
		String getInfoUrl = "";

		final ProxyEntity entity = new ProxyEntity();

		RequestParams params = new RequestParams();

		// Only industry ID 1 gets a URL and parameters; for any other ID the URL stays empty and
		// no parameters are added.
		int source_type = User.getInstance().getIndustryID();

		if (source_type == 1) {
			getInfoUrl = CarServerApiConfig.API + "postoperator";
			params.put("optype", "push");
			params.put("productid", productId);
			params.put("pushdays", pushDays);
			params.put("infoid", infoId);
		}

		httpClient.post(getInfoUrl, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					String data = new String(responseBody, "utf-8");
					Log.d("hhhxxx", "data:" + data);
					JSONObject obj = new JSONObject(data);
					// A respCode of 0 means the request succeeded; the push counts as successful
					// only if respData.code is also "0". Otherwise it is reported as failed, except
					// for respCode 2, which shows the verification dialog and keeps no action.
					if (obj.getInt("respCode") == 0) {
						JSONObject obj2 = new JSONObject(obj.getString("respData"));
						String object = obj2.getString("msg");
						entity.setData(object);
						if ("0".equals(obj2.getString("code"))) {
							entity.setAction(SET_PUSH_INFO_SUCCESS);
							entity.setErrorCode(0);
						} else {
							entity.setAction(SET_PUSH_INFO_FAIL);
							entity.setErrorCode(800002);
						}
					} else if (obj.getString("respCode").equals("2")) {
						JSONObject object = obj.getJSONObject("respData");
						String phone = object.getString("phone");
						View view = LayoutInflater.from(mContext).inflate(R.layout.cst_verification_code_dialog_content,
								null);
						PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_TEMPLATE_PUBLISH_PUSH_ACTION);
						payValidateFlow.showCheckBindMobilePhone(phone, mContext, view);
					} else {
						entity.setAction(SET_PUSH_INFO_FAIL);
						entity.setErrorCode(800002);
					}

				} catch (JSONException e) {
					entity.setAction(SET_PUSH_INFO_FAIL);
					entity.setErrorCode(800002);
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					entity.setAction(SET_PUSH_INFO_FAIL);
					entity.setErrorCode(800002);
					e.printStackTrace();
				}
				// Reached on every path, including the respCode 2 branch, so the owner gets one
				// callback for each response.
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				entity.setAction(SET_PUSH_INFO_FAIL);
				entity.setErrorCode(800002);
				callback(entity);
			}
		});

	}

	@Subscribe
	public void onEvent(AsyncEvent event) {
		// The event message is cast to String, so the verification flow must post the entered code
		// as a String.
		if (PAY_FLOW_TEMPLATE_PUBLISH_PUSH_ACTION.equals(event.arg2)) {
			String verCode = (String) event.message;
			Log.d("hhhxxx", "EventDispater onEvent");
			checkVerCode(verCode);
		}
	}

	@Override
	public void destroy() {
		// The check is needed because the constructor without a context never registers.
		if (EventDispater.getDefault().isRegistered(this)) {
			EventDispater.getDefault().unRegister(this);
		}
		super.destroy();
	}

	public void checkVerCode(String verCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("verifycode", verCode);
		// Sends the code as the "verifycode" query parameter of a GET to
		// Config.CAR_CHECK_VER_CODE; network errors only show a toast and the owner gets no
		// callback.
		CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params, new JsonCallback<String>() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

			@Override
			public void onError(int code, Exception e) {
				Log.d("hhhxxx", "code:" + code);
				ToastUtils.showToast("网络异常");
			}

			@Override
			public void onResponse(String response) {
				try {
					Log.d("hhhxxx", "response:" + response);
					com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response);
					String errmsg = "";
					int code = jo.getIntValue("respCode");
					if (jo.containsKey("errMsg")) {
						errmsg = jo.getString("errMsg");
					}
					// respCode 0 repeats setPushInfo with the saved fields, and that new request
					// reports to the owner as usual. Any other code shows errMsg as a toast when
					// it is present and otherwise does nothing.
					switch (code) {
					case 0:
						Log.d("hhhxxx",
								"postInfoId:" + postInfoId + "   days:" + days + "     productId:" + productId);
						setPushInfo(postInfoId, days, productId);
						break;
					default:
						if (!TextUtils.isEmpty(errmsg)) {
							ToastUtils.showToast(errmsg);
						}
						break;
					}
				} catch (Exception e) {
					ToastUtils.showToast("服务端异常");
				}
			}
		});
	}

	public void cancelPushInfo(long infoId, int productId) {
		HttpClient httpClient = new HttpClient();
		String cancelInfopushUrl = "";
		final ProxyEntity entity = new ProxyEntity();
		// The entity starts as a failure, so a non-zero respCode, a parse error or a network
		// failure is reported as a cancel failure; only respCode 0 with a readable respData turns
		// it into a success.
		entity.setAction(CANCEL_PUSH_INFO_FIAL);
		entity.setErrorCode(800002);
		RequestParams params = new RequestParams();

		int source_type = User.getInstance().getIndustryID();

		if (source_type == 1) {
			// The cancel URL is built from Config.BASE_URL, while the push URL uses
			// CarServerApiConfig.API.
			cancelInfopushUrl = Config.BASE_URL + "/ershouche/postoperator";
			params.put("optype", "cancel_push");
			params.put("productid", productId);
			params.put("infoid", infoId);
		}

		httpClient.post(cancelInfopushUrl, params, new HttpResponse() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					String data = new String(responseBody, "utf-8");
					JSONObject json = new JSONObject(data);
					int hand = json.getInt("respCode");
					if (hand == 0) {
						JSONObject obj = new JSONObject(json.getString("respData"));
						String msg = obj.getString("msg");
						entity.setData(msg);
						entity.setErrorCode(0);
						entity.setAction(CANCEL_PUSH_INFO_SUCCESS);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				callback(entity);
			}
		});
	}

	/**
	 * A new ShareFragment is created on each call and opened with the given manager and share
	 * data.
	 */
	public void shareInfoHandler(FragmentManager fm, ShareInfo mShareInfo) {
		ShareFragment dialog = new ShareFragment();
		dialog.open(fm, mShareInfo);
	}

	// 获取设为置顶的说明
	public void getSetTopTip() {
		HttpClient httpClient = new HttpClient();
		String url = "";
		long uid = 0;
		int source = -1;
		if (User.getInstance() != null) {
			uid = User.getInstance().getUid();
			source = User.getInstance().getIndustryID();
		}
		// With uid 123 and industry 1 this produces "?uid=123&source=1&type=zd"; without a user
		// instance uid 0 and source -1 are sent.
		url = url + "?uid=" + uid + "&source=" + source + "&type=" + "zd";
		final ProxyEntity entity = new ProxyEntity();
		// Preset to failure, so only the respCode 0 branch below reports success; all other
		// outcomes reach the owner as GET_SET_TOP_TIP_FAIL.
		entity.setErrorCode(800002);
		entity.setAction(GET_SET_TOP_TIP_FAIL);
		httpClient.get(url, new HttpResponse() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String str = new String(responseBody, "UTF-8");
					JSONObject obj = new JSONObject(str);
					// optInt gives 0 when respCode is absent, so a response without it also takes
					// this branch.
					if (obj.optInt("respCode") == 0) {
						obj = obj.optJSONObject("respData");
						JSONArray arr = obj.getJSONArray("text");
						// Only the first element of the "text" array is read, and its "zd" field
						// falls back to an empty string when it is missing.
						String tip = ((JSONObject) arr.get(0)).optString("zd", "");
						entity.setData(tip);
						entity.setAction(GET_SET_TOP_TIP_SUCCESS);
						entity.setErrorCode(0);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callback(entity);
			}
		});
	}
}
