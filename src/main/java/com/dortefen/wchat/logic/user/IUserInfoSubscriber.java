package com.dortefen.wchat.logic.user;

import com.common.gmacs.parse.contact.UserInfo;

/**
 * Told when the cached information of a user (or group) it follows changes.
 */
public interface IUserInfoSubscriber {

    void onUserInfoChanged(UserInfo info);
}
