/*
 * Binds the CheckBox named by argument 0, found through jsUtils.findViewById, so that every check
 * change sends "true" or "false" to JS under the command's session id.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 用于处理Js中关于CheckBox的相关处理类
 * */
public class JSCheckBoxUtils extends JSTextViewUtil{
	public JSCheckBoxUtils(JSUtils j) {
		super(j);
	}
	
	
	/**
	 * 作用：设置Checenbox的监听
	 * param:jsCommand  第一个参数为预备绑定的控件的id
	 * */
	public void setOnCheckedChangeListener(final JSCommand jsCommand) {
		// The cast throws if the id names a view that is not a CheckBox; a null lookup result
		// binds nothing.
		final CheckBox v =(CheckBox)jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
		final String sessionId=jsCommand.getSessionId();

		if (v!=null) {
			 // An Android CheckBox keeps one such listener, so a later command for the same id
			 // replaces this one, and only the newest session gets changes.
			 v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				 
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					Logger.d(getTag(), v,"onCheckedChanged");
					jsUtils.sendCmdToJs(sessionId, String.valueOf(isChecked));
				}
			});
		}
	}

}
