/*
 * A compound view with an optional option name, a text and a 3D-rotating image that flips between
 * the checked and unchecked states. A click on the inner group toggles mChecked, rotates the image
 * and passes this whole view to the listener given to setOnClickListener. When the rotation
 * finishes, onAnimationEnd colors the text to match the state.
 */
package com.dortefen.bangbang.uicomponents.filtercomponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dortefen.bangbang.uicomponents.IMImageRotate3d;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

public class IMFilterToggleButton extends IMLinearLayout implements View.OnClickListener,IMImageRotate3d.RotateListener {
	private IMLinearLayout mGroup;
	private IMTextView mOptionName;
	private IMTextView mTextView;
	private IMImageRotate3d mImageView;
	
	private LayoutInflater mInflater;
	
	private boolean mChecked;
	
	private int fromR,fromG,fromB;
	private int toR,toG,toB;
	
	/**
	 * Clicks arrive through the inner group, and this listener is then called with the outer view.
	 */
	private View.OnClickListener mOnClickListener;
	
	public IMFilterToggleButton(Context context) {
		// Delegates so that both constructors inflate the same layout.
		this(context, null);
	}
	
	public IMFilterToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mInflater = LayoutInflater.from(context);
		
		mInflater.inflate(R.layout.common_filter_toggle_button, this);
		
		initViews();
	}

	private void initViews() {
		mGroup = (IMLinearLayout) findViewById(R.id.option_group);
		mOptionName=(IMTextView)findViewById(R.id.option_name);
		mTextView = (IMTextView) findViewById(R.id.toggleText);
		mImageView = (IMImageRotate3d) findViewById(R.id.toggleImage);
		
		mGroup.setOnClickListener(this);
		if(mImageView != null){
			mImageView.setRotateListener(this);
		}		
	}

	public void setOptionName(CharSequence name) {

		// A null or empty name leaves the label unchanged.
		if (mOptionName != null && name != null && !name.equals("")) {
			mOptionName.setText(name);
			mOptionName.setVisibility(View.VISIBLE);
		}
	}
	
	public void setText(CharSequence text){
		if(mTextView != null)
			mTextView.setText(text);
	}
	
	public void setChecked(boolean checked){
		// Only the rotation starts here. The text color follows in onAnimationEnd, which reads
		// mChecked after it has been set.
		updateView(checked);
		mChecked = checked;
	}
	
	public boolean isChecked(){
		return mChecked;
	}
	
	private void updateView(boolean checked){
		if(mImageView != null){
			if(checked){
				// Checked turns the image to 180 degrees on the X axis.
				mImageView.rotateXTo(180);
			}else{
				mImageView.revertRotateX();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The state flips before the rotation starts, so onAnimationEnd sees the new value.
		mChecked = !mChecked;
		updateView(mChecked);
		if(mOnClickListener != null)
			mOnClickListener.onClick(this);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		//动画执行完毕后，修改文字颜色
		if(mChecked){
			mTextView.setTextColor(getResources().getColor(R.color.yellow_background));
		}else{
			mTextView.setTextColor(getResources().getColor(R.color.normal_text));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
	}
	
	@SuppressWarnings("unused")
	private void setAnimColor(int from, int to){
		fromR = Color.red(from);
		fromG = Color.green(from);
		fromB = Color.blue(from);
		toR = Color.red(to);
		toG = Color.green(to);
		toB = Color.blue(to);
	}
	
	@SuppressWarnings("unused")
	private int updateColor(int from, int to, float percent ){
		int color = (int)(from+(to-from) * percent);
		return color;
	}
}
