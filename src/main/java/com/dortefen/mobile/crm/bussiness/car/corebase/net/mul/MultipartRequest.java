/*
 * Volley request whose body comes from a MultipartRequestParams entity and whose response is
 * decoded into a String. getBody writes the entity into a byte buffer and keeps it in httpEntity,
 * and getBodyContentType then reads that field for multipart requests. So on multipart requests
 * getBody has to run before the content type is asked for. A non-empty custom header map replaces
 * Volley's default headers.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.mul;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpEntity;

public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> mListener;

    private MultipartRequestParams params = null;

    private Map<String, String> mHeaders = null;

    /**
     * Set only by getBody; getBodyContentType reads its content type when params.isMulRequest is
     * true.
     */
    private HttpEntity httpEntity = null;

    /**
     * @param method method of the request to be used
     * @param url URL to be used as the endpoint
     * @param listener Response.Listener to receive the String response
     * @param errorListener Error.Listener for errors
     */
    public MultipartRequest(int method, String url,MultipartRequestParams requestBody,
            Map<String, String> headers,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mHeaders = headers;
        this.params = requestBody;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // With null params the body is an empty array, not null.
        if (params != null) {
            httpEntity = params.getEntity();
            try {
            	httpEntity.writeTo(bos);
            } catch (IOException e) {
            	// The IOException is rethrown unchecked because getBody declares only
            	// AuthFailureError.
            	throw new RuntimeException("Unable to write multipart body", e);
            }
        }
        return bos.toByteArray();
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        // Uses Volley's base getBody, which form-encodes getParams() and ignores the entity.
        return super.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(response));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = mHeaders;
        // A null or empty map falls back to the base headers, so empty custom headers never
        // override them.
        if(mHeaders == null || mHeaders.equals(Collections.emptyMap())) {
            headers = super.getHeaders();
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Form requests get form-urlencoded with getParamsEncoding(), for example UTF-8; multipart
        // requests take the type from the entity built in getBody.
        return (!params.isMulRequest? "application/x-www-form-urlencoded; charset=" + getParamsEncoding() : httpEntity.getContentType().getValue());
    }

    @Override
    public String getPostBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
