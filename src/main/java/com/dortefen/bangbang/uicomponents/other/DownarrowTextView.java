/*
 * Shows a text label beside a down-arrow icon, reading the label from the XML label attribute. The
 * two-argument constructor stores the context, parses the label, then inflates the layout and
 * applies the label. setLabel keeps the field and the text view in step, and setImg swaps the icon
 * image.
 */
package com.dortefen.bangbang.uicomponents.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

public class DownarrowTextView extends IMLinearLayout{
	//视图上下文
	private Context mContext;
	//文本
	private String mText;
	//文本视图
	private IMTextView mLabel;
	// 下拉按钮
	private IMImageView down_arrow_icon;
	public DownarrowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DownarrowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		//获取共享属性
		initAttr(attrs);
		initView(context);
	}

	public DownarrowTextView(Context context) {
		super(context);
	}
	
	private void initAttr(AttributeSet attrs){
		// Without attributes, mText stays null and the label is set from that null.
		if(attrs == null){
			return;
		}
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.downarrow_text);
		mText = typedArray.getString(R.styleable.downarrow_text_label);
		
		typedArray.recycle();
	}
	
	private View initView(Context context){
		// The returned root is this view itself, because it is passed as the inflate root.
		View rootView = inflate(context, R.layout.downarrow_text_view, this);
		mLabel = (IMTextView) rootView.findViewById(R.id.down_arrow_text);
		down_arrow_icon = (IMImageView) rootView.findViewById(R.id.down_arrow_icon);
		mLabel.setText(mText);
		
		return rootView;
	}
	
	public void setLabel(String text){
		mText = text;
		mLabel.setText(mText);
	}
	
	public void setImg(int resid){
		down_arrow_icon.setImageResource(resid);
	}
	/**
	 * This exposes the inner text view for direct use. Text set through it bypasses mText, so
	 * getLabel can then return a different value.
	 */
	public IMTextView getmLabel() {
		return mLabel;
	}


	public String getLabel(){
		return mText;
	}
	
	
}
