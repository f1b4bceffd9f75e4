/*
 * Holds the process-wide log hook and network hook in atomic references, and the first value set
 * wins, whether it comes from a registration or from a default installed by a getter. Register
 * hooks before the first log write, because Lego.init itself writes a log and so fixes the log
 * hook.
 */
package com.dortefen.lego.clientlog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 保存了扩展信息。
 */
public class LegoPlugin {

    public static LegoPlugin legoPlugin = new LegoPlugin();

    private final AtomicReference<ActionLogHook> sHook = new AtomicReference<ActionLogHook>();
    private final AtomicReference<AbsLegoNetworkHook> sNetworkHook = new AtomicReference<AbsLegoNetworkHook>();

    public static boolean registerHook(ActionLogHook hook) {
        // Returns false and keeps the existing hook if one is already set.
        return legoPlugin.sHook.compareAndSet(null, hook);
    }

    public static ActionLogHook getHook() {
        if (legoPlugin.sHook.get() == null) {
            // compareAndSet does not overwrite a hook registered concurrently; the get below
            // returns whichever value won.
            legoPlugin.sHook.compareAndSet(null, new DefaultActionLogHook());
        }
        return legoPlugin.sHook.get();
    }

    public static boolean registerNetworkHook(AbsLegoNetworkHook hook) {
        return legoPlugin.sNetworkHook.compareAndSet(null, hook);
    }

    public static AbsLegoNetworkHook getNetworkHook() {
        if (legoPlugin.sNetworkHook.get() == null) {
            legoPlugin.sNetworkHook.compareAndSet(null, new DefaultNetworkHook());
        }
        return legoPlugin.sNetworkHook.get();
    }

}
