/*
 * Loads the URL given in the intent into a web view and lets the page send JSON commands back to
 * the app. The page calls app.executeCmd(json), which wraps the string in a JSCommand bound to
 * this activity and hands it to a shared JSUtils. JSUtils also holds the web view and a
 * main-thread Handler.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.template.utils.javascript.JSUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

public class SimpleWebViewActivity extends BaseActivity {

	private IMWebView mWebView;
	private String url;
	private JSUtils mJSUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_simple_webview_activity);
		mJSUtils = new JSUtils();
		IMHeadBar mHeadBar = (IMHeadBar) findViewById(R.id.common_simple_webview_head_bar);
		mHeadBar.enableDefaultBackEvent(this);

		mWebView = (IMWebView) findViewById(R.id.common_simple_webview_view);
		// The bridge is set up before loadUrl, so the page can reach "app" from its first script.
		initWebView();

		Intent intent = getIntent();
		if (intent.hasExtra("title")) {
			mHeadBar.setTitle(getIntent().getStringExtra("title"));
		}

		if (intent.hasExtra("url")) {
			url = getIntent().getStringExtra("url");
			mWebView.loadUrl(url);
		}
	}

	private void initWebView() {
		// The Handler is created on the UI thread in onCreate. JavascriptInterface methods run on
		// a background thread, so JSUtils can use this handler to get back onto the UI thread.
		Handler mHandler = new Handler();
		// The object is exposed to page script under the name "app". Only methods marked
		// @JavascriptInterface, here executeCmd alone, can be called from the page.
		mWebView.addJavascriptInterface(new Object() {
			
			@JavascriptInterface
			public void executeCmd(String jsonStr) {
				JSCommand jsCommand = new JSCommand();
				jsCommand.initWidthJSONString(jsonStr);
				jsCommand.setActivity(SimpleWebViewActivity.this);
				mJSUtils.onJSCommand(jsCommand);
			}
		},"app");
		
		mJSUtils.setWebView(mWebView);
		mJSUtils.setHandler(mHandler);
		
	}

}
