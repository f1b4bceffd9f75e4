/*
 * Supplies WebView resource responses in two ways. For a page, downloadResByNative starts an
 * asynchronous request with the WebView's cookies and user agent and moves loadState from
 * STATE_NONE to STATE_RUNNING. Its callback buffers the body, publishes pendingWebResourceStream,
 * then switches to STATE_READY and notifies. onRequestResource, allowed once, waits up to 30
 * seconds on loadState and wraps that stream. For sub-resources, syncResLoad and asyncResLoad
 * serve files from WebResCacheManager's disk cache, downloading first when absent; the async path
 * streams through a pipe fed by a background thread. onDestory wakes any waiter and clears the
 * shared state.
 */
package car.wuba.saas.hybrid.core.cache;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.bean.WebResponseBean;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.hybrid.request.SonicSessionStream;
import car.wuba.saas.hybrid.utils.UrlUtil;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class RealWebResLoader {

    private static final String TAG = RealWebResLoader.class.getSimpleName();
    /**
     * 默认的编码格式
     */
    public static final String DEFAULT_CHARSET = Charset.defaultCharset().name();
    /**
     * Chunk size in bytes for each read in readServerResponse; a 25,000-byte body takes reads of
     * 10240, 10240 and 4520 bytes before read returns -1.
     */
    int READ_BUF_SIZE = 10240;

    /**
     * 状态：未准备和已销毁
     */
    public static final int STATE_NONE = 0;
    /**
     * 状态：客户端加载Html请求中
     */
    public static final int STATE_RUNNING = 1;
    /**
     * 状态：可以通过stream/serverRsp获取加载结果数据了,
     * 等待，直到结果数据准备好。
     */
    public static final int STATE_READY = 2;
    /**
     * 状态：session destroyed
     */
    public static final int STATE_DESTROY = 3;

    /**
     * wasInterceptInvoked用来表示onRequestResource是否被webview调用过，只允许被调用一次.
     */
    public final AtomicBoolean wasInterceptInvoked = new AtomicBoolean(false);
    /**
     * Also serves as the monitor for wait and notify between onRequestResource and switchState, so
     * state changes and wakeups share one object.
     */
    protected final AtomicInteger loadState = new AtomicInteger(STATE_NONE);
    /**
     * Collects the body bytes read in readServerResponse and is handed to SonicSessionStream;
     * onDestory closes it and sets it to null.
     */
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    /**
     * 服务端返回的响应字符串.
     */
    protected String serverRsp;
    /**
     * 缓存webResBean
     */
    protected volatile WebResponseBean cacheWebResBean;
    /**
     * 缓存待返回的响应输入流.
     */
    public volatile InputStream pendingWebResourceStream;

    /**
     * Notifies first so a thread blocked in onRequestResource's timed wait wakes now instead of
     * after up to 30 seconds, then resets to STATE_NONE and reopens the single interception slot.
     * Close errors on the pending stream and buffer are only printed.
     */
    public void onDestory() {
        synchronized (loadState) {
            loadState.notify();
        }
        loadState.set(STATE_NONE);
        wasInterceptInvoked.set(false);
        serverRsp = null;
        cacheWebResBean = null;
        if (pendingWebResourceStream != null) {
            try {
                pendingWebResourceStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pendingWebResourceStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
    }

    public WebResourceResponse onRequestResource(HBWebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse = null;

        // The plain get() skips the compare-and-set on later calls; compareAndSet then lets only
        // one of several racing callers through.
        if (wasInterceptInvoked.get()) {
            return null;
        }
        if (!wasInterceptInvoked.compareAndSet(false, true)) {
            Log.e(TAG, "onRequestResource error:Intercept was already invoked, url = " + webResourceRequest.getUri().toString());
            return null;
        }

        // wait for pendingWebResourceStream!
        if (loadState.get() == STATE_RUNNING) {
            synchronized (loadState) {
                // double check
                try {
                    // Rechecked under the lock because the callback may have switched to
                    // STATE_READY and notified between the outer check and entering synchronized,
                    // which would leave this thread waiting the full timeout.
                    if (loadState.get() == STATE_RUNNING) {
                        Log.d(TAG, "now wait for pendingWebResourceStream!");
                        Log.d("HBWebViewClient","wait start cost time：" +  (System.currentTimeMillis()-ThemeFragment.startTime));
                        // Waits at most 30 * 1000 = 30000 ms; after a timeout it continues and
                        // returns whatever stream exists, or null if the download has produced
                        // none.
                        loadState.wait(30 * 1000);
                    }
                } catch (Throwable e) {
                    Log.d(TAG, "wait for pendingWebResourceStream failed" + e.getMessage());
                }
            }
        } else {
            Log.d(TAG, "is not in running state: " + loadState);
        }
        Log.d("HBWebViewClient","createWebResourceResponse cost time：" +  (System.currentTimeMillis()-ThemeFragment.startTime));
        // Null after a failed download, a timeout, or a failed getResponseStream, in which case
        // this method returns null.
        if (pendingWebResourceStream != null) {
            webResourceResponse = createWebResourceResponse(UrlUtil.getMime(webResourceRequest.getUri()
                            .getPath()),
                    DEFAULT_CHARSET,
                    pendingWebResourceStream, cacheWebResBean.getResponseHeaders());
        }
        return webResourceResponse;
    }

    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> responseHeaders) {
        WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // Headers can only be attached from API 21; on older devices responseHeaders is dropped.
        if (Build.VERSION.SDK_INT >= 21) {
            webResourceResponse.setResponseHeaders(responseHeaders);
        }
        return webResourceResponse;
    }

    /**
     * Blocks the calling thread: a missing resource is downloaded synchronously before the cache
     * file is opened. Returns a response with an empty header map, or null when the cache stream
     * is null or anything throws.
     */
    public WebResourceResponse syncResLoad(Context context, CSTUri networkUri, String mimeType) {
        try {
            WebResponseBean webResBean = new WebResponseBean();
            webResBean.setResponseHeaders(new HashMap<String, String>());
            if (!WebResCacheManager.hasCache(networkUri)) {
                // 判断是否有，如果没有就进行网络下载
                downloadRes(context, networkUri, webResBean);
            } else {
                Log.d(TAG, "return cache:" + networkUri.toString());
            }
            InputStream inputStream = WebResCacheManager.getCacheFileInputStream(networkUri);
            WebResourceResponse webResourceResponse = createWebResourceResponse(mimeType, DEFAULT_CHARSET, inputStream, new HashMap<String, String>());
            if (inputStream != null) return webResourceResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public WebResourceResponse asyncResLoad(Context context, CSTUri networkUri, String mimeType) {
        try {
            if (!WebResCacheManager.hasCache(networkUri)) {
                WebResCacheManager.getVersion(networkUri);
                WebResCacheManager.getRmsUrlKey(networkUri);
                // The pipe lets the WebView start reading descriptors[0] at once while
                // FileDownLoadThread writes descriptors[1]; the thread closing the write end is
                // what ends the data.
                ParcelFileDescriptor[] descriptors = ParcelFileDescriptor.createPipe();
                WebResponseBean webResBean = new WebResponseBean();
                webResBean.setResponseHeaders(new HashMap<String, String>());
                FileDownLoadThread fileDownLoadThread = new FileDownLoadThread(context, networkUri, webResBean,
                        new ParcelFileDescriptor.AutoCloseOutputStream(descriptors[1]));
                // A length of -1 is AssetFileDescriptor.UNKNOWN_LENGTH, so the stream reads to the
                // pipe's end rather than a fixed size.
                FileInputStream inputStream = new AssetFileDescriptor(descriptors[0], 0, -1).createInputStream();
                Map<String, String> runtimeResponseHeaders = new HashMap<>();
                // Image MIME types get access-control-allow-origin set to *; other types get an
                // empty header map.
                if (UrlUtil.isImageMimeType(mimeType)) {
                    runtimeResponseHeaders.put("access-control-allow-origin", "*");
                }
                WebResourceResponse webResourceResponse = createWebResourceResponse(mimeType, DEFAULT_CHARSET, inputStream, runtimeResponseHeaders);
                // Started after the response wraps the read end; if the WebView reads slowly, the
                // writer blocks when the pipe buffer fills.
                fileDownLoadThread.start();
                return webResourceResponse;
            } else {
                // 读取缓存
                InputStream inputStream = WebResCacheManager.getCacheFileInputStream(networkUri);
                if (inputStream != null) {
                    // 取缓存的响应头
                    Map<String, String> headers = WebResLRUCacheWrapper.getInstance().getHeaders(WebResCacheManager.getCacheFileName(networkUri));
                    Map<String, String> responseHeaders = null;
                    if (headers != null && headers.get("responseHeader") != null) {
                        responseHeaders = JSON.parseObject(headers.get("responseHeader"), HashMap.class);
                    }
                    Log.d(TAG, "return cache:" + networkUri.toString());
                    return createWebResourceResponse(mimeType, DEFAULT_CHARSET, inputStream, responseHeaders);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "e:" + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG, "return null:" + networkUri.toString());
        return null;
    }

    /**
     * Runs synchronously on the calling thread. Exceptions are only printed, so callers learn the
     * outcome from webResBean's success flag, which only the callback's onResponse sets.
     */
    public static void downloadRes(Context context, CSTUri uri, WebResponseBean webResBean) {
        // 添加一些通用的请求参数
        uri.appendQueryParameter("os", "Android");

        // 组装请求的URL
        String url = getRequestUrl(uri);

        // 强制删除本地文件
        WebResCacheManager.deleteCacheFileByUri(uri);

        String version = WebResCacheManager.getVersion(uri);

        try {
            downLoadFile(url, new DownLoadFileCallBack(uri, version, webResBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重组请求的url
     *
     * @param uri
     * @return
     */
    private static String getRequestUrl(CSTUri uri) {
        // For a cdn-tagged uri the cachevers value moves from the query into the file name: path
        // /js/app.js with cachevers=12 becomes /js/app_v12.js, and the URL is rebuilt without that
        // parameter. Other uris are used as they are.
        String url;
        if ("cdn".equals(uri.getTag())) {//如果是cdn资源，检查cachevers参数。
            String cachevers = uri.removeQueryParameter("cachevers");//去掉cachevers参数。

            String path = uri.getPath();
            int index = path.lastIndexOf(".");
            String newPath = path;
            // A path with no dot stays unchanged; lastIndexOf finds the last dot anywhere in the
            // path, including one in a directory name.
            if (index >= 0) {
                newPath = path.substring(0, index) + "_v" + cachevers + path.substring(index);//path添加v参数。
            }
            url = uri.composeUrl(uri.getScheme(), uri.getAuthority(),
                    newPath, uri.getQuery(), uri.getFragment());//重组url。

            // Restored after composing, so the caller's uri still carries cachevers once the URL
            // is built.
            uri.appendQueryParameter("cachevers", cachevers);//参数加回去，后续使用。
        } else {
            url = uri.toString();
        }
        return url;
    }

    /**
     * Saves a synchronously fetched response into the LRU disk cache and records the outcome in
     * the WebResponseBean that FileDownLoadThread checks.
     */
    public static class DownLoadFileCallBack extends BaseCallBack<Response> {
        private CSTUri uri;
        private String version;
        private WebResponseBean webResBean;

        public DownLoadFileCallBack(CSTUri uri, String version, WebResponseBean webResBean) {
            this.uri = uri;
            this.version = version;
            this.webResBean = webResBean;
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onError(int code, Exception exception) {
            // Only prints; success is not set here, so FileDownLoadThread does not copy anything
            // into the pipe.
            exception.printStackTrace();
        }

        @Override
        public void onResponse(Response response) {
            boolean b;
            Map<String, String> runtimeInfo = new HashMap<>();
            // 加入版本号
            runtimeInfo.put("version", String.valueOf(version));
            String saveFileName = WebResCacheManager.getCacheFileName(this.uri);
            Log.d(TAG, "uri:" + uri + " saveFileName:" + saveFileName);
            if (Build.VERSION.SDK_INT >= 21) {
                setResponseHeader(webResBean, response);
                runtimeInfo.put("responseHeader", JSON.toJSONString(webResBean.getResponseHeaders()));
            }
            // The body stream is consumed here, and the boolean result of the save becomes the
            // success flag.
            b = WebResLRUCacheWrapper.getInstance().saveToDisk(saveFileName,
                    runtimeInfo,
                    response.body().byteStream());
            webResBean.setSuccess(b);
        }

        @Override
        public Response parseNetworkResponse(Response response) throws Exception {
            // Returns the raw OkHttp response so onResponse can stream the body itself.
            return response;
        }
    }

    /**
     * Blocking GET on the calling thread via syncExecute; the callback runs before this returns.
     */
    public static void downLoadFile(String url, DownLoadFileCallBack fileCallBack) {
        Map<String, String> headers = new HashMap<>();
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .syncExecute(fileCallBack);
    }

    public void downloadResByNative(Context context, CSTUri uri) {
        // compareAndSet moves to STATE_RUNNING only from STATE_NONE, so a call while running or
        // ready leaves the state alone; a new cacheWebResBean is still created each time.
        loadState.compareAndSet(STATE_NONE, STATE_RUNNING);
        cacheWebResBean = new WebResponseBean();
        cacheWebResBean.setResponseHeaders(new HashMap<String, String>());
        downLoadFileByNative(context, uri.toString(), new DownLoadFileCallBackByNative());
    }

    /**
     * Inner class that writes into the enclosing loader's cacheWebResBean,
     * pendingWebResourceStream and loadState.
     */
    public class DownLoadFileCallBackByNative extends BaseCallBack<Response> {
        public DownLoadFileCallBackByNative() {
        }

        @Override
        public void onError(int code, Exception exception) {
            // Switching to STATE_READY on failure wakes a waiting onRequestResource, which then
            // finds no pending stream and returns null.
            switchState(STATE_RUNNING, STATE_READY, true);
            exception.printStackTrace();
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            Log.e(TAG, "onBefore url:" + request.url().toString());
        }

        @Override
        public Response parseNetworkResponse(Response response) throws Exception {
            // Headers, response and success are stored first because getResponseStream reads the
            // body through cacheWebResBean.
            setResponseHeader(cacheWebResBean, response);
            cacheWebResBean.setResponse(response);
            cacheWebResBean.setSuccess(true);
            // wasInterceptInvoked doubles as the stop flag: if the WebView has already asked for
            // the page, buffering stops at once and the stream is built over the unread body.
            pendingWebResourceStream = getResponseStream(cacheWebResBean, wasInterceptInvoked);
            Log.d("HBWebViewClient"," parseNetworkResponse ->cost time:" + (System.currentTimeMillis()-ThemeFragment.startTime));
            // The stream is assigned before the switch and notify, so the woken waiter reads the
            // new value of the volatile field.
            switchState(STATE_RUNNING, STATE_READY, true);
            return response;
        }

        @Override
        public void onResponse(Response response) {
        }
    }

    public void downLoadFileByNative(Context context, String url, DownLoadFileCallBackByNative fileCallBack) {
        // Reuses the cookies stored for the WebView and the WebView's user agent with a fixed
        // suffix.
        String cookies = CookieUtil.getWebViewCookies(context, url);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookies);
        headers.put("user-agent", getWebUserAgent(context) + "; 58cheshangtong_android");
        OkHttpUtils
                .get()
                .url(url)
                .headers(headers)
                .build()
                .asyncExecute(fileCallBack);
    }

    /**
     * Names are lowercased; OkHttp's headers.get returns the last value for a name, so a name sent
     * twice, like two Set-Cookie lines, ends up as one map entry. Below API 21 nothing is stored.
     */
    public static void setResponseHeader(WebResponseBean webResBean, Response response) {
        Headers headers = response.headers();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            String key = headers.name(i).toLowerCase();
            String value = headers.get(key);
            if (Build.VERSION.SDK_INT >= 21) {
                webResBean.getResponseHeaders().put(key, value);
            }
        }
    }

    /**
     * Synchronized so two callers cannot read the same body into outputStream at once. When the
     * body was read to its end, serverRsp is set and no prefix stream is passed; otherwise the
     * body stream is wrapped and passed with the bytes buffered so far. Returns null when reading
     * threw.
     */
    public synchronized InputStream getResponseStream(WebResponseBean webResponseBean, AtomicBoolean stop) {
        InputStream inputStream = null;
        boolean rst = readServerResponse(webResponseBean, stop);
        if (!rst) return null;

        InputStream downStream = webResponseBean.getResponse().body().byteStream();

        InputStream prefixStream = TextUtils.isEmpty(serverRsp) ? new BufferedInputStream(downStream) : null;

        inputStream = new SonicSessionStream(new StreamCallback(), outputStream, prefixStream);
        return inputStream;
    }

    /**
     * Returns true without reading when serverRsp already holds a full body. It also returns true
     * when the loop stops early because stop became true, leaving serverRsp null; false only on an
     * exception.
     */
    private boolean readServerResponse(WebResponseBean webResponseBean, AtomicBoolean stop) {
        if (!TextUtils.isEmpty(serverRsp)) {
            return true;
        }
        InputStream copyStream = webResponseBean.getResponse().body().byteStream();
        InputStream inputStream = copyStream;
        int len = 0;
        try {
            byte[] buffer = new byte[READ_BUF_SIZE];
            while ((stop == null || !stop.get()) && -1 != (len = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }

            //read all data, then create server response string.
            if (len == -1) {
                serverRsp = outputStream.toString(DEFAULT_CHARSET);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "readServerResponse error:" + e.getMessage() + ".");
        }
        return false;
    }

    /**
     * Compare-and-set guards the transition; for example switchState(STATE_RUNNING, STATE_READY,
     * true) does nothing after onDestory has set STATE_NONE. notify wakes one waiter, matching the
     * single caller allowed into onRequestResource.
     */
    protected boolean switchState(int expect, int update, boolean fireNotify) {
        if (loadState.compareAndSet(expect, update)) {
            if (fireNotify) {
                synchronized (loadState) {
                    loadState.notify();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Downloads into the cache on its own thread, then copies the cache file into the pipe write
     * end behind asyncResLoad's response.
     */
    private static class FileDownLoadThread extends Thread {
        public final CSTUri networkUri;
        public WebResponseBean webResBean;
        public final Context mContext;
        public final OutputStream out;

        FileDownLoadThread(Context context, CSTUri uri, WebResponseBean webResBean, OutputStream out) {
            this.mContext = context;
            this.networkUri = uri;
            this.webResBean = webResBean;
            this.out = out;
        }

        @Override
        public void run() {
            InputStream in = null;
            try {
                // 进行网络下载
                downloadRes(mContext, networkUri, webResBean);
                // 把缓存文件写入管道
                if (webResBean.isSuccess()) {
                    in = WebResCacheManager.getCacheFileInputStream(networkUri);
                    if (in != null) {
                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closing out in every case ends the pipe, so the reader is not left blocked after
                // a failed download.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getWebUserAgent(Context context) {
        String userAgent;
        // WebSettings.getDefaultUserAgent exists from API 17; earlier devices, and any exception
        // from it, fall back to the JVM's http.agent property.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer buffer = new StringBuffer();
        final int size = userAgent.length();
        for (int i = 0; i < size; i++) {
            char c = userAgent.charAt(i);
            // Control characters and anything outside printable ASCII are escaped as a backslash,
            // the letter u and four hex digits, keeping the header value to printable ASCII; for
            // example é (0xE9) becomes backslash-u00e9.
            if (c <= '\u001f' || c >= '\u007f') {
                buffer.append(String.format("\\u%04x",
                        (int) c));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();

    }

    /**
     * Called when the SonicSessionStream closes; after a successful close with serverRsp still
     * empty, it stores the collected bytes as serverRsp, so a later readServerResponse returns at
     * once without reading.
     */
    public class StreamCallback implements SonicSessionStream.Callback {

        @Override
        public void onClose(boolean success, ByteArrayOutputStream outputStream) {
            if (TextUtils.isEmpty(serverRsp) && success && null != outputStream) {
                try {
                    serverRsp = outputStream.toString(DEFAULT_CHARSET);
                    outputStream.close();
                } catch (Throwable e) {
                    Log.e(TAG, "onClose error:" + e.getMessage() + ".");
                }
            }

        }
    }

}
