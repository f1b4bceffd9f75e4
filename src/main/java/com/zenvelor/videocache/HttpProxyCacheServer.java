/*
 * Runs a loopback HTTP proxy that gives a player one of three URLs: a file URI for a fully cached
 * video, a URL pointing at this proxy, or the original URL. A background thread accepts
 * connections and hands each socket to a four-thread pool. That pool reads the request, answers
 * pings itself, and otherwise may rewrite an HLS segment URL to another variant based on measured
 * speed. It then passes the socket to a six-thread data pool, which finds or creates the
 * HttpProxyClient for that socket. Clients are kept per socket in mClientsMap and indexed by URL
 * in mSockets, so listener registration and per-URL shutdown reach every client serving a URL.
 */
package com.zenvelor.videocache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenvelor.videocache.headers.EmptyHeaderInjector;
import com.zenvelor.videocache.headers.HeaderInjector;
import com.zenvelor.videocache.internal.InternalConfig;
import com.zenvelor.videocache.internal.InternetSpeedListener;
import com.zenvelor.videocache.internal.NetworkStatusChecker;
import com.zenvelor.videocache.log.Logger;
import com.zenvelor.videocache.database.CacheDatabase;
import com.zenvelor.videocache.database.CacheDatabaseProvider;
import com.zenvelor.videocache.downloadJson.ConfigDataBase;
import com.zenvelor.videocache.util.LruCache2;
import com.zenvelor.videocache.file.DefaultFileNameGenerator;
import com.zenvelor.videocache.file.DiskUsage;
import com.zenvelor.videocache.file.FileCountDiskUsage;
import com.zenvelor.videocache.file.FileNameGenerator;
import com.zenvelor.videocache.file.TotalSizeDiskUsage;
import com.zenvelor.videocache.m3u8.M3u8Attrs;
import com.zenvelor.videocache.m3u8.M3u8Helper;
import com.zenvelor.videocache.m3u8.M3u8Parser;
import com.zenvelor.videocache.m3u8.M3u8StreamInfo;
import com.zenvelor.videocache.statistics.StatisticsCacheManager;
import com.zenvelor.videocache.statistics.VideoData;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final String LOG_TAG = "HttpProxyCacheServer";
    /**
     * Binding to the loopback address makes the proxy reachable only from this device; the same
     * host goes into every proxy URL and into the pinger.
     */
    private static final String PROXY_HOST = "127.0.0.1";
    /**
     * Capacity given to LruCache2 for mM3u8Info, the store of master-playlist variant lists.
     */
    private static final int MAX_M3U8INFO_SIZE = 20;
    /**
     * Static, so starting and releasing server sockets is serialized across every instance of this
     * class.
     */
    private static final byte[] SERVER_SOCKET_LOCK = new byte[0];

    /**
     * Guards compound updates across mClientsMap and mSockets; the HashSet values inside mSockets
     * are not thread-safe, so they are read and changed only while holding this lock.
     */
    private final Object clientsLock = new Object();
    /**
     * Parses incoming requests; at most four run at once and the rest queue.
     */
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(4);
    /**
     * Runs the data transfer for each proxied request; at most six run at once, so a seventh
     * concurrent stream waits in the queue.
     */
    private final ExecutorService socketDataProcessor = Executors.newFixedThreadPool(6);
    /**
     * One client per accepted data socket, created in getClients(url, socket) and removed in
     * releaseClient or shutdownClients.
     */
    private final Map<Socket, HttpProxyClient> mClientsMap = new ConcurrentHashMap<>();
    /**
     * Reverse index from URL to the sockets currently serving it, so every client for a URL can be
     * found without scanning mClientsMap.
     */
    private final Map<String,HashSet<Socket>> mSockets = new ConcurrentHashMap<>();
    /**
     * Holds one listener per URL; registering again for the same URL replaces the earlier one, and
     * each new client for that URL gets it attached on creation.
     */
    private final Map<String,CacheListener> mCacheListeners = new ConcurrentHashMap<>();
    /**
     * Static and set as a side effect of every Builder constructor, so the most recently created
     * Builder decides which context isNetworkAvailable and clearCache use.
     */
    public static Context mContext;
    private ProxyConfig config;

    private ServerSocket serverSocket;
    private int port;
    private Thread waitConnectionThread;
    private ProxyPinger pinger;
    /**
     * Only read by initInternalConfig, which runs while this is still false, so the speed listener
     * is attached through enableAutoResolution.
     */
    private boolean mM3u8Warp = false;
    private static final String CACHE_VERSION = "1.0.1_23893";
    private InternalConfig mInternalConfig = null;
    /**
     * A value of -1 means no measurement yet; the debug log divides it by 1024 to print kb/s, and
     * dealwithM3u8Url compares it with a variant bandwidth divided by 8.
     */
    private float mNetworkSpeed = -1;
    /**
     * Measured with SystemClock.elapsedRealtime, which is monotonic, so changing the wall clock
     * cannot make a stale speed look fresh.
     */
    private long mNetWorkSpeedChanedMillis = -1;
    /**
     * Only http or https URLs made of non-space characters match; anything else is handed back
     * unchanged by getProxyUrl.
     */
    private static final String URL_PATTERN = "(http|https):\\/\\/([\\w.]+\\/?)\\S*";
    /**
     * 3,600,000 ms, one hour; a speed measured longer ago than this is ignored when choosing a
     * variant.
     */
    private long NETWORK_SPEED_INVALID_TIME = 60 * 60 * 1000;
    private Handler mMainHandler;
    /**
     * Maps an m3u8 URL passed to getProxyUrl(url, callback) to the variant entries parsed from it.
     */
    private LruCache2<String, List<Map.Entry<String, M3u8StreamInfo>>> mM3u8Info = new LruCache2<>(MAX_M3U8INFO_SIZE);

    /**
     * Starts the server socket before building the internal config; if starting fails, an
     * IllegalStateException leaves the constructor and no instance is returned.
     */
    private HttpProxyCacheServer(ProxyConfig config) {
        this.config = Preconditions.checkNotNull(config);

        initServerSocket();
        initInternalConfig();
    }

    public HttpProxyCacheServer(Context context) {
        // Uses every Builder default, including a 512 MiB total-size limit on the cache.
        this(new Builder(context).createConfig());
    }

    /**
     * Reuses an existing InternalConfig when called again, so only the listeners on it are reset.
     */
    private void initInternalConfig(){
        if(mInternalConfig == null){
            mInternalConfig = new InternalConfig();
        }
        if(mM3u8Warp){
            mInternalConfig.setSpeedListener(mInterneSpeedCallback);
        }
        // The checker delegates to isNetworkAvailable, which depends on the static mContext.
        mInternalConfig.setNetworkStatusChecker(mNetworkStatus);
    }

    private void initServerSocket() {
        synchronized (SERVER_SOCKET_LOCK) {
            try {
                InetAddress inetAddress = InetAddress.getByName(PROXY_HOST);
                // Port 0 lets the OS pick a free port, read back on the next line; 8 is the
                // backlog of pending connections, and the socket is bound to loopback only.
                serverSocket = new ServerSocket(0, 8, inetAddress);
                port = serverSocket.getLocalPort();
                ProxyAddressRecorder.record(PROXY_HOST, port);
                // The latch keeps this thread from creating the pinger and pinging until the
                // accept thread is running; it is counted down just before the accept loop begins.
                CountDownLatch startSignal = new CountDownLatch(1);
                waitConnectionThread = new Thread(new WaitRequestsRunnable(startSignal));
                waitConnectionThread.start();
                startSignal.await(); // freeze thread, wait for server starts
                // Created only now because it needs the port the OS assigned.
                pinger = new ProxyPinger(PROXY_HOST, port);
                Logger.info(LOG_TAG, "Proxy cache server started. Is it alive? " + isAlive());
            } catch (IOException | InterruptedException e) {
                // Both pools are shut down before rethrowing, so a failed start, including a
                // restart from getProxyUrl, leaves this instance unable to process any request.
                socketProcessor.shutdown();
                socketDataProcessor.shutdown();
                throw new IllegalStateException("Error starting local proxy server", e);
            }
        }
    }

    /**
     * Returns the url to play, allowing a cached file uri.
     * @param url an url to file that should be cached.
     */
    public String getProxyUrl(String url) {
        // Same as getProxyUrl(url, true), so a complete cache file is returned as a file URI when
        // it exists.
        return getProxyUrl(url, true);
    }

    /**
     * Returns the url to play: a cached file uri, a proxied url or the original url.
     * @param url an url to file that should be cached.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        // A statistics record is filled in along each of the three return paths and passed to
        // StatisticsCacheManager before returning.
        VideoData videoData=new VideoData();
        try{
            // Any exception here is swallowed and leaves the cache flag at whatever VideoData sets
            // by default.
            videoData.setUserCache(config.needCache);
        }catch (Exception e){}
        Pattern p = Pattern.compile(URL_PATTERN);
        Matcher m = p.matcher(url);
        if(!m.matches()){
            videoData.setProxyUrl(url);
            StatisticsCacheManager.getInstance().putVideoData(videoData);
            Logger.debug(LOG_TAG, "getProxyUrl, original url:" + url + ", return. allowCachedFileUri:" + allowCachedFileUri, true);
            return url;
        }

        videoData.setOriginalUrl(UrlCodec.encode(url));
        // Only the complete cache file counts; a partial ".download" file next to it does not.
        if (allowCachedFileUri && isCached(url)) {
            File cacheFile = getCacheFile(url);
            // Tells the disk usage policy that the file was accessed; an IOException there is only
            // logged and does not stop playback.
            touchFileSafely(cacheFile);
            String fileuri = Uri.fromFile(cacheFile).toString();

            videoData.setFilePath(cacheFile.getAbsolutePath());
            videoData.setFileUri(fileuri);
            videoData.setProxyUrl(fileuri);
            videoData.setHasLocalCacheFlag(true);
            StatisticsCacheManager.getInstance().putVideoData(videoData);
            Logger.debug(LOG_TAG, "getProxyUrl, original url:" + url + ", fileUri:" + fileuri + ", allowCachedFileUri:" + allowCachedFileUri, true);
            return fileuri;
        }

        // When the ping fails, the server socket is closed and reopened on a new OS-assigned port,
        // so proxy URLs handed out earlier still point at the old port.
        if(!isAlive()){
            Logger.warn(LOG_TAG, "getProxyUrl, ServerSocket is not alive, restart serversocket.", true);
            releaseServerSocket();
            initServerSocket();
        }
        String proxyUrl = url;
        // If the restarted server still does not answer, the original URL is returned and the
        // player goes straight to the network.
        if(isAlive()){
            proxyUrl = appendToProxyUrl(url);
        }
        videoData.setProxyUrl(proxyUrl);
        StatisticsCacheManager.getInstance().putVideoData(videoData);
        Logger.debug(LOG_TAG, "getProxyUrl, original url:" + url + ", proxyUrl:" + proxyUrl + ", allowCachedFileUri:" + allowCachedFileUri, true);
        return proxyUrl;
    }

    /**
     * 获取播放清晰度列表
     */
    public void getProxyUrl(final String url, final ProxyUrlCallback callback){
        // With an empty or null URL the callback receives that same value and null attributes, on
        // the calling thread.
        if(TextUtils.isEmpty(url)){
            Logger.warn(LOG_TAG, "getProxyUrl, url is empty.");
            if(callback != null){
                callback.obtainProxyUrl(url, null);
            }
            return;
        }

        // A plain substring test: any URL without ".m3u8" goes through the synchronous getProxyUrl
        // and the callback runs on the calling thread.
        if(!url.contains(".m3u8")){
            Logger.warn(LOG_TAG, "getProxyUrl, url is not contains m3u8.");
            if(callback != null){
                callback.obtainProxyUrl(getProxyUrl(url), null);
            }
            return;
        }

        // Created lazily and bound to the main looper, so every m3u8 callback runs on the main
        // thread.
        if(mMainHandler == null){
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        // The playlist is parsed on a new thread so the caller is not blocked; a thread is started
        // per call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final M3u8Helper.M3u8Data m3u8Data = M3u8Parser.parse(url);
                // Keyed by the URL the caller passed, which dealwithM3u8Url later treats as the
                // master URL when it finds a matching segment.
                mM3u8Info.put(url, m3u8Data.getEntries());
                Logger.debug(LOG_TAG, "getProxyUrl, m3u8Data:" + m3u8Data);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null){
                            // The proxy URL is built from the playlist URL returned by the parser,
                            // which need not equal the URL that was passed in.
                            callback.obtainProxyUrl(getProxyUrl(m3u8Data.getPlaylistUrl()), m3u8Data.getAttrs());
                        }
                    }
                });
            }
        }).start();
    }

    NetworkStatusChecker mNetworkStatus = new NetworkStatusChecker() {
        @Override
        public boolean isNetworkAvailable() {
            return HttpProxyCacheServer.this.isNetworkAvailable();
        }
    };

    /**
     * Stores the newest speed together with its measurement time; both are read without locking by
     * the request threads in dealwithM3u8Url.
     */
    InternetSpeedListener mInterneSpeedCallback = new InternetSpeedListener() {
        @Override
        public void onInternetSpeedChanged(float speed) {
            mNetworkSpeed = speed;
            mNetWorkSpeedChanedMillis = SystemClock.elapsedRealtime();
            Logger.debug(LOG_TAG, "onInternetSpeedChanged, mNetworkSpeed kb/s:" + mNetworkSpeed / 1024);
        }
    };

    /**
     * Returns true only when a ConnectivityManager exists and reports an active network that is
     * available; a missing manager or no active network gives false.
     */
    boolean isNetworkAvailable(){
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr == null)
            return false;
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if(info == null || !info.isAvailable())
            return false;

        return true;
    }

    /**
     * Same base name as the complete cache file plus ".download", which isCached does not look
     * for.
     */
    private File getCacheTmpFile(String url){
        File cacheDir = config.cacheDirectory;
        String fileName = config.fileNameGenerator.generate(url) + ".download";
        File tempFile = new File(cacheDir, fileName);
        return tempFile;
    }

    /**
     * Register a {@link CacheListener} for {@link HttpProxyClient}
     */
    public void registerCacheListener(CacheListener cacheListener, String url) {
        // Throws when either argument is null.
        Preconditions.checkAllNotNull(cacheListener, url);
        synchronized (clientsLock) {
            try {
                // Stored even when no client exists yet, so clients created later for this URL
                // pick up the listener in getClients(url, socket).
                mCacheListeners.put(url, cacheListener);
                List<HttpProxyClient> clients = getClients(url);
                if(clients != null && clients.size() > 0){
                    for (HttpProxyClient client : clients) {
                        if(client != null){
                            client.addListener(cacheListener);
                        }
                    }
                }else{
                    Logger.warn(LOG_TAG, "registerCacheListener,clients == null || clients.size() <= 0, return.");
                }
            } catch (ProxyCacheException e) {
                Logger.debug(LOG_TAG, "Error registering cache listener", e);
            }
        }
    }

    /**
     * Removes the URL's entry whichever listener it holds, then detaches the given listener from
     * every current client of the URL.
     */
    public void unregisterCacheListener(CacheListener cacheListener, String url) {
        Preconditions.checkAllNotNull(cacheListener, url);
        synchronized (clientsLock) {
            try {
                mCacheListeners.remove(url);
                List<HttpProxyClient> clients = getClients(url);
                if(clients != null && clients.size() > 0){
                    for (HttpProxyClient client : clients) {
                        // getClients(url) adds only non-null clients, so no null check is needed
                        // here.
                        client.unregisterCacheListener(cacheListener);
                    }
                }else{
                    Logger.warn(LOG_TAG, "unregisterCacheListener,clients == null || clients.size() <= 0, return.");
                }
            } catch (ProxyCacheException e) {
                Logger.debug(LOG_TAG, "Error registering cache listener.", e);
            }
        }
    }

    /**
     * Detaches the listener from all clients regardless of URL.
     */
    public void unregisterCacheListener(CacheListener cacheListener) {
        Preconditions.checkNotNull(cacheListener);
        synchronized (clientsLock) {
            for (HttpProxyClient client : mClientsMap.values()) {
                client.unregisterCacheListener(cacheListener);
            }
            // Removes every map entry whose value equals this listener.
            mCacheListeners.values().removeAll(Collections.singleton(cacheListener));
        }
    }

    /**
     * Checks is cache contains fully cached file for particular url.
     *
     * @param url an url to be checked
     * @return {@code true} if cache contains fully cached file for particular url, {@code false} otherwise
     */
    public boolean isCached(String url) {
        // Existence of the complete file is the whole test; its size or content is not checked.
        Preconditions.checkNotNull(url, "Url can't be null!");
        return getCacheFile(url).exists();
    }

    /**
     * Clients are stopped first so no transfer is still running when the cache database is
     * released, and the server socket is closed last.
     */
    public void shutdown() {
        Logger.info(LOG_TAG, "Shutdown proxy server", true);
        shutdownClients();
        config.cacheDatabase.release();
        releaseServerSocket();
    }

    /**
     * Interrupting alone does not unblock ServerSocket.accept; closing the socket makes accept
     * throw, which ends waitForRequest through its IOException handler.
     */
    private void releaseServerSocket(){
        synchronized (SERVER_SOCKET_LOCK) {
            try {
                waitConnectionThread.interrupt();
                if (!serverSocket.isClosed()) {
                    serverSocket.close();
                }
            } catch (Exception e) {
                onError(new ProxyCacheException("Error shutting down proxy server", e));
                Logger.warn(LOG_TAG,"proxy url, releaseServerSocket error");
            }
        }
    }

    /**
     * 根据url销毁对应的client
     */
    public void shutdown(String url) {
        // Stops only the clients indexed under this URL and drops the variant list stored under
        // it; the URL's listener entry stays in mCacheListeners.
        Logger.info(LOG_TAG, "Shutdown proxy server，url is：" + url, true);
        shutdownClients(url);
        mM3u8Info.remove(url);
    }

    private boolean isAlive() {
        return pinger.ping(3, 70);
    }

    private String appendToProxyUrl(String url) {
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, port, UrlCodec.encode(url));
    }

    private File getCacheFile(String url) {
        File cacheDir = config.cacheDirectory;
        // The file name comes only from the generator, so two URLs that generate the same name
        // share one cache file.
        String fileName = config.fileNameGenerator.generate(url);
        return new File(cacheDir, fileName);
    }

    private void touchFileSafely(File cacheFile) {
        try {
            config.diskUsage.touch(cacheFile);
        } catch (IOException e) {
            Logger.info(LOG_TAG, "Error touching file " + cacheFile, e);
        }
    }

    /**
     * Also clears every registered listener and both indexes, so listeners must be registered
     * again for clients created afterwards.
     */
    private void shutdownClients() {
        synchronized (clientsLock) {
            for (HttpProxyClient client : mClientsMap.values()) {
                client.shutdown();
            }
            mCacheListeners.clear();
            mSockets.clear();
            mClientsMap.clear();
        }
    }

    private void shutdownClients(String url) {
        synchronized (clientsLock) {
            if (url != null) {
                // The URL's socket set is removed first, then each of its sockets' clients is
                // removed and shut down.
                HashSet<Socket> sockets = mSockets.remove(url);
                if(sockets != null && sockets.size() > 0){
                    for(Socket socket:sockets){
                        HttpProxyClient client = mClientsMap.remove(socket);
                        if(client != null){
                            client.shutdown();
                        }
                    }
                }else{
                    Logger.warn(LOG_TAG, "shutdownClients, sockets == null || sockets.size() <= 0, return.", true);
                }
            }else{
                Logger.warn(LOG_TAG, "shutdownClients, url == null, return.", true);
            }
        }
    }

    /**
     * Ends when the thread is interrupted between accepts, or when accept throws, as it does once
     * releaseServerSocket closes the socket.
     */
    private void waitForRequest() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = serverSocket.accept();
                Logger.warn(LOG_TAG, "Accept new socket " + socket);
                // The accept thread only hands sockets off, so a slow client cannot stop new
                // connections from being accepted.
                socketProcessor.submit(new SocketProcessorRunnable(socket));

            }
        } catch (IOException e) {
            onError(new ProxyCacheException("Error during waiting connection", e));
        }
    }

    private void processSocket(Socket socket) {
        // The socket is owned here until it is given to the data pool; from then on
        // processSocketData closes it.
        boolean needRelease = true;
        try {
            HttpRequest request = HttpRequest.read(socket.getInputStream());
            Logger.warn(LOG_TAG, "processSocket, Request to cache proxy:" + request, true);
            String url = UrlCodec.decode(request.url);
            // The URL is decoded before the ping test because appendToProxyUrl encoded it into the
            // path.
            if (pinger.isPingRequest(url)) {
                pinger.respondToPing(socket);
            } else {
                // the data thread takes over the socket and releases it
                needRelease = false;
                // May call setMasterUrl on the request, which happens before the request is handed
                // to the data thread.
                String newUrl = dealwithM3u8Url(request, url);
                Logger.debug(LOG_TAG, "processSocket, originalUrl:" + url + ", newUrl:" + newUrl + "_request:" + request);
                socketDataProcessor.submit(new SocketDataProcessorRunnable(socket, request, newUrl));
            }
        } catch (SocketException e) {
            Logger.warn(LOG_TAG, "processSocket Closing socket... Socket is closed by client.");
        } catch (IOException e) {
            onError(new ProxyCacheException("processSocket Error processing request", e));
        } finally {
            if(needRelease){
                releaseSocket(socket);
                Logger.debug(LOG_TAG, "processSocket close connections: " + getClientsCount());
            }
        }
    }

    /**
     * Rewrites only requests that carry a prefix: if the URL already starts with the decoded
     * prefix it is returned as is, otherwise a variant may be substituted and the prefix is
     * prepended.
     */
    private String dealwithM3u8Url(HttpRequest request, String url){
        if(TextUtils.isEmpty(request.prefix)){
            return url;
        }
        String prefix = UrlCodec.decode(request.prefix);
        if(url.startsWith(prefix)){
            return url;
        }
        // Works on a copied list of cache entries, so the loops below do not walk LruCache2
        // directly.
        if (mM3u8Info != null && mM3u8Info.getSize() > 0) {
            //检查mNetworkSpeed是否有效
            boolean speedValid = (mNetWorkSpeedChanedMillis > 0)
                    && (SystemClock.elapsedRealtime() - mNetWorkSpeedChanedMillis < NETWORK_SPEED_INVALID_TIME)
                    && (mNetworkSpeed > 0);
            Logger.debug(LOG_TAG, "dealwithM3u8Url, speedValid:" + speedValid);
            List<Map.Entry<String, List<Map.Entry<String, M3u8StreamInfo>>>> m3u8Entries =
                    new ArrayList<>(mM3u8Info.snapshot());
            int size = m3u8Entries.size();
            for(int i = 0; i < size; i++){
                Map.Entry<String, List<Map.Entry<String, M3u8StreamInfo>>> entry = m3u8Entries.get(i);
                if (entry == null) {
                    continue;
                }
                List<Map.Entry<String, M3u8StreamInfo>> entries = entry.getValue();
                if (entries == null || entries.size() <= 0) {
                    continue;
                }
                List<Map.Entry<String, M3u8StreamInfo>> newEntries =
                        new ArrayList<>(entries);
                // A sorted copy is used so the list stored in mM3u8Info keeps its order; the
                // fallback choice is the first variant in sorted order.
                M3u8Helper.sortEntries(newEntries);
                List<String> m3u8Urls = newEntries.get(0).getValue().getUrls();
                int m3u8Size = newEntries.size();
                int index = -1;
                // Scans variants in sorted order; each one whose bandwidth the speed covers
                // replaces the choice, so the last covered variant wins; scanning stops at the
                // variant holding the requested segment unless that variant is covered too.
                for (int j = 0; j < m3u8Size; j++) {//遍历m3u8list...
                    M3u8StreamInfo dataBean = newEntries.get(j).getValue();
                    long bandwidth = dataBean.getBandwith();
                    List<String> tempUrls = dataBean.getUrls();
                    boolean isChanged = false;
                    // Bandwidth divided by 8 converts bits to bytes; e.g. bandwidths 800000,
                    // 2000000 and 4000000 give thresholds 100000, 250000 and 500000, so a speed of
                    // 300000 selects the second.
                    if (mNetworkSpeed >= bandwidth / 8f) {
                        isChanged = true;
                    }
                    if (isChanged) {
                        m3u8Urls = newEntries.get(j).getValue().getUrls();
                    }
                    if(index < 0){
                        // The segment's position in its own variant is reused as the position in
                        // the chosen variant, which relies on variants listing segments in the
                        // same order.
                        index = tempUrls.indexOf(url);
                        if (index >= 0) {
                            String masterUrl = entry.getKey();
                            // Set whenever the segment is found, even when the speed is not valid
                            // and no switch happens.
                            request.setMasterUrl(masterUrl);
                            List<Map.Entry<String, M3u8StreamInfo>> mapEntries = mM3u8Info.get(masterUrl);
                            if (!isChanged) {
                                break;
                            }
                        }
                    }
                }
                // The position must also exist in the chosen variant: e.g. index 5 with a chosen
                // variant of 4 URLs leaves the URL unchanged and the search goes on to the next
                // master entry.
                if ((speedValid) && index >= 0 && index < m3u8Urls.size()) {
                    url = m3u8Urls.get(index);
                    break;
                }
            }
        }
        // Every path that reaches here gets the prefix, switched or not; e.g. prefix P and URL
        // "seg3.ts" become P followed by "seg3.ts".
        url = prefix + url;
        return url;
    }

    /**
     * The finally block closes the socket and releases its client whether the transfer ends
     * normally, fails or is dropped by the player.
     */
    private void processSocketData(Socket socket, final HttpRequest request, String url) {
        try {
            Logger.debug(LOG_TAG, "processSocketData, request:" + request);
            // Reuses the client already mapped to this socket or creates one, and indexes the
            // socket under the possibly rewritten URL.
            getClients(url, socket).processRequest(request, socket, mInternalConfig);
        } catch (SocketException e) {
            Logger.warn(LOG_TAG, "processSocketData Closing socket... Socket is closed by client.");
        } catch (ProxyCacheException | IOException e) {
            onError(new ProxyCacheException("processSocketData Error processing request", e));
        } finally {
            releaseSocket(socket);
            releaseClient(url, socket);
            Logger.debug(LOG_TAG, "processSocketData close connections: " + getClientsCount(), true);
        }
    }

    /**
     * Undoes getClients(url, socket): shuts down and unmaps the socket's client, then removes the
     * socket from the URL index.
     */
    private void releaseClient(String url, Socket socket) {
        synchronized (clientsLock) {
            HttpProxyClient client = mClientsMap.remove(socket);
            if (client != null) {
                client.shutdown();
            }
            HashSet<Socket> sockets = mSockets.get(url);
            if (sockets != null) {
                sockets.remove(socket);
                // An emptied set is removed so mSockets holds no URL without sockets.
                if (sockets.isEmpty()) {
                    mSockets.remove(url);
                }
            }
        }
    }

    /**
     * Creates at most one client per socket and attaches the URL's registered listener only when
     * the client is first made.
     */
    private HttpProxyClient getClients(String url, Socket socket) throws ProxyCacheException {
        synchronized (clientsLock) {
            HttpProxyClient client = mClientsMap.get(socket);
            if (client == null) {
                client = new HttpProxyClient(url, config);
                CacheListener cacheListener = mCacheListeners.get(url);
                if(cacheListener != null){
                    client.addListener(cacheListener);
                }
                mClientsMap.put(socket, client);
            }
            HashSet<Socket> sockets = mSockets.get(url);
            if(sockets == null){
                sockets = new HashSet<>();
                mSockets.put(url, sockets);
            }
            // A HashSet, so indexing the same socket twice has no effect.
            sockets.add(socket);
            return client;
        }
    }

    /**
     * 获取url对应的全部client
     */
    private List<HttpProxyClient> getClients(String url) throws ProxyCacheException {
        // Always returns a list, empty when nothing is found, never null; callers treat empty as
        // nothing to do.
        synchronized (clientsLock) {
            List<HttpProxyClient> clients = new ArrayList<>();
            if(mClientsMap == null || mClientsMap.size() <= 0){
                Logger.warn(LOG_TAG, "getClients(String url), mClientsMap == null || mClientsMap.size() <= 0, return empty clients.", true);
                return clients;
            }
            HashSet<Socket> sockets = mSockets.get(url);
            if(sockets != null && sockets.size() > 0){
                for(Socket socket:sockets){
                    HttpProxyClient client = mClientsMap.get(socket);
                    if(client != null){
                        clients.add(client);
                    }
                }
            }else{
                Logger.warn(LOG_TAG, "getClients(String url), sockets == null || sockets.size() <= 0, return empty clients.", true);
            }
            return clients;
        }
    }

    /**
     * Sums each client's own count rather than counting mapped sockets.
     */
    private int getClientsCount() {
        synchronized (clientsLock) {
            int count = 0;
            for (HttpProxyClient client : mClientsMap.values()) {
                count += client.getClientsCount();
            }
            return count;
        }
    }

    /**
     * Input, output, then the socket itself; each step catches its own exceptions, so a failure in
     * one does not skip the later ones.
     */
    private void releaseSocket(Socket socket) {
        closeSocketInput(socket);
        closeSocketOutput(socket);
        closeSocket(socket);
    }

    private void closeSocketInput(Socket socket) {
        try {
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } catch (SocketException e) {
            Logger.warn(LOG_TAG, "Releasing input stream... Socket is closed by client.");
        } catch (IOException e) {
            onError(new ProxyCacheException("Error closing socket input stream", e));
        }
    }

    private void closeSocketOutput(Socket socket) {
        try {
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
        } catch (IOException e) {
            Logger.info(LOG_TAG, "Failed to close socket on proxy side: {}. " +
                    "It seems client have already closed connection.", e);
        }
    }

    private void closeSocket(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            onError(new ProxyCacheException("Error closing socket", e));
        }
    }

    /**
     * Errors are only printed and logged; none is rethrown to callers.
     */
    private void onError(final Throwable e) {
        e.printStackTrace();
        Logger.info(LOG_TAG, "HttpProxyCacheServer error,", e);
    }

    private final class WaitRequestsRunnable implements Runnable {

        private final CountDownLatch startSignal;

        public WaitRequestsRunnable(CountDownLatch startSignal) {
            this.startSignal = startSignal;
        }

        @Override
        public void run() {
            // Counted down before entering the accept loop so the constructor can continue to
            // create the pinger.
            startSignal.countDown();
            waitForRequest();
        }
    }

    private final class SocketProcessorRunnable implements Runnable {

        private final Socket socket;

        public SocketProcessorRunnable(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            // Runs on socketProcessor; the socket may end up closed here or handed on to
            // socketDataProcessor.
            processSocket(socket);
        }
    }

    private final class SocketDataProcessorRunnable implements Runnable {
        private final Socket socket;
        private final HttpRequest request;
        private final String url;

        public SocketDataProcessorRunnable(Socket socket, HttpRequest request, String url) {
            this.socket = socket;
            this.request = request;
            this.url = url;
        }

        @Override
        public void run() {
            // Runs on socketDataProcessor and closes the socket when the transfer ends.
            processSocketData(socket, request, url);
        }
    }

    /**
     * The interface to the clears-cache callback
     */
    public interface ClearCacheCallback {

        /**
         * Called when deleting the cache files is complete
         * @param failDeleteFilePaths the list of failure deleting file paths
         */
        void deleteComplete(List<String> failDeleteFilePaths);

        /**
         * delete file fail
         * @param reason the failure reason for deleting file
         */
        void deleteFail(String reason);
    }

    /**
     * 获取playurl的callback
     */
    public interface ProxyUrlCallback{
        /**
         * Attributes are null when the URL was empty or not an m3u8; otherwise they come from the
         * parsed playlist.
         */
        void obtainProxyUrl(String proxyUrl, List<M3u8Attrs> m3u8Attrs);
    }

    /**
     * Clear all caches
     */
    public void clearCache() {
        // Same as clearCache(null): files are deleted and tables cleared, but nobody is notified.
        clearCache(null);
    }

    /**
     * Clear all caches
     * @param callback the interface to the clears-cache callback
     */
    public void clearCache(final ClearCacheCallback callback) {
        // An empty path means no config or no cache directory, and nothing is deleted.
        String cacheDirectoryPath = getCacheDirectoryPath();
        if(TextUtils.isEmpty(cacheDirectoryPath)){
            Logger.warn(LOG_TAG, "clearCache, cacheDirectory is empty, return.", true);
            return;
        }
        File cacheDirectory = new File(cacheDirectoryPath);
        // Wraps the caller's callback so the config database tables are cleared on success before
        // the caller is told.
        ClearCacheCallback clearCallbak = new ClearCacheCallback() {
            @Override
            public void deleteComplete(List<String> failDeleteFilePaths) {
                // Runs only after deleteComplete; a failed delete leaves these tables untouched.
                ConfigDataBase.getInstance(mContext).cleanAllTables();
                Logger.debug(LOG_TAG, "deleteComplete, deleteDBRowCount:" + config.cacheDatabase.getDeleteRowCount() +
                        "  failDeleteFilePaths size:" + failDeleteFilePaths.size(), true);
                if(callback != null){
                    callback.deleteComplete(failDeleteFilePaths);
                }
            }

            @Override
            public void deleteFail(String reason) {
                Logger.debug(LOG_TAG, "deleteFail, reason:" + reason, true);
                if(callback != null){
                    callback.deleteFail(reason);
                }
            }
        };
        // Deletion and the callback thread are decided by the DiskUsage implementation.
        config.diskUsage.clean(cacheDirectory, clearCallbak);
    }

    /**
     * Obtain the path to the cache directory
     * @return the path to the cache directory
     */
    public String getCacheDirectoryPath() {
        // Returns "" rather than null for a missing config or directory, which clearCache checks
        // with TextUtils.isEmpty.
        if (config == null) {
            Logger.warn(LOG_TAG, "getCacheDirectoryPath, config is null, return empty.", true);
            return "";
        }
        File cacheDirectory = config.cacheDirectory;
        if (cacheDirectory == null) {
            Logger.warn(LOG_TAG, "getCacheDirectoryPath, cacheDirectory is null, return empty.", true);
            return "";
        }
        return cacheDirectory.getAbsolutePath();
    }

    /**
     * Whether to enable automatic adjustment of resolution (default is false).
     *
     * <p>
     *     When enabled, segments of a variant that fits the measured network speed are requested
     *     instead of the ones the player asked for.
     * </p>
     *
     * @param enableAuto true 启用， false 禁用
     */
    public void enableAutoResolution(boolean enableAuto){
        // Also resets the stored speed so a measurement taken before the change is never used;
        // after re-enabling, no switch happens until a new speed arrives.
        this.mM3u8Warp = enableAuto;
        Logger.debug(LOG_TAG, "enableAutoResolution, enableAuto:" + enableAuto);
        mInternalConfig.setSpeedListener(enableAuto ? mInterneSpeedCallback : null);
        mNetworkSpeed = -1.0f;
        mNetWorkSpeedChanedMillis = -1;
    }

    /**
     * Builder for {@link HttpProxyCacheServer}.
     */
    public static final class Builder {

        /**
         * 512 * 1024 * 1024 = 536870912 bytes, which fits in int before widening to long.
         */
        private static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;
        private CacheDatabase cacheDatabase;
        private File cacheDirectory;
        private DiskUsage diskUsage;
        private FileNameGenerator fileNameGenerator;
        private HeaderInjector headerInjector;
        private long requestTimeout = -1;
        private boolean needCache = true;
        private boolean live = false;

        /**
         * Also sets the static mContext as a side effect, replacing the context set by any earlier
         * Builder.
         */
        public Builder(Context content){
            mContext = content;
            cacheDatabase = CacheDatabaseProvider.getDatabase(content);
            cacheDirectory = CacheDirectoryResolver.resolve(content);
            diskUsage = new TotalSizeDiskUsage(DEFAULT_MAX_SIZE);
            fileNameGenerator = new DefaultFileNameGenerator();
            headerInjector = new EmptyHeaderInjector();
            requestTimeout = -1;
            needCache = true;
            live = false;
        }

        /**
         * Specifies cache directory for cached files.
         *
         * @param file a cache directory for cached files
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder cacheDirectory(File file) {
            this.cacheDirectory = Preconditions.checkNotNull(file);
            return this;
        }

        /**
         * Specifies file name generator. Used by cache for determining the file name for particular url.
         *
         * @param generator generator of file names for urls
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = Preconditions.checkNotNull(generator);
            return this;
        }

        /**
         * Set maximum files cache size.
         *
         * @param maxSize max cache size in bytes
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder maxCacheSize(long maxSize) {
            // Replaces any disk usage set before; whichever of maxCacheSize, maxCacheFilesCount or
            // diskUsage is called last wins.
            this.diskUsage = new TotalSizeDiskUsage(maxSize);
            return this;
        }

        /**
         * Set request timeout (default is -1)
         *
         * @param timeout request timeout ms
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder requestTimeout(long timeout){
            this.requestTimeout = timeout;
            return this;
        }

        /**
         * Set the needcache (default is true)
         *
         * @param needCache whether need cache
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder needCache(boolean needCache){
            this.needCache = needCache;
            return this;
        }

        /**
         * Set max cache files count.
         *
         * @param maxCount max count of cached files
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder maxCacheFilesCount(int maxCount) {
            // Limits by number of files instead of total size and discards any size limit set
            // earlier.
            this.diskUsage = new FileCountDiskUsage(maxCount);
            return this;
        }

        /**
         * Sets custom {@link DiskUsage}. If you don't set {@link DiskUsage} then {@link TotalSizeDiskUsage} is used.
         * This method overrides all other defining disk usage methods
         *
         * @param diskUsage a disk usage strategy for cache
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder diskUsage(DiskUsage diskUsage) {
            this.diskUsage = Preconditions.checkNotNull(diskUsage);
            return this;
        }

        /**
         * Sets headers strategy (default is {@link EmptyHeaderInjector}).
         *
         * @param headerInjector the header injector to use
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = Preconditions.checkNotNull(headerInjector);
            return this;
        }

        /**
         * Set video is live (default is false)
         *
         * @param live whether video is live
         * @return a builder for creating {@link HttpProxyCacheServer}
         */
        public Builder live(boolean live){
            this.live = live;
            return this;
        }

        /**
         * Builds new instance of {@link HttpProxyCacheServer}.
         *
         * @return proxy cache server
         */
        public HttpProxyCacheServer build() {
            // Each call creates a new server with its own socket, port and thread pools.
            ProxyConfig proxyConfig = createConfig();
            Logger.debug("isUserCache", "HttpProxyCacheServer,config:" + proxyConfig,true);
            return new HttpProxyCacheServer(proxyConfig);
        }

        /**
         * Copies the builder's current fields into a ProxyConfig, so later builder calls do not
         * affect servers already built.
         */
        private ProxyConfig createConfig() {
            Logger.info("wbvideocache", "视频缓存当前版本:2.4.9.5");
            return new ProxyConfig(cacheDirectory, fileNameGenerator, diskUsage, cacheDatabase, headerInjector, requestTimeout, needCache, live);
        }

    }

}
