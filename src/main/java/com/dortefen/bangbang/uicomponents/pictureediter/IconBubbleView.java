/*
 * Builds a compound view that shows an icon beside a text label: it inflates a layout into itself,
 * then fills both children from XML attributes or from the setters. The two-argument constructor
 * inflates first and reads attributes only afterwards, because initAttr writes into the child
 * views that initView looks up. The one-argument constructor only inflates.
 */
package com.dortefen.bangbang.uicomponents.pictureediter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

public class IconBubbleView extends IMLinearLayout {
	
	private IMImageView mIcon;
	
	private IMTextView mText;
	
	private Drawable mIconSource;
	
	private String mTextContent;
	
	private Context mContext;
	
	public IconBubbleView(Context context, AttributeSet attrs, int defStyle, Context mContext) {
		super(context, attrs, defStyle);
		this.mContext = mContext;
	}

	public IconBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
		initAttr(attrs);
	}

	public IconBubbleView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}
	
	/**
	 * Reads the bubbleIcon drawable and the bubbleText string, pushes both into the child views,
	 * then recycles the TypedArray. A null attribute set leaves the layout's own defaults.
	 */
	private void initAttr(AttributeSet attrs) {
		if(attrs == null) {
			return;
		}
		TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.Icon_bubble);
		mIconSource = ta.getDrawable(R.styleable.Icon_bubble_bubbleIcon);
		mTextContent = ta.getString(R.styleable.Icon_bubble_bubbleText);
		mIcon.setImageDrawable(mIconSource);
		mText.setText(mTextContent);
		ta.recycle();
	}

	/**
	 * Passing this as the root attaches the layout to this view, so the returned view is this view
	 * and the lookups find its children.
	 */
	private View initView(Context context) {
		View view = View.inflate(context, R.layout.icon_bubble_view, this);
		mIcon = (IMImageView) view.findViewById(R.id.icon_bubble_icon);
		mText = (IMTextView) view.findViewById(R.id.icon_bubble_text);
		if(mIconSource != null) {
			mIcon.setImageDrawable(mIconSource);
		}
		if(mTextContent != null) {
			mText.setText(mTextContent);
		}
		return view;
	}
	
	public void setIcon(Drawable iconDrawable) {
		this.mIconSource = iconDrawable;
		mIcon.setImageDrawable(mIconSource);
	}
	
	/**
	 * Null or empty text hides the label with GONE so it takes no space; setIcon has no such
	 * toggle.
	 */
	public void setText(String text) {
		this.mTextContent = text;
		mText.setText(mTextContent);
		if(mTextContent != null && !"".equals(mTextContent)) {
			mText.setVisibility(View.VISIBLE);
		} else {
			mText.setVisibility(View.GONE);
		}
	}
	
	public String getText() {
		return mTextContent;
	}
	
}
