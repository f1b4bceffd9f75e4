/*
 * Runs an HTTP request synchronously and turns the outcome into a Response, retrying on timeouts,
 * connect failures and 401 or 403 replies while the request's retry count allows. doRequest calls
 * doNetworkRequest, which sends through HurlStack, rejects non-2xx statuses, reads the body with
 * entityToBytes, gathers headers with convertHeaders and lets the request parse both; exceptions
 * become retries or error responses. The outcome then goes to the request's listener, if one is
 * set, as onResult or onError.
 */
package com.dortefen.lego.network;

import com.dortefen.lego.utils.LegoError;
import com.dortefen.lego.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    public HttpUtils() {
    }

    /**
     * Runs on the calling thread; without a listener the outcome is only logged.
     */
    public static void doRequest(Request request) {
        Response resp = doNetworkRequest(request);
        if (resp.isSuccess()) {
            Logger.d(TAG, "@@ network Request success");
            if(request.getListener() != null){
                request.getListener().onResult(resp.result);
            }
        } else {
            Logger.e(resp.error,TAG, "@@ network Request");
            if(request.getListener() != null){
                request.getListener().onError(resp.error);
            }
        }
    }

    private static <T> Response<T> doNetworkRequest(Request<T> request) {
        Response response = null;
        int i = 0;
        try {
            HttpResponse httpResponse;
            Logger.d(TAG, "@@ network Request start");
            httpResponse = HurlStack.performRequest(request);
            Logger.d(TAG, "@@ network Request end");

            StatusLine statusLine = httpResponse.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // The status is kept outside the try so the IOException handler can recognise auth
            // failures; it stays 0 if the request fails before a status is read.
            i = statusCode;
            Logger.d(TAG, "@@ network Request statusCode : %d", statusCode);
            // only 2xx responses are accepted
            if(statusCode < 200 || statusCode > 299){
              HttpEntity errorEntity = httpResponse.getEntity();
              if (errorEntity != null) {
                  // The entity is consumed before throwing so its content is released; the thrown
                  // IOException lands in the general IOException handler below.
                  errorEntity.consumeContent();
              }
              throw new IOException();
            }

            Map<String, String> responseHeaders = convertHeaders(httpResponse.getAllHeaders());
            HttpEntity entity = httpResponse.getEntity();
            byte [] responseContents = null;
            responseContents = entityToBytes(entity);
            response = request.parseNetworkResponse(responseContents
                    , responseHeaders);
        } catch (SocketTimeoutException e) {
            response = attemptRetryOnException("socket", request, e);
        } catch (ConnectTimeoutException e) {
            response = attemptRetryOnException("connection", request, e);
        } catch (ConnectException e) {
            response = attemptRetryOnException("connection", request, e);
        } catch (MalformedURLException e) {
            response = Response.doOnError(e);
        } catch (IOException e) {
            // Only 401 or 403 with retries left are retried; any other status, or no retries left,
            // yields an error response.
            if ((i == 401 || i == 403) && request.getRetryTimes() > 0) {
                // Whatever this retry returns is the response given back to the caller.
                response = attemptRetryOnException("auth", request, new LegoError("AuthFailureError"));
            } else {
                response = Response.doOnError(e);
            }
        } catch (Exception e) {
            response = Response.doOnError(e);
        }
        return response;
    }

    /**
     * Copies the stream in 1 KB chunks; the entity is consumed in finally even on failure, and a
     * failure there is only logged.
     */
    private static byte[] entityToBytes(HttpEntity entity)
            throws IOException, LegoError {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw new LegoError("servererror");
            }
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                Logger.e(e,TAG, "@@ Error occured when calling consumingContent ");
            }
            bytes.close();
        }
    }

    private static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive keys let callers look up Content-Type or content-type alike; when a
        // header name repeats, the later value replaces the earlier one.
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            String key = headers[i].getName();
            String value = headers[i].getValue();
            result.put(key, value);
        }
        return result;
    }
    
    /**
     * Recurses with the retry count lowered by one: starting at 2 with a timeout every time gives
     * attempts at 2, 1 and 0, three in total, and the last returns an error wrapping that
     * exception.
     */
    private static Response attemptRetryOnException(String logPrefix
            , Request<?> request, Exception exception) {
        Response response = null;
        int retryTimesLeft = request.getRetryTimes();
        if (retryTimesLeft > 0) {
            Logger.d(TAG,  "@@ network Request retry with error : ",logPrefix);
            response = doNetworkRequest(request.setRetryTimes(retryTimesLeft - 1));
        } else {
            response = Response.doOnError(exception);
        }
        return response;
    }

}
