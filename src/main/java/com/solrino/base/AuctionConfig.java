package com.solrino.base;

import android.content.Context;

/**
 * What the host app gives the auction module when it starts it: the application context, whether
 * to log, and the signed-in dealer account.
 */
public class AuctionConfig {
    private final Context context;
    private final boolean logEnabled;
    private final AccountManager.Account account;

    public AuctionConfig(Context context, boolean logEnabled, AccountManager.Account account) {
        this.context = context;
        this.logEnabled = logEnabled;
        this.account = account;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public AccountManager.Account getAccount() {
        return account;
    }
}
