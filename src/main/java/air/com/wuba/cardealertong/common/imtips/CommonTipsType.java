/*
 * Wraps an inflated tips layout so callers can set its text and show or hide its container through
 * the IIMTipsType interface; the two image setters have no effect here.
 */
package air.com.wuba.cardealertong.common.imtips;

import air.com.wuba.cardealertong.R;

import android.view.View;

import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

public class CommonTipsType implements IIMTipsType {

	private final View rootView;
	private final IMRelativeLayout mRelativeLayout;
	private final IMTextView mTextView;
	
	/**
	 * The given view must contain both the container and the text ids; they are looked up once
	 * here and reused by every later call.
	 */
	public CommonTipsType(View view){
		rootView = view;
		mRelativeLayout = (IMRelativeLayout)rootView.findViewById(R.id.im_common_tips_ll);
		mTextView = (IMTextView)rootView.findViewById(R.id.im_common_tips_text);
	}
	
	@Override
	public IMTextView getTextView() {
		return mTextView;
	}

	@Override
	public void setText(String tipsString) {
		mTextView.setText(tipsString);
	}

	@Override
	public void setImageSrc(String srcString) {
		
	}

	@Override
	public void show(boolean b) {
		if (b) {
			mRelativeLayout.setVisibility(View.VISIBLE);
		} else {
			mRelativeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setText(int res) {
		mTextView.setText(res);
	}

	@Override
	public void setImage(int res) {
		
	}
}
