package com.solrino.base.city;

/**
 * The auction user store under the name some callers import; it is com.solrino.base.user.UserInfoHelper.
 */
public class UserInfoHelper extends com.solrino.base.user.UserInfoHelper {
    private UserInfoHelper() {
        super(null);
    }
}
