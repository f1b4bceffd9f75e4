/*
 * Keeps the IM socket reconnecting while monitoring is on. Three triggers all call startLogin: a
 * socket status callback with code 10 or 20, a connectivity broadcast where the network goes from
 * down to up, and a one-minute alarm. startLogin starts SocketLogin only when monitoring is on,
 * the network is connected and the User singleton is not online. startService sets the flag and
 * registers all three triggers, and stopService clears it and removes them. The instance is a
 * lazily created singleton, and the User online flag is state it shares with SocketLogoutProxy and
 * SocketLogin.
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belnotec.imview.IMLogicManager;
import com.belnotec.imview.ISocketConnectStatusListener;

/**
 * 网络状况监控类
 */
public class SocketMonitorService implements ISocketConnectStatusListener, IService {

    private final String TAG = "IMSocket.SocketMonitorService";

    private static SocketMonitorService instance;

    /**
     * Alarm period in milliseconds: 60000 ms is one minute between periodic startLogin attempts.
     */
    private static final int CHECK_INTERVAL = 60000;


    class NetworkBroadcastReceiver extends BroadcastReceiver {

        /**
         * Starts false, so the first broadcast received while the network is connected counts as a
         * change and triggers startLogin.
         */
        private boolean mIsNetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
                return;

            boolean isLastNetConnected = mIsNetConnected;
            mIsNetConnected = NetworkDetection.getIsNetworkConnected(context);
            // Only a change from disconnected to connected reconnects. For example, false to true
            // calls startLogin, while true to true or true to false does nothing.
            if (mIsNetConnected && !isLastNetConnected) {
                Logger.d("connect", "-----网络变化，触发重连逻辑");
                startLogin();
            }
        };
    }

    /**
     * TCP连接跌线监听
     **/
    @Override
    public void connectStatus(int paramInt, String paramString) {
        switch (paramInt) {
            // Only status codes 20 and 10 are handled; every other code is ignored.
            case  20: 
            case  10: {                    
                Logger.d(TAG, "Socket连接状态变化，触发重连逻辑 status=" + paramInt);                
                // 将自己的Socket在线状态置为false，以便触发重连
                User.getInstance().setOnline(false);
                // Sent to any receiver registered for this action before the reconnect attempt
                // starts.
                Intent reloginIntent = new Intent("com.dortefen.bangbang.common.login.offline");
                App.getApp().sendBroadcast(reloginIntent);
                startLogin();
                break;
            }
        }
    }
    
    /**
     * Taken once from the IMLogicManager singleton when the instance is constructed.
     */
    protected IMLogicManager mLogicManager = IMLogicManager.getInstance();
    
    private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

    private boolean mIsMonitoring = false;

    public SocketMonitorService() {

    }

    /**
     * 根据网络连接状态和Socket状态触发重连
     **/
    private void startLogin() {
        boolean isNetConnected = NetworkDetection.getIsNetworkConnected(App.getApp());
        // All three must hold to log in. With monitoring on, the network up and the user offline,
        // SocketLogin starts; if any one fails, the method logs the three values and returns.
        if (!mIsMonitoring
                || !isNetConnected
                || User.getInstance().isOnline()) {
            Logger.d(TAG, "当前网络未连接，退出本次重连"
                    + " isNetConnected=" + isNetConnected
                    + " mIsMonitoring=" + mIsMonitoring
                    + " isOnline=" + User.getInstance().isOnline());
            return;
        }
        SocketLogin.getInstance().startLogin();
    }

    /**
     * Created on the first call and reused afterwards, so every caller shares one monitor and its
     * flags.
     */
    public static SocketMonitorService getInstance() {
        if (instance == null) {
            instance = new SocketMonitorService();
        }
        return instance;
    }

    @Override
    public void startService() {        
        Logger.d(TAG, "启动网络及TCP状态监控服务");
        mIsMonitoring = true;
        
        // 注册TCP底层连接监听
        mLogicManager.unregisterSocketConnectStatusListener();
        mLogicManager.registerSocketConnectStatusListener(this);

        // 注册网络状态广播
        if (mNetworkBroadcastReceiver == null) {
            mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.setPriority(1000);
            App.getApp().registerReceiver(mNetworkBroadcastReceiver, mFilter);
        }

        // 注册定时监听
        Alarm.getInstance().unregisterAlarm(TAG);
        Alarm.getInstance().registerAlarm(TAG, CHECK_INTERVAL, new Alarm.OnTimeListener() {

            @Override
            public void onAlarmTiming() {
                startLogin();
            }
        });
    }

    @Override
    public void stopService() {
        Logger.d(TAG, "关闭网络及TCP状态监控服务");
        // Cleared first, so any trigger firing during teardown stops at the mIsMonitoring check in
        // startLogin.
        mIsMonitoring = false;
        
        // 注销TCP底层连接监听
        mLogicManager.unregisterSocketConnectStatusListener();

        // 注销网络状态广播
        if (mNetworkBroadcastReceiver != null) {
            App.getApp().unregisterReceiver(mNetworkBroadcastReceiver);
            mNetworkBroadcastReceiver = null;
        }

        // 取消定时监听
        Alarm.getInstance().unregisterAlarm(TAG);
    }

}
