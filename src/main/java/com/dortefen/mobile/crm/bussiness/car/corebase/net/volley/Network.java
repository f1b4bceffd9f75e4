/*
 * Contract for running one request and returning its raw NetworkResponse, with any failure thrown
 * as a VolleyError.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface Network {

    NetworkResponse performRequest(Request<?> request) throws VolleyError;

}
