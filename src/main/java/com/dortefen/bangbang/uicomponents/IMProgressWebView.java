package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dortefen.android.library.network.http.cookie.CookieUtil;

/**
 * A web view with a loading bar above it: the page's progress shows in the bar, which hides when
 * the page is loaded. The inner WebView is reached by getOrignalWebView.
 */
public class IMProgressWebView extends LinearLayout {

	private ProgressBar mProgressBar;
	private WebView mWebView;

	public IMProgressWebView(Context context) {
		super(context);
		init(context);
	}

	public IMProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IMProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.im_webview_progress_style));
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 5));
		mWebView = new WebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mWebView.setWebChromeClient(new IMWebChromeClient());
	}

	public WebView getOrignalWebView() {
		return mWebView;
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	/** Loads the page with the signed-in user's passport cookies set for its host. */
	public void ppuLoadUrl(String url) {
		CookieUtil.getInstance().setCookie(getContext(), url);
		loadUrl(url);
	}

	public void addJavascriptInterface(Object object, String name) {
		mWebView.addJavascriptInterface(object, name);
	}

	public void destroy() {
		mWebView.destroy();
	}

	/** Moves the loading bar with the page's progress; subclasses add their own handling. */
	public class IMWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress == 100) {
				mProgressBar.setVisibility(GONE);
			} else {
				mProgressBar.setVisibility(VISIBLE);
				mProgressBar.setProgress(progress);
			}
			super.onProgressChanged(view, progress);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			valueCallback.onReceiveValue(null);
		}
	}
}
