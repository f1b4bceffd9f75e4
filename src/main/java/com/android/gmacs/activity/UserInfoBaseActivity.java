/*
 * Base for screens about a single user, identified by userId and userSource in the launching
 * Intent. initData starts a UserInfoLoader and subscribes to its updates. Each loaded UserInfo is
 * stored and redrawn through the subclass's refreshUi on the UI thread. The loader is released in
 * onDestroy.
 */
package com.android.gmacs.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.gmacs.logic.UserInfoLoader;
import com.common.gmacs.parse.contact.UserInfo;

public abstract class UserInfoBaseActivity extends BaseActivity implements UserInfoLoader.Callback2 {

    public static String COUNT_FETCH_INFO_SYNC_KEY  = "countFetchInfoSync";

    protected String     userId;
    protected int        source;
    protected UserInfo   userInfo;
    protected int        lastFetchIndex = Integer.MAX_VALUE;
    protected int        lastFetchCount = Integer.MAX_VALUE;
    private UserInfoLoader userInfoLoader;

    @Override
    protected boolean isValidate(Intent intent) {
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            source = intent.getIntExtra("userSource", -1);
            // -1 is the default for a missing source, so a missing source and an explicit -1 are
            // both rejected, as is an empty userId.
            return !TextUtils.isEmpty(userId) && source != -1;
        }
        return false;
    }

    @Override
    protected void initData() {
        userInfoLoader = new UserInfoLoader(clientIndex, this, userId, source);
        userInfoLoader.registerListeners();
        userInfoLoader.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userInfoLoader != null) userInfoLoader.onDestroy();
    }

    @Override
    public void onUserInfoLoaded(final UserInfo userInfo) {
        // Results that arrive while the activity is finishing are dropped and not stored.
        if (isFinishing()) {
            return;
        }
        this.userInfo = userInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshUi();
            }
        });
    }

    protected abstract void refreshUi();
}
