/*
 * Base activity for the payment screens that owns one AsyncHttpClient, rewrites each request's URI
 * before dispatch, and offers POST helpers that put a cookie header on the client. Subclasses can
 * supply their own request object through getHttpRequest. The client asks for it on each request
 * and falls back to the library's default when it gets null. Each dialog kind has one field, so
 * its show method either leaves a visible dialog alone or replaces a hidden one. onCreate installs
 * the HTTPS socket factory before any subclass code sends a request.
 */
package com.telnetor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortefen.android.library.network.http.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.dialog.AgentsPayDialog;
import com.telnetor.sdk.dialog.LoadingDialog;
import com.telnetor.sdk.dialog.SimpleDialog;
import com.telnetor.sdk.order.AgentsInfo;
import com.telnetor.sdk.utils.HttpInterface;
import com.telnetor.sdk.utils.PayInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public abstract class ParentActivity extends Activity implements Pay58ResultCallback, HttpInterface, PayInterface {

	/**
	 * Filled by addRequestHandle. This class never removes entries itself, so they stay unless a
	 * caller of getRequestHandles changes the list.
	 */
	private final List requestHandles = new LinkedList();

	/**
	 * Message code a subclass posts to its handler, delayed by CLICK_OUT_TIME milliseconds, to
	 * re-arm its pay-button guard.
	 */
	protected static final int CLICK_FALSE = 17;
	protected static final int CLICK_OUT_TIME = 6000;

	/** 栈顶Activity对象 */
	public static ParentActivity mTopActivity = null;

	/**
	 * Request code for startActivityForResult when the web payment page is opened. The page's
	 * answer comes back through onActivityResult.
	 */
	public static final int ACTION_TO_WEBPAY = 0x10;

	/** The asynchronous http client. */
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443) {
		// Runs for each request the client builds. The URI is rewritten first, so an override of
		// getHttpRequest already sees the final address.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// the payment center is reached where the app's network setting sends it
			((HttpRequestBase) uriRequest).setURI(URI.create(ServerSetting.rewrite(uriRequest.getURI().toString())));
			AsyncHttpRequest httpRequest = getHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
			// 子类未提供自定义请求时使用默认实现
			if (httpRequest == null) {
				return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
			}
			return httpRequest;
		}
	};

	static {
		// The call is static on AsyncHttpClient, so requests that fail with an SSLException become
		// retryable for every client instance, not only this activity's.
		AsyncHttpClient.allowRetryExceptionClass(SSLException.class);
	}

	/**
	 * Each dialog field holds the one dialog of its kind. The matching show method sets it and the
	 * matching dismiss method nulls it.
	 */
	AgentsPayDialog agentsPayDialog = null;

	private SimpleDialog paySuccessDialog = null;

	private SimpleDialog alertDialog = null;

	private LoadingDialog loadingDialog = null;

	private SimpleDialog simpleDialog = null;

	SimpleDialog payFailDialog = null;

	/**
	 * Passed to the web payment page as its tag extra. PayActivity sets it to "pay" in onCreate.
	 */
	protected String mTag = null;

	/**
	 * Returns the activity last stored in mTopActivity. PayActivity stores itself in onCreate, so
	 * this is null until one has been created.
	 */
	public static ParentActivity getTopActivity() {
		return mTopActivity;
	}

	/**
	 * Null handles are skipped, so the list never holds null.
	 */
	@Override
	public void addRequestHandle(RequestHandle requestHandle) {
		if (requestHandle != null) {
			requestHandles.add(requestHandle);
		}
	}

	/**
	 * The dismiss helpers do nothing when no dialog exists. Nulling the field afterwards makes the
	 * next show call build a fresh dialog instead of finding a stale one.
	 */
	private void dismissAgentsPayDialog() {
		if (agentsPayDialog != null) {
			agentsPayDialog.dismiss();
			agentsPayDialog = null;
		}
	}

	private void dismissPayFailDialog() {
		if (payFailDialog != null) {
			payFailDialog.dismiss();
			payFailDialog = null;
		}
	}

	protected void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	protected void dismissPaySuccessDialog() {
		if (paySuccessDialog != null) {
			paySuccessDialog.dismiss();
			paySuccessDialog = null;
		}

	}

	protected void dismissSimpleDialog() {
		if (simpleDialog != null) {
			simpleDialog.dismiss();
			simpleDialog = null;
		}
	}

	@Override
	public AsyncHttpClient getAsyncHttpClient() {
		return asyncHttpClient;
	}

	/**
	 * Default hook consulted by the client above. Returning null makes it build the library's
	 * standard request.
	 */
	@Override
	public AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		return null;
	}

	@Override
	public List getRequestHandles() {
		return requestHandles;
	}

	/**
	 * 将响应头拼接为字符串.
	 */
	protected String getResponseHeaders(Header[] headers) {
		String responseHeaders;
		// Null headers give null. An empty array gives an empty string.
		if (headers != null) {
			StringBuilder sb = new StringBuilder();
			for (Header h : headers) {
				// Pairs are appended with no separator, so headers A=1 and B=2 produce "A : 1B :
				// 2".
				sb.append(String.format(Locale.US, "%s : %s", h.getName(), h.getValue()));
			}
			responseHeaders = sb.toString();
		} else {
			responseHeaders = null;
		}
		return responseHeaders;
	}

	/**
	 * 将响应体转为字符串.
	 */
	protected String getResponseMessage(byte[] responseBody) {

		String responseString;
		if (responseBody != null) {
			// Decodes with the platform default charset, which is UTF-8 on Android.
			responseString = new String(responseBody);
		} else {
			responseString = null;
		}
		return responseString;
	}

	/**
	 * 初始化https的协议，使用系统默认的证书校验
	 */
	public void initSSLSocket() {
		// Replaces the factory the client was built with. This runs from onCreate, so a client
		// swapped in later through setAsyncHttpClient does not get this factory.
		SSLSocketFactory sF = SSLSocketFactory.getSocketFactory();
		asyncHttpClient.setSSLSocketFactory(sF);
	}

	@Override
	public boolean isCancelAllowed() {
		// Reports that cancelling is not allowed. Subclasses may override it.
		return false;
	}

	@Override
	public void onCancelRequest() {
		// Cancels requests the client registered under this activity as their context. Passing
		// true lets requests already running be interrupted.
		asyncHttpClient.cancelRequests(this, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate, so a subclass that posts a request after its own
		// super.onCreate call already has the socket factory in place.
		initSSLSocket();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHttpPost(Context context, String url, String cookie, RequestParams params, ResponseHandlerInterface responseHandler) {
		// The header goes into the client's own header map. It replaces any earlier cookie value
		// and is sent with every later request from this client, not only this post.
		asyncHttpClient.addHeader("cookie", cookie);
		// Passing the context ties the request to it for the library's context-based cancelling.
		asyncHttpClient.post(context, url, params, responseHandler);
	}

	@Override
	public void onHttpPost(String url, String cookie, RequestParams params, ResponseHandlerInterface responseHandler) {
		asyncHttpClient.addHeader("cookie", cookie);
		// Same as above, but posts without a context.
		asyncHttpClient.post(url, params, responseHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setAsyncHttpClient(AsyncHttpClient asyncHttpClient) {
		// The new client replaces the URI-rewriting client built above, and it does not receive
		// the socket factory that onCreate set.
		this.asyncHttpClient = asyncHttpClient;
	}

	protected void showAgentsPayDialog(Context context, String title, String message, AgentsInfo info) {
		// A dialog of this kind already on screen makes the call a no-op, so repeated calls never
		// stack dialogs. A hidden leftover is dismissed and rebuilt with the new text.
		if (agentsPayDialog != null) {
			if (agentsPayDialog.isShowing()) {
				return;
			}
			agentsPayDialog.dismiss();
			agentsPayDialog = null;
		}

		// info must be non-null, because its getters fill the agent name, contact person and both
		// phone fields.
		agentsPayDialog = new AgentsPayDialog.Builder(context).setTitle(title).setMessage(message).setAgentsName(info.getProxyName())
				.setContacts(info.getLinkMan()).setCellPhone(info.getMobile()).setLandlines(info.getTel()).setCancelable(true)
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling only dismisses the dialog. The field keeps its reference
						// until the isShowing check in the next show call replaces it.
						dialog.dismiss();
					}
				}).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the close button has an action. The call button's case does nothing
						// here.
						switch (v.getId()) {
						case R.id.btn_dialog_pay_close:
							dismissAgentsPayDialog();
							break;
						case R.id.btn_dialog_call:
							break;
						default:
							break;
						}
					}
				}).create();
		agentsPayDialog.show();
	}

	protected void showAlertDialog(Context context, int message) {
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				return;
			}
			alertDialog.dismiss();
			alertDialog = null;
		}
		// message is a string resource id. The single button is labelled R.string.ok, and its
		// click case takes no action.
		alertDialog = new SimpleDialog.Builder(context).setMessage(message).setCancelButton(R.string.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_dialog_ok:
					break;
				}
			}
		}).setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
	}

	protected void showLoadingDialog(Context context, String message) {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				return;
			}

			loadingDialog.dismiss();
			loadingDialog = null;

		}
		// This dialog has no button or cancel listener, so each caller must call
		// dismissLoadingDialog when its request ends.
		loadingDialog = new LoadingDialog.Builder(context).setMessage(message).create();
		loadingDialog.show();
	}

	protected void showPayFailDialog(Context context, String message) {
		if (payFailDialog != null) {
			if (payFailDialog.isShowing()) {
				return;
			}
			payFailDialog.dismiss();
			payFailDialog = null;

		}
		// Only a click on btn_dialog_pay_ok closes the dialog through dismissPayFailDialog, which
		// also clears the field.
		payFailDialog = new SimpleDialog.Builder(context).setMessage(message).setTitle(getResources().getString(R.string.app_tip))
				.setCancelButton(R.string.ok).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_dialog_pay_ok:
							dismissPayFailDialog();
							break;
						}
					}
				}).setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).create();
		payFailDialog.show();
	}

	protected void showPaySuccessDialog(Context context, int message) {
		if (paySuccessDialog != null) {
			if (paySuccessDialog.isShowing()) {
				return;
			}
			paySuccessDialog.dismiss();
			paySuccessDialog = null;

		}

		// message is a string resource id. The click handler takes no action for
		// btn_dialog_pay_ok.
		paySuccessDialog = new SimpleDialog.Builder(context).setMessage(message).setCancelButton(R.string.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_dialog_pay_ok:
					break;
				}
			}
		}).setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		}).create();
		paySuccessDialog.show();
	}

	protected void showSimpleDialog(Context context, String message) {
		if (simpleDialog != null) {
			if (simpleDialog.isShowing()) {
				return;
			}
			simpleDialog.dismiss();
			simpleDialog = null;
		}
		// No button label is set here, unlike the other SimpleDialogs. Only the back-cancel
		// listener dismisses this dialog.
		simpleDialog = new SimpleDialog.Builder(context).setMessage(message).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_dialog_pay_ok:
					break;
				}
			}
		}).setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		}).create();
		simpleDialog.show();
	}

	/**
	 * 获取throwable stack message.
	 */
	protected String throwableToString(Throwable t) {
		String throwable = null;
		// Null input gives null. Otherwise the result is the full printStackTrace text, including
		// any "Caused by" chains.
		if (t == null) {
			throwable = null;
		} else {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			throwable = sw.toString();
		}
		return throwable;
	}

}
