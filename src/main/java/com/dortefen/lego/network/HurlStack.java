package com.dortefen.lego.network;

import com.dortefen.android.library.network.http.ServerSetting;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends a log request over HttpURLConnection: a POST of the request's body (a file, or multipart
 * fields and files) with its headers, answered as an HttpResponse. The timeout is in seconds.
 */
public class HurlStack {

    public static HttpResponse performRequest(Request<?> request) throws IOException {
        request.createMultipartIfNeed();
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.rewrite(request.getUrl())).openConnection();
        int timeoutMs = (int) TimeUnit.SECONDS.toMillis(request.getTimeout());
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type", request.getBodyContentType());
        HttpEntity body = request.getBodyEntity();
        OutputStream out = connection.getOutputStream();
        try {
            if (body != null) {
                body.writeTo(out);
            }
        } finally {
            out.close();
        }

        int code = connection.getResponseCode();
        if (code == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicHttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        entity.setContent(in);
        entity.setContentLength(connection.getContentLength());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        return response;
    }
}
