package air.com.wuba.cardealertong.common.utils.zxing.activity;

import com.google.zxing.client.android.CSTCaptureActivity;

/**
 * The QR-code scan screen the car screens open for a result ("result" extra): the camera scanner
 * is the stand-in CSTCaptureActivity, which reads no code and closes, so this screen does the same.
 */
public class CaptureActivity extends CSTCaptureActivity {
}
