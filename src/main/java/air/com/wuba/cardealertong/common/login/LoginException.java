/*
 * Login failure carrying a category code, an optional socket code and an optional cause;
 * getMessage turns the category into readable text, and the static getErrorMessage maps a server
 * result code string to a string resource id.
 */
package air.com.wuba.cardealertong.common.login;

import air.com.wuba.cardealertong.R;

public class LoginException extends Exception {
	private static final long serialVersionUID = 1L;

	/** 0:用户名或密码错误 */
	public static final int ACCOUNT_PWD_ERROR = 0;
	
	/** 1:参数错误 */
	public static final int PARAM_ERROR = 1;
	
	/** 2:xml解析错误 */
	public static final int SERVER_XML_ERROR = 2;
	
	/** 3:连接服务器错误 */
	public static final int SOCKET_CONN_ERROR = 3;
	
	/** 4:登录服务器错误 */
	public static final int SOCKET_LOGIN_ERROR = 4;
	
	/** 5:查询当前用户信息错误 */
	public static final int SOCKET_USER_QUERY_ERROR = 5;
	
	/** 9:socket异常 */
	public static final int SOCKET_ERROR = 9;

	/**
	 * The value -1 means no category and no socket code; getMessage appends the socket code only
	 * when it is zero or more.
	 */
	private int mCode = -1;
	private int mSocketCode = -1;
	private Throwable mThrowable;
	
	/**
	 * 根据返回码获取错误信息的字符串资源ID
	 */
	public static int getErrorMessage(String errorCode) {
		// Input that does not parse as an integer, including null, leaves tag at -1 and falls to
		// the default resource; for example "5" gives login_http_result_error_4, while "abc" gives
		// the generic login_http_result_error.
		int tag = -1;
    	try {
    		tag = Integer.parseInt(errorCode);
    	} catch (NumberFormatException e) {
    		
    	}
		
    	int resId;
		switch (tag) {
		case 1:
		case 2:
			resId = R.string.login_http_result_error_1;
			break;
		case 3:
			resId = R.string.login_http_result_error_3;
			break;
		case 4:
		case 5:
			resId = R.string.login_http_result_error_4;
			break;
		case 6:
		case 7:
		case 10:
			resId = R.string.login_http_result_error_6;
			break;
		case 8:
			resId = R.string.login_http_result_error_8;
			break;
		case 9:
			resId = R.string.login_http_result_error_9;
			break;
		case 11:
			resId = R.string.login_http_result_error_11;
			break;
		case 97:
			resId = R.string.login_http_result_error_97;
			break;
		case 98:
			resId = R.string.login_http_result_error_98;
			break;
		default:
			resId = R.string.login_http_result_error;
			break;
		}
		
		return resId;
	}
	
	public LoginException(int code) {
		mCode = code;
	}
	
	public LoginException(int code, int socketCode) {
		this(code);
		mSocketCode = socketCode;
	}
	
	public LoginException(int code, Throwable throwable) {
		this(code);
		this.mThrowable = throwable;
	}
	
	@Override
	public String getMessage() {
		// A code outside the listed constants leaves the text empty, so only a socket code suffix
		// can appear.
		String msg = "";
		switch (mCode) {
		case ACCOUNT_PWD_ERROR:
			msg = "账号密码信息校验失败";
			break;
		case PARAM_ERROR:
			msg = "参数错误";
			break;
		case SERVER_XML_ERROR:
			msg = "服务器地址信息解析错误";
			break;
		case SOCKET_CONN_ERROR:
			msg = "连接服务器错误";
			break;
		case SOCKET_LOGIN_ERROR:
			msg = "登录服务器错误";
			break;
		case SOCKET_USER_QUERY_ERROR:
			msg = "查询当前用户信息错误";
			break;
		case SOCKET_ERROR:
			msg = "Socket在登录过程中异常";
			break;
		default:
			break;
		}
		
		// For example, code SOCKET_LOGIN_ERROR with socket code 12 gives the login-server text
		// followed by " (12)".
		if (mSocketCode >= 0) {
			msg = msg + " (" + mSocketCode + ")";
		}
		return msg;
	}
	public int getCode() {
		return mCode;
	}
	public Throwable getThrowable() {
		return mThrowable;
	}

	public int getmSocketCode() {
		return mSocketCode;
	}
}
