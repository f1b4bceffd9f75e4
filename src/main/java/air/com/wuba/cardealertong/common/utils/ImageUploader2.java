package air.com.wuba.cardealertong.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.android.library.network.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one picture file to an image server in the background; the callback hears, on the main
 * thread, the server's answer or null when the upload failed.
 */
public class ImageUploader2 {

	public interface UploadCallback {
		void onResult(String ret);
	}

	/** The picture settings sent with each upload, as the image server's headers. */
	public static class UploadRequest {
		public String picPath = ImageUploader.DIR_P1BIG;
		public String picSize = "0*0";
	}

	public static String getImageServerURL() {
		return UploadUtils.getImageServerURL();
	}

	public static void upload(final File file, final String serverUrl, final UploadRequest request,
			final UploadCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String ret = doUpload(file, serverUrl, request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(ret);
						}
					}
				});
			}
		}).start();
	}

	private static String doUpload(File file, String serverUrl, UploadRequest request) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(ServerSetting.rewrite(serverUrl)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Pic-Path", request.picPath);
			conn.setRequestProperty("Pic-Size", request.picSize);
			conn.setRequestProperty("File-Extensions", "jpg");
			out = conn.getOutputStream();
			in = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("utf-8");
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
