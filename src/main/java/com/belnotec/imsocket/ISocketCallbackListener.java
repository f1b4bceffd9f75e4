package com.belnotec.imsocket;

/**
 * IMSocket的回调消息接口
 * 
 */
public interface ISocketCallbackListener {

	/**
	 * 接收数据的方法
	 * 
	 * @param body
	 *            数据体部分
	 * @param header
	 *            数据包的包头，已经解码
	 */
	public void onReceive(CSHeader header, byte[] body);

	/**
	 * 连接结果、发送数据异常或者接收数据异常时回调这个方法
	 * 
	 * @param errorCode
	 *            错误代码，请参考ErrorCode类的静态常量
	 * @param seq
	 *            请求序号
	 */
	public void onError(int errorCode, int seq);

}
