package com.yx.common.interfaces;

import android.content.Context;

/**
 * The app's callback into the call SDK: told when the stored token (ssid) has expired in the
 * account login mode, so the app can fetch a new one and hand it on through updateToken.
 */
public interface USDKAppCallback {

	public void tokenOverdue(Context context);

}
