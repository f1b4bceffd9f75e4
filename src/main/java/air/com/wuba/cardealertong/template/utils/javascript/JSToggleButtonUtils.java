/*
 * Attaches a state listener to the IMToggleButton named by argument 0, reporting each toggle to JS
 * as "true" or "false" under the command's session id.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;

import android.view.View;

import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

/**
 * 用于处理Js中关于ToggleButton的相关处理类
 * */
public class JSToggleButtonUtils extends JSViewUtils{
	public JSToggleButtonUtils(JSUtils j) {
		super(j);
	}
	
	/**
	 * 作用：设置ToggleButton的状态监听
	 * param:jsCommand  第一个参数为预备绑定的控件的id
	 * */
	
	public void setOnCheckedChangeListener(final JSCommand jsCommand) {
		// A view that is not an IMToggleButton makes the cast throw, and nothing here catches it;
		// a null lookup result binds nothing.
		final IMToggleButton v =(IMToggleButton)jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
		// The session id is captured once, so every later toggle answers that same JS session.
		final String sessionId=jsCommand.getSessionId();

		if (v!=null) {
			v.setIOnToggleStateChangeListener(new IOnToggleStateChangeListener() {
				@Override
				public void onToggleStateChange(View view, boolean isChecked) {
					jsUtils.sendCmdToJs(sessionId,  String.valueOf(isChecked));
				}
			});
		} 
	}

}
