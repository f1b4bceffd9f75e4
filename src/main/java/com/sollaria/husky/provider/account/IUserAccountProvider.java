package com.sollaria.husky.provider.account;

import java.util.List;

/**
 * Holds the signed-in user's profile, roles, privileges and token; exitUserAccount logs the user
 * out.
 */
public interface IUserAccountProvider {
    /**
     * 获取CN姓名
     *
     * @return cn name
     */
    String getCNName();

    /**
     * 获取EN姓名
     *
     * @return en name
     */
    String getENName();

    /**
     * 获取用户Id
     *
     * @return user id
     */
    String getUserId();

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    String getMobile();

    /**
     * 获取用户角色
     *
     * @return roles
     */
    List getRoles();

    /**
     * 获取权限
     *
     * @return privileges
     */
    List getPrivileges();

    /**
     * 获取城市
     *
     * @return city
     */
    String getCity();

    /**
     * 获取Token
     *
     * @return token
     */
    String getToken();

    /**
     * 是否已登录
     *
     * @return true/false
     */
    boolean isLoggedIn();

    /**
     * 设置中文名称
     *
     * @param cnName cn name
     */
    void setCNName(String cnName);

    /**
     * 设置英文名称
     *
     * @param enName en name
     */
    void setENName(String enName);

    /**
     * 设置用户Id
     *
     * @param userId user id
     */
    void setUserId(String userId);


    /**
     * 设置手机号
     *
     * @param mobile 手机号
     */
    void setMobile(String mobile);

    /**
     * 设置用户权限列表
     *
     * @param privileges privileges
     */
    void setPrivileges(List privileges);

    /**
     * 设置用户角色列表
     *
     * @param roles roles
     */
    void setRoles(List roles);

    /**
     * 设置用户城市
     *
     * @param city city
     */
    void setCity(String city);

    /**
     * 设置用户token
     *
     * @param token token
     */
    void setToken(String token);

    /**
     * 退出登录
     */
    void exitUserAccount();

}
