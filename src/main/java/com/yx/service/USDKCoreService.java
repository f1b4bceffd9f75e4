/*
 * Hosts the SDK's TCP communication in a foreground Android service. onCreate builds a
 * USDKCommunicationAdapter and stores it in a static field, and onBind returns that field to every
 * binding client. It also registers USDKNetworkChangeReceiver for connectivity and Wi-Fi state
 * broadcasts, and on destruction starts itself again before unregistering it. The public methods
 * forward disconnect, status and reconnect calls to the USDKTcpManager singleton. setAc requests a
 * CS address, and on success loads audio device parameters on a worker thread.
 */
package com.yx.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.yx.common.USDKThread;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.network.tcp.USDKCommunicationAdapter;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.receiver.USDKNetworkChangeReceiver;
import com.yx.utils.USDKCustomLog;

import org.webrtc.voiceengine.AudioDeviceUtil;

public class USDKCoreService extends Service {
    /**
     * Static, so the adapter built by the latest onCreate is shared across the process and
     * replaces any earlier one.
     */
    public static USDKCommunicationAdapter mAadapter;
    private Context mContext;
    public static String START_ACTION = "action.com.yx.callsdk.coreservice";
    private USDKNetworkChangeReceiver netChangeReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Android runs onCreate before onBind, so this is the adapter created for this instance.
        return mAadapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mAadapter = new USDKCommunicationAdapter(this);
        setForeground();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        netChangeReceiver = new USDKNetworkChangeReceiver();
        registerReceiver(netChangeReceiver, connectFilter);
    }

    @Override
    public void onDestroy() {
        startService(new Intent(mContext, USDKCoreService.class));
        unregisterReceiver(netChangeReceiver);
        super.onDestroy();
    }

    private void setForeground() {
        // Builds a notification flagged FLAG_NO_CLEAR, so clear-all does not remove it, and passes
        // it to startForeground.
        Notification note = new Notification(0, null, System.currentTimeMillis());
        note.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(0, note);
    }

    /**
     * disConnect and setAc both lock on this service, so they never run at the same time.
     * isConnection and reConnection take no lock.
     */
    public synchronized void disConnect() {
        USDKTcpManager.getInstance().TcpDisconnected(this);
    }

    public boolean isConnection() {
        return USDKTcpManager.getInstance().isConnection();
    }

    public synchronized void setAc(String ac, String uid) {
        USDKCustomLog.v("service---set---AC:" + ac);
        USDKCustomLog.v("service---set---uid:"+uid);
        // A null or empty ac skips the request entirely, and uid is only logged here.
        if (!TextUtils.isEmpty(ac)) {
            USDKCsAddressUtil.getCsAddress(mContext, true, new USDKCsAddressUtil.CSRequestCallBack() {
                public void requestSuccess() {
                    // After a successful address request, audio parameters are set and then read
                    // on a separate thread. A failed request does nothing.
                    new USDKThread(new Runnable() {
                        @Override
                        public void run() {
                            AudioDeviceUtil.getInstance().setAudioDeviceParam(mContext);
                            AudioDeviceUtil.getInstance().getAudioParam(mContext);
                        }
                    }).start();
                }

                public void requstFaild() {
                }
            });
        }
    }

    public void reConnection() {
        USDKTcpManager.getInstance().TcpReconnection(this);
    }
}
