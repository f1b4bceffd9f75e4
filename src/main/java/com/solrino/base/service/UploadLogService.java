/*
 * Uploads the local log file when started. Each intent flushes the log and, if the file exists,
 * posts it as a multipart request with the session id, then logs the outcome. The reply arrives in
 * an OkHttpUtils callback after onHandleIntent has returned. So the static uploading flag, not the
 * IntentService queue, keeps a second upload from starting until the first finishes.
 */
package com.solrino.base.service;

import android.app.IntentService;
import android.content.Intent;

import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.LogUtil;
import com.solrino.library.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 上传日志
 */
public class UploadLogService extends IntentService {
    private static final String TAG = "UploadLogService";
    private File logFile;
    /**
     * Guards against starting a second upload; it is set before the request and cleared by
     * showUploadResult or when there is no log file. Static so it outlives each service instance.
     */
    private static volatile boolean uploading;

    public UploadLogService() {
        super("UploadLogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!uploading) {
            startLogUpload();
        }
    }

    private void startLogUpload() {
        uploading = true;
        LogUtil.flushLog();
        logFile = new File(LogUtil.getLogFilePath());
        if (logFile.exists()) {
            //开始上传
            uploadLogFile();
        } else {
            // With no log file the flag is cleared, so a later intent can try again.
            uploading = false;
            Logger.e(TAG, "暂无要上传的日志文件！");
        }
    }

    private void showUploadResult(String logFileName) {
        uploading = false;
        // The result is only written to the log under TAG, prefixed with the uploaded file's name.
        Logger.e(TAG, logFile.getName() + logFileName);
    }

    /**
     * 上传日志文件
     */
    private void uploadLogFile() {
        OkHttpUtils.post()
                .url(ApiConstants.Url.UPLOAD_LOG)
                .addParams("sessionId", UserInfoHelper.getInstance(this).getSessionId())
                .addParams("req", "{'title': '', 'content': ''}")
                .addFile("file", logFile.getName(), logFile)
                .id(0)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors also clear the flag through showUploadResult, so a later
                        // intent can retry.
                        e.printStackTrace();
                        showUploadResult("上传日志失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e(TAG, response);
                        parseUploadResult(response);
                    }
                });
    }

    private void parseUploadResult(String uploadResult) {
        try {
            // Success needs a parsable JSON object whose result is 0. A non-zero result such as 1,
            // a missing key or unparsable text all reach the parse-failure message below.
            JSONObject jsonObject = new JSONObject(uploadResult);
            int result = jsonObject.getInt("result");
            if (result == 0) {
                showUploadResult("上传日志成功！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showUploadResult("解析异常，上传日志失败！");
    }
}
