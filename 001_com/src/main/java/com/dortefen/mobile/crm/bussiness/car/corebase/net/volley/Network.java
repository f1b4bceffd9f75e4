package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

/**
 * Runs one request and returns its raw response, or throws VolleyError.
 */
public interface Network {

    NetworkResponse performRequest(Request<?> request) throws VolleyError;

}
