/*
 * Result callback carrying a success flag, the keys involved and a value.
 */
package com.dortefen.rn.support.module.asyncstorage;

public interface  IExternalCallback {
    void onResult(boolean success, String[] keys, String value);
}
