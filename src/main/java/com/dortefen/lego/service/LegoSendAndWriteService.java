/*
 * Runs log write and send requests on the IntentService worker thread, chosen by the "action_name"
 * extra: a write action passes the intent to LegoLogHelper.writeLegoLog and a send action calls
 * LegoLogHelper.sendLegoLog.
 */
package com.dortefen.lego.service;

import android.app.IntentService;
import android.content.Intent;

import com.dortefen.lego.clientlog.Lego;
import com.dortefen.lego.utils.Logger;

public class LegoSendAndWriteService extends IntentService {
    private static final String TAG = "LegoSendAndWriteService";


    public LegoSendAndWriteService() {
        super("LegoSendAndWriteService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An empty Lego header is treated as not initialised, per the error text, and the service
        // stops itself.
        if (Lego.getHeader().isEmpty()) {
            Logger.e(TAG, "MUST init lego before used ！！！！");
            stopSelf();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            super.onStart(intent, startId);
        } catch (Exception e) {
            Logger.e(e, TAG, "");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String action = intent.getStringExtra("action_name");
            Logger.d(TAG, "onHandleIntent - action %s ", action);
            // Matching ignores case; any other action, including a missing one, does nothing, and
            // a null intent throws inside the try and is only logged.
            if ("actionlog_write_bundle".equalsIgnoreCase(action)) {
                LegoLogHelper.writeLegoLog(this, intent);
            } else if ("actionlog_send_process".equalsIgnoreCase(action)) {
                LegoLogHelper.sendLegoLog(this);
            }
        } catch (Exception e) {
            Logger.d(e, TAG, "onHandleIntent");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
