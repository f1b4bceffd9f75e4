/*
 * NetworkError subtype that callers tell apart by type, created either empty or wrapping a causing
 * Throwable.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.NetworkError;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
