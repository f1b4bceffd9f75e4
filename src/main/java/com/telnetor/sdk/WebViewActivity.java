/*
 * Shows a payment or recharge page in a WebView and returns a PayResult and pay id to the
 * launching activity through setResult. The "tag" extra ("recharge" or "pay") chooses the request
 * URL, the title background, the failure message, the return-URL prefix that parseUrlParams strips
 * and the query key that getPayIdFromParams reads. Page navigation is handed to PayWebViewClient,
 * while the close button and Back both leave through finishWithResult.
 */
package com.telnetor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.telnetor.sdk.common.PayResult;

import java.util.HashMap;

public class WebViewActivity extends Activity implements View.OnClickListener{

	String mTag = null;
	private String callUrl = null;
	private String cookie = null;
	private boolean isHtml = false;
	private String data = null;

	private WebView webView = null;
	private TextView titleView = null;
	private Button closeButton = null;

	PayResult payResult = null;

	String payId = null;

	/**
	 * "recharge" reads pay_charge_id and "pay" reads pay_id; any other tag, or a missing key,
	 * gives null.
	 */
	static String getPayIdFromParams(WebViewActivity activity, HashMap params) {
		String id = null;
		if(activity.mTag.equals("recharge")) {
			id = (String) params.get("pay_charge_id");
		} else if(activity.mTag.equals("pay")) {
			id = (String) params.get("pay_id");
		}
		return id;
	}

	//把返回地址中的查询参数解析为键值对
	static HashMap parseUrlParams(WebViewActivity activity, String url) {
		// A null URL gives null. For example, "…dowapresult?pay_charge_id=88&state=" becomes
		// {pay_charge_id=88, state=""}. A pair that does not split into exactly two parts on "="
		// is stored with an empty value.
		HashMap<String, String> map = null;
		String query = null;
		if(url != null) {
			map = new HashMap<String, String>();
			if(activity.mTag.equals("pay")) {
				query = url.replace("http://paycenter.example/payservice/apppayreturn?", "");
			} else if(activity.mTag.equals("recharge")) {
				query = url.replace("http://paycenter.example/dowapresult?", "");
			}
			String[] pairs = query.split("&");
			for(int i = 0; i < pairs.length; i++) {
				String[] pair = pairs[i].split("=");
				map.put(pair[0], pair.length == 2 ? pair[1] : "");
			}
			return map;
		}
		return map;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_web_close) {
			finishWithResult(payResult, payId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_pay_layout);
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.tv_title);
		closeButton = (Button) findViewById(R.id.btn_web_close);

		payResult = new PayResult();
		// Starts as a failure, so closing the page before any result is recorded returns -1 with
		// the tag's failure message.
		payResult.result = -1;

		Intent intent = getIntent();
		mTag = intent.getStringExtra("tag");
		cookie = intent.getStringExtra("cookie");
		data = intent.getStringExtra("data");
		isHtml = intent.getBooleanExtra("isHtml", false);

		if(mTag.equals("recharge")) {
			callUrl = "https://paycenter.example/payservice/createrecharge";
			titleView.setBackgroundResource(R.drawable.recharge_title);
			payResult.message = getResources().getString(R.string.dialog_recharge_fail);
		} else if(mTag.equals("pay")) {
			callUrl = "pay";
			titleView.setBackgroundResource(R.drawable.title_view);
			payResult.message = getResources().getString(R.string.dialog_pay_fail);
		}

		closeButton.setOnClickListener(this);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.addJavascriptInterface(null, null);
		webView.setWebViewClient(new PayWebViewClient(this, (byte) 0));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);

		// HTML data is rendered directly; otherwise the data is appended as the query string of
		// callUrl and the cookie is sent as a request header.
		if(isHtml) {
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cookie", cookie);
			webView.loadUrl(callUrl + "?" + data, map);
		}

	}

	/**
	 * A null payId is sent as "", which RechargeActivity treats as "no id" and so finishes without
	 * querying the order.
	 */
	final void finishWithResult(PayResult rst, String payId) {

		Intent intent = new Intent();
		intent.putExtra("message", rst.message);
		intent.putExtra("result", rst.result);
		intent.putExtra("tag", mTag);
		intent.putExtra("payId", payId == null ? "" : payId);
		
		if(mTag.equals("recharge")) {	//充值
			intent.setClass(this, RechargeActivity.class);
		} else if(mTag.equals("pay")) {	//支付
			intent.setClass(this, PayActivity.class);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the current result instead of navigating the page history.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult(payResult, payId);
		}
		return super.onKeyDown(keyCode, event);
	}

}
