/*
 * Receives either a result object or a bare response code from a logic-class request.
 */
package com.belnotec.imview;

import com.belnotec.bean.BaseCallbackEntity;

public interface IMLogicCallbackListener {
	public void responseCallback(BaseCallbackEntity baseCallbackEntity);
	public void responseErrorCodeCallback(int errorCode);
}
