/*
 * Callback that receives a Bitmap on success or an Exception on error.
 */
package com.zaldevan.share.miniprogram;

import android.graphics.Bitmap;

public interface QRCodeResponse {

    void onSuccess(Bitmap bitmap);

    void onError(Exception e);

}
