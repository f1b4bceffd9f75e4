/*
 * Shows a fixed web page in an IMWebView with built-in zoom controls and JavaScript turned on. The
 * head bar's back button closes the activity, and the web view is destroyed along with it.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;

import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

/**
 * 设置中的活动页面，以网页形式展示
 */
public class PrizeActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener {

	private IMWebView mWebView;
	private IMHeadBar mHeadBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_setting_prize);

		mHeadBar = (IMHeadBar) findViewById(R.id.prize_headbar);
		mHeadBar.setOnBackClickListener(this);

		mWebView = (IMWebView) findViewById(R.id.prize_web);
		// Settings are applied before loadUrl so they hold for the first page load.
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://prize.example/wx/yjhd.htm?from=bb-shezhi");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the web view frees its resources once the activity's own teardown has run.
		mWebView.destroy();
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
}
