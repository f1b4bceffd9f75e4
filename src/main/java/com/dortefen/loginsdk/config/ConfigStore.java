package com.dortefen.loginsdk.config;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The texts the login screens show (button labels, the code tip), as the passport's config
 * gives them (load), with the SDK's own texts where it gives none.
 */
public class ConfigStore {
    private static final Map<String, String> DEFAULTS = new HashMap<>();
    private static final Map<String, String> values = new HashMap<>();

    static {
        DEFAULTS.put("UserNameLoginBtn", "登录");
        DEFAULTS.put("MobileCodeLoginBtn", "登录");
        DEFAULTS.put("GateWayLoginBtn", "本机号码一键登录");
        DEFAULTS.put("verifyCodeTip", "验证码已发送");
        DEFAULTS.put("loginProtocol", "");
        DEFAULTS.put("regProtocol", "");
        DEFAULTS.put("mobileProtocol", "");
        DEFAULTS.put("unicomProtocol", "");
        DEFAULTS.put("telecomProtocol", "");
        DEFAULTS.put("gatewayProtocol", "");
        DEFAULTS.put("mobileUrl", "");
        DEFAULTS.put("unicomUrl", "");
        DEFAULTS.put("teleconUrl", "");
        reset();
    }

    public static synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public static synchronized void reset() {
        values.clear();
        values.putAll(DEFAULTS);
    }

    /** Fetches the passport's config; the texts it gives replace the SDK's own. */
    public static void load() {
        new WuBaRequest<>("https://" + LoginConfig.getApiHost() + "/login/config", new HashMap<String, String>(), null,
                PassportCommonBean.class, new RequestCallback<PassportCommonBean>() {
            @Override
            public void onSuccess(PassportCommonBean bean) {
                if (!bean.isSucc() || bean.getJson() == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(bean.getJson()).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    synchronized (ConfigStore.class) {
                        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                            String key = it.next();
                            values.put(key, data.optString(key));
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onException(Exception e) {
            }
        }).execute();
    }
}
