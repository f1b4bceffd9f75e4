/*
 * Base helper for text views: exexuteCmd looks up the view named by argument 0 and, according to
 * the key constant, sets plain text, sets text parsed from HTML, sends the current text back to
 * JS, or turns the text gray. JSEditTextUtils and JSCheckBoxUtils extend it to add listeners. Any
 * exception is printed and swallowed.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用于处理Js中关于TextView的相关处理类
 * */
public class JSTextViewUtil extends JSViewUtils{
	
	/**
	 * These are the keys for exexuteCmd; any other value reaches the default case and does
	 * nothing.
	 */
	public static final int SET_TEXT = 0;
	public static final int GET_TEXT = 1;
	public static final int SET_HTMLTEXT = 2;
	public static final int SET_TEXT_COLOR = 3;

	public JSTextViewUtil(JSUtils j) {
		super(j);
	}
	
	
	
	
	public void exexuteCmd(int key,final JSCommand jsCommand){
		try {
			final String sessionId=jsCommand.getSessionId();
			final View view=jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
			
			final EditText et;
			final TextView tv;
			// EditText extends TextView, so the EditText test runs first. Both flags are false for
			// a null or non-text view, and each branch then does nothing except GET_TEXT.
			final boolean isEt=view instanceof EditText;
			final boolean isTv=view instanceof TextView;
			if (isEt) {
				et=(EditText)view;
				tv=null;
			}else if (isTv) {
				tv=(TextView)view;
				et=null;
			}else {
				et=null;
				tv=null;
			}
			switch (key) {
			case SET_TEXT:
				// Argument 1 is the new text, used by both the plain and the HTML cases.
				if(isEt)et.setText(jsCommand.getArgs().get(1).toString());
				else if(isTv)tv.setText(jsCommand.getArgs().get(1).toString());
				break;
			case SET_HTMLTEXT:
				if(isEt)et.setText(Html.fromHtml(jsCommand.getArgs().get(1).toString()));
				else if(isTv)tv.setText(Html.fromHtml(jsCommand.getArgs().get(1).toString()));
				break;
			case GET_TEXT:
				String str="";
				if(isEt){
					if(et.getText()!=null){
						str=et.getText().toString();
					}
				}else if(isTv){
					if(tv.getText()!=null){
						str=tv.getText().toString();
					}
				}
				// The reply is sent even when no text view was found, in which case it is the
				// empty string.
				jsUtils.sendCmdToJs(sessionId, str);
				break;
			case SET_TEXT_COLOR:
				// The color is always gray; a missing view is ignored.
				if(isEt)et.setTextColor(Color.GRAY);
				else if(isTv)tv.setTextColor(Color.GRAY);
				break;
	
			default:
				break;
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
