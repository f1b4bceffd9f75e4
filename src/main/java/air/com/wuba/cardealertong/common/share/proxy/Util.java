package air.com.wuba.cardealertong.common.share.proxy;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The WeChat share's picture helper: a bitmap as PNG bytes (a message's thumbnail data).
 */
public class Util {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
