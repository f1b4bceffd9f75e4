/*
 * Login result that adds a status code to the fields inherited from PassportCommonBean; the
 * constants are the values getStatus() is compared against.
 */
package com.dortefen.loginsdk.model;

import java.io.Serializable;

public class LoginResBean extends PassportCommonBean implements BaseType, Serializable {

    //登陆成功
    public static final int LOGIN_SUCCESS = 0;
    //系统错误
    public static final int SYSTEM_ERROR = -1;
    //账户已锁定
    public static final int ACCOUNT_LOCKED = 1;
    //请尽快完成安全验证
    public static final int ACCOUNT__SAFE_GUARD = 2;
    //账户未知
    public static final int ACCOUNT_UNKONW_ONE = 4;
    public static final int ACCOUNT_UNKONW_TWO = 5;
    //账号已改变，请重新登录
    public static final int ACCOUNT_CHANGED = 6;
    //无效PPU
    public static final int ACCOUNT_PPU_ILLEGAL = 7;
    //PPU过期
    public static final int ACCOUNT_PPU_OVERDUE = 8;
    //未登录
    public static final int ACCOUNT_UNLOGIN = 9;

    /**
     * Defaults to 0, which equals LOGIN_SUCCESS, until setStatus is called.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
