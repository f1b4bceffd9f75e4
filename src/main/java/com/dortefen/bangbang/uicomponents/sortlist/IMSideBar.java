/*
 * Draws a vertical strip of letters and turns touches on it into letter selections. onDraw sizes
 * each row, centres the strip and stores its start and height in mBarBeginY and mLetterBarHeight.
 * dispatchTouchEvent uses those two fields to map a touch y to an index, so hit testing follows
 * the last drawn layout. A changed index notifies the listener, shows the letter in the optional
 * TextView and redraws it in the selected colour; lifting the finger clears the selection.
 */
package com.dortefen.bangbang.uicomponents.sortlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;

public class IMSideBar extends View {
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int textColor;
	private int textSelectColor;
	private int textSize;
	// 创建字母
	public String[] alphabets = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	private int choose = -1;//选中
	private Paint paint = new Paint();
	private TextView mTextDialog;
	/**
	 * Upper bound on row height in pixels; 0 turns the cap off. The constructor replaces this
	 * value through setMaxLetterHeight(40).
	 */
	private int mMaxLetterHeight = 70;
	
	private int mBarBeginY = 0;
	private int mLetterBarHeight = 0;
	
	private float mScale = getContext().getResources().getDisplayMetrics().density;

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@SuppressLint("ResourceAsColor")
	public IMSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IMSideBar);
		textColor = ta.getColor(R.styleable.IMSideBar_sidebarTextColor, 0xffff7700);
		textSelectColor = ta.getColor(R.styleable.IMSideBar_sidebarSelectTextColor, context.getResources().getColor(R.color.sidebar_selected_background));
		// The default size is 12 scaled by density and rounded, e.g. 24 px at density 2. mScale is
		// already set here because field initializers run before the constructor body.
		textSize = ta.getDimensionPixelOffset(R.styleable.IMSideBar_sidebarTextSize, (int) (12 * mScale + 0.5));
		
		ta.recycle();
		setBackgroundColor(Color.WHITE);
		setMaxLetterHeight(40);
	}

	public IMSideBar(Context context) {
		this(context, null);
	}
	
	public IMSideBar(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}

	// 重写这个方法
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight(); // 获取对应高度
		if (alphabets.length == 0) {
			return ;
		}
		int width = getWidth(); // 获取对应宽度
		int singleHeight = height / alphabets.length; // 获取每一个字母的高度

		if (mMaxLetterHeight > 0 && singleHeight > mMaxLetterHeight) 
		    singleHeight = mMaxLetterHeight;
		
		// Example: height 1040 with 26 letters gives 40 per row, which a cap of 80 px at density 2
		// leaves alone. With textSize 24 the strip is 40*25+24 = 1024 and starts at (1040-1024)/2
		// = 8.
		mLetterBarHeight = singleHeight * (alphabets.length - 1) + textSize;
		mBarBeginY = (height - mLetterBarHeight)/2;
		
		for (int i = 0; i < alphabets.length; i++) {
			paint.setColor(textColor);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (mScale == 0) 
				mScale = getContext().getResources().getDisplayMetrics().density;
			paint.setTextSize(this.textSize);
			// 选中的状态
			if (i == choose) {
				paint.setColor(textSelectColor);
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(alphabets[i]) / 2;
			float yPos = mBarBeginY + singleHeight * i + this.textSize;

			canvas.drawText(alphabets[i], xPos, yPos, paint);
			// reset clears colour, typeface and bold, which is why each pass sets them again.
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (alphabets.length == 0) {
			return true;
		}
		
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// With the numbers above, a touch at y=520 gives (520-8)/1024*26 = 13, the letter N.
		// Touches above or below the strip give indexes outside the array and are ignored below.
		final int c = (int) ((y - mBarBeginY) / mLetterBarHeight * alphabets.length);// 点击y坐标所占字母栏高度的比例*alphabets数组的长度就等于点击的字母下标.

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(Color.WHITE);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Fires only when the index changes, so moving within one row does not repeat the
			// callback.
			if (oldChoose != c) {
				if (c >= 0 && c < alphabets.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(alphabets[c]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(alphabets[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}

					choose = c;
					invalidate();
				}
			}

			break;
		}
		return true;
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
	
	/**
	 * Negative input becomes 0 and the value is multiplied by density and rounded, so 40 becomes
	 * 80 px at density 2.
	 */
	public void setMaxLetterHeight(int pixel) {
	    mMaxLetterHeight = pixel < 0 ? 0 : pixel;
	    if (mScale <= 0) 
	        mScale = getContext().getResources().getDisplayMetrics().density;
	    if (mScale > 0) {
	        mMaxLetterHeight = (int)(mMaxLetterHeight * mScale + 0.5);
	    }
	}
	
	public void setAlphabets(String[] alphabets) {
	    this.alphabets = alphabets;
	}

	// 接口
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
