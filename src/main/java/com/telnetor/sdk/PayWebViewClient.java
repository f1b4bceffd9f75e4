package com.telnetor.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Watches the web payment page: when it goes to the payment center's return address (the pay's
 * apppayreturn, the recharge's dowapresult), the screen closes with the pay id the address holds,
 * and its caller asks the center for the order's state.
 */
class PayWebViewClient extends WebViewClient {

	private final WebViewActivity activity;

	PayWebViewClient(WebViewActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && (url.startsWith("http://paycenter.example/payservice/apppayreturn?")
				|| url.startsWith("http://paycenter.example/dowapresult?"))) {
			HashMap params = WebViewActivity.parseUrlParams(activity, url);
			activity.payId = WebViewActivity.getPayIdFromParams(activity, params);
			activity.finishWithResult(activity.payResult, activity.payId);
			return true;
		}
		return false;
	}
}
