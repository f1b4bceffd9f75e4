/*
 * Handles the page's core commands: building and starting an Intent for a result, checking and
 * requesting runtime permissions, setting the activity result and finishing, pressing back,
 * opening another page and toggling back handling. Command names are matched ignoring case, except
 * "back" and "startWeb". The flag set by "overrideBack" is read by onBack, which forwards back
 * presses to the page as an "onBack" event.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.PermissionCheck;

import org.json.JSONArray;
import org.json.JSONObject;

public class KolkieCore extends BasePlugin {
    /**
     * The fully qualified class name, not the bridge name returned by getName.
     */
    public static final String NAME = KolkieCore.class.getName();
    private boolean overrideBack = false;
    public KolkieCore(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    /**
     * Below API 23 every permission is reported as 0, the value of
     * PackageManager.PERMISSION_GRANTED; from 23 on the platform result is returned, which is 0 or
     * -1 for denied.
     */
    private int checkSelfPermission(String permission){
        if (Build.VERSION.SDK_INT < 23) {
            return 0;
        }
        return getActivity().checkSelfPermission(permission);
    }

    /**
     * Started through the page's fragment, so the result is delivered to that fragment.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        getGapInterface().getFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    public String getName() {
        return "Core";
    }

    @Override
    public String handleCommand(String cmd, JSONObject argJo, final CallBackFunction function) {

        if ("startActivity".equalsIgnoreCase(cmd)) {
            // Each intent field is applied only when present and non-empty; a missing requestCode
            // becomes 0.
            int requestCode = argJo.optInt("requestCode");
            Intent intent = new Intent();
            String clsName = argJo.optString("class");
            if (!TextUtils.isEmpty(clsName)) {
                intent.setClassName(getActivity(), clsName);
            }

            String actionName = argJo.optString("actionName");
            if (!TextUtils.isEmpty(actionName)) {
                intent.setAction(actionName);
            }

            String type = argJo.optString("type");
            if (!TextUtils.isEmpty(type)) {
                intent.setType(type);
            }

            JSONArray category = argJo.optJSONArray("category");
            if (null != category && category.length() > 0) {
                for (int i = 0; i < category.length(); i++) {
                    intent.addCategory(category.optString(i));
                }
            }

            String data = argJo.optString("data");
            if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            }
            startActivityForResult(intent, requestCode);
        } else if ("checkPermission".equalsIgnoreCase(cmd)) {
            // Replies with the numeric check result as a string, e.g. "0" when granted.
            function.onCallBack(""+checkSelfPermission(argJo.optString("permission")));
        }else if("overrideBack".equalsIgnoreCase(cmd)) {
            // A missing "override" field reads as false and turns the override off.
            overrideBack = argJo.optBoolean("override");
        }else if("requestPermission".equalsIgnoreCase(cmd)) {
                JSONArray permissionArr = argJo.optJSONArray("permission");
            // Without a "permission" array the command ends with no reply; otherwise the callback
            // gets "true" or "false" from PermissionCheck.
            if(null == permissionArr) {
                return "";
            }

            String[] permissions = new String[permissionArr.length()];
            for(int i = 0; i < permissions.length; i++ ){
                permissions[i] = permissionArr.optString(i);
            }

            PermissionCheck.checkAndrequestPermission(mEngine.getActivity(), new PermissionCheck.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    function.onCallBack(String.valueOf(granted));
                }

            }, permissions);
        }else if ("finish".equalsIgnoreCase(cmd)) {
            if (getActivity() != null) {
                // With arguments, the result code defaults to 0 (RESULT_CANCELED), and "msg" and
                // "ext" go in as extras; e.g. {"code":-1} returns RESULT_OK. setResult below does
                // the same without finishing.
                if (argJo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("msg", argJo.optString("msg"));
                    intent.putExtra("ext", argJo.optString("ext"));
                    getActivity().setResult(argJo.optInt("code"), intent);
                }
                getActivity().finish();
            }
        } else if (("setResult").equalsIgnoreCase(cmd)) {
            if (getActivity() != null) {
                if (argJo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("msg", argJo.optString("msg"));
                    intent.putExtra("ext", argJo.optString("ext"));
                    getActivity().setResult(argJo.optInt("code"), intent);
                }
            }
        } else if (cmd.equals("back")) {
            getActivity().onBackPressed();
        } else  if(cmd.equals("startWeb")) {
            mGapInterface.startPage(argJo.optString("url"));
        }
        return "";
    }

    /**
     * Returns overrideBack, after first sending the page an "onBack" message with null data when
     * it is set.
     */
    public boolean onBack(){
        if(overrideBack){
            sendEvent(createMessage("onBack", null));
        }
        return overrideBack;
    }
}
