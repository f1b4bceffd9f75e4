/*
 * Delivers either a Volley request's parsed response or its VolleyError back to the code that
 * issued the request. Delivery is stopped through an argument-free call.
 */
package com.android.gmacs.downloader.oneshot;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface ResponseDelivery {

    public void postResponse(Request<?> request, Response<?> response);


    /**
     * Overload that also carries a Runnable together with the response.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);


    public void postError(Request<?> request, VolleyError error);

    void stop();
}
