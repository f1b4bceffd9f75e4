/*
 * Base for page-bridge plugins. handler parses the JSON argument string, and handleCommandThread
 * checks that the activity is still alive and posts handleCommand to the UI thread. Subclasses
 * supply getName and handleCommand. Every path through handler returns "", so plugins answer the
 * page only through the CallBackFunction or through sendEvent.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.BridgeMessage;

import org.json.JSONException;
import org.json.JSONObject;

public  abstract class BasePlugin {
    protected Engine mEngine;
    protected PageInterface mGapInterface;

    public BasePlugin(Engine engine, PageInterface gapInterface) {
        this.mGapInterface = gapInterface;
        this.mEngine = engine;
    }

    protected BridgeMessage createMessage(String key, String value) {
        BridgeMessage message = new BridgeMessage();
        message.setName(key);
        message.setData(value);
        return message;
    }

    public Activity getActivity() {
        return mEngine.getActivity();
    }

    public PageInterface getGapInterface() {
        return mGapInterface;
    }

    public abstract String getName();
    public abstract String handleCommand(final String action, final JSONObject jsonObject, final CallBackFunction function);
    public String handleCommandThread(final String action, final JSONObject jsonObject, final CallBackFunction function){
        Activity activity = mEngine.getActivity();
        // On a finishing activity, or a destroyed one from API 17, the command is dropped and a
        // non-null callback gets "false".
        if(activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            if(null != function)
                 function.onCallBack(String.valueOf(false));
            return "";
        }

        // handleCommand runs later on the UI thread and its return value is discarded.
        mEngine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleCommand(action, jsonObject, function);
            }
        });
        return "";
    }

    public String handler(String cmd, String data, CallBackFunction function) {
        JSONObject argJo = null;

        // Null or empty data leaves argJo null, so each handleCommand must cope with a null
        // object; malformed JSON such as "{" answers "false" without running the command.
        if (!TextUtils.isEmpty(data)) {
            try {
                argJo = new JSONObject(data);
            } catch (JSONException e) {
                Log.d("Plugin", data);
                e.printStackTrace();
                if(null != function)
                    function.onCallBack(String.valueOf(false));
                return "";
            }
        }
        return handleCommandThread(cmd, argJo, function);
    }

    public void sendEvent(BridgeMessage message){
        mGapInterface.getBridgeEngine().sendMessage(message, null);
    }
}
