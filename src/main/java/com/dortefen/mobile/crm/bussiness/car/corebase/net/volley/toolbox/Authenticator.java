/*
 * Contract for fetching an auth token, which may throw AuthFailureError, and for invalidating a
 * given token.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley.toolbox;

import com.android.volley.AuthFailureError;

@SuppressWarnings("UnusedDeclaration")
public interface Authenticator {

    public String getAuthToken() throws AuthFailureError;

    public void invalidateAuthToken(String authToken);
}
