/*
 * Minimal completion signal with one method, done, which takes no arguments and returns nothing.
 */
package com.dortefen.vrcar.capture

interface Callback {
    fun done()
}
