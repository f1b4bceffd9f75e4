package com.dortefen.loginsdk.internal.gateway;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.report.ActionLogBuilder;

/**
 * One-tap sign-in with the phone's own number through the carrier's gateway. It needs the
 * carrier's SDK and a gateway app id; this build has no carrier SDK, so no phone is found and
 * the screens offer the code login instead.
 */
public class GatewayLoginChecker {
    private static final GatewayLoginChecker INSTANCE = new GatewayLoginChecker();
    private static boolean phoneFound;
    private String loginAppId;
    private GatewayInfoBean gatewayInfo;

    public static GatewayLoginChecker getInstance() {
        return INSTANCE;
    }

    public void setLoginAppId(String appId) {
        this.loginAppId = appId;
    }

    public static boolean canGatewayLogin() {
        return phoneFound;
    }

    /** Looks for the phone's number ahead of a login screen. */
    public static void prepare() {
        getInstance().prefetchPhoneInfo(null);
    }

    public static void reset() {
        phoneFound = false;
    }

    public void prefetchPhoneInfo(LoginClient.IGatewayCallBack callBack) {
        fetchGatewayInfo(callBack);
    }

    public void fetchPhoneInfo(GatewayInfoBean prefetchBean, LoginClient.IGatewayCallBack callBack) {
        fetchGatewayInfo(callBack);
    }

    public void fetchGatewayInfo(LoginClient.IGatewayCallBack callBack) {
        phoneFound = false;
        if (callBack != null) {
            GatewayInfoBean info = new GatewayInfoBean();
            info.setCode(-1);
            info.setMsg(loginAppId == null ? "未配置一键登录" : "没有可用的运营商网关");
            gatewayInfo = info;
            callBack.onGatewayCallBack(info);
        }
    }

    /** The last gateway answer (null before the first look-up). */
    public GatewayInfoBean getGatewayInfo() {
        return gatewayInfo;
    }

    /** The carrier of the last answer (1, 2, 3), 0 when none was found. */
    public int getOperator() {
        return gatewayInfo == null ? 0 : gatewayInfo.getOperator();
    }

    /** Reports how long a gateway step took (the SDK's action log). */
    public static void reportGatewayLogin(long action, long cost, String step, GatewayInfoBean info) {
        ActionLogBuilder.create(action).put("cost", String.valueOf(cost)).put("step", step)
                .put("code", info == null ? "" : String.valueOf(info.getCode())).send();
    }

    public static void reportGatewayCost(long action, long cost, String step, GatewayInfoBean info) {
        reportGatewayLogin(action, cost, step, info);
    }
}
