package com.dortefen.loginsdk.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.task.callback.ICallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The login names used on this device (newest first), offered in the login screen's list.
 */
public class UserHistoryManager {
    private static final String PREFS = "loginsdk_history";
    private static final String KEY = "names";
    private static final String SEPARATOR = "\n";
    private static final UserHistoryManager INSTANCE = new UserHistoryManager();

    public static UserHistoryManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return LoginConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private ArrayList<String> read() {
        String all = prefs().getString(KEY, "");
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(all)) {
            list.addAll(Arrays.asList(all.split(SEPARATOR)));
        }
        return list;
    }

    private void write(ArrayList<String> list) {
        prefs().edit().putString(KEY, TextUtils.join(SEPARATOR, list)).apply();
    }

    public void loadHistory(ICallback<ArrayList<String>> callback) {
        callback.call(read());
    }

    public void removeHistory(String name) {
        ArrayList<String> list = read();
        if (list.remove(name)) {
            write(list);
        }
    }

    public void remove(String userId) {
        removeHistory(userId);
    }

    public void release() {
    }
}
