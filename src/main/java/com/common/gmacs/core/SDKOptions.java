/*
 * Holds start-up options for the SDK: an appId fixed at construction, plus a client type
 * defaulting to "app", a talk limit defaulting to 1000 and a console-log switch defaulting to off,
 * each with a plain getter and setter.
 */
package com.common.gmacs.core;

import androidx.annotation.NonNull;

public class SDKOptions {

    /**
     * appId: 分配给每个开发者唯一的用户身份凭证
     */
    private String appId;

    /**
     * 客户端类型, 默认为app
     */
    private String clientType = "app";
    /**
     * 会话个数上限
     */
    private int talkLimit = 1000;
    /**
     * 是否开启控制台日志记录，默认关闭
     */
    private boolean consoleLogEnabled;


    /**
     * appId has no setter, so it keeps the value passed here.
     */
    public SDKOptions(@NonNull String appId) {
        this.appId = appId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isConsoleLogEnable() {
        return consoleLogEnabled;
    }

    /**
     * 是否开启控制台日志记录
     */
    public void setConsoleLogEnable(boolean consoleLogEnable) {
        consoleLogEnabled = consoleLogEnable;
    }


    public int getTalkLimit() {
        return talkLimit;
    }

    /**
     * Any int is stored as given; nothing checks the range.
     */
    public void setTalkLimit(int talkLimit) {
        this.talkLimit = talkLimit;
    }


}
