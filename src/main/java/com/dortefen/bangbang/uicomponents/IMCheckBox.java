/*
 * Checkbox that widens the left compound padding, the gap before its text, by 15 px, except on API
 * 16, where the padding is set to exactly 60 px.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class IMCheckBox extends CheckBox {

	public IMCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMCheckBox(Context context) {
		super(context);
	}

	@Override
	public int getCompoundPaddingLeft() {
		int paddingLeft = super.getCompoundPaddingLeft();
		int sdk = getAndroidSDKVersion();
		// E.g. a base padding of 40 becomes 55 on API 19 and 60 on API 16.
		if (sdk < 16) {
			paddingLeft += 15;
		} else if (16 == sdk) {
			paddingLeft = 60;
		} else {
			paddingLeft += 15;
		}
		return paddingLeft;
	}

	/** 
	 * 获取当前手机系统版本号 
	 *  
	 * @return 系统版本号 
	 */  
	private int getAndroidSDKVersion() {  
	    // An SDK string that cannot be parsed leaves 0, which takes the below-16 branch.
	    int version = 0;  
	    try {  
	        version = Integer.valueOf(Build.VERSION.SDK);  
	    } catch (NumberFormatException e) {  
	    }  
	    return version;
	}  
}
