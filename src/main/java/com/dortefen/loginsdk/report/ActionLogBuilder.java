package com.dortefen.loginsdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one action event with its params and hands it to ActionLogger.
 */
public class ActionLogBuilder {
    private final long action;
    private final Map<String, String> params = new HashMap<>();

    private ActionLogBuilder(long action) {
        this.action = action;
    }

    public static ActionLogBuilder create(long action) {
        return new ActionLogBuilder(action);
    }

    public ActionLogBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ActionLogBuilder addParam(String key, String value) {
        return put(key, value);
    }

    public ActionLogBuilder setUserId(String userId) {
        return put("userid", userId);
    }

    public ActionLogBuilder setUserName(String userName) {
        return put("username", userName);
    }

    public ActionLogBuilder setPhone(String phone) {
        return put("phone", phone);
    }

    public ActionLogBuilder setMobile(String mobile) {
        return setPhone(mobile);
    }

    public void send() {
        ActionLogger.log(action, params);
    }
}
