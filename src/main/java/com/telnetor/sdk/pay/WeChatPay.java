/*
 * Sends a signed WeChat payment request through the WeChat open SDK. The constructor and
 * setOrderInfo() each create an IWXAPI for the order's app id and register it. sendRequest()
 * copies the order's signed fields into a PayReq and hands it to that API. The two check methods
 * query the installed WeChat app.
 */
package com.telnetor.sdk.pay;

import android.content.Context;

import com.telnetor.sdk.order.WeChatSignOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {
	private WeChatSignOrder signOrder = null;
	private Context mContext = null;
	private IWXAPI wxApi = null;

	public WeChatPay(Context context, WeChatSignOrder order) {
		mContext = context;
		signOrder = order;
		wxApi = WXAPIFactory.createWXAPI(mContext, order.getAppId());
		wxApi.registerApp(order.getAppId());

	}

	public boolean checkPaySupported() {
		boolean isPaySupported = false;
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(mContext, null);
		}

		// getWXAppSupportAPI() reports the API level of the installed WeChat app, which is
		// compared below with the payment threshold.
		int wxSdkVersion = wxApi.getWXAppSupportAPI();

		// minimum WeChat API level that supports payment
		if (wxSdkVersion >= 570425345) {
			isPaySupported = true;
		}

		return isPaySupported;

	}
	
	public boolean checkWXAppInstall() {
		boolean isWxInstalled = false;
		if (null == wxApi) {
			wxApi = WXAPIFactory.createWXAPI(mContext, signOrder.getAppId());
		}
		isWxInstalled = wxApi.isWXAppInstalled();
		
		return isWxInstalled;
	}

	/**
	 * Any exception while building or sending the request is caught and discarded, so this method
	 * gives the caller no outcome.
	 */
	public void sendRequest() {
		try {
			PayReq req = new PayReq();
			req.sign = signOrder.getSign();
			req.appId = signOrder.getAppId();
			req.prepayId = signOrder.getPrePayId();	
			req.nonceStr = signOrder.getNoncestr();
			req.timeStamp =signOrder.getTimeStamp();
			req.partnerId = signOrder.getPartnerId();
			req.packageValue = signOrder.getSignPackage();
			
			wxApi.sendReq(req);

		} catch (Exception e) {

		}

	}
	
	public void setOrderInfo(WeChatSignOrder order) {
		signOrder = order;
		wxApi = WXAPIFactory.createWXAPI(mContext, signOrder.getAppId());
		wxApi.registerApp(signOrder.getAppId());
	}

}
