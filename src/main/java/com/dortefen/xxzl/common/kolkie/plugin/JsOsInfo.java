/*
 * Answers every command with a JSON description of the SDK, engine, OS, app and device.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.os.Build;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsOsInfo extends BasePlugin {
    public JsOsInfo(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    private String getOsInfo() {
        JSONObject info = new JSONObject();
        try {
            // sdkVersion is a fixed string. engVersion comes from Engine.getVersion, which is null
            // before launch; org.json drops a key put with a null value, so the field is then
            // absent. "phone" joins Build.BOARD and Build.MODEL with no separator.
            info.put("sdkVersion", "2.2.2");
            info.put("engVersion", mEngine.getVersion());
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("appPackage", getActivity().getPackageName());
            info.put("appVersion", PackageUtil.getVersionName(getActivity()));
            info.put("phone", Build.BOARD + Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info.toString();
    }

    @Override
    public String getName() {
        return "OS";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, CallBackFunction function) {
        // Only the callback carries the reply.
        function.onCallBack(getOsInfo());
        return "";
    }
}
