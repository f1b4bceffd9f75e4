package com.telnetor.sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes Alipay's answer (message 1, the raw result string) from the pay thread to the main thread,
 * where it is read and reported.
 */
class PayHandler extends Handler {

	private final Alipay alipay;

	PayHandler(Alipay alipay) {
		super(Looper.getMainLooper());
		this.alipay = alipay;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			alipay.parseResult((String) msg.obj);
		}
	}
}
