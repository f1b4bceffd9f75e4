package com.dortefen.loginsdk.service;

import android.content.Context;

import com.dortefen.loginsdk.activity.account.AccountHelper;

/**
 * The account service's login refresh: checks the stored PPU with the passport (the host hears of
 * it in onCheckPPUFinished; a PPU the passport refuses signs the user out) and tells the login
 * state's observers.
 */
class LoginCheckTask implements Runnable {
    private final Context context;

    LoginCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        AccountHelper.checkPPU(false);
        UserAccountService.notifyLoginChanged(context);
    }
}
