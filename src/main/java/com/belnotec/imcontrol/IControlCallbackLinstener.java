package com.belnotec.imcontrol;

import com.belnotec.imsocket.CSHeader;
import com.belnotec.protocol.ImBase;

/**
 * @ClassName: IControlCallbackLinstener
 * @Description: 发送消息接口请求回调
 */

public interface IControlCallbackLinstener {
	/**
	 * 服务器回执数据
	 * 
	 * @param code
	 * @param seq
	 * @param csHeader
	 * @param resp
	 */
	public void responseCallback(int code, int seq, CSHeader csHeader, ImBase.CProtocolServerResp resp);
}
