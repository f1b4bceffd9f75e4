/*
 * Holds the settings of one network request (URLs, parameters, upload files, timeouts, a context
 * and a listener) as plain fields with getters and setters, and passes itself to PKCNetProxy when
 * excute runs. Nothing is validated, so unset object fields stay null and int fields stay 0. The
 * proxy receives a reference to this same object, not a copy. result and fault have empty bodies,
 * leaving any reaction to subclasses.
 */
package outer.command.i;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import outer.command.listener.PKSIinvokeListener;
import outer.model.proxy.PKCNetProxy;

public class PKCAbstractCommand implements PKCICommand {

	private boolean isUrlEncode;
	private String mReqUrl;
	/**
	 * The getter and setter pass this map by reference, so edits made through either side change
	 * this command's parameters.
	 */
	private HashMap<String, String> mHashParams;
	private String mUploadUrl;
	private Map<String, File> mFiles;
	private Context mContext;
	private PKSIinvokeListener mListener;
	private int mCode;
	private String mInputName;
	/**
	 * Fetched again from PKCNetProxy.getInstance() in each proxy method below and not read
	 * anywhere else in this class.
	 */
	private PKCNetProxy mProxy;
	private int mReqFlag;
	private String mDownloadUrl;
	private String mFileName;
	/**
	 * Both timeouts default to 0 until set; no unit or range is enforced here.
	 */
	private int conTimeOut;
	private int readTimeOut;

	public boolean isUrlEncode() {
		return isUrlEncode;
	}

	public void setUrlEncode(boolean isUrlEncode) {
		this.isUrlEncode = isUrlEncode;
	}

	public String getmFileName() {
		return mFileName;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public int getmReqFlag() {
		return mReqFlag;
	}

	public void setmReqFlag(int mReqFlag) {
		this.mReqFlag = mReqFlag;
	}

	public String getmDownloadUrl() {
		return mDownloadUrl;
	}

	public void setmDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public String getmInputName() {
		return mInputName;
	}

	public void setmInputName(String mInputName) {
		this.mInputName = mInputName;
	}

	public int getCode() {
		return mCode;
	}

	public void setCode(int code) {
		this.mCode = code;
	}

	public PKSIinvokeListener getmListener() {
		return mListener;
	}

	public void setmListener(PKSIinvokeListener mListener) {
		this.mListener = mListener;
	}

	public String getmReqUrl() {
		return mReqUrl;
	}

	public void setmReqUrl(String mReqUrl) {
		this.mReqUrl = mReqUrl;
	}

	public HashMap<String, String> getmHashParams() {
		return mHashParams;
	}

	public void setmHashParams(HashMap<String, String> mHashParams) {
		this.mHashParams = mHashParams;
	}

	public String getmUploadUrl() {
		return mUploadUrl;
	}

	public void setmUploadUrl(String mUploadUrl) {
		this.mUploadUrl = mUploadUrl;
	}

	public Map<String, File> getmFiles() {
		return mFiles;
	}

	public void setmFiles(Map<String, File> mFiles) {
		this.mFiles = mFiles;
	}

	public int getConTimeOut() {
		return conTimeOut;
	}

	public void setConTimeOut(int conTimeOut) {
		this.conTimeOut = conTimeOut;
	}

	public int getReadTimeOut() {
		return readTimeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	/**
	 * Calls to result or fault do nothing unless a subclass overrides them.
	 */
	@Override
	public void result(Object result) {
	}

	@Override
	public void fault(int errCode) {
	}

	@Override
	public void excute() {
		// A second call passes this same object to addDownloadQueue again.
		mProxy = PKCNetProxy.getInstance();
		mProxy.addDownloadQueue(this);
	}

	@Override
	public void createThreadTool(int count) {
		// count is forwarded unchecked, so zero or negative values reach the proxy as given.
		mProxy = PKCNetProxy.getInstance();
		mProxy.createThreadTool(count);
	}

	@Override
	public void clearThreadTool() {
		mProxy = PKCNetProxy.getInstance();
		mProxy.clearThreadTool();
	}

}
