package air.com.wuba.cardealertong.common.utils.javascript;

/**
 * 回复给JavaScript的响应对象
 */
public class JavaScriptResponse {

	/**
	 * Responses are sent through this helper, which needs its handler set beforehand.
	 */
	private JavaScriptUtils ju;
	private JSCommand jc;

	public JavaScriptResponse(JavaScriptUtils ju, JSCommand jc) {
		this.ju = ju;
		this.jc = jc;
	}

	/**
	 * 获取发送请求的JavaScript的会话ID
	 * 
	 * @return 会话ID
	 */
	public String getSessionId() {
		return jc.getSessionId();
	}

	/**
	 * 将字符串内容返回到webPage的回调函数
	 * 
	 * @param sessionId
	 *            可通过 {@link #getSessionId()}方法获得
	 * @param content
	 *            要发送到webPage的内容
	 */
	public void writeToSession(String sessionId, String content) {
		// Can target any session, not just the one that made this request.
		ju.sendCmdToWebPage(sessionId, content);
	}

	/**
	 * 将字符串内容返回到webPage的回调函数，目标是请求本响应对象所来自的请求
	 * 
	 * @param content
	 *            要发送到webPage的内容
	 */
	public void write(String content) {
		ju.sendCmdToWebPage(jc.getSessionId(), content);
	}
}
