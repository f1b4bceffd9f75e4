package com.dortefen.bangbang.uicomponents;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class IMWebView extends WebView {

	private static final String TAG = "IMWebView";
	private ProgressBar progressbar=null;
	private Context mcontext;
	private WebViewClient mWebViewClient;
	private WebChromeClient mWebChromeClient;
	private onPageFinishedListener pageFinishedListener;
	private OnPageStartListener onPageStartListener;

	public IMWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public IMWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IMWebView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void loadUrl(String url) {
		Log.d(TAG, "loadUrl url:" + url);
		// Callback calls into the page are skipped, and the contains check makes sure the marker
		// is appended only once.
		if (!url.contains("javascript:onAppResponse(")) {
			WebSettings webSettings = getSettings();
			String userAgent = webSettings.getUserAgentString();
			// append the app marker only once
			if (userAgent == null || !userAgent.contains(" 58cheshangtong_android")) {
				webSettings.setUserAgentString(userAgent
						+ " 58cheshangtong_android");
			}
		}
		super.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		mcontext = context;
		setShowProgressBar(true);
		mWebChromeClient = new IMWebChromeClient();
		mWebViewClient = new IMWebViewClient();
		WebSettings webSettings = this.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		// These two file-URL settings exist only from API 16 onward.
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		setWebChromeClient(mWebChromeClient);
		setWebViewClient(mWebViewClient);
		Log.d(TAG, "init imwebview....");
	}

	public void setShowProgressBar(boolean isShowProgress) {
		if (isShowProgress) {
			// Each true call creates a new bar and adds it as a child. It is 5 pixels high, spans
			// the full width and sits at (0,0).
			progressbar = new ProgressBar(mcontext, null,
					android.R.attr.progressBarStyleHorizontal);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 5, 0, 0);
			progressbar.setLayoutParams(params);
			progressbar.setProgressDrawable(mcontext.getResources()
					.getDrawable(R.drawable.im_webview_progress_style));
			addView(progressbar);
		} else {
			if (progressbar != null) {
				removeView(progressbar);
			}
		}
	}

	public void initStorage(final boolean enable) {
		WebSettings settings = getSettings();
		settings.setDomStorageEnabled(enable);
		// The cache is limited to 8 * 1024 * 1024 = 8,388,608 bytes and is stored in the app's
		// cache directory; file access follows the same flag.
		settings.setAppCacheMaxSize(8 * 1024 * 1024);
		settings.setAppCachePath(mcontext.getApplicationContext()
				.getCacheDir().getAbsolutePath());
		settings.setAllowFileAccess(enable);
		settings.setAppCacheEnabled(enable);
	}

	protected boolean shouldOverrideUrlLoading(String url) {
		Log.d("IMWebView SOULoading", url);
		if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (getContext() != null) {
				try {
					getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("IMWebView", "no app to handle " + url);
				}
			}
		}
		return true;
	}

	/**
	 * 根据url地址设置是否启用js功能
	 */
	public void securitySettings(WebView view, final String url) {
		// The change is posted to the view's thread because shouldInterceptRequest can call this
		// from another thread. It changes this view's settings, not those of the view passed in.
		view.post(new Runnable() {

			@Override
			public void run() {
				if (url.startsWith("file://")) {
					getSettings().setJavaScriptEnabled(false);
				} else {
					getSettings().setJavaScriptEnabled(true);
				}
			}
		});
	}

	public void setOnPageFinishedListener(onPageFinishedListener listener) {
		this.pageFinishedListener = listener;
	}

	public void setOnPageFStartListener(OnPageStartListener listener) {
		this.onPageStartListener = listener;
	}

	private class IMWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progressbar != null) {
				// At 100 the bar is hidden, and any lower value shows it again, so the bar
				// reappears when the next page starts loading.
				if (progress == 100) {
					progressbar.setVisibility(GONE);
				} else {
					if (progressbar.getVisibility() == GONE)
						progressbar.setVisibility(VISIBLE);
					progressbar.setProgress(progress);
				}
			}
			super.onProgressChanged(view, progress);
		}

	}

	public interface onPageFinishedListener {

		@JavascriptInterface
		@Deprecated
		@SuppressLint("NewApi")
		void onPageFinished(String url);
	}

	public interface OnPageStartListener {

		void onPageStart(String url);
	}

	private class IMWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			securitySettings(view, url);
			Log.e("IMWebViewCl SOULoading", url);
			// These URL schemes go to an outside app with ACTION_VIEW, and a missing handler is
			// only logged.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (getContext() != null) {
					try {
						getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("IMWebView", "no app to handle " + url);
					}
				}
			} else {
				// Other URLs load again through loadUrl, so the user-agent marker still applies to
				// them.
				view.loadUrl(url);
			}
			// Returning true always cancels the WebView's own navigation, since loading has
			// already been done by hand above.
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				final WebResourceRequest request) {
			// WebResourceRequest exists only from API 21 onward; both variants return super, so
			// the request goes ahead as normal.
			if (Build.VERSION.SDK_INT >= 21) {
				securitySettings(view, request.getUrl().toString());
			}
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			securitySettings(view, url);
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageStarted(WebView view, final String url,
				Bitmap favicon) {
			Log.d("onPageSta:IMWebViewCl", url);
			super.onPageStarted(view, url, favicon);
			// This runs after super, and the listener is called only if one has been set.
			if (onPageStartListener != null) {
				onPageStartListener.onPageStart(url);
			}

		}

		@Override
		public void onPageFinished(WebView view, final String url) {
			super.onPageFinished(view, url);
			Log.d("onPagefini:IMWebViewCl", url);
			if (pageFinishedListener != null) {
				pageFinishedListener.onPageFinished(url);
			}

		}
	}

}
