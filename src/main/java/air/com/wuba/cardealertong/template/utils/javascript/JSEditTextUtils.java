/*
 * Registers a TextWatcher on the EditText named by argument 0, so that after each edit the field's
 * whole current text is sent to JS under the command's session id. Any failure during setup, such
 * as a view that is not an EditText, is printed and logged instead of thrown.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 用于处理Js中关于EditText的相关处理类
 * */
public class JSEditTextUtils extends JSTextViewUtil {
	public JSEditTextUtils(JSUtils j) {
		super(j);
	}

	
	/**
	 * 作用：为Edittext  内容改变设置监听
	 * param:jsCommand 第一个参数为控件的id
	 * */
	public void addTextChangedListener(final JSCommand jsCommand) {
		
		try{
			Logger.d(getTag(), "addTextChangedListener",jsCommand.getArgs().get(0).toString());
			EditText v=(EditText)jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
			final String sessionId=jsCommand.getSessionId();
			if (v!=null) {

				// addTextChangedListener adds rather than replaces, so repeating the command on
				// one field sends each change once for each registration.
				v.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s,
												  int start, int count, int after) {
						
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Only afterTextChanged reports, and it sends the full text rather than
						// the changed range.
						jsUtils.sendCmdToJs(sessionId, s.toString());
					}
				});
			} 
	
		}catch (Exception e) {
			e.printStackTrace();
			Logger.e(getTag(), e.getStackTrace().toString());
		}
	}

}
