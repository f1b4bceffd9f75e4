/*
 * Serves WebView resource requests from a disk cache keyed by CSTUri, downloading over OkHttp when
 * no cached copy exists. syncResLoad blocks on downloadRes and then opens the cached file.
 * asyncResLoad returns a WebResourceResponse at once; its stream is the read end of a pipe that
 * TransferThread fills after downloading. downloadRes tags the uri, builds the request URL through
 * getRequestUrl and deletes the old cache file. It then runs a synchronous GET whose
 * DownLoadFileCallBack saves the body, with a version header, into
 * WebResCacheManager.extraDiskCache.
 */
package com.dortefen.android.library.hybrid.frame.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.dortefen.android.library.common.log.LogUtils;
import com.dortefen.android.library.hybrid.frame.bean.CSTUri;
import com.dortefen.android.library.hybrid.frame.bean.WebResBean;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 载入页面加载的资源文件（图片，css, js等）
 *
 * @deprecated
 */

@Deprecated
public class WebResLoader {

    private static final String TAG = "WebResLoader";

    /**
     * On a cache miss the calling thread waits for the whole download. The boolean from
     * downloadRes is ignored: the result depends only on whether a cached stream can be opened
     * afterwards.
     */
    public static WebResourceResponse syncResLoad(Context context, CSTUri uri, String mimeType) {
        LogUtils.d(TAG, "cacheResourceFile fullUrl="+uri.toString());
        InputStream fileInputStream = null;
        try {

            if(!WebResCacheManager.hasCache(uri)) {
               downloadRes(context, uri);
            }

            fileInputStream = WebResCacheManager.getCacheFileInputStream(uri);

            if(fileInputStream!=null) {

                // The charset is fixed to "utf-8" whatever mimeType is, images included.
                return new WebResourceResponse(mimeType, "utf-8"
                        , fileInputStream);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cacheResourceFile exception"+uri.toString(), e);

        }
        // Reached when no cached stream exists or an exception was caught and logged.
        return null;

    }


    /**
     * On a miss this returns without waiting for the network. WebView's reads block until
     * TransferThread writes data or closes the write end of the pipe.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static WebResourceResponse asyncResLoad(Context context, CSTUri uri, String mimeType) {

        InputStream fileInputStream = null;
        try {

            if(!WebResCacheManager.hasCache(uri)) {
                // curVer and rmsKey are used only in the log line below.
                String curVer = WebResCacheManager.getVersion(uri);
                String rmsKey = WebResCacheManager.getRmsUrlKey(uri);

                LogUtils.d(TAG, "web_native", "asyncResLoad", "curVer="+curVer, "rmsKey="+rmsKey);

                // createPipe returns the read end at index 0 and the write end at index 1.
                ParcelFileDescriptor[] pipes = ParcelFileDescriptor.createPipe();
                ParcelFileDescriptor r = pipes[0];
                ParcelFileDescriptor w = pipes[1];

                // 后台线程下载资源并写入管道，WebView 从管道读取
                new TransferThread(context, uri
                        , new ParcelFileDescriptor.AutoCloseOutputStream(w)).start();

                // Wrapping w in AutoCloseOutputStream means closing the thread's stream closes the
                // write end. The reader then sees end of stream, so a failed download yields an
                // empty response here rather than null.
                fileInputStream = new AssetFileDescriptor(r
                        , 0
                        , AssetFileDescriptor.UNKNOWN_LENGTH).createInputStream();

                return new WebResourceResponse(mimeType, "utf-8", fileInputStream);
            } else {
                fileInputStream = WebResCacheManager.getCacheFileInputStream(uri);
                if(fileInputStream!=null) {

                    return new WebResourceResponse(mimeType, "utf-8"
                            , fileInputStream);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cacheResourceFile exception"+uri.toString(), e);

        }
        return null;

    }


    private static class TransferThread extends Thread {
        private final OutputStream out;
        private final CSTUri networkUri;
        private final Context mContext;
        TransferThread(Context context, CSTUri networkUri, OutputStream out) {
            mContext = context;
            this.networkUri = networkUri;
            this.out = out;
        }

        @Override
        public void run() {

            InputStream fileInputStream = null;
            try {

                // The cache is opened only after a successful download; on failure the method
                // returns early and the finally block still closes out.
                if(downloadRes(mContext, networkUri)) {
                    fileInputStream = WebResCacheManager.getCacheFileInputStream(networkUri);
                }


                if(fileInputStream ==null) return;

                byte[] b = new byte[1024];
                int len = 0;
                // Copies the cached file into the pipe in 1024-byte chunks until read reports end
                // of file.
                while((len = fileInputStream.read(b))>0) {
                    out.write(b, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                LogUtils.e(getClass().getSimpleName(), "Exception transferring file", e);
            } finally {
                // Closing out is what ends the pipe reader's stream; without it the WebView side
                // would keep waiting for more bytes.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    LogUtils.e(getClass().getSimpleName(), "close error", e);
                }
            }
        }
    }



    /**
     * 下载资源，同步方式
     */
    public static boolean downloadRes(Context context, CSTUri uri) {
        // This changes the caller's uri object itself, so os=Android is also present in what
        // getRequestUrl and the cache manager see afterwards.
        uri.appendQueryParameter("os", "Android");

        String requestUrl = getRequestUrl(uri);

        // The existing cache entry is removed before downloading, so a failed download leaves no
        // cached copy. The returned name is used only for logging.
        String  cacheFile = WebResCacheManager.deleteCacheFileByUri(uri);

        // The version is passed to the callback, which stores it as the "version" header of the
        // new cache entry.
        String version = WebResCacheManager.getVersion(uri);

        boolean isSuccess = false;
        try {
            // Any Throwable, including Errors, is logged and reported as failure.
            isSuccess = downLoadFile(requestUrl, new DownLoadFileCallBack(uri,version));

        } catch(Throwable t) {
            LogUtils.e(TAG, "downloadRes exception requestUrl=" + requestUrl + "\n" + Log.getStackTraceString(t));
        }

        if(isSuccess) {
            LogUtils.d(TAG, "web_native", "download_res_success"
                    , "cacheFile="+cacheFile, "version="+version, " requestUrl="+requestUrl );

        } else {
            LogUtils.d(TAG, "web_native", "download_res_failed"
                    , "cacheFile="+cacheFile, "version="+version, " requestUrl="+requestUrl );

        }

        return isSuccess;

    }

    /**
     * For "cdn" resources the cachevers value moves from the query into the file name. For
     * example, /js/app.js?cachevers=12 is requested as /js/app_v12.js without cachevers in its
     * query.
     */
    private static String getRequestUrl(CSTUri uri) {
        String requestUrl = null;


        // cdn 资源把版本号拼进文件名
        if("cdn".equals(uri.getTag())) {
            String cacheVersion = uri.removeQueryParameter("cachevers");
                String path = uri.getPath();
                int pos = path.lastIndexOf(".");
                if (pos >= 0) {
                    String fileName = path.substring(0, path.lastIndexOf(".")) + "_v" + cacheVersion + path.substring(path.lastIndexOf("."));
                    requestUrl =  uri.composeUrl(uri.getScheme(), uri.getAuthority(), fileName, uri.getQuery(), uri.getFragment());
                } else {
                    // A path with no dot keeps its name, and cachevers is simply left out of the
                    // request query.
                    requestUrl = uri.composeUrl(uri.getScheme(), uri.getAuthority(), uri.getPath(), uri.getQuery(), uri.getFragment());
                }
                // Puts cachevers back on the uri, so the cache lookups that use this uri still see
                // it.
                uri.appendQueryParameter("cachevers", cacheVersion);

        } else {
            requestUrl = uri.toString();
        }
        return requestUrl;
    }


    /**
     * Success is read from the object syncExecute returns; DownLoadFileCallBack.onResponse sets
     * that flag from the disk-cache save result.
     */
    public static boolean downLoadFile(String url,
                                       DownLoadFileCallBack callback) {
        Map<String, String> headers = new HashMap<>();
        return OkHttpUtils.get().url(url).build().syncExecute(callback).isSuccess();
    }


     /**
      * Connects the HTTP layer to the disk cache: parseNetworkResponse wraps the response, and
      * onResponse streams its body into the cache entry for uri.
      */
     public static class DownLoadFileCallBack extends BaseCallBack<WebResBean> {

         private CSTUri uri;
         private String version;


         public DownLoadFileCallBack(CSTUri uri, String version) {
             this.uri = uri;
             this.version = version;
         }


        @Override
        public void onError(int errorCode, Exception exception) {
            exception.printStackTrace();
            LogUtils.e("hxin1", "code: " + errorCode + " Exception:" + exception.getMessage());
        }

        @Override
        public void onResponse(WebResBean response) {
            Map<String, String> headers = new HashMap<>();
            headers.put("version", String.valueOf(version));


            // The body is read directly from the network stream into the cache file named for uri.
            // The boolean from save becomes the download's success flag.
            boolean isSuccess = WebResCacheManager.extraDiskCache.save(WebResCacheManager.getCacheFileName(uri)
                    , headers
                    , response.getResponse().body().byteStream());

            response.setSuccess(isSuccess);
            LogUtils.d("hxin1", "isSuccess:" + response.isSuccess());
        }

        @Override
        public void inProgress(float progress) {
        }

         @Override
         public WebResBean parseNetworkResponse(Response response) throws Exception {
             WebResBean webResBean = new WebResBean();
             LogUtils.d("hxin1", "response code:" + response.code() + " onResponse len:" + response.body().contentLength());
             webResBean.setResponse(response);

             return webResBean;
         }
     }
}
