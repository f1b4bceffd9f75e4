/*
 * Process-wide singleton that downloads images over one shared Apache HttpClient and keeps them as
 * files in an image cache directory. init must run before getInstance, which throws until then.
 * init chooses external storage or the app files directory, and the constructor builds the client
 * and creates the cache directory with its .nomedia entry. loadBitmap either decodes a 200
 * response into a Bitmap or, in async mode, passes the stream to storeStream, which writes a
 * ".download" file and renames it to the cache key once complete. toCacheKey turns a URI into a
 * file name, and isCached, getCachePath and getFile resolve keys to paths under cacheDir.
 */
package com.dortefen.loginsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dortefen.loginsdk.login.LoginConstants;
import com.dortefen.loginsdk.login.network.toolbox.SSLSocketFactoryCompat;
import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.utils.deviceinfo.DeviceStorageUtils;
import com.dortefen.loginsdk.utils.log.LogTagUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * ImageLoaderUtils 图片加载设置
 */
public class ImageLoaderUtils {
    public static final int PRIORITY_LOW = 9;
    public static final int PRIORITY_NORMAL = 10;
    public static final int PRIORITY_HIGH = 11;

    /**
     * Used for both the connect timeout and the read timeout: 10 seconds becomes 10000 ms in
     * createHttpParams.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    /**
     * Partial downloads carry this suffix and receive the bare key name only after every byte is
     * written, so isCached does not match a download that is still in progress.
     */
    private final static String SUFFIX_DOWNLOAD = ".download";
    /**
     * An entry with this name tells the Android media scanner to skip the directory.
     */
    private final static String NOMEDIA_FILE = ".nomedia";

    /**
     * One client serves every request from this instance; its ThreadSafeClientConnManager lets
     * several threads execute requests at once.
     */
    private HttpClient httpClient;

    private static ImageLoaderUtils sInstance;
    private File cacheDir;
    public DiskState diskState;
    public enum DiskState {
        ExternalDisk, InternalDisk
    };

    private static final String TAG = LogTagUtils.getTag(ImageLoaderUtils.class);

    /**
     * 获得ImageLoaderUtils实例
     * @return
     */
    public static ImageLoaderUtils getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("the ImageLoaderUtils is null");
        }

        return sInstance;
    }

    /**
     * 初始化ImageLoaderUtils
     */
    public static void init(Context context) {
        // If getExternalStorageState throws, the state stays MEDIA_REMOVED and the choice falls
        // through to the internal-storage test.
        String state = Environment.MEDIA_REMOVED;

        try{
            state = Environment.getExternalStorageState();
        }catch(Exception e){}

        // Mounted external storage wins; the files directory is chosen only when
        // DeviceStorageUtils reports more than 500 available for it; otherwise external storage is
        // used.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sInstance = new ImageLoaderUtils(context, DiskState.ExternalDisk);
        } else if (DeviceStorageUtils.getAvailableSize(context.getFilesDir()) > 500L) {
            sInstance = new ImageLoaderUtils(context, DiskState.InternalDisk);
        } else {
            sInstance = new ImageLoaderUtils(context, DiskState.ExternalDisk);
        }
    }

    /**
     * 获取缓存空间容量，并且清空所有缓存文件
     * @param context
     * @return
     */
    public double reportCacheCapacity(Context context) {
        // The size is measured before the delete, so the returned value is what the cache held.
        // The directory and marker are then recreated so that later stores have somewhere to
        // write.
        double capability = DeviceStorageUtils.getCapacityInMb(cacheDir);
        Logger2.log(TAG, "Cache capability : " + capability + "MB");

        deleteRecursively(cacheDir);

        ensureDir(cacheDir);
        ensureNoMediaFile(cacheDir);

        return capability;
    }

    private ImageLoaderUtils(Context context, DiskState diskState) {
        this.diskState = diskState;

        File parentDir = diskState == DiskState.InternalDisk ? context.getFilesDir() : Environment.getExternalStorageDirectory();

        this.httpClient = createHttpClient(CONNECT_TIMEOUT_SECONDS);

        // The same subdirectory name from LoginConstants is used under either storage root.
        File cacheDir = new File(parentDir, LoginConstants.IMAGE_CACHE_DIR);
        ensureDir(cacheDir);
        ensureNoMediaFile(cacheDir);
        this.cacheDir = cacheDir;
    }

    /**
     * Creates a pre-configured HttpClient with the given timeout in seconds.
     */
    public static ImageHttpClient createHttpClient(int connectTimeoutSeconds) {
        // Plain http is mapped to port 80, and https to port 443 through the TLS factory below.
        final SchemeRegistry supportedSchemes = new SchemeRegistry();

        final PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));

        final SSLSocketFactoryCompat ssl = createTlsSocketFactory();
        supportedSchemes.register(new Scheme("https", ssl, 443));

        final HttpParams params = createHttpParams(connectTimeoutSeconds);
        // Redirects are not followed, so a 3xx reply comes back as is, and the fetch methods treat
        // it like any other non-200 status.
        HttpClientParams.setRedirecting(params, false);
        final ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, supportedSchemes);

        return new ThreadSafeHttpClient(ccm, params);
    }

    /**
     * Creates the Http parameters for the given timeout in seconds.
     */
    private static final HttpParams createHttpParams(int connectionTimeoutSeconds) {
        final HttpParams params = new BasicHttpParams();

        // Pooled connections are reused without the per-request stale check.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Connection and read timeouts share the given value
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeoutSeconds * 1000);
        HttpConnectionParams.setSoTimeout(params, connectionTimeoutSeconds * 1000);

        // Set the buffer size
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // TCP_NODELAY sends small writes at once instead of batching them.
        HttpConnectionParams.setTcpNoDelay(params, true);

        // Timeout in milliseconds for getting a connection from the manager
        ConnManagerParams.setTimeout(params, 1000L);

        // Set the max connection number
        ConnManagerParams.setMaxTotalConnections(params, 128);

        // Set the max connection number both to the same host
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(32));

        // The pool allows 128 connections in total and 32 per host, and waits up to 1000 ms for a
        // free one.
        return params;
    }

    private static SSLSocketFactoryCompat createTlsSocketFactory() {
        SSLContext sc = null;
        try {
            // init with three nulls uses the platform's default key managers, trust managers and
            // random source.
            sc = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            Logger2.debug(TAG, e.getMessage(), e);
        }

        try {
            sc.init(null, null, null);
        } catch (KeyManagementException e) {
            Logger2.debug(TAG, e.getMessage(), e);
        }

        SSLSocketFactoryCompat sf = new SSLSocketFactoryCompat(sc.getSocketFactory());
        // The browser-compatible verifier lets a wildcard certificate name match subdomains at any
        // depth.
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        return sf;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * Recreates the directory if it was removed after construction.
     */
    public void ensureCacheDir() {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Idle pooled connections whose keep-alive has expired are closed first. An unknown host is
     * rethrown with a fixed user-facing message, and other IOExceptions abort the request to free
     * its connection before being rethrown.
     */
    HttpResponse executeRequest(HttpRequestBase request) throws IOException {
        try {
            httpClient.getConnectionManager().closeExpiredConnections();
            return httpClient.execute(request);
        } catch (UnknownHostException unknownHost) {
            throw new UnknownHostException("网络有问题，请重试");
        } catch (IOException e) {
            request.abort();
            throw e;
        }
    }

    /**
     * Returns null for a non-200 status, for any exception, or when BitmapFactory cannot decode
     * the body. A non-200 request is aborted because its entity is never read.
     */
    public Bitmap fetchBitmap(HttpGet httpGet) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            Logger2.log("58", "AppApiRequest: ");
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                in = response.getEntity().getContent();
                bitmap = BitmapFactory.decodeStream(in);
            } else {
                httpGet.abort();
            }
        } catch (IllegalArgumentException e) {
            Logger2.log("network", "IllegalArgumentException", e);
        } catch (IOException e) {
            Logger2.log("network", "IOException", e);
        } catch (Exception e) {
            Logger2.log("network", "Exception="+e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    public List<Cookie> getCookies2() {

        // The client is cast to AbstractHttpClient to reach its cookie store, and the store's
        // cookie list is what the method returns.
        List<Cookie> atCookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();

        StringBuffer cookieSb = new StringBuffer();
        for (Cookie cookie : atCookies) {
            String key = cookie.getName();
            String value = cookie.getValue();

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                cookieSb.append(key + "=");
                cookieSb.append(value + ";");
            }
        }
        return atCookies;
    }

    /**
     * With isAsync true, the body goes to the disk cache and the method returns null; with false,
     * it is decoded and the Bitmap is returned. Errors are logged and also yield null.
     */
    public Bitmap loadBitmap(Uri uri, boolean isAsync) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            Logger2.log("58", "Requesting: " + uri);
            HttpGet httpGet = new HttpGet(uri.toString());

            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                in = response.getEntity().getContent();
                if (isAsync) {
                    storeStream(toCacheKey(uri), in);
                } else {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                Logger2.log("58", "Request successful: " + uri);
            } else {
                httpGet.abort();
            }
        } catch (IllegalArgumentException e) {
            Logger2.log("network", "IllegalArgumentException", e);
        } catch (IOException e) {
            Logger2.log("network", "IOException", e);
        } catch (Exception e) {
            Logger2.log("network", "Exception="+e);
        } finally {
            // Closing the content stream in the finally block covers both the decode path and the
            // store path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            Logger2.log("58", "Request finished: " + uri);
        }

        return bitmap;
    }

    /**
     * Prefetches into the disk cache; the always-null result of loadBitmap is discarded.
     */
    public void download(Uri uri) {
        loadBitmap(uri, true);
    }

    public void storeStream(String key, InputStream in) {
        int fetched = 0;

        Logger2.log("58", "store: " + key);

        BufferedInputStream buffered = new BufferedInputStream(in);
        // Bytes are written to key + ".download", so a reader never sees a half-written file under
        // the real key.
        File dl = getFile(key + SUFFIX_DOWNLOAD);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(dl));

            byte buffer[] = new byte[2048];
            while (true) {
                int read = buffered.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }

                // Cancellation is checked once per 2048-byte chunk. Throwing an IOException sends
                // control to the handler that deletes the partial file.
                if (Thread.currentThread().isInterrupted()) {
                    out.close();
                    throw new IOException("the download is canceled!");
                }

                out.write(buffer, 0, read);
                fetched += read;
            }

            // The stream is closed before the rename so that buffered bytes reach the file first.
            out.close();

            // Make sure the cache directory still exists before renaming
            ensureDir(cacheDir);
            // The rename publishes the complete file under the bare key.
            dl.renameTo(getFile(key));
            Logger2.log("network", "store complete: " + key);
        } catch (IOException e) {
            Logger2.log("network", "store failed to store: " + key, e);

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                }
            }

            // Removes the partial ".download" file so that a failed or cancelled store leaves
            // nothing behind.
            if (dl.exists()) {
                dl.delete();
            }
        } catch (Exception e) {
            Logger2.log("network", "store failed to store: " + key, e);

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    public boolean isCached(Uri instanceUri) {
        return getFile(toCacheKey(instanceUri)).exists();
    }

    public String getCachePath(Uri uri) {
        return cacheDir.toString() + File.separator + toCacheKey(uri);
    }

    private String toCacheKey(Uri uri) {
        return uri == null ? null : Uri.encode(uri.getPath() + "?" + uri.getQuery());
    }

    private static final void ensureDir(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    private static final void ensureNoMediaFile(File directory) {
        File file = new File(directory, NOMEDIA_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public File getFile(String key) {
        // The key is joined to cacheDir unchanged, so callers must pass an already encoded name
        // such as the output of toCacheKey.
        return new File(cacheDir.toString() + File.separator + key);
    }

    /**
     * 删除文件夹下的所有文件及文件夹
     * @param dir
     */
    public static void deleteRecursively(File dir) {
        // Depth-first: each child is deleted before its parent directory. A null listFiles result
        // leads straight to deleting the directory, and a path that does not exist matches neither
        // branch and is left alone.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                dir.delete();
            }
        }
    }
}
