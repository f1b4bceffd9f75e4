package com.solrino.base.sharedpreferences;

import android.content.Context;

import com.solrino.base.user.UserInfoHelper;

/**
 * 登录用户的设置（会话、位置）：即 UserInfoHelper 所存的那些
 */
public final class UserSettings {

    private UserSettings() {
    }

    public static UserInfoHelper instance(Context context) {
        return UserInfoHelper.getInstance(context);
    }
}
