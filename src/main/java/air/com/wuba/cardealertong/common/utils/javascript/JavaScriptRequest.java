/*
 * Wraps a JSCommand so handlers can read its command name and argument list without touching the
 * command directly.
 */
package air.com.wuba.cardealertong.common.utils.javascript;

import java.util.ArrayList;

/**
 * JavaScript发送过来的请求
 */
public class JavaScriptRequest {

	private JSCommand jc;

	public JavaScriptRequest(JSCommand jc) {
		this.jc = jc;
	}

	public JSCommand getJc() {
		return jc;
	}

	public ArrayList<Object> getParams() {
		return jc.getArgs();
	}

	public String getCmd() {
		return jc.getCmd();
	}
}
