/*
 * VolleyError subtype that can carry the NetworkResponse it came from, or be created without one.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
