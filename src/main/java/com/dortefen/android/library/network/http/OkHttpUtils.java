package com.dortefen.android.library.network.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dortefen.android.library.network.http.builder.GetBuilder;
import com.dortefen.android.library.network.http.builder.PostFileBuilder;
import com.dortefen.android.library.network.http.builder.PostFormBuilder;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's one OkHttp client and the entry to the request builders: {@link #get()}, {@link #post()}
 * and {@link #postFile()} start a request, {@code build()} turns it into a {@link
 * com.dortefen.android.library.network.http.request.RequestCall}. Callbacks are delivered on the main thread.
 */
public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private static volatile OkHttpUtils mInstance;

    private OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(ServerSetting.interceptor())
                    .build();
        }
        mOkHttpClient = okHttpClient;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /** Runs {@code runnable} on the main thread: at once when already there, else posted. */
    public void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mDelivery.post(runnable);
        }
    }

    /** Logs each request and response under {@code tag}. */
    public OkHttpUtils debug(final String tag) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(tag, message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(logging).build();
        return this;
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit units) {
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, units).build();
        return this;
    }

    public OkHttpUtils setReadTimeout(long timeout, TimeUnit units) {
        mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(timeout, units).build();
        return this;
    }

    public OkHttpUtils setWriteTimeout(long timeout, TimeUnit units) {
        mOkHttpClient = mOkHttpClient.newBuilder().writeTimeout(timeout, units).build();
        return this;
    }

    /** Given no certificates of its own, the client checks server certificates and host names against the platform defaults. */
    public OkHttpUtils setCertificates() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final X509TrustManager system = (X509TrustManager) tmf.getTrustManagers()[0];
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            mOkHttpClient = mOkHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .build();
        } catch (Exception e) {
            Log.e("OkHttpUtils", "setCertificates", e);
        }
        return this;
    }

    /** Cancels the queued and running calls whose request carries {@code tag}. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
