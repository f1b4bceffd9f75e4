package com.zaldevan.share.shareservice;

import android.app.Activity;

/**
 * Hands a share to the share platform that the host registers.
 */
public class ShareService implements ShareToListener {

    private static final ShareService INSTANCE = new ShareService();

    private ShareToListener mShareToListener;

    public static ShareService getInstance() {
        return INSTANCE;
    }

    public void setShareToListener(ShareToListener listener) {
        mShareToListener = listener;
    }

    @Override
    public void onShareTo(ShareType type, Activity activity, ShareInfo info) {
        if (mShareToListener != null) {
            mShareToListener.onShareTo(type, activity, info);
        }
    }
}
