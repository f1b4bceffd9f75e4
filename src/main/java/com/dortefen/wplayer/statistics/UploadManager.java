/*
 * Uploads StatisticsData on its own background HandlerThread, off the caller's thread. uploadData
 * queues a message; handleMessage turns the data into JSON with JsonUtil and posts it through
 * InternetApi to the test or normal target chosen by isTestEnv. On failure it calls updateRetry
 * and queues the same object again, as long as needRetry allows. First attempts are sent at once
 * and retries after one second.
 */
package com.dortefen.wplayer.statistics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

class UploadManager extends HandlerThread implements Handler.Callback {

    private static final String TAG = "UploadManager";
    private static final int MSG_WHAT = 1;

    private Handler mHandler = null;
    private static volatile UploadManager mUploadManager;

    public static UploadManager getInstance() {
        if (mUploadManager == null) {
            synchronized (UploadManager.class) {
                if (mUploadManager == null) {
                    mUploadManager = new UploadManager();
                }
            }
        }
        return mUploadManager;
    }

    private UploadManager() {
        super("player_statistics_upload");
        // The thread must be started before getLooper is called, because the looper exists only
        // once the thread runs; the handler then delivers every message on this thread.
        start();
        mHandler = new Handler(this.getLooper(), this);
    }

    void uploadData(final StatisticsData statisticsData) {
        Message msg = mHandler.obtainMessage(MSG_WHAT, statisticsData);
        // isRetry selects a 1000 ms delay for resends.
        mHandler.sendMessageDelayed(msg, statisticsData.isRetry() ? 1000 : 0);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        if (MSG_WHAT == msg.what) {
            if (!(msg.obj instanceof StatisticsData)) {
                return false;
            }
            final StatisticsData statisticsData = (StatisticsData) msg.obj;
            final String json = JsonUtil.createJson(statisticsData);
            final boolean isDebugEnv = statisticsData.isTestEnv();
            Log.d(TAG, "statistics, json:" + json + "--testEnv:" + isDebugEnv);
            final InternetApi.Response response = InternetApi.postData(json, isDebugEnv);
            Log.d(TAG, "statistics, response:" + response + "--data.retry:" + statisticsData.getRetry());
            if (!response.success && statisticsData.needRetry()) {
                statisticsData.updateRetry();
                uploadData(statisticsData);
            }

        }
        return false;
    }

    void release() {
        if (mHandler != null) {
            // Passing null removes every pending upload and retry; the thread itself keeps
            // running.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
