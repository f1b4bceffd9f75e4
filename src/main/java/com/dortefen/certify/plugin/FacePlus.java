/*
 * Wraps a face-liveness SDK as a certification plugin driven by action strings. "init" runs the
 * SDK's pre-detection on a new thread with the caller's params, and "start" launches detection.
 * Both report once through the caller's CallBack, mapping SDK code 1000 to success and any other
 * code to an error carrying the SDK's code and message.
 */
package com.dortefen.certify.plugin;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.xxzl.logger.Logger;

public class FacePlus extends ICertifyPlugin {

    public FacePlus(Context context) {
        super(context);
    }

    @Override
    public void startAction(String action, final String params, final CallBack callBack) {
        if (action.equals("init")) {
            // preDetect runs off the caller's thread, so onPreFinish and the callback fire on
            // whatever thread the SDK uses, which the log line records.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MegLiveManager.getInstance().preDetect(getContext(), params, "zh", "https://api.megvii.com", new PreCallback() {
                        @Override
                        public void onPreStart() {

                        }

                        @Override
                        public void onPreFinish(String result, int errCode, String errMsg) {
                            TraceTime.getInstance().addPage("Stage_2");
                            Logger.d("FacePlusApi", "start by result " + Thread.currentThread().getName());
                            Logger.d("FacePlusApi", " result = " + errCode + errMsg);
                            // Only 1000 counts as success; any other code, such as 1001, is
                            // forwarded unchanged with the SDK's message.
                            if (errCode == 1000) {
                                callBack.onResult(R.ok());
                            } else {
                                callBack.onResult(R.error(errCode, errMsg));
                            }
                        }
                    });
                }
            }).start();

        } else if (action.equals("start")) {
            // Unlike init, detection starts on the caller's thread with no wrapping thread.
            MegLiveManager.getInstance().startDetect(new DetectCallback() {
                @Override
                public void onDetectFinish(String model, int errorCode, String errorMsg, String ticket) {
                    TraceTime.getInstance().addPage("Stage_3");
                    Logger.d("FacePlusApi", "finish by result " + Thread.currentThread().getName());
                    Logger.d("FacePlusApi", "finish result = " + errorCode + errorMsg);
                    if (errorCode == 1000) {
                        // Success here carries the SDK ticket, whereas init's success has no
                        // payload.
                        callBack.onResult(R.ok(ticket));
                    } else {
                        callBack.onResult(R.error(errorCode, errorMsg));
                    }
                }
            });
        } else {
            // Matching is exact and case-sensitive, so "Init" lands here; a null action throws at
            // the first equals call instead.
            callBack.onResult(R.error(90001, "不支持的类型"));
        }
    }
}
