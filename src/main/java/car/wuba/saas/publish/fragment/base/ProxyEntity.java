/*
 * A serializable result that is passed as a handler Message's obj to BaseFragment.onResponse. It
 * holds an action string, an error code and an optional payload.
 */
package car.wuba.saas.publish.fragment.base;

import java.io.Serializable;

public class ProxyEntity implements Serializable{
	private static final long serialVersionUID = 4053677129383020741L;
	
	public ProxyEntity() {}

	public ProxyEntity(String action) {
		this.mAction = action;
	}

	public ProxyEntity(String action, int errorCode) {
		this.mAction = action;
		this.mErrorCode = errorCode;
	}

	public ProxyEntity(String action, int errorCode, Object obj) {
		this.mAction = action;
		this.mErrorCode = errorCode;
		this.mData = obj;
	}

	public ProxyEntity(String action, Object obj) {
		this.mAction = action;
		this.mData = obj;
	}

	/**
	 * The field initializer runs before the constructor bodies, so only the no-argument
	 * constructor keeps the empty action. mErrorCode stays 0 unless a constructor or setter sets
	 * it.
	 */
	private String mAction = "";

	private int mErrorCode;

	/**
	 * Serializing the entity needs this payload to be Serializable too; otherwise Java
	 * serialization fails.
	 */
	private Object mData;

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object data) {
		this.mData = data;
	}

}
