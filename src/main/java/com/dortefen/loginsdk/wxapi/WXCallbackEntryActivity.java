/*
 * Runs an authorization round trip through the IWXAPI. launch starts the app's own
 * .wxapi.WXEntryActivity with a from_login extra. onCreate then registers the app id, passes the
 * incoming intent to handleIntent and, if that extra is set, sends a SendAuth request and
 * finishes. Replies that arrive through onCreate or onNewIntent reach onResp, which stores the
 * returned code in LoginPrivatePreferencesUtils and sets the activity result.
 */
package com.dortefen.loginsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.CheckResult;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.login.LoginConstant;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;

public class WXCallbackEntryActivity extends LoginBaseActivity implements IWXAPIEventHandler {
	
	/**
	 * Assigned in onCreate, so obtainWXAPI returns null before onCreate has run.
	 */
	protected IWXAPI wxApi;
	
	@CheckResult
	public static boolean launch(Activity activity,int requestCode) {
		boolean flag = true;
		try {
	        Intent intent = new Intent();
	        String classPath = activity.getPackageName()+".wxapi.WXEntryActivity";
	        Logger2.log(classPath);
	        intent.setClassName(activity.getPackageName(),classPath);
	        intent.putExtra("from_login", true);
	        activity.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			Logger2.log( ".wxapi.WXEntryActivity is missing, please add into the AndroidManifest.xml");
			flag = false;
		}
        return flag;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.log("WXCallbackEntryActivity onCreate "+ this.toString());
		
		wxApi = WXAPIFactory.createWXAPI(this, LoginConstant.wxAppId);
		wxApi.registerApp(LoginConstant.wxAppId);
		
		// Hands any SDK reply carried by this intent to onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
		
		// Only launch() sets from_login, so callback launches fall back to false and stay open
		// until onResp finishes them.
		if (
				getIntent().getBooleanExtra("from_login", false)) {
			startWxLogin();
			finish();
		}
	}
	
	public IWXAPI obtainWXAPI(){
		return wxApi;
	}
	
	private void startWxLogin(){
		Logger2.log( "WXCallbackEntryActivity wxLogin");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo,snsapi_friend";
		req.state = "wuba";
		wxApi.sendReq(req);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.log( "WXCallbackEntryActivity onNewIntent");
		// setIntent makes getIntent return the new intent, so handleIntent reads the new reply
		// instead of the creating one.
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Logger2.log( "WXCallbackEntryActivity onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger2.log( "WXCallbackEntryActivity onResp:"+resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if(resp instanceof SendAuth.Resp){
				// A null code still gives RESULT_OK; only the preference writes are skipped.
				if(((SendAuth.Resp) resp).code != null) {
					LoginPrivatePreferencesUtils.saveIsRevWeixin(true);
					LoginPrivatePreferencesUtils.saveWeixinCode(((SendAuth.Resp) resp).code);
				}
				setResult(RESULT_OK);
				Logger2.log( "WXCallbackEntryActivity onResp: setResult");
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if(resp instanceof SendAuth.Resp){
				// On cancel the same flag is set as on success, but no code is stored.
				LoginPrivatePreferencesUtils.saveIsRevWeixin(true);
				setResult(RESULT_CANCELED);
				Logger2.log( "WXCallbackEntryActivity onResp: setResult_cancel");
				finish();
			}
			break;
		default:
			// Other error codes finish without setResult, so the caller gets Android's default
			// RESULT_CANCELED. A response that is not a SendAuth.Resp is ignored in every branch.
			if(resp instanceof SendAuth.Resp){
				Logger2.log( "WXCallbackEntryActivity onResp: finish()");
				finish();
			}
			break;
		}
	}
}
