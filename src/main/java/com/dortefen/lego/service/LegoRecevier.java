/*
 * Broadcast receiver that routes three intent actions to the client-log calls. On a connectivity
 * change it starts the action-log observer with 24 when a connected network exists and
 * LegoLogHelper.isOverTime reports more than 120000 ms since the last send. With no active network
 * it cancels the alarm instead. Boot completion starts the observer with 0, and the library's own
 * receiver action triggers an immediate send.
 */
package com.dortefen.lego.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.LegoClientLog;
import com.dortefen.lego.utils.Logger;

public class LegoRecevier extends BroadcastReceiver{

  private static final String TAG = Logger.makeLogTag(LegoRecevier.class);

  @Override
  public void onReceive(Context context, Intent intent) {
    // Null intents and intents without an action are ignored, so only the three recognised actions
    // reach the dispatch below.
    if (intent == null) {
      return;
    }

    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }

    Logger.d(TAG, "onReceive : " + action);
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
      // network Event
      Logger.d(TAG, "Connectivity changed **************");
      connectiveChanged(context);
    } else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
      Logger.d(TAG, "boot completed**************");
      LegoClientLog.startActionLogObserv(context, 0);
    } else if ("com.dortefen.lego.clientlog.receiver".equals(action)) {
      LegoClientLog.startSendLog(context);
    }
  }

  private void connectiveChanged(final Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      NetworkInfo net = cm.getActiveNetworkInfo();
      // A null NetworkInfo means there is no active network, so the pending alarm is cancelled
      // rather than left to fire.
      if (net != null) {
        boolean isNeedSend = net.isConnected();
        // Both conditions must hold: a connected network alone does not restart the observer if a
        // send happened within the last two minutes.
        isNeedSend = isNeedSend && LegoLogHelper.isOverTime(context);
        if (isNeedSend) {
          LegoClientLog.startActionLogObserv(context, 24);
        }
      } else {
        Logger.e(TAG, "Network unavailable");
        LegoClientLog.cancelAlarmObserv(context);
      }
    } catch (NullPointerException e) {
      Logger.e(e, TAG, "Network NullPointerException");
    }
  }
}
