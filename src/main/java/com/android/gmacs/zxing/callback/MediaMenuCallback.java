package com.android.gmacs.zxing.callback;

import android.content.Intent;

/**
 * What the picture viewer's menu hears from the QR decoder: a code found in the shown picture
 * (its text), no code there, and a scan page's result.
 */
public interface MediaMenuCallback {

    void onQrCodeFound(String content);

    void onQrCodeLost();

    void handleScanResult(Intent data, int resultCode);
}
