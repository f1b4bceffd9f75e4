/*
 * Contract for recording one log entry made of a key, a value and two extension pairs, and for
 * forcing an upload.
 */
package air.com.wuba.cardealertong.common.trace;

public interface ITrace {
	/**
	 * 记录一条日志
	 */
	void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2);

	/**
	 * 立即上报日志
	 */
	void uploadTraceImmediately();
}
