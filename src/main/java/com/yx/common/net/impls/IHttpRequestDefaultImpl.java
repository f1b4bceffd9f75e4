/*
 * Sends HTTP POST and GET requests with HttpURLConnection and reports the outcome through an
 * IHttpRequestCallback. post and get each start a new thread per call, while getSync runs the same
 * request on the caller's thread; in every case the callback runs on the thread doing the request.
 * Every URL passes through ServerSetting.rewrite before it is opened. A 200 response body is read
 * fully into a String and sent to onSuccess. Any other status sends the code as text to onFailed,
 * and any exception sends its message there.
 */
package com.yx.common.net.impls;

import android.content.Context;

import com.yx.common.net.interfaces.IHttpRequest;
import com.yx.common.net.interfaces.IHttpRequestCallback;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.UXHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import com.dortefen.android.library.network.http.ServerSetting;

public class IHttpRequestDefaultImpl implements IHttpRequest{

	@Override
	public void post(final Context context,final String _url,final Map<String, Object> params,final IHttpRequestCallback _callback) {
		// No thread pool is used: each call creates a thread, and the callback is not posted back
		// to the main thread, so UI work inside it needs its own hand-off.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				doPost(context,_url,params,_callback);
			}
		}).start();
	}
	
	private void doPost(Context context,final String _url,final Map<String,Object> params,final IHttpRequestCallback _callback) {
		OutputStream os = null;
		try {
			
			URL target=new URL(ServerSetting.rewrite(_url));
			USDKCustomLog.d("http request target="+target);
			
			 HttpURLConnection conn =(HttpURLConnection) target.openConnection();
			 //设置请求方式&超时信息
			 conn.setRequestMethod("POST");
			 // Both limits are 5000 ms; a timeout throws and ends in onFailed with the exception
			 // message.
			 conn.setReadTimeout(5000);
			 conn.setConnectTimeout(5000);
			 
			 // This is the form body built from params; Content-Length below uses the same
			 // getBytes() call as the write, so the declared length matches the bytes sent.
			 String data=UXHttpUtil.formatKeyValue(params);

			 conn.setRequestProperty("Connection", "keep-alive");
			 conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");   
			 conn.setRequestProperty("Content-Length", String.valueOf(data.getBytes().length));   
			 conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");     
			 
			 conn.setDoOutput(true);
			 conn.setDoInput(true);
			 os = conn.getOutputStream();
			 os.write(data.getBytes());
			 
			 os.flush();
			 
			 // Only 200 counts as success; other 2xx codes such as 201 or 204 reach onFailed as
			 // "201" or "204".
			 if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				 InputStream inStream = conn.getInputStream();
				 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                 // The body is copied in 1 KB chunks until read returns -1; a read error
                 // disconnects and rethrows into the outer catch.
                 byte[] buffer = new byte[1024];
                 int len = 0;
                 try {
                     while ((len = inStream.read(buffer)) != -1) {
                         outputStream.write(buffer, 0, len);
                     }
                 } catch (IOException e) {
                     conn.disconnect();
                     throw e;
                 } finally {
                     inStream.close();
                 }
                 outputStream.close();
                 // The bytes are decoded with the platform default charset.
                 String result = new String(outputStream.toByteArray());
                 
                 USDKCustomLog.d("http result="+result);
 					
 				// If onSuccess itself throws, the outer catch also calls onFailed with that
 				// exception's message.
 				_callback.onSuccess(result);
			 }else{
				 String result=conn.getResponseCode()+"";						
				 USDKCustomLog.d("http request fail result="+result);
					
				_callback.onFailed(result);
			 }

		} catch (Exception e) {
			// getMessage may be null, so onFailed can receive null.
			String result=e.getMessage();
			USDKCustomLog.d("http request fail result="+result);
				
			_callback.onFailed(result);
		}finally{
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void get(final Context context,final String _url, final IHttpRequestCallback _callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				doGet(context,_url,_callback);
			}
		}).start();
	}
	
	@Override
	public void getSync(Context context, String _url,
			IHttpRequestCallback _callback) {
		// Blocks the calling thread for up to both timeouts plus the time to read the body.
		doGet(context,_url,_callback);
	}
	
	/**
	 * Unlike doPost, this sets no method or headers, so the request uses HttpURLConnection's
	 * default GET.
	 */
	private void doGet(Context context,final String _url,final IHttpRequestCallback _callback) {
		try{
			URL target=new URL(ServerSetting.rewrite(_url));
			USDKCustomLog.d("http request target="+target);
			
			 HttpURLConnection conn =(HttpURLConnection) target.openConnection();
			 conn.setReadTimeout(5000);
			 conn.setConnectTimeout(5000);

			 conn.connect();
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
					InputStream inStream= conn.getInputStream();
					 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		                 byte[] buffer = new byte[1024];
		                 int len = 0;
		                 try {
		                     while ((len = inStream.read(buffer)) != -1) {
		                         outputStream.write(buffer, 0, len);
		                     }
		                 } catch (IOException e) {
		                     conn.disconnect();
		                     throw e;
		                 } finally {
		                     inStream.close();
		                 }
		                 outputStream.close();
		                 String result = new String(outputStream.toByteArray());
		                 
		                 USDKCustomLog.d("http result="+result);
		 					
		 				_callback.onSuccess(result);
				}else{
					 String result=conn.getResponseCode()+"";						
					 USDKCustomLog.d("http request fail result="+result);
						
					 _callback.onFailed(result);
				}
		}catch(Exception e){
			String result=e.getMessage();
			USDKCustomLog.d("http request fail result="+result);
				
			_callback.onFailed(result);
		}
	}
}
