/*
 * Lets the page store and read strings in the app-private SharedPreferences file "kolkie". "save"
 * writes "value" under "name" and replies "true"; any other command replies with the stored value
 * or an empty string.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSharePrefrence extends BasePlugin {
    private SharedPreferences mSharedPreferences;
    public JsSharePrefrence(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
        // Opened once per plugin instance and shared by all commands.
        mSharedPreferences = engine.getActivity().getSharedPreferences("kolkie", Activity.MODE_PRIVATE);
    }

    private String getOsInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("sdkVersion", "1.0");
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
        if (argJo == null)
            argJo = new JSONObject();
        String ret = "";
        if(cmd.equals("save")) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Absent fields are read as empty strings by optString.
            editor.putString(argJo.optString("name"), argJo.optString("value"));
            // commit writes synchronously, so the value is persisted before "true" is sent back.
            editor.commit();
            ret =  "true";
        } else {
           // A name that was never saved yields the default empty string.
           ret =  mSharedPreferences.getString(argJo.optString("name"), "");
        }
        function.onCallBack(ret);
        return "";
    }
}
