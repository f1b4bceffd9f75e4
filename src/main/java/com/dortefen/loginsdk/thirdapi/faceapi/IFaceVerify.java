/*
 * Contract for an injected face-verification service: the caller fills a Bundle under the
 * BUNDLE_KEY_* names, calls start, and receives the outcome through CallBack.onResult.
 */
package com.dortefen.loginsdk.thirdapi.faceapi;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface IFaceVerify {
    /**
     * 注入的orderId
     */
    String BUNDLE_KEY_ORDER_ID = "orderId";
    /**
     * 注入的userId
     */
    String BUNDLE_KEY_USERID = "userId";
    /**
     * 注入的appId
     */
    String BUNDLE_KEY_APPID = "appId";
    /**
     * 注入的ppu
     */
    String BUNDLE_KEY_PPU = "ppu";
    /**
     * 注入的faceType
     */
    String BUNDLE_KEY_FACE_TYPE = "faceType";
    /**
     * 注入的Ext,用于扩展
     */
    String BUNDLE_KEY_EXT = "ext";

    /**
     * Both arguments must be non-null, and the result comes back through callBack instead of a
     * return value.
     */
    void start(@NonNull Bundle bundle, @NonNull CallBack callBack);

    /**
     * 获取当前人脸识别的AppId
     */
    String getFaceAppId();

    @Keep
    interface CallBack {

        /**
         * 回调验证结果
         *
         * @param resultCode 验证结果码
         * @param requestCode 请求码
         */
        void onResult(int resultCode, int requestCode);

     }
}
