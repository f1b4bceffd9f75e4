/*
 * Builds rows of single-line text buttons from a list of LineRadioButtonVO items, lineNum to a
 * row, and styles at most one as selected. Each item is the tag of its button, so a click or
 * setSelectByValue can restyle the buttons and record selectedVO; only clicks call the listener.
 * onMeasure adds up the row heights, and onLayout places buttons row by row according to
 * layoutType, using the widest child of each column. The constructors fix btnWidth and create
 * every button, so later changes to lineNum or lineMargin do not resize or re-margin existing
 * buttons.
 */
package air.com.wuba.cardealertong.business.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import com.solrino.base.utils.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LineRadioButtonGroup extends ViewGroup {

	public static final int LAYOUT_TYPE_LEFT_RIGHT = 1;
	public static final int LAYOUT_TYPE_RIGHT = 2;
	public static final int LAYOUT_TYPE_LEFT = 3;

	/** btn的集合 */
	private ArrayList<TextView> btnArray = new ArrayList<TextView>();
	private Context mContext;
	/** 存储默认的最大childView宽度 */
	private List<Integer> maxChildWidth = new ArrayList<Integer>();
	/** 存储传进来的视图集 */
	private ArrayList<LineRadioButtonVO> mArrayList;
	/** 每行放几个按钮 */
	private int lineNum = 3;
	/**
	 * Pixel width shared by all buttons, computed once in the constructors while lineNum is 3.
	 */
	private int btnWidth;
	/** 回调监听 */
	private ItemOnClickListener itemOnClickListener;

	private LineRadioButtonVO selectedVO;

	private TextView selectedBtn;
	
	/** 布局方式,LAYOUT_TYPE_LEFT_RIGHT为挨着对齐,LAYOUT_TYPE_RIGHT为右对齐,LAYOUT_TYPE_LEFT左对齐 */
	public int layoutType = LAYOUT_TYPE_LEFT_RIGHT;

	/** 设置每列的宽度是否相等 */
	public boolean isEqualChildWidth = true;

	/**
	 * The dp gap counted once per column boundary when buttons are sized.
	 */
	private final int CHILD_PADDING_LEFT = 10;
	private final int CHILD_PADDING_TOP = 15;

	private int maxChildW = 0;

	/**
	 * Pixel bottom margin of each button, read only when initButtonList builds them.
	 */
	private int lineMargin;

	public void setLineMargin(int lineMargin) {
		this.lineMargin = DensityUtil.dip2px(getContext(), lineMargin);
	}

	public int getLineMargin() {
		return lineMargin;
	}

	public int getLineNum() {
		return lineNum;
	}

	public void setLineNum(int lineNum) {
		// A new value changes how rows are measured and laid out, but not btnWidth, which was
		// sized for 3 per row.
		this.lineNum = lineNum;
	}

	public void setOnItemClickListener(ItemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	public interface ItemOnClickListener {
		public void itemOnClick(LineRadioButtonVO vo);
	}

	public LineRadioButtonGroup(Context context,
			ArrayList<LineRadioButtonVO> arrayList) {
		super(context);
		mContext = context;
		mArrayList = arrayList;
		setLineMargin(0);
		// The context must be an Activity, because the screen width is read from its window
		// manager.
		Activity mActivity = (Activity) getContext();// 获取当前初始化view的activity
		int screenWidth = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();// 获取屏幕宽度
		// Example: on a 1080-pixel screen where dip2px multiplies by 3, (1080 - 90 - 30 * 2) / 3 =
		// 310 pixels per button.
		btnWidth = (screenWidth - DensityUtil.dip2px(getContext(), 30) - DensityUtil
				.dip2px(getContext(), CHILD_PADDING_LEFT) * (lineNum - 1))
				/ lineNum;
		initButtonList();
	}

	public LineRadioButtonGroup(Context context,
			ArrayList<LineRadioButtonVO> arrayList, int widthGap) {
		super(context);
		mContext = context;
		mArrayList = arrayList;
		setLineMargin(0);
		Activity mActivity = (Activity) getContext();// 获取当前初始化view的activity
		int screenWidth = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();// 获取屏幕宽度
		btnWidth = (screenWidth - DensityUtil.dip2px(getContext(), 30) - DensityUtil
				.dip2px(getContext(), CHILD_PADDING_LEFT) * (lineNum - 1))
				/ lineNum;
		// widthGap, in dp, is added on top of the computed share, so a negative value narrows each
		// button.
		btnWidth = btnWidth
				+ DensityUtil.dip2px(getContext(), widthGap);
		initButtonList();
	}

	/**
	 * 动态添加子视图
	 */
	public void initButtonList() {
		// One MarginLayoutParams object is shared by every button, so all buttons get the same
		// size and margins.
		MarginLayoutParams lp = new MarginLayoutParams(btnWidth, DensityUtil.dip2px(
				getContext(), 35));
		lp.leftMargin = DensityUtil.dip2px(getContext(), 5);
		lp.rightMargin = DensityUtil.dip2px(getContext(), 5);
		lp.topMargin = DensityUtil.dip2px(getContext(), 10);
		lp.bottomMargin = lineMargin;
		for (int i = 0; i < mArrayList.size(); i++) {
			TextView btn = new TextView(mContext);
			btn.setGravity(Gravity.CENTER);
			btn.setBackgroundResource(R.drawable.biz_group_button_item_nomal_bg);
			btn.setText(mArrayList.get(i).getName());
			btn.setTextColor(0xff1b1b1b);
			btn.setTextSize(18);
			btn.setSingleLine(true);

			btn.setLayoutParams(lp);
			btn.setOnClickListener(itemClickListener);
			btn.setTag(mArrayList.get(i));
			this.addView(btn);
			// btnArray keeps the order of mArrayList, and setSelectByValue relies on the two
			// indexes matching.
			btnArray.add(btn);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();
		// 获取自定义布局的宽度和测量模式
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		// 获取自定义布局的高度和测量模式
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 测量出子布局的高宽
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
			maxChildW = Math.max(maxChildW, childWidth);
			// 换行判断
			if (i % lineNum == 0) {
				width = Math.max(width, lineWidth);// 取最大的
				lineWidth = childWidth;
				height += lineHeight;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// 最后一个子布局特殊处理
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}
		}
		if(cCount<=lineNum){
			height = lineHeight;
		}
		// 设置自定义布局的宽高
		int wWidth = measureWidth( widthMeasureSpec);    
		int wHeight = (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
				: (getPaddingTop() + height + getPaddingBottom());
		setMeasuredDimension(wWidth, wHeight);
	}

	private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = size - getPaddingLeft()- getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
            	result = Math.min(result, size);
            }
        }
        return result;
    }
	/**
	 * 子View摆放的逻辑实现
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int baseWidth = getWidth();
		// Spread mode splits the full width into lineNum - 1 steps to place the middle columns.
		baseWidth = baseWidth / (lineNum - 1);
		// One slot per column, never more than the item count; each slot is then raised to the
		// widest child measured in that column.
		initMaxChildWidth();

		for (int j = 0; j < childCount; j++) {
			View child = getChildAt(j);
			int width = child.getMeasuredWidth();
			int column = j % lineNum;
			if (maxChildWidth.get(column) < width) {
				maxChildWidth.set(column, width);
			}
		}
		double hang = (double) childCount / lineNum;
		// The row count rounds up, so 5 items over 3 columns gives 2 rows.
		int row = (int) Math.ceil(hang);
		int lineHeight = 0;
		int column = maxChildWidth.size();

		int top = getPaddingTop();
		int lastX = 0;
		for (int i = 0; i < row; i++) {
			// Right mode walks each row from its rightmost column leftwards, so lastX holds the
			// left edge of the button just placed.
			if (layoutType == LAYOUT_TYPE_RIGHT) {
				for (int j = column - 1; j >= 0; j--) {
					// Slots past the last item in a short last row are skipped.
					if (lineNum * i + j >= mArrayList.size())
						continue;
					View child = getChildAt(lineNum * i + j);
					MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
					lineHeight = child.getMeasuredHeight()
							+ childParam.topMargin + childParam.bottomMargin;
					int width = child.getMeasuredWidth();
					int x = 0;
					// Example: a last row holding only item 4 of 5 skips this branch, because it
					// is the final item, and sits flush right.
					if (j == 0 && lineNum * i + j < mArrayList.size() - 1) {
						x = lastX - maxChildWidth.get(j)
								- childParam.leftMargin
								- childParam.rightMargin;
					} else if (j == column - 1 || lineNum * i + j == mArrayList.size() - 1) {
						x = getWidth() - maxChildWidth.get(j)
								- getPaddingRight();
					} else {
						x = lastX - maxChildWidth.get(j)
								- childParam.leftMargin
								- childParam.rightMargin;
					}
					int tc = top + childParam.topMargin;
					int bc = tc + child.getMeasuredHeight();
					int rowOffset = lineHeight * i;
					child.layout(x, tc, x + width, bc);
					lastX = x;
				}
			} else  if (layoutType == LAYOUT_TYPE_LEFT) {
				for (int j = 0; j < column; j++) {
					if (lineNum * i + j >= mArrayList.size())
						break;
					View child = getChildAt(lineNum * i + j);
					MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
					lineHeight = child.getMeasuredHeight()
							+ childParam.topMargin + childParam.bottomMargin;
					int width = child.getMeasuredWidth();
					int x = 0;
					// Left mode starts at the left padding and places each later button after the
					// previous right edge plus this button's left and right margins.
					if (j == 0) {
						x = getPaddingLeft();
					} else if (j == column - 1) {
						x = lastX + childParam.leftMargin +childParam.rightMargin;
					} else {
						x = lastX + childParam.leftMargin +childParam.rightMargin;
					}
					int tc = top + childParam.topMargin;
					int bc = tc + child.getMeasuredHeight();
					int rowOffset = lineHeight * i;
					child.layout(x, tc, x + width, bc);
					lastX = x + width;
				}
			} else {
				for (int j = 0; j < column; j++) {
					if (lineNum * i + j >= mArrayList.size())
						break;
					View child = getChildAt(lineNum * i + j);
					MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();
					lineHeight = child.getMeasuredHeight()
							+ childParam.topMargin + childParam.bottomMargin;
					int width = child.getMeasuredWidth();
					int x = 0;
					if (j == 0) {
						x = getPaddingLeft();
					} else if (j == column - 1) {
						// Spread mode pins the last column to the right side, less that column's
						// widest child and both paddings.
						x = getWidth() - maxChildWidth.get(column - 1)
								- getPaddingLeft() - getPaddingRight();
					} else {
						// Middle columns sit j steps of baseWidth in, shifted left by half the
						// last column's width. Example with lineNum 3, width 1000, no padding and
						// a 300-pixel last column: x is 0, 350 and 700.
						x = baseWidth * j + getPaddingLeft()
								- maxChildWidth.get(column - 1) / 2;
					}
					int tc = top + childParam.topMargin;
					int bc = tc + child.getMeasuredHeight();
					int rowOffset = lineHeight * i;
					child.layout(x, tc, x + width, bc);
				}
			}
			// Rows move down by the last placed child's height plus its vertical margins.
			top += lineHeight;
		}
	}

	/**
	 * 初始化本类中的最大View 宽度
	 */
	private void initMaxChildWidth() {
		maxChildWidth.clear();
		for (int i = 0; i < lineNum; i++) {
			if (i + 1 > mArrayList.size())
				break;
			maxChildWidth.add(0);
		}
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearViewState();
			v.setBackgroundResource(R.drawable.biz_group_button_item_selected);
			((TextView) v).setTextColor(0xffff7700);
			selectedVO = (LineRadioButtonVO) v.getTag();
			// The listener is called without a null check, so it must be set before any button can
			// be clicked.
			itemOnClickListener.itemOnClick(selectedVO);
		}
	};

	/**
	 * 设置Button的选择根据值
	 * 
	 * @param value
	 */
	public void setSelectByValue(String value) {
		for (int i = 0; i < mArrayList.size(); i++) {
			// A match styles the button and sets selectedVO without calling the listener; if
			// several items share the value, the last one stays selected.
			if (mArrayList.get(i).getValue().equals(value)) {
				clearViewState();
				selectedBtn = btnArray.get(i);
				selectedBtn
						.setBackgroundResource(R.drawable.biz_group_button_item_selected);
				selectedBtn.setTextColor(0xffff7700);
				selectedVO = (LineRadioButtonVO) selectedBtn.getTag();
			}
		}
	}

	/**
	 * 清除所有字体为默认状态颜色
	 */
	private void clearViewState() {
		for (int i = 0; i < btnArray.size(); i++) {
			btnArray.get(i)
					.setBackgroundResource(
							R.drawable.biz_group_button_item_nomal_bg);
			btnArray.get(i).setTextColor(0xff000000);
		}
	}
}
