/*
 * Spreads the characters of short labels across the width of maxTextNumbers characters, then wraps
 * the result with optional prefix and suffix text, each separated from it by a fixed number of
 * spaces. All of this happens inside setText, so text from XML, from the constructor and from
 * later calls is formatted the same way.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class IMJustifyTextView extends TextView {
	private int maxTextNumbers;
	private String beforeText;
    private String afterText;
    private int beforeTextSapceNumbers;
    private int afterTextSapceNumbers;
    
	public IMJustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.im_JustifyTextView);
		maxTextNumbers = ta.getInt(R.styleable.im_JustifyTextView_maxTextNumbers, 0);
		
		beforeText = ta.getString(R.styleable.im_JustifyTextView_beforeText);
		afterText = ta.getString(R.styleable.im_JustifyTextView_afterText);
		
		beforeTextSapceNumbers = ta.getInt(R.styleable.im_JustifyTextView_beforeTextSpaceNumbers, 0);
		afterTextSapceNumbers = ta.getInt(R.styleable.im_JustifyTextView_afterTextSpaceNumbers, 0);
		
		ta.recycle();
		// The super constructor already ran setText before these attributes were read, so the text
		// is set again to apply them.
		setText(getText());
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Each call wraps its argument, so text read back with getText already carries the prefix,
		// suffix and padding.
		String setText = getJustifyText(text == null ? "" : text.toString(), this.getPaint());
		StringBuffer sb = new StringBuffer();
		getBeforeText();
		super.setText(sb.append(getBeforeText() + getBeforeTextSapce()).append(setText).append(getAfterTextSapce() + getAfterText()).toString(),type);
	}
	
	 private String getBeforeText() {
	        return beforeText == null ? "" : beforeText;
	    }
	 
	 private String getBeforeTextSapce() {
		 StringBuffer sb = new StringBuffer();
		 for(int i=0;i<beforeTextSapceNumbers;i++) {
			 sb.append(" ");
		 }
	        return sb.toString();
	    }
	 
	 private String getAfterText() {
	        return afterText == null ? "" : afterText;
	 }
	 
	 private String getAfterTextSapce() {
		 StringBuffer sb = new StringBuffer();
		 for(int i=0;i<afterTextSapceNumbers;i++) {
			 sb.append(" ");
		 }
	        return sb.toString();
	    }
	 
	 /**
	  * Takes effect only on the next setText call.
	  */
	 public void setBeforeText(String beforeText) {
		 this.beforeText = beforeText;
	 }
	 
	 public void setAfterText(String afterText) {
		 this.afterText = afterText;
	 }
	
	private String getJustifyText(String str,TextPaint paint) {
		String returnSb = "";
		if(str == null | str.length() == 0 | paint == null)
			return str;
		// Text with at least maxTextNumbers characters, and any text when maxTextNumbers is 0, is
		// returned unchanged.
		int maxNumbers = str.length();
		// a single character has no gaps to spread
		if(maxNumbers < maxTextNumbers && maxNumbers > 1) {
			final char items[] = str.toCharArray();
			float wordSpace = paint.measureText(" ");
			float textWidth = 0;
			for (char item : items) {
				textWidth = paint.measureText(String.valueOf(item));
				break;
			}
			float totalWidth = paint.measureText(str);
			// The first character's width stands in for every slot. Example: maxTextNumbers 4, two
			// characters 14 px wide each, a space 4 px wide: (4*14-28)/4 gives 7 spaces, all
			// placed in the single gap.
			int space_number = (int) ((maxTextNumbers * textWidth - totalWidth) / wordSpace);
			// Integer division drops the remainder; for example, 3 spaces over 2 gaps gives 1
			// space in each gap.
			int per_word_need_space = space_number / (items.length - 1);
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < items.length - 1; i++) {
				sb.append(items[i]);
				for(int j = 0; j < per_word_need_space; j++)
				sb.append(" ");
			}
			sb.append(items[items.length - 1]);
			returnSb = sb.toString();
		}else {
			returnSb = str;
		}
		return returnSb;
	}
 
}
