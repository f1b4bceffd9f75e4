/*
 * Builds a guide overlay on an activity's decor view with highlighted areas, positioned indicator
 * views, centered messages, a confirm button, and an optional animated "transfer" view anchored to
 * a target view. The Builder collects the options and build() passes them to the constructor.
 * show() creates the overlay and, when a target view exists, registers this object as a global
 * layout listener. onGlobalLayout then waits for the target to have a nonzero size, positions the
 * transfer view and starts animations that lead to dismiss(). dismiss() clears the shared flags,
 * unregisters the listener, detaches whichever view was added and cancels the pending auto-dismiss
 * runnable.
 */
package car.wuba.saas.ui.guideTip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.ui.guideTip.anim.AnimUtils;
import car.wuba.saas.ui.guideTip.bean.Confirm;
import car.wuba.saas.ui.guideTip.bean.HighlightArea;
import car.wuba.saas.ui.guideTip.bean.Message;
import car.wuba.saas.ui.guideTip.bean.TipsView;
import car.wuba.saas.ui.guideTip.support.HShape;
import car.wuba.saas.ui.guideTip.support.OnStateChangedListener;
import car.wuba.saas.ui.guideTip.view.EasyGuideView;
import car.wuba.saas.ui.widgets.UiThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the target view's layout passes, because its size and window location are only known
 * after layout.
 */
public class EasyGuide implements ViewTreeObserver.OnGlobalLayoutListener {

	private FrameLayout mParentView;
	private Activity mActivity;
	private LinearLayout mTipView;
	private EasyGuideView mGuideView;
	private boolean dismissAnyWhere;
	private boolean performViewClick;

	private List<HighlightArea> mAreas = new ArrayList<>();
	private List<TipsView> mIndicators = new ArrayList<>();
	private List<Message> mMessages = new ArrayList<>();
	private Confirm mConfirm;

	private View mTargetView;

	private TipsView mTransferView;


	/**
	 * Makes onGlobalLayout place and animate the transfer view at most once per show; dismiss()
	 * clears it again.
	 */
	private boolean isMeasured = false; // 是否测量过
	private boolean isShow = false; // 是否展示过
	/**
	 * Chooses between two modes: the transfer view added straight to the decor view with a timed
	 * auto-dismiss, or added inside the guide view after the target's own animation.
	 */
	private boolean isTableAnim = false; // 是否动画
	/**
	 * Used in dp when zero or negative and in raw pixels when positive; see onGlobalLayout.
	 */
	private int offsetY = 0; // containerView偏移

	private OnStateChangedListener listener;

	/**
	 * Kept as fields so each layout pass reuses the same arrays.
	 */
	final int[] targetLocation = new int[2];
	final int[] targetCenter = new int[2];



	/**
	 * Passes null lists, so show() skips indicators and messages, and with no areas any tap
	 * release dismisses.
	 */
	public EasyGuide(Activity activity){
		this(activity, null, null, null, null, null, null, true, false, 0, false);
	}

	public EasyGuide(Activity activity, View targetView, TipsView transferView,
						List<HighlightArea> areas, List<TipsView> views, List<Message> messages,
						Confirm confirm, boolean dismissAnyWhere, boolean performViewClick,
						int transferY, boolean isTableAnim) {
		mActivity = activity;
		mTargetView = targetView;
		mTransferView = transferView;
		mAreas = areas;
		mIndicators = views;
		mMessages = messages;
		mConfirm = confirm;
		this.dismissAnyWhere = dismissAnyWhere;
		this.performViewClick = performViewClick;
		this.isTableAnim = isTableAnim;
		this.offsetY = transferY;

		// The overlay and the transfer view are added as children of this decor frame, so they are
		// drawn over the whole window.
		mParentView = (FrameLayout) mActivity.getWindow().getDecorView();

	}
	
	public void setOnStateChangedListener(OnStateChangedListener listener){
		this.listener = listener;
	}

	public void show() {

		if (mTargetView != null){
			// The listener fires on every layout pass until dismiss() removes it; onGlobalLayout
			// acts only on the first pass where the target has a size.
			isShow = false;//调用show时重置isShow = false
			//GlobalLayout用来判断布局完成 完成则添加containerView
			mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(EasyGuide.this);
		}

		// A fresh guide view is built on each call, so views from an earlier show() are not
		// reused.
		mGuideView = new EasyGuideView(mActivity);
		mGuideView.setHightLightAreas(mAreas);

		mTipView = new LinearLayout(mActivity);
		mTipView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTipView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		mTipView.setOrientation(LinearLayout.VERTICAL);

		if (mIndicators != null) {
			for (TipsView view : mIndicators) {
				addView(view.view, view.offsetX, view.offsetY, view.params);
			}
		}

		if (mMessages != null) {
			// 5 dp; at density 2.0 this is (int)(10 + 0.5) = 10 px.
			final int padding = dip2px(mActivity, 5);
			for (Message msg : mMessages) {
				TextView messageView = new TextView(mActivity);
				messageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				messageView.setPadding(padding, padding, padding, padding);
				messageView.setGravity(Gravity.CENTER);
				messageView.setText(msg.message);
				messageView.setTextColor(Color.WHITE);
				messageView
						.setTextSize(msg.textSize == -1 ? 12 : msg.textSize);
				mTipView.addView(messageView);
			}
		}

		if (mConfirm != null) {
			TextView confirmView = new TextView(mActivity);
			confirmView.setGravity(Gravity.CENTER);
			confirmView.setText(mConfirm.text);
			confirmView.setTextColor(Color.WHITE);
			confirmView
					.setTextSize(mConfirm.textSize == -1 ? 13 : mConfirm.textSize);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = dip2px(mActivity, 10);
			confirmView.setLayoutParams(params);

			int hPadding = dip2px(mActivity, 8);
			int vPadding = dip2px(mActivity, 5);
			confirmView.setPadding(hPadding, vPadding, hPadding, vPadding);

			// A caller listener replaces the default dismiss, so that listener must close the
			// guide itself if needed.
			if (mConfirm.listener != null)
				confirmView.setOnClickListener(mConfirm.listener);
			else
				confirmView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EasyGuide.this.dismiss();
					}
				});

			mTipView.addView(confirmView);
		}

		if (dismissAnyWhere || performViewClick) {

			mGuideView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();

					// Every event before the finger lifts is consumed so the gesture keeps
					// reaching this listener; the decision is made only on ACTION_UP.
					if (action != MotionEvent.ACTION_UP) {
						return true;
					}

					// For each area, a hit dismisses, notifies the listener and may forward the
					// click, while a miss dismisses only when dismissAnyWhere is set.
					if (mAreas != null && mAreas.size() > 0) {
						for (HighlightArea area: mAreas) {
							final View hightlightView = area.mHightlightView;
							if (hightlightView != null
									&& inRangeOfView(hightlightView, event)) {
								dismiss();
								if (listener != null){
									listener.onHeightlightViewClick(hightlightView);
								}

								if (performViewClick) {
									hightlightView.performClick();
								}
							} else if (dismissAnyWhere) {
								dismiss();
							}

						}
					}else{
						// With no areas, any release dismisses, even when only performViewClick
						// was enabled.
						dismiss();
					}

					return false;
				}
			});
		}

		// onShow is reported before the overlay is attached to the decor view.
		if (listener != null){
			listener.onShow();
		}

		// In table-anim mode the guide view is never attached, so only the transfer view added in
		// onGlobalLayout appears.
		if (!isTableAnim){
			// Integer.MAX_VALUE for both offsets makes addView center the tip column horizontally
			// and vertically.
			addView(mTipView, Integer.MAX_VALUE, Integer.MAX_VALUE, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			mParentView.addView(mGuideView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

	}



	public void dismiss() {
		isShow = false;
		isMeasured = false;

		if (mTargetView != null) {
			// Undoes any rotation left on the target when its shake animation is cut short.
			mTargetView.setRotation(0);
			mTargetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		mGuideView.removeAllViews();
		mGuideView.recyclerBitmap();
		// An index of -1 means the view is not attached, and index 0 is treated the same way.
		// onDismiss fires only when a view was actually removed, so repeated calls notify once.
		if (mParentView.indexOfChild(mGuideView) > 0) {
			mParentView.removeView(mGuideView);
			if (listener != null){
				listener.onDismiss();
			}
		} else if (mTransferView != null && mParentView.indexOfChild(mTransferView.view) > 0){
			mParentView.removeView(mTransferView.view);
			if (listener != null){
				listener.onDismiss();
			}
		}


		// Stops the pending 10-second auto-dismiss from running after a manual dismiss; a new
		// runnable is created on the next placement.
		if (viewDismissRun != null){
			UiThreadHandler.removeCallbacks(viewDismissRun);
			viewDismissRun = null;
		}
	}

	/**
	 * Offsets are encoded as follows: MAX_VALUE centers the view, a negative value aligns it to
	 * the right or bottom with a margin of the absolute value, and a non-negative value becomes a
	 * left or top margin. For example, offsetX -20 gives ALIGN_PARENT_RIGHT with a right margin of
	 * 20, and offsetX 100 gives a left margin of 90.
	 */
	private void addView(View view, int offsetX, int offsetY, RelativeLayout.LayoutParams params) {

		if (params == null) {
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}

		if (offsetX == Integer.MAX_VALUE) {
			// -1 is RelativeLayout.TRUE, which turns the rule on.
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		} else if (offsetX < 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			params.rightMargin = -offsetX;
		}

		if (offsetY == Integer.MAX_VALUE) {
			params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		} else if (offsetY < 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			params.bottomMargin = -offsetY;
		}

		int left = (offsetX == Integer.MAX_VALUE || offsetX < 0) ? 0 : offsetX - 10;
		int top = (offsetY == Integer.MAX_VALUE || offsetY < 0) ? 0 : offsetY;
		// Overwrites every margin in params, including any the caller had set.
		params.setMargins(left, top, offsetX < 0 ? -offsetX : 0, offsetY < 0 ? -offsetY : 0);

		mGuideView.addView(view, params);
	}
	
	/**
	 * Checks the mode's own view for attachment; in table-anim mode it reads mTransferView, so a
	 * transfer view must exist.
	 */
	public boolean isShowing(){
		if (isTableAnim){
			if (mParentView.indexOfChild(mTransferView.view) > 0 || isShow){
				return true;
			}
		} else {
			if (mParentView.indexOfChild(mGuideView) > 0 || isShow){
				return true;
			}
		}
		return false;
	}



	/**
	 * Compares the event position against the view's screen bounds, edges included. A 50x40 view
	 * at (100,200) matches x in 100..150 and y in 200..240.
	 */
	public boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getX() < x || ev.getX() > (x + view.getWidth())
				|| ev.getY() < y || ev.getY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}



	@Override
	public void onGlobalLayout() {

		if (isMeasured || mTargetView == null || mTransferView == null){
			return;
		}

		// Passes where the target has no size yet are ignored and leave isMeasured false, so a
		// later pass can try again.
		if (mTargetView.getHeight() > 0 && mTargetView.getWidth() > 0){
			isMeasured = true;
		} else {
			return;
		}

		mTargetView.getLocationInWindow(targetLocation);

		int x = mTransferView.offsetX;
		if (isTableAnim){
			// Centers the transfer view on the target. With target left 300, width 100 and
			// transfer width 80: 350 - 40 = 310, and the result is clamped at 0.
			targetCenter[0] = targetLocation[0] + mTargetView.getWidth()/2;
			targetCenter[1] = targetLocation[1] + mTargetView.getHeight()/2;
			targetCenter[0] = targetCenter[0] - mTransferView.params.width/2;

			x = Math.max(targetCenter[0], 0);
		}
		int y;
		// If offsetY is 0, target top is 500 and transfer height is 60, y = 440, just above the
		// target. With offsetY -10 at density 2, dip2px gives (int)(-19.5) = -19, so y = 459.
		if (offsetY <= 0){
			y = targetLocation[1] - mTransferView.params.height - dip2px(mActivity,offsetY) + dip2px(mActivity,mTransferView.offsetY);
		} else {
			// A positive offsetY is subtracted in pixels from the target's bottom edge.
			y = targetLocation[1] + mTargetView.getHeight() - offsetY;
		}

		if (isTableAnim){
			// Window coordinates are used directly as margins inside the decor frame.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mTransferView.params.width,mTransferView.params.height);
			params.leftMargin = x;
			params.topMargin = y;
			mParentView.addView(mTransferView.view, params);
			ObjectAnimator rotation = AnimUtils.toSharkAnim(mTransferView.view, 8, 10000);
			rotation.setInterpolator(new LinearInterpolator());
			// The runnable is posted when the animation starts and closes the guide 10000 ms
			// later, unless dismiss() removes it first.
			viewDismissRun = new ViewDismissRun();
			mTransferView.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			rotation.addListener(new AnimatorListenerAdapter(){

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);


				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					// The builder creates the transfer view INVISIBLE, so it appears only once its
					// animation begins.
					mTransferView.view.setVisibility(View.VISIBLE);
					UiThreadHandler.postDelayed(viewDismissRun,10000);
				}
			});
			rotation.start();
		}else {
			// Goes through the offset encoding of addView, so a negative x or y here would switch
			// to right or bottom alignment.
			addView(mTransferView.view, x, y, mTransferView.params);

			AnimatorSet set = new AnimatorSet();
			ObjectAnimator rotation = AnimUtils.toSharkAndScaleAnim(mTargetView, 3, 2000);
			ObjectAnimator alpha = AnimUtils.toTransferYAnim(mTransferView.view, dip2px(mActivity,offsetY), 1500);

			rotation.setInterpolator(new LinearInterpolator());
			alpha.setInterpolator(new LinearInterpolator());

			// Hides the transfer view while the target animates and reveals it when the target's
			// animation ends.
			rotation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					mTransferView.view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					mTransferView.view.setVisibility(View.INVISIBLE);
				}
			});
			// Ending or cancelling the whole set closes the guide, so this mode always closes
			// itself.
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
					dismiss();
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					dismiss();
				}
			});
			set.play(rotation);
			// The transfer movement starts 2000 ms in, matching the target animation's length, so
			// the sequence lasts about 3500 ms.
			set.play(alpha).after(2000);
			set.start();
		}
	}

	private ViewDismissRun viewDismissRun;
	private class ViewDismissRun implements Runnable{

		@Override
		public void run() {
			dismiss();
		}
	}


	/**
	 * Lists start empty rather than null, and dismissAnyWhere defaults to true.
	 */
	public static class Builder {
		Activity activity;
		View targetView;
		List<HighlightArea> areas = new ArrayList<>();
		List<TipsView> views = new ArrayList<>();
		List<Message> messages = new ArrayList<>();
		Confirm confirm;
		boolean dismissAnyWhere = true;
		boolean performViewClick;

		TipsView transferView;
		private int transfer = 0;
		private boolean isTableAnim = false;

		public Builder(Activity activity) {
			this.activity = activity;
		}


		public Builder addHightArea(View hightArea, @HShape int hShape) {
			HighlightArea area = new HighlightArea(hightArea, hShape);
			areas.add(area);
			return this;
		}

		public Builder addHightLightArea(HighlightArea area) {
			areas.add(area);
			return this;
		}

		public Builder addIndicator(int resId, int offsetX, int offsetY) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageResource(resId);
			views.add(new TipsView(imageView, offsetX, offsetY));
			return this;
		}

		public Builder addView(View view, int offsetX, int offsetY) {
			views.add(new TipsView(view, offsetX, offsetY));
			return this;
		}
		public Builder addView(View view, int offsetX, int offsetY, RelativeLayout.LayoutParams params) {
			views.add(new TipsView(view, offsetX, offsetY, params));
			return this;
		}
		/**
		 * onGlobalLayout reads params.width and params.height, so params must be given whenever a
		 * target view is set.
		 */
		public Builder addTransferView(int resId, int offsetX, int offsetY, RelativeLayout.LayoutParams params) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageResource(resId);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setVisibility(View.INVISIBLE);
			transferView = new TipsView(imageView, offsetX, offsetY,params);
			return this;
		}

		public Builder isTableAnim(boolean isTableAnim){
			this.isTableAnim = isTableAnim;
			return this;
		}

		/**
		 * The value is the offsetY used in onGlobalLayout: dp when zero or negative, pixels when
		 * positive.
		 */
		public Builder addTransferY(int transferY){
			transfer = transferY;
			return this;
		}
		public Builder addTargetView(View targetView) {
			this.targetView = targetView;
			return this;
		}

		public Builder addMessage(String message, int textSize) {
			messages.add(new Message(message, textSize));
			return this;
		}

		public Builder setPositiveButton(String text, int textSize) {
			this.confirm = new Confirm(text, textSize);
			return this;
		}

		public Builder setPositiveButton(String text, int textSize,
										 View.OnClickListener listener) {
			this.confirm = new Confirm(text, textSize, listener);
			return this;
		}

		public Builder dismissAnyWhere(boolean dismiss) {
			this.dismissAnyWhere = dismiss;
			return this;
		}

		public Builder performViewClick(boolean performClick) {
			this.performViewClick = performClick;
			return this;
		}

		public EasyGuide build() {
			return new EasyGuide(activity, targetView, transferView, areas, views, messages,
					confirm, dismissAnyWhere, performViewClick, transfer, isTableAnim);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel for positive values; 5 dp at density 1.5 gives (int)(7.5 +
		// 0.5) = 8.
		return (int) (dpValue * scale + 0.5f);
	}

	public static float px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Returns an unrounded float; 8 px at density 1.5 gives about 5.33.
		return pxValue / scale;
	}

}
