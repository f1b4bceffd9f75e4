/*
 * Android service that hosts the background thread running the socket selector loop: it starts the
 * thread on start commands and wakes the shared selector on destruction.
 */
package com.alvevel.imsocket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

/**
 * 将附带Selector线程一起移到后台Service中执行
 */
public class SocketHandleService extends Service {

    private SocketHandleThread socketThread;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if(socketThread != null){
            // Wakes the CustomSocket selector so a blocked select returns; the thread is neither
            // interrupted nor joined here.
            CustomSocket.instance().getSelector().wakeup();
            socketThread = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread is started only when no earlier one is still running.
        if (socketThread == null || !socketThread.isAlive()) {
            socketThread = new SocketHandleThread();
            socketThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
