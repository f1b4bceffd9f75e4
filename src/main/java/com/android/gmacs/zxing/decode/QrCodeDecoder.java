package com.android.gmacs.zxing.decode;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.gmacs.utils.ThreadUtil;
import com.android.gmacs.zxing.callback.MediaMenuCallback;
import com.android.gmacs.zxing.result.QrScanLauncher;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Looks for a QR code in a picture (zxing), off the main thread, and tells the page's
 * MediaMenuCallback what it found; a found code's text is then opened by QrScanLauncher.
 */
public class QrCodeDecoder {

    private final Activity activity;
    private final MediaMenuCallback callback;

    /** activity: the page, which hears the results as a MediaMenuCallback */
    public QrCodeDecoder(Activity activity) {
        this.activity = activity;
        this.callback = (MediaMenuCallback) activity;
    }

    public void decode(final Bitmap bitmap) {
        if (bitmap == null) {
            callback.onQrCodeLost();
            return;
        }
        ThreadUtil.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String text = decodeNow(bitmap);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            callback.onQrCodeLost();
                        } else {
                            callback.onQrCodeFound(text);
                        }
                    }
                });
            }
        });
    }

    /** the text of the QR code in bitmap, or null when it holds none */
    static String decodeNow(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** opens what a found code holds */
    public void handleDecodeResult(String content) {
        QrScanLauncher.open(activity, content);
    }
}
