/*
 * Collects shared constants for the socket code (sleep times in seconds, buffer sizes, a selector
 * rebuild threshold, and reconnect interval limits in milliseconds) together with SOCKET_STATE,
 * which tags each socket lifecycle stage with a label and a number.
 */
package com.alvevel.imsocket;

public class Conston {

	public static final int SOCKET_SLEEP_SECOND = 1;
	public static final int SELECT_OVER_SLEEP_SECOND = 3;
	public static final int READ_HTTP_BUFFER_SIZE = 64*1024;
	public static final int READ_IMSOCKET_BUFFER_SIZE = 10*1024;
	/**
	 * 8*1000 yields 8000, a decimal count, whereas the sizes around it are multiples of 1024.
	 */
	public static final int WRITE_HTTP_BUFFER_SIZE = 8*1000;
	public static final int HTTP_SEND_BUFFER_SIZE = 64*1024;
	public static final int HTTP_RECEIVE_BUFFER_SIZE = 256*1024;
	public static final int IMSOCKET_SEND_BUFFER_SIZE = 256*1024;
	public static final int IMSOCKET_RECEIVE_BUFFER_SIZE = 256*1024;
	public static final int SELECTOR_AUTO_REBUILD_THRESHOLD = 100;
	public static final long INITIAL_RECONNECT_INTERVAL = 500; // 0.5s
	public static final long MAXIMUM_RECONNECT_INTERVAL = 30000; // 30s


	public static final int DEFAULT_HTTP_SEND_BUFFER_SIZE = 20*1024;
	public static final int WRITE_IMSOCKET_BUFFER_SIZE = 256*1024;

	/**
	 * Each state carries a desc equal to its constant name and an int value; values run from -1
	 * for the unknown state, then 0 to 18 in declaration order, so getValue can be stored or
	 * compared as a plain number.
	 */
	public enum SOCKET_STATE{

		SOCKET_UNKNOWN_STATE("SOCKET_UNKNOWN_STATE", -1),
		SOCKET_WITH_NO_CREATED("SOCKET_WITH_NO_CREATED", 0),
		SOCKET_CREATED_WITH_NO_INITED("SOCKET_CREATED_WITH_NO_INITED", 1),
		SOCKET_IS_INITING("SOCKET_IS_INITING", 2),
		SOCKET_CREATED_WITH_INITED("SOCKET_CREATED_WITH_INITED", 3),
		SOCKET_INNER_IS_INITING("SOCKET_INNER_IS_INITING",4),
		SOCKET_INNER_INITED("SOCKET_INNER_INITED",5),
		SOCKET_IS_CONNECTING("SOCKET_IS_CONNECTING",6),
		SOCKET_CONNECTED("SOCKET_CONNECTED", 7),

		SOCKET_IS_BINDING("SOCKET_IS_BINDING",8),
		SOCKET_BINDED("SOCKET_BINDED",9),
		SOCKET_IS_SENDING_DATA("SOCKET_IS_SENDING_DATA",10), // 从发送数据到发送完数据
		SOCKET_SENDED_DATA_OVER("SOCKET_SENDED_DATA_OVER",11),// 发送完数据

		SOCKET_IS_RECEIVING_DATA("SOCKET_IS_RECEIVING_DATA",12), // 从开始读取数据到数据读取完毕
		SOCKET_RECEIVED_DATA_OVER("SOCKET_RECEIVED_DATA_OVER", 13),

		SOCKET_HANDING_DATA("SOCKET_HANDING_DATA",14),

		SOCKET_IS_CLOSING("SOCKET_IS_CLOSING",15),
		SOCKET_CLOSED("SOCKET_CLOSED",16),
		SOCKET_IS_CLEANING_UP("SOCKET_IS_CLEANING_UP",17),
		SOCKET_CLEANED_UP("SOCKET_CLEANED_UP",18);

		private String desc;
		private int value;

		SOCKET_STATE(String desc,int value){
			this.desc = desc;
			this.value = value;
		}

		@Override
		public String toString() {
			return "desc: " + this.desc + ", value: " + this.value;
		}

		public String getDesc(){
			return this.desc;
		}

		public int getValue(){
			return this.value;
		}

	}

	
	private long reconnectInterval = Conston.INITIAL_RECONNECT_INTERVAL ;		            // 重链入接间隔时间

}
