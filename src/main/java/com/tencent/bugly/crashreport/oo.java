/*
 * Adapts a WebView to the oO8ou3007O8.oO8ou3007O8_2 interface, so each call goes straight to the
 * wrapped view.
 */
package com.tencent.bugly.crashreport;

import android.webkit.WebSettings;
import android.webkit.WebView;

final class oo implements oO8ou3007O8.oO8ou3007O8_2 {
	final WebView o00O0O;

	oo(WebView webView) {
		this.o00O0O = webView;
	}

	@Override
	public final void O8〇() {
		WebSettings s = o00O0O.getSettings();
		if (!s.getJavaScriptEnabled()) {
			s.setJavaScriptEnabled(true);
		}
	}

	@Override
	public final CharSequence oO8o〇O8() {
		return o00O0O.getContentDescription();
	}

	@Override
	public final String o00O0O() {
		return o00O0O.getUrl();
	}

	@Override
	public final void o00O0O(com.tencent.bugly.crashreport.crash.o00O0O.o00O0O jsInterface, String name) {
		o00O0O.addJavascriptInterface(jsInterface, name);
	}

	@Override
	public final void o00O0O(String url) {
		o00O0O.loadUrl(url);
	}
}
