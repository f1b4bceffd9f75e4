package com.belnotec.imview;

/**
 * 长连接状态的监听接口
 *
 */
public interface ISocketConnectStatusListener {
	
	/**长连接 初始化**/
	public static final String IMSOCKET_INIT = "com.belnotec.imlogic.ISocketConnectStatusListener.IMSOCKET_INIT";
	/**长连接 初始化 IP**/
	public static final String INIT_IMSOCKET_HOST = "com.belnotec.imlogic.ISocketConnectStatusListener.INIT_IMSOCKET_HOST";
	/**长连接 初始化 端口号**/
	public static final String INIT_IMSOCKET_PORT = "com.belnotec.imlogic.ISocketConnectStatusListener.INIT_IMSOCKET_PORT";
	
	/**长连接 连接**/
	public static final String SOCKET_CONNECT = "com.belnotec.imlogic.ISocketConnectStatusListener.SOCKET_CONNECT";
	
	/**
	 * 连接通知
	 * 
	 * @param pCode 连接状态
	 * @param pDesc 连接描述
	 */
	public void connectStatus(int pCode, String pDesc);

}
