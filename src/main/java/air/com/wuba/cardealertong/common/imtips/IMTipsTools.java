/*
 * One lazily created shared instance holds the current tips type and another view, and showTips
 * keeps them opposite, hiding one while showing the other. A root view or another layout must be
 * set before showTips or setText, because both dereference the stored fields without checks;
 * onDestory drops all three references.
 */
package air.com.wuba.cardealertong.common.imtips;

import android.content.Context;
import android.view.View;

public class IMTipsTools implements IIMTipsTools {

	private View mAnotherView;
	private static IMTipsTools instance;
	private View rootView;
	private IIMTipsType curTipsType;

	public static IMTipsTools getInstance() {
		if (instance == null) {
			instance = new IMTipsTools();
		}

		return instance;
	}

	@Override
	public void setContext(Context context) {

	}

	@Override
	public void setAnotherLayout(View view) {
		mAnotherView = view;
	}

	@Override
	public void showTips(boolean b) {
		if (b) {
			mAnotherView.setVisibility(View.GONE);
		} else {
			mAnotherView.setVisibility(View.VISIBLE);
		}
		curTipsType.show(b);
	}

	@Override
	public void showTips(boolean b, IIMTipsType iimTipsType) {
		curTipsType = iimTipsType;
		showTips(b);
	}

	@Override
	public void setText(String tipsString) {
		curTipsType.setText(tipsString);
	}

	@Override
	public void setTipsType(IIMTipsType type) {
		curTipsType = type;
	}

	@Override
	public void setRootView(View view) {
		rootView = view;
		// Replaces any tips type set earlier with a new CommonTipsType bound to this root.
		curTipsType = new CommonTipsType(rootView);
	}

	@Override
	public void setAnotherLayout(View view, View view2) {
		setRootView(view2);
		mAnotherView = view;
	}

	@Override
	public void setText(int res) {
		curTipsType.setText(res);
	}

	@Override
	public void setAnotherLayout(int res, View view2) {
		setRootView(view2);
		// The other view is looked up inside the same root that holds the tips layout.
		mAnotherView = view2.findViewById(res);
	}
	
	public void onDestory(){
		curTipsType = null;
		rootView = null;
		mAnotherView = null;
	}
}
