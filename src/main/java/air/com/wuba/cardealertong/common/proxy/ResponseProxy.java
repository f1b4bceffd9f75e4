/*
 * Posts a feedback message together with fixed category codes, the app version, the device's line
 * number and the user's uid. The outcome reaches the handler as ACTION_SUBMIT_RESPONSE. The HTTP
 * result passes through an inner IMLogicCallbackListener, which sets error code 0 on success and
 * -1 on failure. The response body is never read.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.imview.IMLogicCallbackListener;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ResponseProxy extends BaseProxy{

	public static final String ACTION_SUBMIT_RESPONSE = "action_submit_response";
	
	public ResponseProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		
		this.mContext = context;
	}
	
	public void submitResponse(String information){
		HttpClient httpClient = new HttpClient();
		
		RequestParams params = new RequestParams();
		// Fixed numeric category and source codes sent with every submission.
		params.put("ddlCate", 172);
		params.put("subCate", 25);
		params.put("termsource", 201);
		params.put("version", AndroidUtil.getVersionName(mContext));
		params.put("txtContent", information);
		params.put("hfxx", "phone");
		TelephonyManager tm = (TelephonyManager) 
				mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The line number comes from TelephonyManager via mContext and is sent as txtPhone as
		// returned.
		String tel = tm.getLine1Number();
		params.put("txtPhone", tel);
		params.put("uid", User.getInstance().getUid());
		params.put("replyType", "phone");
		// The current time in milliseconds is the token, so each submission sends a different
		// value.
		params.put("token", System.currentTimeMillis());
		
		httpClient.post("https://about.dealerapp.example/leavewordsubmit/", params, new HttpResponse() {
			
			CallbackListener callbackListener = new CallbackListener();
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.d("submitResponse", "success");
				// Any HTTP success counts as accepted. The body is ignored, and null is passed on.
				callbackListener.responseCallback(null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("submitResponse", "failure");
				callbackListener.responseErrorCodeCallback(-1);
			}
		});
	}
	/**
	 * Turns the two listener calls into ProxyEntity results, so a receiver only checks errorCode:
	 * 0 for success, otherwise the code passed in.
	 */
	private class CallbackListener implements IMLogicCallbackListener{

		@Override
		public void responseCallback(BaseCallbackEntity response) {
			ProxyEntity pEntity = new ProxyEntity();
			pEntity.setAction(ACTION_SUBMIT_RESPONSE);
			pEntity.setErrorCode(0);
			callback(pEntity);
		}

		@Override
		public void responseErrorCodeCallback(int errorCode) {
			ProxyEntity pEntity = new ProxyEntity();
			pEntity.setAction(ACTION_SUBMIT_RESPONSE);
			pEntity.setErrorCode(errorCode);
			callback(pEntity);
		}
		
	}
}
