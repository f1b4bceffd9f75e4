/*
 * Carries a failure category from ExceptionType alongside the message, so callers can branch on
 * getExcepType() instead of parsing text; the category is set once, at construction.
 */
package air.com.wuba.cardealertong.common.utils;

public class CommException extends Exception {
	private ExceptionType mExcepType;
	public CommException(ExceptionType excepType,String detailMessage) {
		super(detailMessage);
		mExcepType=excepType;
	}
	
	public ExceptionType getExcepType() {
		return mExcepType;
	}

	public static enum ExceptionType{
		IOException,ServerExcetpion,RequestErrorExcetion,
		FileNotFoundException,CancleExeption,ClientProtocolException,UnSupportedEncodingException
		,TimeOutException,SocketPortException,SocketCallbackException,
		SocketHostErrorException,LastChatsFailException
		
	}
}
