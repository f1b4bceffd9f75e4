/*
 * Two-outcome callback with no arguments and one method per outcome: agree or refused.
 */
package com.dortefen.greenlight.visitor.api

public interface VisitorCallBack {
    public fun agree()

    public fun refused()
}
