/*
 * Shows a CommonAlertDialog built from the "title", "message", "leftText", "rightText" and
 * "cancelable" fields, and reports which button was pressed through the callback.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.widget.CommonAlertDialog;

import org.json.JSONObject;

public class JsAlert extends BasePlugin {

    public JsAlert(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String getName() {
        return "Alert";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, CallBackFunction function) {
        // A null argument becomes an empty object, so every optString below returns an empty
        // string and no text field is applied.
        if (argJo == null)
            argJo = new JSONObject();
        String title = argJo.optString("title");
        String message = argJo.optString("message");
        String leftText  = argJo.optString("leftText");
        String rightText = argJo.optString("rightText");
        // Cancelable unless the page passes false explicitly.
        boolean cancelable = argJo.optBoolean("cancelable", true);
        final CallBackFunction fun = function;

        CommonAlertDialog builder = new CommonAlertDialog(getActivity());
        if (!TextUtils.isEmpty(title))
            builder.setTitleText(title);

        if (!TextUtils.isEmpty(message))
            builder.setMessageText(message);
        // A button is added only when its text is non-empty; the left one answers "1" and the
        // right one "2". This method sets no cancel listener, so cancelling the dialog triggers no
        // callback from here.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setLeftButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (null != fun)
                        fun.onCallBack("1");
                }
            });
        }

        if (!TextUtils.isEmpty(rightText)) {
            builder.setRightButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (null != fun)
                        fun.onCallBack("2");
                }
            });
        }

        builder.setCancelable(cancelable);
        builder.show();
        return "";
    }
}
