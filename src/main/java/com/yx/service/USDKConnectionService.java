/*
 * Runs an Android service that keeps the SDK's TCP link to the core service up. On creation it
 * binds USDKTcpProxy to the core service, registers USDKConnectionServiceReceiver for the TCP
 * login-success and new-message broadcasts, and initialises the UGo device layer. A later start
 * command rebinds and passes the current SSID and uid to the proxy when it has no intent or
 * carries the reconnect tag. On destruction it removes the receiver and the UGo layer, then asks
 * to be started again by its own start action.
 */
package com.yx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.yx.network.tcp.USDKTcpProxy;
import com.yx.receiver.USDKConnectionServiceReceiver;
import com.yx.ugo.USDKCallMaster;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;

public class USDKConnectionService extends Service
{
    public static final String ACTION_COM_YX_CALLSDK_START_ACTION    = "action.com.yx.callsdk.connectservice";
    public static final String ACTION_COM_YX_CALLSDK_RECONNECT_ACTION = "action.com.yx.connection.rerequest";
    public static final String ACTION_COM_YX_CALLSDK_RECONNECT_KEY    = "RECONNECT_ACTION_KEY";
    public static final String ACTION_OUT_CALL_TYPE_KEY                         = "action.com.yx.callsdk.outcall.type.key";          //外呼类型是否是直接呼出
    public static final int SERVICE_OUT_CALL_METHOD_BY_OTT = 1;
    public static final int SERVICE_OUT_CALL_METHOD_BY_DIRECT = 2;

    public static final String ACTION_COM_YX_CALLSDK_TCP_LOGIN_SUCCESS = "action.com.yx.callsdk.tcp.login.success";
    public static final String ACTION_COM_YX_CALLSDK_TCP_NEW_MESSAGE   = "action.com.yx.callsdk.tcp.new.message";

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so onDestroy relies on
     * onCreate having run.
     */
    private USDKConnectionServiceReceiver mUSDKConnectionServiceReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        USDKCustomLog.d("USDKConnection -- create -- ");
        USDKTcpProxy.getInstance().bindCorService(getApplicationContext());
        IntentFilter ift = new IntentFilter();
        ift.addAction(ACTION_COM_YX_CALLSDK_TCP_NEW_MESSAGE);
        ift.addAction(ACTION_COM_YX_CALLSDK_TCP_LOGIN_SUCCESS);
        mUSDKConnectionServiceReceiver = new USDKConnectionServiceReceiver();
        registerReceiver(mUSDKConnectionServiceReceiver , ift);

        // A failed device init is only printed, so the service still comes up with its receiver
        // registered.
        try {
            USDKCallMaster.getInstance().UGo_device_init();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service with no start request, so the link
        // is rebound unconditionally. A non-null intent rebinds only when its RECONNECT_ACTION_KEY
        // extra equals the reconnect action; any other start does nothing beyond onCreate.
        if(intent != null) {
            String extraTag = intent.getStringExtra(ACTION_COM_YX_CALLSDK_RECONNECT_KEY);
            if(ACTION_COM_YX_CALLSDK_RECONNECT_ACTION.equals(extraTag)) {
                rebindCoreService();
            }
        } else {
            rebindCoreService();
        }
        return 0;
    }

    private void rebindCoreService() {
        USDKCustomLog.d("tcp 重新绑定服务");
        Context serviceContext = getApplicationContext();
        // Binds first, then hands the SSID and uid read from USDKSSIDUtil to the proxy through
        // setAc.
        USDKTcpProxy.getInstance().bindCorService(getApplicationContext());
        String acString = USDKSSIDUtil.getSSID(serviceContext);
        String uidString = USDKSSIDUtil.getUid(serviceContext);
        USDKTcpProxy.getInstance().setAc(acString,uidString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUSDKConnectionServiceReceiver);

        USDKCallMaster.getInstance().UGo_destory();
        // Requests a new start right after cleanup, so stopping this service is followed by
        // starting it again.
        startService(new Intent(ACTION_COM_YX_CALLSDK_START_ACTION));
    }

}
