package com.common.gmacs.core;



/** What callers reach TunnelManager through. */
public interface ITunnelManager {

    void registerOnReceiveTunnelDataListener(TunnelManager.OnReceiveTunnelDataListener listener);

    void unRegisterOnReceiveTunnelDataListener(TunnelManager.OnReceiveTunnelDataListener listener);
}
