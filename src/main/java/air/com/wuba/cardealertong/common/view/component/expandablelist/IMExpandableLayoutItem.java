/*
 * Expandable list item made of a header frame that always shows and a content frame that opens and
 * closes by animating its height. The header layout, the content layout and the animation duration
 * come from XML attributes; code can replace them with setHeaderView and setContentView. show and
 * hide animate, while showNow and hideNow switch at once; isOpened records the result, and
 * isAnimationRunning blocks a second animation for one duration. A finished collapse removes every
 * child of the content frame, so each opening re-attaches contentView through prepareToShow.
 */
package air.com.wuba.cardealertong.common.view.component.expandablelist;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 扩展列表中的单个扩展元素
 */
public class IMExpandableLayoutItem extends RelativeLayout {
	// 扩展布局中的头部元素
	private FrameLayout headerLayout;
	// 扩展布局中的头部视图属性
	private View headerView;
	// 扩展布局中的内容元素
	private FrameLayout contentLayout;
	// 扩展布局中的内容视图属性
	private View contentView;
	// 界面动画执行时长
	private Integer duration;
	// 界面动画展开或收缩动作是否正在进行标志
	private Boolean isAnimationRunning = false;
	// 界面内容是否已展开
	private Boolean isOpened = false;

	// 判断折叠是否用户主动操作
	private Boolean closeByUser = true;

	// 所依附的数据源对象
	private Object attachedVo;

	// 依附对象在列表中的位置
	private int attachedPosition;

	/**
	 * Skips init, so both frames and the duration stay null; the methods here that touch them need
	 * one of the attribute constructors.
	 */
	public IMExpandableLayoutItem(Context context) {
		super(context);
	}

	public IMExpandableLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public IMExpandableLayoutItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 初始化扩展界面元素和获取自定义的属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		// 从界面中装在扩展列表中单个展开元素的布局文件
		View view = View.inflate(context, R.layout.expandablelist_layout, this);
		// 获取头部的视图框
		headerLayout = (FrameLayout) view
				.findViewById(R.id.expandablelist_headerlayout);
		// 获取自定义的属性
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.IMExpandableListLayout);
		// 获取头部元素的视图id
		int headerID = styledAttrs.getResourceId(0, -1);
		// 获取主体的视图框
		contentLayout = (FrameLayout) view
				.findViewById(R.id.expandablelist_contentLayout);
		// 获取主体元素的视图id
		int contentID = styledAttrs.getResourceId(1, -1);
		// Attribute index 0 names the header layout and index 1 the content layout; -1 means the
		// attribute is absent, and that frame is left empty.
		if (headerID != -1) {
			// 如果头部元素视图id合法，则实例化视图属性
			View v = View.inflate(context, headerID, null);
			v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			// 如果头部元素视图id合法，则装载到头部元素的视图框中
			headerLayout.addView(v);
		}
		if (contentID != -1) {
			// 如果主体元素视图id合法，则实例化视图属性
			View v = View.inflate(context, contentID, null);
			v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			// 如果主体元素视图id合法，则装载到主体元素的视图框中
			contentLayout.addView(v);
		}
		// 获取界面动画执行时长
		if (!isInEditMode()) {
			// Duration is attribute index 2 and falls back to the platform short animation time.
			// In the layout editor this block is skipped, so the content frame stays visible
			// there.
			duration = styledAttrs.getInt(
					2,
					getContext().getResources().getInteger(
							android.R.integer.config_shortAnimTime));
			setTag(IMExpandableLayoutItem.class.getName());
			contentLayout.setVisibility(GONE);
			// 释放资源
			styledAttrs.recycle();
		}
	}

	/**
	 * 展开界面动画
	 * 
	 * @param v
	 */
	private void expand(final View v) {
		isOpened = true;
		// Measuring at the parent's width with an unbounded height is what yields targetHeight;
		// the view is then shrunk to 0 and grown back to it.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Height grows in step with progress, e.g. a 200 px target at 0.5 gives 100. On
				// the last frame it becomes WRAP_CONTENT, so later content changes can still
				// resize the frame.
				v.getLayoutParams().height = interpolatedTime == 1 ? IMExpandableLayoutItem.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		// 根据属性设置的动画执行时长
		a.setDuration(duration);
		// 执行动画
		v.startAnimation(a);
	}

	/**
	 * 收缩界面动画
	 * 
	 * @param v
	 */
	private void collapse(final ViewGroup v) {
		isOpened = false;
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// On the last frame the frame is hidden and emptied rather than sized to 0, so the
				// next show must re-add contentView. The shrunken height stays in place; expand
				// and showNow overwrite it.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					v.removeAllViews();
					isOpened = false;
				} else {
					// Height shrinks in step from the measured start, e.g. 200 px at 0.25 gives
					// 200 - 50 = 150.
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// 根据属性设置的动画执行时长
		a.setDuration(duration);
		// 执行动画
		v.startAnimation(a);
	}

	/**
	 * 设置折叠状态的视图属性
	 * 
	 * @param v
	 */
	public void setHeaderView(View v) {
		headerLayout.removeAllViews();
		headerView = v;
		headerLayout.addView(v);
	}

	/**
	 * 设置展开状态的内容视图属性
	 * 
	 * @param v
	 */
	public void setContentView(View v) {
		// Only stores the view, and removes whatever content is shown now; prepareToShow attaches
		// the stored view later.
		contentLayout.removeAllViews();
		contentView = v;
	}

	public Object getAttachedVo() {
		return attachedVo;
	}

	public void setAttachedVo(Object attachedVo) {
		this.attachedVo = attachedVo;
	}

	public int getAttachedPosition() {
		return attachedPosition;
	}

	public void setAttachedPosition(int attachedPosition) {
		this.attachedPosition = attachedPosition;
	}

	/**
	 * 获取折叠状态的视图属性
	 * 
	 * @return
	 */
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * 获取展开状态的视图属性
	 * 
	 * @return
	 */
	public View getContentView() {
		return contentView;
	}

	/**
	 * 获取当前动画运行状态
	 * 
	 * @return
	 */
	public Boolean getIsAnimationRunning() {
		return isAnimationRunning;
	}

	/***
	 * 扩展内容界面立即关闭
	 */
	public void hideNow() {
		// Acts only when the frame is not already GONE, and clears its children and height with no
		// animation.
		if (contentLayout.getVisibility() != GONE) {
			contentLayout.removeAllViews();
			contentLayout.getLayoutParams().height = 0;
			contentLayout.invalidate();
			contentLayout.setVisibility(GONE);
			isOpened = false;
		}
	}

	/**
	 * Needs setContentView to have been called first. If contentView still has a parent, every
	 * child of that parent is removed, not only contentView, so that adding it here does not fail
	 * on a view that already has a parent.
	 */
	private void prepareToShow() {
		// 检查是否有子控件，有则删除子控件,并将contentView加到控件中去
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeAllViews();
		}
		contentLayout.addView(contentView);
	}

	/**
	 * 扩展界面立即展开
	 */
	public void showNow() {
		Logger.d(getClass().getSimpleName(), "showNow...", isOpened());
		// Skipped when already open, so repeated calls add contentView only once.
		if (!isOpened()) {
			prepareToShow();
			contentLayout.setVisibility(VISIBLE);
			isOpened = true;
			contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			contentLayout.invalidate();
		}
	}

	/**
	 * 获取当前是否打开状态
	 * 
	 * @return
	 */
	public Boolean isOpened() {
		return isOpened;
	}

	/**
	 * 本项扩展内容展开
	 * 
	 */
	public void show() {
		// Ignored while the duration window of an earlier show or hide is open. isOpened is not
		// checked, so on an open item this re-adds contentView and replays the expansion.
		if (!isAnimationRunning) {
			prepareToShow();
			expand(contentLayout);
			isAnimationRunning = true;
			// new Handler() binds to the calling thread's looper, so this must run on a looper
			// thread, normally the UI thread. The flag clears after duration ms, not on the
			// animation's own end.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
	}

	/**
	 * 获取折叠状态的视图框
	 * 
	 * @return
	 */
	public FrameLayout getHeaderLayout() {
		return headerLayout;
	}

	/**
	 * 获取展开内容的视图框
	 * 
	 * @return
	 */
	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * 本项扩展内容收缩关闭
	 */
	public void hide() {
		if (!isAnimationRunning) {
			collapse(contentLayout);

			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
		// Set even when the collapse was skipped; nothing here sets closeByUser back to true.
		closeByUser = false;

	}

	public Boolean getCloseByUser() {
		return closeByUser;
	}

}
