package com.solrino.base.pojo;

/**
 * 获取身份证认证状态的响应
 */
public class RespIdentityCardStatus {
    /**
     * 认证状态
     */
    public int status;

    /**
     * 认证文案
     */
    public String copywriting;
}
