package com.zenvelor.videocache;

import android.text.TextUtils;

import com.dortefen.android.library.network.http.ServerSetting;
import com.zenvelor.videocache.database.CacheDatabase;
import com.zenvelor.videocache.internal.InternalConfig;
import com.zenvelor.videocache.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves one url to the player through the proxy: from the cache file when it is complete, else
 * from the source, writing a whole-file download to "NAME.download" and renaming it to the cache
 * file once it is complete.
 */
class HttpProxyClient {

    private static final String LOG_TAG = "HttpProxyClient";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final ProxyConfig config;
    private final AtomicInteger clientsCount = new AtomicInteger(0);
    // Each socket has its own client, so the cache files being written are shared by all clients.
    private static final Set<File> DOWNLOADING = ConcurrentHashMap.newKeySet();
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean stopped;

    HttpProxyClient(String url, ProxyConfig config) throws ProxyCacheException {
        this.url = Preconditions.checkNotNull(url);
        this.config = Preconditions.checkNotNull(config);
    }

    void processRequest(HttpRequest request, Socket socket, InternalConfig internalConfig)
            throws ProxyCacheException, IOException {
        clientsCount.incrementAndGet();
        try {
            File cacheFile = config.generateCacheFile(url);
            OutputStream out = socket.getOutputStream();
            if (cacheFile.exists()) {
                serveFile(cacheFile, request, out);
                return;
            }
            if (internalConfig != null && !internalConfig.isNetworkAvailable()) {
                throw new ProxyCacheException("No network to fetch " + url);
            }
            serveSource(request, out, cacheFile, internalConfig);
        } finally {
            clientsCount.decrementAndGet();
        }
    }

    private void serveFile(File file, HttpRequest request, OutputStream out) throws IOException {
        long length = file.length();
        long offset = Math.min(request.rangeOffset, length);
        String mime = mimeOf(null);
        CacheDatabase.SourceInfo info = config.cacheDatabase == null ? null : config.cacheDatabase.get(url);
        if (info != null && !TextUtils.isEmpty(info.mime)) {
            mime = info.mime;
        }
        out.write(responseHeaders(request.partial, offset, length, mime).getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            copy(in, out, null, 0, 0, null);
        } finally {
            in.close();
        }
        notifyListeners(file, 100);
    }

    private void serveSource(HttpRequest request, OutputStream out, File cacheFile, InternalConfig internalConfig)
            throws IOException, ProxyCacheException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
        if (config.requestTimeout > 0) {
            conn.setConnectTimeout((int) config.requestTimeout);
            conn.setReadTimeout((int) config.requestTimeout);
        }
        if (config.headerInjector != null) {
            for (Map.Entry<String, String> header : config.headerInjector.addHeaders(url).entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.partial && request.rangeOffset > 0) {
            conn.setRequestProperty("Range", "bytes=" + request.rangeOffset + "-");
        }
        boolean caching = false;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyCacheException("Source " + url + " answered " + code);
            }
            long contentLength = conn.getContentLength();
            long offset = code == HttpURLConnection.HTTP_PARTIAL ? request.rangeOffset : 0;
            long total = contentLength < 0 ? -1 : contentLength + offset;
            String mime = mimeOf(conn.getContentType());
            if (config.cacheDatabase != null && total > 0) {
                config.cacheDatabase.put(url, new CacheDatabase.SourceInfo(url, total, mime));
            }
            out.write(responseHeaders(request.partial, offset, total, mime).getBytes("UTF-8"));
            caching = config.needCache && !config.live && offset == 0 && DOWNLOADING.add(cacheFile);
            File tmpFile = new File(cacheFile.getParentFile(), cacheFile.getName() + ".download");
            OutputStream fileOut = null;
            if (caching) {
                cacheFile.getParentFile().mkdirs();
                fileOut = new FileOutputStream(tmpFile);
            }
            InputStream in = conn.getInputStream();
            long copied;
            try {
                copied = copy(in, out, fileOut, total, System.currentTimeMillis(), internalConfig);
            } finally {
                in.close();
                if (fileOut != null) {
                    fileOut.close();
                }
            }
            if (caching) {
                if (!stopped && (total < 0 || copied == total) && tmpFile.renameTo(cacheFile)) {
                    config.diskUsage.touch(cacheFile);
                    notifyListeners(cacheFile, 100);
                } else {
                    tmpFile.delete();
                }
            }
        } finally {
            conn.disconnect();
            if (caching) {
                DOWNLOADING.remove(cacheFile);
            }
        }
    }

    private long copy(InputStream in, OutputStream out, OutputStream fileOut, long total, long startMillis,
                      InternalConfig internalConfig) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long copied = 0;
        int lastPercent = -1;
        int n;
        while (!stopped && (n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            if (fileOut != null) {
                fileOut.write(buffer, 0, n);
            }
            copied += n;
            if (total > 0) {
                int percent = (int) (copied * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyListeners(config.generateCacheFile(url), percent);
                }
            }
        }
        out.flush();
        long millis = System.currentTimeMillis() - startMillis;
        if (startMillis > 0 && millis > 0 && internalConfig != null && internalConfig.getSpeedListener() != null) {
            internalConfig.getSpeedListener().onInternetSpeedChanged(copied * 1000f / millis);
        }
        return copied;
    }

    private String responseHeaders(boolean partial, long offset, long length, String mime) {
        StringBuilder sb = new StringBuilder();
        sb.append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            sb.append("Content-Length: ").append(length - offset).append("\r\n");
            if (partial) {
                sb.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", offset, length - 1, length));
            }
        }
        sb.append("Content-Type: ").append(mime).append("\r\n\r\n");
        return sb.toString();
    }

    private String mimeOf(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            return contentType;
        }
        if (url.contains(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        return "video/mp4";
    }

    private void notifyListeners(File file, int percent) {
        for (CacheListener listener : listeners) {
            try {
                listener.onCacheAvailable(file, url, percent);
            } catch (RuntimeException e) {
                Logger.warn(LOG_TAG, "CacheListener failed", e);
            }
        }
    }

    void addListener(CacheListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }

    void shutdown() {
        stopped = true;
        listeners.clear();
    }

    int getClientsCount() {
        return clientsCount.get();
    }
}
