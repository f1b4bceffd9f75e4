/*
 * Stores view models in one process-wide concurrent map keyed by string so they can be shared by
 * key. Null keys or values are ignored, and get casts the result to whatever type the caller
 * expects.
 */
package com.dortefen.wchat.logic;

import java.util.concurrent.ConcurrentHashMap;

public class VMProvider {
    private static ConcurrentHashMap<String, BaseVM> sVMMap = new ConcurrentHashMap<>();

    public static <T extends BaseVM> T get(String key) {
        if (key == null) {
            return null;
        }

        return (T) sVMMap.get(key);
    }

    public static <T extends BaseVM> void put(String key, T vm) {
        if (key == null || vm == null) {
            return;
        }

        sVMMap.put(key, vm);
    }

    public static BaseVM remove(String key) {
        if (key == null) {
            return null;
        }

        return sVMMap.remove(key);
    }
}
