/*
 * Contract for handing a request's parsed Response or its VolleyError back to listeners. The
 * second postResponse overload also takes a Runnable passed along with the response.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface ResponseDelivery {

    public void postResponse(Request<?> request, Response<?> response);

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    public void postError(Request<?> request, VolleyError error);
}
