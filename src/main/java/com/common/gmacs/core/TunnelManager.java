/*
 * Lazily builds one shared TunnelManager and forwards tunnel-data listener registration to the
 * inherited client, whose value is handed in through attachClient and init2. While that client is
 * null, register and unregister calls do nothing.
 */
package com.common.gmacs.core;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.tunnel.TunnelEntity;

public class TunnelManager extends InternalProxy implements ITunnelManager {

    private volatile static TunnelManager instance;

    TunnelManager() {
    }

    public static TunnelManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (TunnelManager.class) {
                // Re-checked under the lock so two racing threads create only one instance.
                if (instance == null) {
                    instance = new TunnelManager();
                }
            }
        }
        return instance;
    }

    void attachClient(WChatClient client) {
        init2(client);
    }

    @Override
    public void registerOnReceiveTunnelDataListener(@NonNull OnReceiveTunnelDataListener listener) {
        // A listener registered before any client is present is dropped, not queued.
        if (client != null) {
            client.addReceiver(listener);
        }
    }

    @Override
    public void unRegisterOnReceiveTunnelDataListener(@NonNull OnReceiveTunnelDataListener listener) {
        if (client != null) {
            client.removeReceiver(listener);
        }
    }

    /**
     * Extends EngineReceiver so the client's addReceiver and removeReceiver accept it.
     */
    public interface OnReceiveTunnelDataListener extends WChatClient.EngineReceiver {

        /**
         * 收到 tunnel 数据时的回调
         *
         * @param tunnelEntity：收到的数据
         */
        void onReceivedTunnel(TunnelEntity tunnelEntity);

    }

}
