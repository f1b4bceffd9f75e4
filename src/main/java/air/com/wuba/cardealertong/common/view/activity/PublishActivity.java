/*
 * Opens a page in an IMWebView when the activity is created, loading whatever the url field holds
 * and logging it under the tag "webView". The head bar's back button finishes the activity.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

public class PublishActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener{

	private IMHeadBar mHeadBar = null;
	private IMWebView mWebView = null;

	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_publish);
		// init looks up views with findViewById, so it has to run after setContentView.
		init();
	}

	private void init() {
		mHeadBar = (IMHeadBar) findViewById(R.id.publish_head_bar);
		mHeadBar.setOnBackClickListener(this);
		mWebView = (IMWebView) findViewById(R.id.publish_webview);
		showPublishPage();
	}

	private void showPublishPage() {
		// The url is logged just before loading so that the address in use can be seen in the log.
		Log.i("webView", url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
