/*
 * Shows a name and value as two text fields between optional top and bottom divider lines, set up
 * from XML attributes. The two-argument constructor stores the context, reads the styled
 * attributes into fields, then inflates the layout and pushes those fields into the child views.
 * The other two constructors do neither step. After inflation, each setter updates both its field
 * and the matching child view, and each getter returns the field.
 */
package com.dortefen.bangbang.uicomponents.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.R;

public class AttributeValueView extends IMLinearLayout{
	//视图上下文
	private Context mContext;
	//属性名
	private String mAttrName;
	//属性值
	private String mAttrValue;
	//是否显示上分割线
	private boolean mShowTopLine;
	//是否显示下分割线
	private boolean mShowBottomLine;
	
	//上分割线视图
	private IMView mTopLine;
	//属性名
	private IMTextView mAttrNameText;
	//属性值
	private IMTextView mAttrValueText;
	//下分割线
	private IMView mBottomLine;
	
	public AttributeValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AttributeValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mContext has to be set before initAttr runs, because initAttr reads the attributes
		// through it.
		this.mContext = context;
		//获取共享属性
		initAttr(attrs);
		// This runs after initAttr so the inflated children receive the values that were just
		// parsed.
		initView(context);
	}

	public AttributeValueView(Context context) {
		super(context);
	}
	
	private void initAttr(AttributeSet attrs){
		// With no attribute set, the fields keep their defaults: null texts and both lines hidden.
		if(attrs == null){
			return;
		}
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.attribute_value);
		mAttrName = typedArray.getString(R.styleable.attribute_value_attrName);
		mAttrValue = typedArray.getString(R.styleable.attribute_value_value);
		// A missing boolean attribute defaults to false, which hides that divider.
		mShowTopLine = typedArray.getBoolean(R.styleable.attribute_value_topLine, false);
		mShowBottomLine = typedArray.getBoolean(R.styleable.attribute_value_bottomLine, false);
		
		// The TypedArray is recycled once every value has been copied out, and it must not be read
		// after this.
		typedArray.recycle();
	}
	
	private View initView(Context context){
		// Passing this view as the root attaches the layout's children here and returns this view,
		// so the lookups below search those new children.
		View rootView = inflate(context, R.layout.attribute_value_view, this);
		mTopLine = (IMView) rootView.findViewById(R.id.attribute_value_top_line);
		mAttrNameText = (IMTextView) rootView.findViewById(R.id.attribute_value_attr_name);
		mAttrValueText = (IMTextView) rootView.findViewById(R.id.attribute_value_attr_value);
		mBottomLine = (IMView) rootView.findViewById(R.id.attribute_value_bottom_line);
		
		if(mShowTopLine){
			mTopLine.setVisibility(VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the line's space, so toggling it never shifts the
			// text rows.
			mTopLine.setVisibility(INVISIBLE);
		}
		mAttrNameText.setText(mAttrName);
		mAttrValueText.setText(mAttrValue);
		
		if(mShowBottomLine){
			mBottomLine.setVisibility(VISIBLE);
		}else{
			mBottomLine.setVisibility(INVISIBLE);
		}
		
		return rootView;
	}
	
	/**
	 * This writes straight into the child text view, so it needs the layout inflated by the
	 * two-argument constructor.
	 */
	public void setAttrName(String attrName){
		mAttrName = attrName;
		mAttrNameText.setText(mAttrName);
	}
	
	public String getAttrName(){
		return mAttrName;
	}
	
	public void setAttrValue(String attrValue){
		mAttrValue = attrValue;
		mAttrValueText.setText(mAttrValue);
	}
	
	public String getAttrValue(){
		return mAttrValue;
	}
	
	public void setVisibleTopLine(boolean visible){
		mShowTopLine = visible;
		if(mShowTopLine){
			mTopLine.setVisibility(VISIBLE);
		}else{
			mTopLine.setVisibility(INVISIBLE);
		}
	}
	
	public boolean getVisibleTopLine(){
		return mShowTopLine;
	}
	
	public void setVisibleBottomLine(boolean visible){
		mShowBottomLine = visible;
		if(mShowBottomLine){
			mBottomLine.setVisibility(VISIBLE);
		}else{
			mBottomLine.setVisibility(INVISIBLE);
		}
	}
	
	public boolean getVisibleBottomLine(){
		return mShowBottomLine;
	}

}
