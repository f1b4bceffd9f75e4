/*
 * Shows a short Toast with the page's "message" text; nothing is shown without arguments, and the
 * callback is never called.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.widget.Toast;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;

import org.json.JSONObject;

public class JsToast extends BasePlugin {

    public JsToast(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String getName() {
        return "Toast";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, CallBackFunction function) {
        if(null == argJo)
            return "";
        String msg  = argJo.optString("message");
         // optString gives an empty text when "message" is missing, and the toast is still shown.
         Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        return "";
    }
}
