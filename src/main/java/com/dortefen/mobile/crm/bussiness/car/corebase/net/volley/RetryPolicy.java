/*
 * Contract exposing a request's current timeout and retry count, with retry declared to throw
 * VolleyError.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.VolleyError;

public interface RetryPolicy {

    public int getCurrentTimeout();


    public int getCurrentRetryCount();


    public void retry(VolleyError error) throws VolleyError;
}
