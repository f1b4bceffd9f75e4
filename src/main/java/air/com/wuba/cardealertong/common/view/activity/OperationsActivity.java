package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.update.JobUpdateProxy;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.component.RichWebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 以网页形式展示运营广告页面
 * */
public class OperationsActivity extends BaseActivity implements
		IMHeadBar.IOnBackClickListener {
	/**
	 * Null when the activity is started with neither extra, which is why onDestroy checks it.
	 */
	private RichWebView mWebView;

	public final static String BANGBANG_UPDATE = "bangbang:update_app_version";
	private IMHeadBar mHeadBar;
	public final static String LINK_URL = "link_url";
	public final static String ADVERTISEMENT_TYPE = "advertisement_type";
	
	/**
	 * Set by checkUpdate and reset in onDestroy. Because it is static, it applies to any check
	 * made while this page is open.
	 */
	public static boolean noSendJobUpdateNofi = false; // 运营页面发起的检查更新不发通知

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_operations_activity);
		Intent intent = getIntent();
		String html = intent.getStringExtra(LINK_URL);
		String advType = intent.getStringExtra(ADVERTISEMENT_TYPE);
		// Only returns when both extras are missing. If just LINK_URL is missing, html is null and
		// indexOf below throws.
		if (html == null && advType == null) {
			return;
		}

		mHeadBar = (IMHeadBar) findViewById(R.id.common_operations_head_bar);
		mWebView = (RichWebView) findViewById(R.id.common_operations_web_view);
		mWebView.init(this);
		mHeadBar.setOnBackClickListener(this);
		mHeadBar.setTitle("帮帮有礼");

		// The query is appended only when that exact string is not already in the URL. For
		// example, industry 5 and pos 1 give "?industry=5&pos=1&platform=android"; it starts with
		// '&' when the link already has a query (an advert's link carries its city).
		String industry_data = (html.indexOf('?') == -1 ? "?" : "&") + "industry=" + User.getInstance().getIndustryID()+"&pos="+advType+"&platform=android";  
 
		if (html.indexOf(industry_data) == -1) {
			html = html + industry_data;
		}
		
		Logger.d(getTag(), "url=" + html);
		
		mWebView.ppuLoadUrl(html);
		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isOverride = false;

				try {
					String decodEinccsUrl = URLDecoder.decode(url, "utf-8");

					// A link containing this marker, checked after UTF-8 decoding, starts an
					// update check instead of navigating. Returning true stops the WebView loading
					// it.
					if (decodEinccsUrl.contains(BANGBANG_UPDATE)) {
						checkUpdate();
						isOverride = true;
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				return isOverride;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Cleared only when a page finishes. A page that never finishes leaves the busy
				// state set.
				setOnBusy(false);
			}

		};
		mWebView.getOrignalWebView().setWebViewClient(webViewClient);

		Logger.trace(CommonReportLogData.OPERATION_VIEW_CLICK, "", "city",
				SharedPreferencesUtil.getInstance(this).getString("locate_city", ""));
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	public static void startOperationsActivity(Context context, String LinkUrl, Industry.AdvertisementsType type) {
		Intent intent = new Intent(context, OperationsActivity.class);
		intent.putExtra(LINK_URL, LinkUrl);
		// Stores type.getValue(), which is later read back as a String extra and becomes the pos
		// query value.
		intent.putExtra(ADVERTISEMENT_TYPE, type.getValue());
		context.startActivity(intent);
	}

	public static void startOperationsActivity(Context context, Industry.AdvertisementsType type) {
		Advertisement ad = OperationsUtils
				.getAdvertisement(context, type);
		// No activity is started when no advertisement or link exists, so callers get no signal.
		if (ad != null && ad.getLinkUrl() != null) {
			Intent intent = new Intent(context, OperationsActivity.class);
			intent.putExtra(LINK_URL, ad.getLinkUrl());
			intent.putExtra(ADVERTISEMENT_TYPE, type.getValue());
			context.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		noSendJobUpdateNofi = false;
		
		if (mWebView != null) {
			// The WebView is detached from its parent before destroy(), and both happen before
			// super.onDestroy().
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.destroy();
		}
		super.onDestroy();
	}

	private void checkUpdate() {
		noSendJobUpdateNofi = true;
		JobUpdateProxy proxy = new JobUpdateProxy(this);
		proxy.autoCheck(this);
	}

}
