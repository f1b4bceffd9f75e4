package com.dortefen.android.library.hybrid.frame.bean;

import okhttp3.Response;

/**
 * A downloaded web resource: the answer it came in, and whether saving it to the cache worked.
 */
public class WebResBean {

    private Response response;
    private boolean success;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
