/*
 * Receives a new id as a string, which may be null.
 */
package com.dortefen.vrcar.capture

interface ResourceCallBack {
    fun onNewId(newId: String?)
}
