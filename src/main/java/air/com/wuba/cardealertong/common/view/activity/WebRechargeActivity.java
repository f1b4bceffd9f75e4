/*
 * Loads a recharge web page with JavaScript on, sending the user's PPU both as a "cookie" request
 * header and as a cookie set for the URL. Page scripts call app.executeCmd with JSON, which is
 * wrapped in a JSCommand bound to this activity and handed to JSUtils. showRecharge starts a
 * payment SDK recharge using an order from generateOrder. The SDK callback answers the stored
 * command's session through JSUtils.sendCmdToJs. The head bar and hardware back both step back
 * through web history before closing.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.template.utils.javascript.JSUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

import java.util.HashMap;

public class WebRechargeActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener {
	private IMWebView mWebView;
	/**
	 * This holds the command from the latest showRecharge call, and the payment callback replies
	 * to its session ID.
	 */
	private JSCommand currentJsCommand;
	private JSUtils mJSUtils;

	/**
	 * This stays empty until the first payment callback, then holds the numeric result code as
	 * text.
	 */
	private String mResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechange);
		final IMHeadBar hb = (IMHeadBar) findViewById(R.id.my_money_headbar);
		hb.setOnBackClickListener(this);
		mWebView = (IMWebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The "app" interface is registered before loadUrl so page scripts can reach it from the
		// start.
		initWebView();
		String url = "https://paycenter.58.com/wapaccount?payfrom=15&platfrom=app";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cookie", User.getInstance().getPPU());
		synCookies(this, url);
		mWebView.loadUrl(url, map);
	}

	private void synCookies(Context context, String url) {
		// createInstance must run before CookieSyncManager.getInstance(), which otherwise throws
		// IllegalStateException.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, User.getInstance().getPPU());
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		// The handler is created in onCreate, so it is bound to the main looper. executeCmd runs
		// on the WebView's JavaScript bridge thread, not the UI thread.
		Handler mHandler = new Handler();
		mJSUtils = new JSUtils();
		// 创建js方法对象，在js 里对应名字是"app"
		mWebView.addJavascriptInterface(new Object() {

			// Without this annotation, executeCmd is not exposed to page scripts on API 17 and
			// above.
			@JavascriptInterface
			public void executeCmd(String jsonStr) {
				JSCommand jsCommand = new JSCommand();
				jsCommand.initWidthJSONString(jsonStr);
				jsCommand.setActivity(WebRechargeActivity.this);
				mJSUtils.onJSCommand(jsCommand);
			}

		}, "app");

		// 将webview交给mJSUtils
		mJSUtils.setWebView(mWebView);
		mJSUtils.setHandler(mHandler);
	}

	/** js调用返回测试代码 */
	public void showTest(String key, String value) {
		Toast.makeText(this, key + ":" + value, Toast.LENGTH_SHORT).show();
	}

	/**
	 * js 调用android的充值支付方法
	 * 
	 * @param jc
	 *            当前参数传递实体
	 * @param rechargeType
	 *            充值类型
	 * @param payfrom
	 *            支付来源
	 */
	public void showRecharge(JSCommand jc, String rechargeType, String payfrom) {
		currentJsCommand = jc;
		Logger.d(getTag(), "showRecharge...", jc.getArgs(), rechargeType);
		// callback is set where it is declared, so it is never null here.
		Pay58.getInstance().pay58Recharge(this,
				generateOrder(rechargeType, payfrom), callback);
	}

	public String getResult() {
		return mResult;
	}

	private Pay58ResultCallback callback = new Pay58ResultCallback() {
		/**
		 * 58支付通用的callback接口
		 * 
		 * @param result
		 *            支付结果，0 为成功
		 */
		public void pay58ResultCallback(PayResult result) {
			// A result of 0 reports "0" to the page, and every other code reports "1".
			if (result.result == 0) {// 充值成功
				mJSUtils.sendCmdToJs(currentJsCommand.getSessionId(), "0");
			} else {// 其他结果
				mJSUtils.sendCmdToJs(currentJsCommand.getSessionId(), "1");
			}
			mResult = result.result + "";

		}
	};

	private Order generateOrder(String rechargeType, String payfrom) {
		Order order = new Order();
		order.setParameter("productName", "58同城账户充值");
		order.setParameter("productDesc", "58同城账户充值");
		order.setParameter("buyAccountId", User.getInstance().getUid() + "");
		order.setParameter("payfrom", payfrom);
		order.setParameter("platfrom", "app");
		order.setParameter("rechargeType", rechargeType);
		order.setParameter("cookie", User.getInstance().getPPU());
		order.setParameter("appid", "YOUR_WECHAT_APP_ID");
		// These settings go to the SDK singleton each time an order is built, so they stay in
		// force for later payments. The webpay channel is turned off, the wechat channel on, and
		// the amount becomes editable.
		Pay58.getInstance().setPayEnable("webpay", false);
		Pay58.getInstance().setPayEnable("wechat", true);
		// 打开可编辑充值金额输入框
		Pay58.getInstance().setRechargeEditable(true);
		return order;
	}

	@Override
	public void onBackClick(View view) {
		// Web history is unwound first, and the activity closes only when there is nothing left to
		// go back to.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}

			// The back key is always consumed here, so the superclass never handles it.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
