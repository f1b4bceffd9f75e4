package com.dortefen.android.library.network.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the network layer sends the app's server names (the *.example hosts). The system property
 * "app.server" (e.g. http://127.0.0.1:8080) sends {@code http(s)://HOST.example/PATH} to
 * {@code BASE/HOST.example/PATH}; unset, every URL goes where it names.
 */
public final class ServerSetting {

    public static final String PROPERTY = "app.server";

    private ServerSetting() {
    }

    /** The URL the request for {@code url} goes to. */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        String rest = parsed.encodedPath() + (parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery());
        return base + "/" + parsed.host() + rest;
    }

    /** For OkHttp clients: rewrites each request's URL as {@link #rewrite} does. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.url().toString();
                String target = rewrite(url);
                if (!target.equals(url)) {
                    request = request.newBuilder().url(target).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
