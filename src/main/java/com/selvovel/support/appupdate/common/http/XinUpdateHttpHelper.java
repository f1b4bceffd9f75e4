/*
 * A singleton that wraps OkHttpUtils to check a server for a newer app build and to download its
 * package, in blocking and callback forms. Building the instance installs an OkHttp client with
 * 10-second connect and read timeouts. zipCheckAndDownloadSync chains the steps: it posts the
 * check parameters, parses the JSON reply, and compares the remote version with the local one. It
 * then stops if a matching file is already on disk, and otherwise calls downloadApkSync, which
 * streams the body to disk via saveFile and verifies its MD5. Failures and no-download outcomes
 * surface as XinUpdateException carrying one of the status codes declared here.
 */
package com.selvovel.support.appupdate.common.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.selvovel.support.appupdate.common.http.bean.VersionInfoBean;
import com.selvovel.support.appupdate.common.http.bean.VersionInfoWrapperBean;
import com.selvovel.support.appupdate.common.http.callback.MyFileCallback;
import com.selvovel.support.appupdate.common.http.callback.VersionCheckCallback;
import com.selvovel.support.appupdate.common.http.exception.XinUpdateException;
import com.selvovel.support.appupdate.common.utils.ApkUtils;
import com.selvovel.support.appupdate.common.utils.FileUtils;
import com.selvovel.support.appupdate.common.utils.MyLogUtils;
import com.selvovel.support.appupdate.common.utils.SystemUtils;
import com.selvovel.support.appupdate.common.utils.XinUpdateApkHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 以单例模式封装更新请求相关的事件
 */

public class XinUpdateHttpHelper {

    /*
     * 静态内部类 实现单例
     * */
    private static class SingletonHolder {
        /**
         * Built on first getInstance call; class initialization guarantees a single construction
         * across threads.
         */
        private static final XinUpdateHttpHelper INSTANCE = new XinUpdateHttpHelper();
    }

    // 预发布数据接口
    public static final String mUpdatePathDebugUrl = "http://203.0.113.10:8001/api/package";
    // 发布接口
    public static final String mUpdatePathReleaseUrl = "https://update.example/api/package";
    // 状态码
    public static final int CODE_DOWN_ERROR_PARAMS = 1;
    /**
     * Codes 2 to 5 are passed to XinUpdateException; downloadApkSync throws the literal 1 for
     * empty arguments.
     */
    public static final int CODE_DOWN_ERROR_HTTP = 2;
    public static final int CODE_DOWN_ERROR_IO = 3;
    /**
     * Codes 4 and 5 mean no download was needed: nothing newer, or a valid file already present.
     */
    public static final int CODE_CHECK_SUCCESS_NO_UPDATE = 4;
    public static final int CODE_DOWN_SUCCESS_HAS_PROLOAD = 5;


    /**
     * 单例模式构造方法
     */
    private XinUpdateHttpHelper() {
        // Runs once per process, since the constructor is reachable only through the holder.
        initOkhttp();
    }

    /**
     * 提供给外界获取实例化对象的接口
     */
    public static XinUpdateHttpHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 初始化OkHttp客户端
     */
    private void initOkhttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // Installs the client as OkHttpUtils' shared client, so these timeouts apply to its later
        // requests.
        OkHttpUtils.initClient(okHttpClient);
    }


    /**
     * Gathers the version-check form fields; empty inputs become "" except the area id, which
     * defaults to "0". An exception while reading the device id is swallowed so the check still
     * runs with an empty value, and the package name is sent as its MD5 hash.
     */
    public Map<String, String> generatCheckVersionParams(Context context, String imei, String channelAreaId) {
        int currentVersionCode = ApkUtils.getVersionCode(context);
        String deviceId = "";
        try {
            deviceId = SystemUtils.getImei(context);
        } catch (Exception e) {
        }
        String appPkgMd5 = FileUtils.getMD5ByString(context.getPackageName());
        Map<String, String> params = new ArrayMap<>();
        params.put("appversion", currentVersionCode + "");
        params.put("appdevice", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        params.put("appchannel", ApkUtils.getChannel(context));
        params.put("pkg", TextUtils.isEmpty(appPkgMd5) ? "" : appPkgMd5);
        params.put("nb", TextUtils.isEmpty(imei) ? "" : imei);
        params.put("appcityid", TextUtils.isEmpty(channelAreaId) ? "0" : channelAreaId);
        return params;
    }

    /**
     * 同步检查更新
     */
    public VersionInfoWrapperBean checkVersionSync(String updatePath, Map<String, String> params) throws Exception {
        // Blocks the calling thread; request and parse errors propagate, and Gson yields null for
        // an empty body, which callers treat as failure.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(updatePath);
        postFormBuilder.params(params);
        Response response = postFormBuilder.build().execute();
        String jsonText = response.body().string();
        Gson gson = new Gson();
        VersionInfoWrapperBean wrapperBean = gson.fromJson(jsonText, VersionInfoWrapperBean.class);
        return wrapperBean;
    }

    /**
     * Returns destFileDir/destFileName, skipping the network when a file there already matches
     * destFileMd5Code. Empty url or path parts fail with code 1, a failed request with code 2, a
     * failed write with code 3, and a saved file that fails the MD5 check also with code 2.
     */
    public File downloadApkSync(String url, String destFileDir, String destFileName, String destFileMd5Code) throws XinUpdateException {
        MyLogUtils.toPrintLog("ApkPreloadWorker downloadApkSync start-1:\n apk_url=" + url + "\n apk_save_dir=" + destFileDir + "\n apk_save_file_name=" + destFileName);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destFileDir) || TextUtils.isEmpty(destFileName)) {
            throw new XinUpdateException(1, "apk_url、apk_save_dir、apk_save_file_name are necessary， can't be empty");
        }
        if (XinUpdateApkHelper.checkTargetApkMd5(destFileDir, destFileName, destFileMd5Code)) {
            MyLogUtils.toPrintLog("ApkPreloadWorker doWork success：target apk is existed");
            return new File(destFileDir, destFileName);
        }

        Response response = null;
        String msg_error_down_http = null;
        try {
            // The IOException message is kept so the thrown error can carry it.
            response = OkHttpUtils.get().url(url).build().execute();
        } catch (IOException e) {
            msg_error_down_http = e.getMessage();
        }
        if (response == null) {
            throw new XinUpdateException(CODE_DOWN_ERROR_HTTP, "Error Down,Http IOException: " + msg_error_down_http);
        }

        File apkFile = null;
        String msg_error_down_io = null;
        try {
            apkFile = saveFile(response, 0, destFileDir, destFileName);
        } catch (IOException e) {
            msg_error_down_io = e.getMessage();
        }
        if (apkFile == null) {
            throw new XinUpdateException(CODE_DOWN_ERROR_IO, "Error Save,IOException: " + msg_error_down_io);
        }
        // Rechecks the saved file so a truncated or altered download is not returned.
        if (!XinUpdateApkHelper.checkTargetApkMd5(destFileDir, destFileName, destFileMd5Code)) {
            //下载下来的apk，校验不合法
            throw new XinUpdateException(CODE_DOWN_ERROR_HTTP, "Error Down,Http IOException: " + "Apk md5 is not match: ");
        }
        MyLogUtils.toPrintLog("ApkPreloadWorker downloadApkSync end");
        return apkFile;
    }

    /**
     * 异步检查新版本
     */
    public void checkVersionAsync(String updatePath, Map<String, String> params, VersionCheckCallback callback) {
        // Non-blocking form of checkVersionSync; the callback receives the reply.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(updatePath);
        postFormBuilder.params(params);
        RequestCall call = postFormBuilder.build();
        call.execute(callback);
    }

    /**
     * 异步下载apk
     */
    public void downloadApkAsync(String apkUrl, MyFileCallback callback) {
        // The callback decides where the streamed body is written.
        GetBuilder getBuilder = OkHttpUtils.get().url(apkUrl);
        RequestCall call = getBuilder.build();
        call.execute(callback);
    }


    /*
     * 整体Check和Down过程，同步形式，包含MD5校验在内
     */
    public File zipCheckAndDownloadSync(final String updatePath,
                                        final String destFileDir,
                                        final String destFileName,
                                        final int currentVersionCode,
                                        final Map<String, String> params) throws XinUpdateException {
        // 检查接口调用
        VersionInfoWrapperBean versionWrapperBean = null;
        // Any exception from the check, including a JSON parse error, is reduced to its message
        // and rethrown with code 2.
        String msg_check_error_detail = null;
        try {
            versionWrapperBean = checkVersionSync(updatePath, params);
        } catch (Exception e) {
            msg_check_error_detail = e.getMessage();
        }
        if (versionWrapperBean == null) {
            throw new XinUpdateException(CODE_DOWN_ERROR_HTTP, "Error Check,Http IOException: " + msg_check_error_detail);
        }

        // 检查接口状态判定
        if (versionWrapperBean.getCode() != 1) {
            // A server code other than 1 is treated as nothing to install.
            throw new XinUpdateException(CODE_CHECK_SUCCESS_NO_UPDATE, "Error Check,Server is error: ");
        }
        // 数据解析校验，确保下载参数完整
        VersionInfoBean dataBean = versionWrapperBean.getData();
        if (dataBean == null) {
            throw new XinUpdateException(CODE_DOWN_ERROR_HTTP, "Error Check,Bean body is Illegal");
        }
        int remoteVersionCode = 0;
        try { // 整数解析对服务器数据有一定依赖，必须是数字格式，否则会出问题
            // A missing or non-numeric version such as "1.2" leaves remoteVersionCode at 0, which
            // the next check treats as no update.
            remoteVersionCode = Integer.parseInt(dataBean.getVersion());
        } catch (Exception e) {
            MyLogUtils.toPrintLog("Integer.parseInt ERROR");
        }
        // 已有最新版本
        if (remoteVersionCode <= currentVersionCode) {
            // Example: remote 12 with local 12 stops here; remote 13 goes on.
            throw new XinUpdateException(CODE_CHECK_SUCCESS_NO_UPDATE, "Sucess Check,No Update");
        }
        // 本地已存在校验合法的Apk
        String md5Code = dataBean.getMd5Code();
        // A valid file already on disk ends with code 5 rather than being returned, so callers
        // read it from destFileDir themselves.
        if (XinUpdateApkHelper.checkTargetApkMd5(destFileDir, destFileName, md5Code)) {
            throw new XinUpdateException(CODE_DOWN_SUCCESS_HAS_PROLOAD, "Success Down，Apk has download");
        }
        // 同步下载Apk
        return downloadApkSync(dataBean.getUrl(), destFileDir, destFileName, md5Code);
    }

    /**
     * 保存文件
     */
    private File saveFile(Response response, int id, String destFileDir, String destFileName) throws IOException {
        // Copies the response body to the named file in 2 KB chunks, creating missing directories
        // first, and returns that file.
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        try {
            is = response.body().byteStream();
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // Opening the stream overwrites any existing file of the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            // Each close has its own try so one failure does not skip the rest, and close errors
            // are dropped so the caller still gets the file or the original exception.
            try {
                response.body().close();
            } catch (Exception e) {

            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

        }
    }


}
