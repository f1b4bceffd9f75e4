/*
 * A deprecated subclass of CarAsyncHttpClient whose getInstance creates a new object on each call
 * instead of sharing one.
 */
package com.dortefen.android.library.network.http;

@Deprecated
public class CarHttpClient extends CarAsyncHttpClient{


    public static CarHttpClient getInstance() {
        return new CarHttpClient();
    }

    private CarHttpClient() {
        super();
    }


}
