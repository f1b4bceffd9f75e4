/*
 * Message object that a proxy passes to its handler. It holds an action string that names the
 * request, an integer error code (0 by default, which CityProxy uses for success) and an untyped
 * data payload that the receiver must cast to match the action.
 */
package car.wuba.saas.clue.common.proxy;

import java.io.Serializable;

public class ProxyEntity implements Serializable {

	private static final long serialVersionUID = 4053677129383020741L;

	/** 消息命令 */
	private String mAction = "";
	/** 错误码 */
	private int mErrorCode;

	/** 返回的数据对象 */
	private Object mData;

	public ProxyEntity() {
	}

	/**
	 * 封装协调层向主线程发送的消息类
	 */
	public ProxyEntity(String action) {
		mAction = action;
	}

	public ProxyEntity(String action, int errorCode) {
		mAction = action;
		mErrorCode = errorCode;
	}

	public ProxyEntity(String action, int errorCode, Object data) {
		mAction = action;
		mErrorCode = errorCode;
		mData = data;
	}

	public ProxyEntity(String action, Object data) {
		mAction = action;
		mData = data;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		mAction = action;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object data) {
		mData = data;
	}
}
