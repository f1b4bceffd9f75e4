package com.dortefen.loginsdk.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.TicketBean;
import com.dortefen.loginsdk.model.UserAccount;
import com.dortefen.loginsdk.task.callback.ICallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The login names used on this device (newest first), offered in the login screen's list; and
 * the accounts signed in on it (newest first, one per user id), offered in the account list.
 */
public class UserHistoryManager {
    private static final String PREFS = "loginsdk_history";
    private static final String KEY = "names";
    private static final String SEPARATOR = "\n";
    private static final String KEY_ACCOUNTS = "accounts";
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
        deleteAccount(userId);
    }

    /** A login succeeded: its account goes first in the list, in place of an older entry of the same user. */
    public void addAccount(PassportCommonBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getUserId())) {
            return;
        }
        UserAccount account = new UserAccount();
        account.userId = bean.getUserId();
        account.userName = bean.getUserName();
        account.nickName = bean.getNickName();
        account.headUrl = bean.getFace();
        account.loginName = bean.getUserName();
        account.loginToken = bean.getPpu();
        account.tickets = new ArrayList<>();
        if (bean.getTickets() != null) {
            account.tickets.addAll(bean.getTickets());
        }
        if (account.tickets.isEmpty() && !TextUtils.isEmpty(bean.getPpu())) {
            account.tickets.add(new TicketBean("", "PPU", bean.getPpu()));
        }
        ArrayList<UserAccount> accounts = readAccounts();
        removeAccount(accounts, account.userId);
        accounts.add(0, account);
        writeAccounts(accounts);
    }

    public void queryAccounts(ICallback<ArrayList<UserAccount>> callback) {
        callback.call(readAccounts());
    }

    public void deleteAccount(String userId) {
        ArrayList<UserAccount> accounts = readAccounts();
        if (removeAccount(accounts, userId)) {
            writeAccounts(accounts);
        }
    }

    private static boolean removeAccount(ArrayList<UserAccount> accounts, String userId) {
        for (int i = 0; i < accounts.size(); i++) {
            if (TextUtils.equals(userId, accounts.get(i).userId)) {
                accounts.remove(i);
                return true;
            }
        }
        return false;
    }

    private ArrayList<UserAccount> readAccounts() {
        ArrayList<UserAccount> accounts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                UserAccount account = new UserAccount();
                account.userId = json.optString("userId");
                account.userName = json.optString("userName");
                account.nickName = json.optString("nickName");
                account.headUrl = json.optString("headUrl");
                account.loginName = json.optString("loginName");
                account.loginToken = json.optString("loginToken");
                account.tickets = new ArrayList<>();
                JSONArray tickets = json.optJSONArray("tickets");
                for (int j = 0; tickets != null && j < tickets.length(); j++) {
                    TicketBean ticket = new TicketBean();
                    ticket.decode(tickets.getJSONObject(j));
                    account.tickets.add(ticket);
                }
                accounts.add(account);
            }
        } catch (JSONException e) {
            accounts.clear();
        }
        return accounts;
    }

    private void writeAccounts(ArrayList<UserAccount> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (UserAccount account : accounts) {
                JSONObject json = new JSONObject();
                json.put("userId", account.userId);
                json.put("userName", account.userName);
                json.put("nickName", account.nickName);
                json.put("headUrl", account.headUrl);
                json.put("loginName", account.loginName);
                json.put("loginToken", account.loginToken);
                JSONArray tickets = new JSONArray();
                if (account.tickets != null) {
                    for (TicketBean ticket : account.tickets) {
                        JSONObject t = new JSONObject();
                        t.put("domain", ticket.getDomain());
                        t.put("name", ticket.getName());
                        t.put("value", ticket.getValue());
                        tickets.put(t);
                    }
                }
                json.put("tickets", tickets);
                array.put(json);
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(KEY_ACCOUNTS, array.toString()).apply();
    }

    public void release() {
    }
}
