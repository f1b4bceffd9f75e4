/*
 * Shows text in a TextSwitcher whose TextViews come from makeView, using size, color, line mode,
 * text and gravity taken from XML attributes or defaults. Changes animate with a 3D rotation about
 * the horizontal axis combined with a vertical slide. init builds four animations from the current
 * duration but installs only the down pair as the switcher's in and out animations.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import com.solrino.base.utils.DensityUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 实现3D翻转效果的TextView
 */
public class IMAutoTextView extends TextSwitcher implements
		ViewSwitcher.ViewFactory {
	private Rotate3dAnimation mInUp, mOutUp, mInDown, mOutDown;
	private float mTextSize;
	private int mTextColor;
	private boolean mSingleLine;
	private String mText;
	private int mGravity;
	private Context mContext;
	private long mDuration;
	
	public IMAutoTextView(Context context) {
		super(context);
		// The default size is 7 pixels; makeView turns it into dip units.
		mTextSize = 7;
		mTextColor = Color.BLACK;
		mGravity = Gravity.CENTER;
		mContext = context;
		init();
	}

	public IMAutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//styleAble
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.autoText3d);
		// Reads attributes by position 0 to 4 in the styleable array.
		mTextSize = typedArray.getDimensionPixelSize(0, 7);
		mTextColor = typedArray.getColor(1, Color.BLACK);
		mSingleLine = typedArray.getBoolean(2, false);
		mText = typedArray.getString(3);
		mGravity = typedArray.getInt(4, Gravity.CENTER);
		typedArray.recycle();
		
		mContext = context;
		//初始化
		init();
	}

	/**
	 * 动画初始化
	 */
	private void init() {
		setFactory(this);
		// createAnim reads the duration when each animation is built, so setmDuration after
		// construction does not change the four animations.
		mDuration = 300;
		mInUp = createAnim(-90, 0, true, true);
		mOutUp = createAnim(10, 90, false, true);
		mInDown = createAnim(90, 0, true, false);
		mOutDown = createAnim(0, -90, false, false);
		setInAnimation(mInDown);
		setOutAnimation(mOutDown);
	}

	/*
	 * 创建动画帧
	 */
	private Rotate3dAnimation createAnim(float start, float end,
			boolean turnIn, boolean turnUp) {
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				turnIn, turnUp);
		rotation.setDuration(mDuration);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new LinearInterpolator());
		return rotation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(mContext);
		textView.setTextColor(mTextColor);
		// Converts the stored pixel size to dip and sets it with a dip unit, so the result is
		// about the same pixel size on any density.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.px2dip(mContext, mTextSize));
		textView.setSingleLine(mSingleLine);
		textView.setText(mText);
		textView.setGravity(mGravity);
		return textView;
	}

	/**
	 * 
	 * 作用：  3D动画效果
	 *
	 */
	private class Rotate3dAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private final boolean mTurnIn;
		private final boolean mTurnUP;
		private Camera mCamera;
		private float mCenterX, mCenterY;

		private Rotate3dAnimation(float fromDegrees, float toDegrees,
				boolean turnIn, boolean turnUp) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mTurnIn = turnIn;
			mTurnUP = turnUp;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			// The inner class has no size methods of its own, so these use the enclosing
			// switcher's size, halved with integer division; a height of 45 gives 22.
			mCenterY = getHeight() / 2;
			mCenterX = getWidth() / 2;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Interpolates linearly; for the down-in animation from 90 to 0, halfway is 45
			// degrees.
			float degrees = mFromDegrees
					+ ((mToDegrees - mFromDegrees) * interpolatedTime);
			float centerX = mCenterX;
			float centerY = mCenterY;
			Camera camera = mCamera;
			final int derection = mTurnIn ? 1 : -1;
			final Matrix matrix = t.getMatrix();

			camera.save();
			if (mTurnIn) {
				// The incoming view slides from an offset of -mCenterY to 0, and the outgoing one
				// goes from 0 to -mCenterY, since its direction is -1.
				camera.translate(0, derection * mCenterY
						* (interpolatedTime - 1.0f), 0);
			} else {
				camera.translate(0, derection * mCenterY * interpolatedTime, 0);
			}
			camera.rotateX(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Moves the pivot to the view's center so the rotation turns about the middle and not
			// the top-left corner.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	public long getmDuration() {
		return mDuration;
	}

	public void setmDuration(long mDuration) {
		this.mDuration = mDuration;
	}

}
