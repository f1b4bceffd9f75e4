/*
 * Uploads an image file with HTTP POST by three routes. The first sends a raw body with
 * image-server headers (syncUploadPicFile, which uploadPicFile runs in an AsyncTask). The second
 * sends the same headers through OkHttpUtils' asynchronous file post and reports per list position
 * through Callback. The third sends a hand-built multipart form with the user's session in a
 * cookie (syncUploadPicFileToBusinessProductServer, which uploadPicFileToBusinessProductServer
 * runs in an AsyncTask). UploadProcess supplies the Pic-Path header and, on the first route,
 * receives the live connection so it can be aborted. The synchronous methods return null when the
 * upload fails with an I/O error.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;
import com.dortefen.android.library.network.http.ServerSetting;

public class UploadUtils {
	private static final String TAG = "UploadUtils";
	/**
	 * Used as both connect and read timeout on the first route; the OkHttp route sets only a
	 * connect timeout.
	 */
	private static final int TIME_OUT = 30 * 1000; // 超时时间
	private static final String CHARSET = "utf-8"; // 设置编码
	
	public static void uploadPicFile(final File file, final String requestURL, final UploadProcess process,
			final IUploadImgResult uploadResult) {
		
		// Each call starts a new AsyncTask: doInBackground runs the blocking upload off the UI
		// thread, and onPostExecute hands the result, possibly null, to uploadResult on the UI
		// thread. The other overrides only call super.
		AsyncTask<Object, Object, String> t = new AsyncTask<Object, Object, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onCancelled(String s) {
				super.onCancelled(s);
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected String doInBackground(Object... params) {
				return syncUploadPicFile(file, requestURL, process);
			}

			@Override
			protected void onPostExecute(String result) {
				uploadResult.onResult(result);
			}
		};
		t.execute();
	}

	public static String syncUploadPicFile(File file, String RequestURL,
			UploadProcess process) {
		String result = null;
		// The random boundary appears only in the Content-Type header; the body written below is
		// the raw file bytes, with no boundary lines.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		HttpURLConnection conn = null;
		BufferedOutputStream out = null;
		FileInputStream fileInputStream = null;
		BufferedReader bufferedReader = null;
		try {
			URL url = new URL(ServerSetting.rewrite(RequestURL));
			System.out.println("UploadUtilsuploading:" + RequestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Pic-Flash", "1");
			conn.setRequestProperty("Charset", CHARSET); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			// process must be non-null, because its upload dir is read here.
			conn.setRequestProperty("Pic-Path", process.getUploadDir());
			conn.setRequestProperty("Pic-Size", "640*0");
			conn.setRequestProperty("Pic-Bulk", "0");
			conn.setRequestProperty("Pic-dpi", "0");
			conn.setRequestProperty("Pic-Cut", "0*0*0*0");
			conn.setRequestProperty("Pic-IsAddWaterPic", "true");
			conn.setRequestProperty("File-Extensions", "jpg");
			// Storing the connection lets UploadProcess.cancelUpload disconnect it from another
			// thread, which aborts a blocked write or read.
			if(process!=null){
				process.conn = conn;
			}
			if (file != null) {
				/** * 当文件不为空，把文件包装并且上传 */
				out = new BufferedOutputStream(conn
						.getOutputStream());
				fileInputStream = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int numReadByte = 0;
				// Copies the file in 1 KB chunks until read stops returning bytes.
				while ((numReadByte = fileInputStream.read(bytes, 0, 1024)) > 0) {
					out.write(bytes, 0, numReadByte);
				}
				out.flush();
				fileInputStream.close();
				// Reading the response completes the request. getInputStream throws IOException on
				// an HTTP error status, which leaves result null.
				bufferedReader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				int ss = 0;
				while ((ss = bufferedReader.read()) != -1) {
					sb.append((char) ss);
				}
				// The fixed /p1/big/ prefix is used whatever uploadDir is; for example, a response
				// of abc.jpg yields /p1/big/abc.jpg.
				result = "/p1/big/" + sb.toString();
				Log.d(TAG,
						"文件" + file.getAbsolutePath() + "上传结果：" + result);
				System.out.println("result : " + result);
			} else { // 文件为空
				System.out.println("request error");

			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is still null if the failure came before it was opened, and closeQuietly
			// skips nulls.
			closeQuietly(out);
			closeQuietly(fileInputStream);
			closeQuietly(bufferedReader);
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}
	
	/**
	 * Returns before the upload finishes, because asyncExecute runs it and uploadCallback later
	 * reports the outcome for position. Unlike the other routes, RequestURL is used without
	 * ServerSetting.rewrite.
	 */
	public static void syncUploadPicFileNew(final File file, final int position, final String RequestURL,
			final UploadProcess process,final Callback callback) {

		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		try {

			final Map<String, String> map = new HashMap<String, String>();
			map.put("Pic-Flash", "1");
			map.put("Charset", CHARSET); // 设置编码
			map.put("connection", "keep-alive");
			map.put("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			map.put("Pic-Path", process.getUploadDir());
			map.put("Pic-Size", "640*0");
			map.put("Pic-Bulk", "0");
			map.put("Pic-dpi", "0");
			map.put("Pic-Cut", "0*0*0*0");
			map.put("Pic-IsAddWaterPic", "true");
			map.put("File-Extensions", "jpg");
			// A null file sends nothing and triggers no callback.
			if (file != null) {
				Logger.d(TAG, "待上传文件:" + file.getPath());
				final File ok_file = file;
				final String ok_url = RequestURL;

				OkHttpUtils.postFile().url(ok_url).file(ok_file).headers(map)
						.build().connTimeOut(TIME_OUT)
						.asyncExecute(new uploadCallback(callback, position));
			}
		} catch (Throwable e) {
			// Catching Throwable covers failures while building the request, such as a null
			// process, and reports them as a null URL for this position.
			callback.uploadOnResult(position, null);
			Log.e(TAG, "upload Exception:" + e.getMessage());
		}
	}
	
	
	/**
	 * Same AsyncTask pattern as uploadPicFile, for the multipart route.
	 */
	public static void uploadPicFileToBusinessProductServer(final File file,
			final String requestURL, final UploadProcess process,
			final IUploadImgResult uploadResult) {

		AsyncTask<Object, Object, String> t = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				return syncUploadPicFileToBusinessProductServer(file,
						requestURL, process);
			}

			@Override
			protected void onPostExecute(String result) {
				uploadResult.onResult(result);
			}
		};
		t.execute();
	}

	public static String syncUploadPicFileToBusinessProductServer(File file,
			String RequestURL, UploadProcess process) {

		// The multipart body is built by hand as boundary line, part header, blank line, file
		// bytes, CRLF, then the closing boundary with a trailing --. The fixed boundary must not
		// occur in the file data, or the server will cut the part early.
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		String result = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;

		try {

			HttpURLConnection con = (HttpURLConnection) new URL(ServerSetting.rewrite(RequestURL))
					.openConnection(); // 取得链接
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary); // 设置一些header

			String token = AndroidUtil.getDeviceId(App.getApp());
			User user = User.getInstance();

			StringBuilder sb = new StringBuilder();

			// The first cookie entry is the raw PPU value with no name= prefix, followed by uid,
			// source=7, isvip and the device id as token.
			sb.append(User.getInstance().getPPU()).append(";uid=")
					.append(user.getUid()).append(";source=7")
					.append(";isvip=").append(user.isVip()).append(";token=")
					.append(token);

			// 配置cookie
			con.setRequestProperty("Cookie", sb.toString());

			// All headers, including the cookie, must be set before getOutputStream, which opens
			// the connection.
			ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"fileImage\";fileName=\"bangbangUpload\"" + end); // 表单字段名为fileImage
			ds.writeBytes(end);

			// 取得文件的FileInputStream
			fStream = new FileInputStream(file);
			// 设置每次写入1024bytes
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// 从文件读取数据至缓冲区
			while ((length = fStream.read(buffer)) != -1) {
				// 将资料写入DataOutputStream中
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

			fStream.close();
			ds.flush();

			/**
			 * 取得Response内容
			 */
			is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}

			// The trimmed response is returned as is, without the /p1/big/ prefix that
			// syncUploadPicFile adds.
			result = b.toString().trim();
			/**
			 * 关闭DataOutputStream
			 */
			ds.close();

			return result;

		} catch (Exception e) {

			// Any exception, including a missing file or an HTTP error status thrown by
			// getInputStream, is logged and leaves result null.
			Logger.d(TAG, e);

		} finally {
			closeQuietly(fStream);
			closeQuietly(ds);
			closeQuietly(is);
		}

		return result;

	}

	/**
	 * Close errors are printed and swallowed, so one failing close does not skip the remaining
	 * closes in the finally blocks.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onResult receives null when the upload failed.
	 */
	public interface IUploadImgResult {

		void onResult(String imgUrl);

	}
	
	/**
	 * In this file only uploadOnResult is invoked, with a full image URL on success or null on
	 * failure.
	 */
	public interface Callback{
		public void uploadOnResult(int position,String url);
		public void uploadOnstart(int position,String url);
		public void callBack(int position,boolean isUpLoadSucced);
	}

	public static String getImageServerURL() {
		return "http://upload.cdn.example";
	}

	/**
	 * Per-upload handle whose uploadDir (default /p1/big/) goes into the Pic-Path header. In this
	 * file, conn is set only by syncUploadPicFile, so cancelUpload does nothing on the other
	 * routes.
	 */
	public static class UploadProcess {
		public HttpURLConnection conn;

		private String uploadDir = "/p1/big/";

		public void cancelUpload() {
			if (conn != null) {
				conn.disconnect();
			}
		}

		public String getUploadDir() {
			return uploadDir;
		}

		public void setUploadDir(String uploadDir) {
			this.uploadDir = uploadDir;
		}
	}
	
	/**
	 * Turns OkHttp results into Callback.uploadOnResult calls for one list position.
	 */
	static class uploadCallback extends JsonCallback<String> {

		private int position;
		private Callback callback;

		public uploadCallback(Callback callback2, int position) {
			super();
			this.position = position;
			callback = callback2;
		}

		@Override
		public void onBefore(Request request) {
			super.onBefore(request);
		}

		@Override
		public void onAfter() {
			super.onAfter();
		}

		@Override
		public void onResponse(String response) {
			Log.d(TAG, "返回图片名称为:" + response);
			// A non-empty response is taken as the stored file name and is prefixed with the fixed
			// image host and /p1/big/ path; an empty response or an error reports null.
			if (!TextUtils.isEmpty(response)) {
				String return_file_name = "http://pic2.cdn.example/p1/big/"
						+ response.toString();
				callback.uploadOnResult(position, return_file_name);
			}else{
				callback.uploadOnResult(position, null);
			}
		}

		@Override
		public void inProgress(float progress) {
			Log.e(TAG, "inProgress:" + progress);
		}

		@Override
		public void onError(int errorCode, Exception e) {
			callback.uploadOnResult(position, null);
			Log.d(TAG, "code:" + errorCode + "  Exception:" + e.getMessage());
		}

	}
}
