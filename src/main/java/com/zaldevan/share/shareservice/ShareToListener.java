/*
 * Listener receiving a ShareType, an Activity and a ShareInfo through onShareTo.
 */
package com.zaldevan.share.shareservice;

import android.app.Activity;

public interface ShareToListener {

    public void onShareTo(ShareType type, Activity activity, ShareInfo info);
}
