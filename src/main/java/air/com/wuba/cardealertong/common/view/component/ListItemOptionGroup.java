/*
 * Lays out a row-wrapping group of icon-and-label TextViews built from parallel arrays of label
 * and icon resource ids, where each label sits centred in a third of the width. onMeasure works
 * out every child's margins and stores its x and y in ItemOptionLayoutParams, and onLayout simply
 * places children at those stored points. A click reports the position set through
 * setOnItemClickListener together with the tapped text.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import com.solrino.base.utils.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ListItemOptionGroup extends ViewGroup {

	public static final int IMAGE_LEFT = 1;
	public static final int IMAGE_TOP = 2;
	public static final int IMAGE_RIGHT = 3;
	public static final int IMAGE_BOTTOM = 4;
	/**
	 * This is the number of columns used to split the width when centring each child.
	 */
	public final int LINE_NUM = 3;// 设置3列

	private int mLineGap = 0;
	private Context mContext;
	private int mImagePosition = IMAGE_LEFT;// 图片位置
	private ItemOnClickListener itemOnClickListener;
	private int mItemPosition;
	private int[] mIconArr;
	private int[] mLableArr;
	private ArrayList<TextView> buffArray = new ArrayList<TextView>();

	public interface ItemOnClickListener {
		void itemOnClick(int position, String tag);
	}

	public ListItemOptionGroup(Context context) {
		this(context, null);
	}

	public ListItemOptionGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListItemOptionGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItemOptionGroup);

		try {
			// Index 0 of the styleable array is the row gap, defaulting to 12dp converted to px.
			// Index 1 is the image side, defaulting to IMAGE_LEFT.
			mLineGap = ta.getDimensionPixelSize(0,
					DensityUtil.dip2px(mContext, 12));
			mImagePosition = ta.getInt(1, IMAGE_LEFT);
		} finally {
			ta.recycle();
		}

	}

	public void setLineGap(int gap) {
		// gap is taken in dp and converted to pixels.
		mLineGap = DensityUtil.dip2px(mContext, gap);
	}

	public void setDataList(int[] lableArr, int[] iconArr) {
		mLableArr = lableArr;
		mIconArr = iconArr;
		// Calling this again rebuilds the children, reusing the TextViews that were created
		// earlier.
		initButtonList();
	}

	public void setOnItemClickListener(ItemOnClickListener listener, int itemPosition) {
		// The click listener reads mItemPosition when the tap happens, so changing it later
		// affects existing children.
		mItemPosition = itemPosition;
		itemOnClickListener = listener;
	}

	public void setImagePosition(int position) {
		mImagePosition = position;
	}

	private void initButtonList() {
		final int buffCount = buffArray.size();
		// All buffered views are removed first. Those beyond the new label count stay in buffArray
		// but are not added back.
		for (int i = 0; i < buffCount; i++) {
			this.removeView(buffArray.get(i));

		}
		Activity mActivity = (Activity) getContext();
		mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int count = mLableArr.length;
		for (int i = 0; i < count; i++) {
			if (i < buffCount) {
				buffArray.get(i).setText(mLableArr[i]);
				// An empty icon array means no icons. A non-empty one is indexed in step with the
				// labels, so it needs at least as many entries.
				if (mIconArr.length > 0) {
					Drawable img = mContext.getResources().getDrawable(mIconArr[i]);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					setButtonImage(buffArray.get(i), img);
				}
				// A reused view keeps its old click listener, tag and text appearance; only its
				// text and icon are refreshed.
				this.addView(buffArray.get(i));
			} else {
				ItemOptionLayoutParams lp = new ItemOptionLayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 0;
				lp.rightMargin = 0;
				lp.topMargin = 0;
				lp.bottomMargin = 0;
				TextView btn = null;
				btn = new TextView(mContext);
				btn.setText(mLableArr[i]);
				if (mIconArr.length > 0) {
					Drawable img = mContext.getResources().getDrawable(mIconArr[i]);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					setButtonImage(btn, img);
				}
				btn.setTextAppearance(mContext, R.style.im_white_text);
				OnClickListener clickListener = new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						TextView txt = (TextView) arg0;
						itemOnClickListener.itemOnClick(mItemPosition, txt.getText().toString());
					}
				};
				btn.setOnClickListener(clickListener);
				// The tag records mItemPosition at the time of creation and is not updated when
				// the view is reused.
				btn.setTag(mItemPosition);
				this.addView(btn, lp);
				buffArray.add(btn);
			}
		}
	}

	private void setButtonImage(TextView btn, Drawable img) {
		// A value outside 1 to 4 matches no case, and the button is left without an image.
		switch (mImagePosition) {
		case IMAGE_LEFT:
			btn.setCompoundDrawables(img, null, null, null);
			break;
		case IMAGE_TOP:
			btn.setCompoundDrawables(null, img, null, null);
			break;
		case IMAGE_RIGHT:
			btn.setCompoundDrawables(null, null, img, null);
			break;
		case IMAGE_BOTTOM:
			btn.setCompoundDrawables(null, null, null, img);
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 获得此ViewGroup上级容器为其推荐的宽和高，以及计算模式
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 计算出所有的childView的宽和高
		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();
		Activity mActivity = (Activity) getContext();
		mActivity.getWindowManager().getDefaultDisplay().getWidth();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			ItemOptionLayoutParams childParams = (ItemOptionLayoutParams) child.getLayoutParams();
			// Each child gets equal side margins that centre it in widthSize / 3. For example,
			// with width 900 and a child 100 wide, the margin is (300 - 100) / 2 = 100, giving an
			// outer width of 300.
			int leftMargin = (widthSize / LINE_NUM - child.getMeasuredWidth()) / 2;
			childParams.setMargins(leftMargin, 0, leftMargin, 0);

			int childWidth = child.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
			int childHeight = child.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;

			// A child that would overflow the width minus padding starts a new row. In the
			// 900-wide example, three children fill the row and the fourth wraps, with height
			// growing by the gap plus the last row height.
			if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
				width = Math.max(width, lineWidth);
				lineWidth = childWidth;
				height += mLineGap + lineHeight;
				lineHeight = childHeight;
				childParams.x = getPaddingLeft() + leftMargin;
				childParams.y = getPaddingTop() + height;
			} else {
				childParams.x = getPaddingLeft() + lineWidth + leftMargin;
				childParams.y = getPaddingTop() + height;
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// The last child closes the final row, adding its height and updating the widest row
			// width.
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}

		// An EXACTLY spec keeps the parent's size. Otherwise the measured content plus padding is
		// used.
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft()
				+ getPaddingRight(), (heightMode == MeasureSpec.EXACTLY) ? heightSize : height + getPaddingTop()
				+ getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);

			ItemOptionLayoutParams childParams = (ItemOptionLayoutParams) child.getLayoutParams();

			// This relies on the x and y stored in the latest onMeasure, so it must come after a
			// measure pass.
			child.layout(childParams.x, childParams.y, childParams.x + child.getMeasuredWidth(),
					childParams.y + child.getMeasuredHeight());

		}
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// These overrides ensure every child carries ItemOptionLayoutParams, which onMeasure and
		// onLayout cast to.
		return new ItemOptionLayoutParams(p.width, p.height);
	}

	/*
	 * 与在XML中配置有关
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ItemOptionLayoutParams(mContext, attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new ItemOptionLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 自己定义一个childView需要的LayoutParams
	 * 
	 */
	public static class ItemOptionLayoutParams extends MarginLayoutParams {
		/**
		 * x and y are the child's top-left position in pixels, filled in by onMeasure and read by
		 * onLayout.
		 */
		public int x;
		public int y;

		public ItemOptionLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public ItemOptionLayoutParams(int width, int height) {
			super(width, height);
		}

		public ItemOptionLayoutParams(LayoutParams source) {
			super(source);
		}
	}
}
