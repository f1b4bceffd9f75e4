package com.solrino.library.networklibs;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrino.library.networklibs.annotation.NetWork;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connection and tells each registered observer's @NetWork methods (one NetType
 * parameter) of every change whose kind the annotation names (AUTO: any).
 */
public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();
    private final List<Object> observers = new ArrayList<>();
    private Application application;

    public static NetworkManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                post(getNetType(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.CMNET;
    }

    void post(NetType netType) {
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                NetWork netWork = method.getAnnotation(NetWork.class);
                if (netWork == null || method.getParameterTypes().length != 1
                        || method.getParameterTypes()[0] != NetType.class) {
                    continue;
                }
                if (netWork.netType() == NetType.AUTO || netWork.netType() == netType) {
                    try {
                        method.invoke(observer, netType);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
