package com.common.gmacs.core;

/** The account one client signs in with. */
class LoginUser {
    final String userId;
    final int userSource;
    final String encryptStr;
    final String userSign;

    LoginUser(String userId, int userSource, String encryptStr, String userSign) {
        this.userId = userId;
        this.userSource = userSource;
        this.encryptStr = encryptStr;
        this.userSign = userSign;
    }
}
