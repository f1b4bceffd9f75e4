/*
 * Base dialog for asynchronous proxy requests: each constructor creates a handler that subclasses
 * pass to their proxies, and the handler forwards each ProxyEntity it receives to onResponse, but
 * only while the dialog is showing. When built with an Activity context, it can also show Crouton
 * alerts and switch the busy indicator of a BaseActivity.
 */
package air.com.wuba.cardealertong.common.login.dialog;

import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class BaseDialog extends Dialog {

	private final static String mTag = "BaseDialog";
	
	/**
	 * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
	 * thread that constructs the dialog.
	 */
	protected final Handler mProxyCallbackHandler;
	/**
	 * Stays null when the context is not an Activity; the alert and loading helpers then do
	 * nothing.
	 */
	private Activity attachedActivity;

	public BaseDialog(Context context) {
		super(context);
		mProxyCallbackHandler = new MyHandler();
		init(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mProxyCallbackHandler = new MyHandler();
		init(context);
	}
	
	protected BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mProxyCallbackHandler = new MyHandler();
		init(context);
	}

	private void init(Context context) {
		if (context instanceof Activity) {
			attachedActivity = (Activity) context;
		}
	}
	
    /**
     * 所有被代理方法的回调，均在此方法中实现（通过自定义的Handler），向子类分发
     * @param proxyEntity
     */
    protected void onResponse(ProxyEntity proxyEntity) {
    	// 空实现，子类选择性实现
    }
	
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Responses that arrive while the dialog is not showing are dropped, so callbacks do
			// not reach a hidden dialog.
			if (isShowing()) {
				if(msg!=null && msg.obj!=null){
					if(msg.obj instanceof ProxyEntity){
						ProxyEntity proxyEntity = (ProxyEntity) msg.obj;
						BaseDialog.this.onResponse(proxyEntity);
					} else {
						Logger.e(mTag, "proxy callback object is not ProxyEntity");
					}
				} else {
					Logger.e(mTag, "proxy callback object is null");
				}				
			}
		}
	}
	
	/**
	 * 错误信息提示
	 * @param errorCode
	 * @param errorMsg
	 */
	protected void toastError(int errorCode, String errorMsg) {
		if (attachedActivity != null) {
			Crouton.makeText(attachedActivity , errorMsg, Style.ALERT).show();
		}
	}

	/**
	 * 提示信息
	 * @param msg
	 */
	protected void toastMsg(String msg) {
		if (attachedActivity != null) {
			Crouton.makeText(attachedActivity , msg, Style.SUCCESS).show();
		}
	}
	
    protected void showLoading() {
    	if (attachedActivity instanceof BaseActivity) {
    		((BaseActivity) attachedActivity).setOnBusy(true);
    	}
    }
    
    protected void closeLoading() {
    	if (attachedActivity instanceof BaseActivity) {
    		((BaseActivity) attachedActivity).setOnBusy(false);
    	}
    }
}
