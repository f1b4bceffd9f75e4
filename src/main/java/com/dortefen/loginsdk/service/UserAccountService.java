/*
 * Unbound started service that runs one login-state command per start, chosen by the int extra
 * "useraccount.cmd": 1 queues a login check, 2 clears the session token and login cache, and 3
 * performs a full logout. The two clearing paths set the shared static logoutInProgress flag, and
 * the check path resets it. Both clearing paths end by calling notifyChange on the ISLOGIN
 * provider URI, which wakes any ContentObserver registered on it. Logout also sends an event to a
 * push service in the same package, wipes stored credentials and user data, and reports a
 * statistics event.
 */
package com.dortefen.loginsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.dortefen.loginsdk.internal.LoginStatisticsReporter;
import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.utils.authlogin.AuthLoginManager;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;
import com.dortefen.loginsdk.utils.datamanager.UserDataManager;
import com.dortefen.loginsdk.utils.LoginCacheUtils;

public class UserAccountService extends Service {

    private static final int CMD_REFRESH_LOGIN = 1;
    private static final int CMD_CLEAR_SESSION = 2;
    private static final int CMD_LOGOUT = 3;


    private static final int TYPE_PUSH_LOGOUT = 4;
    private static final String KEY_TYPE = "type";
    private static final String ACTION_LOGOUT = "com.dortefen.loginsdk:LOGOUT";

    /**
     * Built from the provider base URI plus "boolean/ISLOGIN"; it is used only as the target of
     * notifyChange.
     */
    private static Uri LOGIN_STATE_URI =
            Uri.withAppendedPath(Uri.parse("content://com.dortefen.android.provider.loginparams/"), "boolean/ISLOGIN");

    /**
     * Package-visible and shared by every caller in the process: set to true by clearSession and
     * logout, and back to false when a new login check is requested.
     */
    static boolean logoutInProgress = false;
    private static final String TAG = "UserAccountService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an absent extra leaves cmd at 0, so the default branch only logs the
        // request.
        int cmd = 0;
        if (intent != null){
            cmd = intent.getIntExtra("useraccount.cmd", cmd);
        }
        switch (cmd){
            case CMD_REFRESH_LOGIN:
                requestLoginCheck(this);
                break;
            case CMD_CLEAR_SESSION:
                clearSession(this);
                break;
            case CMD_LOGOUT:
                logout(this);
                break;
            default:
                Logger2.log("UserAccountService", "ignore unsupport params." );
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // replay the command.
        return START_NOT_STICKY;
    }

    private static void requestLoginCheck(final Context context){
        // The flag is cleared before the check task is handed to the AuthLoginManager executor.
        logoutInProgress = false;
        AuthLoginManager.getInstance().execute(new LoginCheckTask(context));
    }

    /**
     * Clears only the token and the login cache; user name, password hash and user id are kept,
     * unlike in logout.
     */
    static void clearSession(Context context){
        logoutInProgress = true;

        LoginPrivatePreferencesUtils.savePPU("");
        LoginCacheUtils.clearLoginCache(context);
        notifyLoginChanged(context);
    }


    static void notifyLoginChanged(Context context){
        context.getContentResolver().notifyChange(LOGIN_STATE_URI, null);
    }

    private static void logout(Context context){
        logoutInProgress = true;

        LoginPrivatePreferencesUtils.savePPU("");
        LoginCacheUtils.clearLoginCache(context);
        // The user id is read here, before it is blanked below, so the push event carries the id
        // of the user who is logging out.
        sendPushLogEvent(context, "logout", LoginPrivatePreferencesUtils.getUserId());

        LoginPrivatePreferencesUtils.saveUserName("");
        LoginPrivatePreferencesUtils.saveMd5pwd("");
        LoginPrivatePreferencesUtils.saveUserId("");

        UserDataManager.clearUserData(context);
        notifyLoginChanged(context);
        LoginStatisticsReporter.report(1, true, "注销登录");
    }

    private static void sendPushLogEvent(Context context, String event, String userid) {
        Logger2.debug(TAG, "sendPushLogMsg... ");
        Intent intent = new Intent();

        intent.setClassName(context.getPackageName(),
                "com.dortefen.push.PushService");
        intent.putExtra(KEY_TYPE, TYPE_PUSH_LOGOUT);

        String cityDir = LoginPrivatePreferencesUtils.getCityId();
        // A null or empty city id is sent as "1".
        intent.putExtra("city_dir", TextUtils.isEmpty(cityDir) ? "1" : cityDir);
        intent.putExtra("event_name", event);
        intent.putExtra("userid", userid);

        // Any failure to start the push service is swallowed, so the rest of logout still runs.
        try {
            context.startService(intent);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
    }

}
