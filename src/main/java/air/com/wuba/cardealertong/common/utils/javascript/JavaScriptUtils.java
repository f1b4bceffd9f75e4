/*
 * Sends responses to a web page by running a javascript: URL that calls onBangBangMAppResponse
 * with a session id and Base64-encoded content. The URL load is posted through the stored Handler,
 * so a handler must be set before sending.
 */
package air.com.wuba.cardealertong.common.utils.javascript;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import car.wuba.saas.tools.Logger;

public class JavaScriptUtils {

	private String mTag = getClass().getSimpleName();

	private Activity activity;
	private WebView webView;
	private Handler handler;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}



	/**
	 * The content is Base64-encoded before it is placed inside the quoted script argument. The
	 * load happens later on the handler's thread; if the WebView is null then, nothing is sent,
	 * and a load exception is only logged.
	 */
	public void sendCmdToWebPage(final String sessionId, final String content) {
		final String resp = "javascript:onBangBangMAppResponse('" + sessionId
				+ "','" + AndroidUtil.getBase64EncodeStr(content) + "')";
		Logger.d(mTag, "sending to webpage:", sessionId, content);
		System.out.println(resp);
		getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (webView != null) {
					try {
						webView.loadUrl(resp);
					} catch (Exception e) {
						Logger.e(mTag, (resp + "     " + e.getMessage()));

					}
				}
			}
		});
	}

}
