/*
 * Shows or hides one loading dialog per plugin instance, created on the first "show" and reused
 * afterwards; the callback is never used.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.widget.LoadingDialog;

import org.json.JSONObject;

public class JsLoading extends BasePlugin {
    private LoadingDialog mLoadingDialog;

    public JsLoading(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String getName() {
        return "LoadingAlert";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, CallBackFunction function) {

        // The match is case-sensitive; any other command dismisses the dialog if it is showing,
        // and is ignored when none was created.
        if (cmd.equals("show")) {
            if (null == mLoadingDialog)
                mLoadingDialog = new LoadingDialog(getActivity());
            if (null != argJo && !TextUtils.isEmpty(argJo.optString("message")))
                mLoadingDialog.setLoadingText(argJo.optString("message"));
            mLoadingDialog.show();
        }else if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
        }

        return "";
    }
}
