/*
 * Draws a picture stretched to a given pixel size, then overlays one animated RippleLayout marker
 * and one single-line text label for each point in a RespReport3PicsInfo. Each point's fractional
 * x/y is scaled to the layout size to place the marker and label. setPicsInfo rebuilds everything
 * and fills the parallel lists ripples and tagLayouts, which hideRipples and showRipples walk by a
 * shared index. onDestory tears the overlay down and must be the last call.
 */
package com.solrino.buyerphone.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.base.utils.ImageUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.library.util.ArithUtil;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.AppLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 水波动画的父容器
 *
 *
 */
public class RippleRelativeLayout extends RelativeLayout {

	private Context mContext;

	private RespReport3PicsInfo picsInfo;

	private ImageView carImage;

	// ============  水波相关  ============ //

	// 单位Px 屏幕宽度 和 高度
	private int mWidth, mHeight;

	// 存储需要显示的全部水波
	private List<RippleLayout> ripples = new ArrayList<RippleLayout>();

	// 存储水波text
	private List<LinearLayout> tagLayouts = new ArrayList<LinearLayout>();

	// ============  图片加载  ============ //
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Configures the ImageLoader singleton and builds display options that show imagebg for an
	 * empty or failing URI, caching on disk but not in memory. setPicsInfo calls this after
	 * storing its own loader and options, so both are overwritten here.
	 */
	public void initImageLoader(Context context, int imagebg) {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.memoryCacheExtraOptions(720, 1080)
				// 线程池内加载的数量
				.threadPoolSize(3)
				// 设置线程的优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				// 内存缓存大小
				.memoryCacheSize(2 * 1024 * 1024)
				// 磁盘缓存大小和文件数
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.build();
		imageLoader.init(config);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(imagebg)
				// resource or drawable
				.showImageOnFail(imagebg)
				// resource or drawable
				.cacheInMemory(false) // default
				.cacheOnDisc(true)
				.build();
	}
	
	/**
	 * 加载车况图片
	 * picUrl 图片路径
	 * */
	public void loadImage(String picUrl){
		// A null or empty URL is skipped and the current image stays. carImage exists only after
		// setPicsInfo, so this must follow it.
		if (picUrl != null && picUrl.length() != 0) {
			imageLoader.displayImage(picUrl, carImage, displayOptions);
		}
	}

	public RippleRelativeLayout(Context context) {
		super(context);
		mContext = context;
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	/**
	 * mLayoutWidth and mLayoutHeight are pixels that size both the picture and the space the point
	 * fractions are scaled into. If a colour, tag or description array is shorter than the point
	 * list, the later points fall back to the yellow drawable, a right-hand tag and placeholder
	 * text.
	 */
	public void setPicsInfo(Context context, RespReport3PicsInfo mPicsInfo, int mLayoutWidth, int mLayoutHeight, boolean isStart, int defaultImage, ImageLoader picImageLoader, DisplayImageOptions picDisplayOptions) {
		this.imageLoader = picImageLoader;
		this.displayOptions = picDisplayOptions;
		// 先移除全部子view
		removeAllViews();

		// Clearing the child views and both lists lets a repeated call start from an empty overlay
		// instead of stacking markers.
		ripples.clear();
		tagLayouts.clear();

		carImage = new ImageView(context);

		carImage.setScaleType(ImageView.ScaleType.FIT_XY);
		carImage.setImageBitmap(ImageUtil.readBitmap(context, defaultImage));
		LayoutParams carImageLP = new LayoutParams(mLayoutWidth, mLayoutHeight);
		carImageLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(carImage, carImageLP);
		initImageLoader(context, defaultImage);
		// Without info, only the default image is shown and both lists stay empty, so hide and
		// show do nothing.
		if (mPicsInfo == null) {
			AppLog.e("", "================picsInfo = null!!!");
			return;
		}
		AppLog.e("", mPicsInfo.toString());

		imageLoader.displayImage(mPicsInfo.getFileName(), carImage, displayOptions);
		List<Map<String, String>> mPointList = mPicsInfo.getPointList();
		String[] mPicDesList = mPicsInfo.getPicDesList();
		String[] mTagList = mPicsInfo.getTagList();
		String[] mColorList = mPicsInfo.getColorList();
		// All four arrays are required. The point list alone drives the loop, and the other arrays
		// are read by index with bounds checks.
		if (mPointList == null || mPicDesList == null || mTagList == null || mColorList == null) {
			AppLog.e("", "==============没有发现损伤点位数据");
			return;
		}

		// 15dp 微调一下 水波text显示的上边距和下边距
		int mMgTopBottomTag = DensityUtil.dip2px(context, 15);

		int mLeft, mLeftRt, mTop;
		LinearLayout tagLayout;
		RippleLayout rippleLayout;
		TextView tagTextView;

		String mPicDesTmp;
		int mRippleId, mTagStyle;

		// 计算每个水波的位置
		for (int i = 0; i < mPointList.size(); i++) {

			// x and y are decimal strings. They are combined with the layout size through
			// ArithUtil.mul and truncated by intValue. A missing or non-numeric value throws
			// inside this try, and that point is left out of both lists.
			try {

				// 单位Px 按照原图尺寸比例和屏幕显示等比缩放后的位置
				mLeft = ArithUtil.mul(new BigDecimal(mLayoutWidth), new BigDecimal(mPointList.get(i).get("x"))).intValue();
				mTop = ArithUtil.mul(new BigDecimal(mLayoutHeight), new BigDecimal(mPointList.get(i).get("y"))).intValue();

				// ============ 新建水波对象 ============ //

				tagLayout = new LinearLayout(context);
				tagLayout.setOrientation(LinearLayout.HORIZONTAL);

				// 水波样式
				if (i < mColorList.length && mColorList[i].equals("1"))
					mRippleId = R.drawable.ud_ripple_red;
				else
					mRippleId = R.drawable.ud_ripple_yellow;

				// Every ripple gets black here. Only the drawable varies, and "1" in mColorList
				// selects the red one.
				int color = RippleLayout.COLOR_BLACK;
				// 水波上的tag样式
				if (i < mTagList.length && mTagList[i].equals("R"))
					mTagStyle = R.drawable.ud_ripple_tag_left_9;
				else
					mTagStyle = R.drawable.ud_ripple_tag_right_9;

				rippleLayout = new RippleLayout(context, mRippleId, color);

				// 取水波的宽度
				int mWidth = rippleLayout.getRippleSide();

				// ============ 设置水波参数 ============ //

				LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				// 单位Px 水波左上角的位置
				int mLeftTmp = mLeft - mWidth / 2;
				// These centre the box on the point: with a side of 60 and a point at (180, 100),
				// the top-left is (150, 70).
				int mTopTmp = mTop - mWidth / 2;

				// ============ 计算水波最终显示位置 ============ //
				// 根据tag方向，水波左边距偏移8px
				if (i < mTagList.length && mTagList[i].equals("R")) {
					// 水波 左边距
					mLeftRt = mLeftTmp - 8;
				} else {
					// 水波 左边距
					mLeftRt = mLeftTmp + 8;
				}

				// Before this, tag "R" shifts the box 8px left and any other tag shifts it 8px
				// right. The right and bottom margins take up the rest of the layout, which pins
				// the box in place. Continuing the example with a 720x400 layout and a non-R tag
				// (left 158): right = 720-60-158 = 502 and bottom = 400-60-70 = 270.
				int mRight = mLayoutWidth - mWidth - mLeftRt;
				int mBottom = mLayoutHeight - mWidth - mTopTmp;

				mParams.setMargins(mLeftRt, mTopTmp, mRight, mBottom);

				// 添加到父容器
				addView(rippleLayout, mParams);

				// 静态添加水波上的文字
				tagTextView = new TextView(context);
				tagTextView.setGravity(Gravity.CENTER);
				tagTextView.setBackgroundResource(mTagStyle);
				if (i < mPicDesList.length)
					mPicDesTmp = mPicDesList[i];
				else
					mPicDesTmp = "后台数据异常";
				tagTextView.setText(mPicDesTmp);
				float fontSize = context.getResources().getDimension(R.dimen.ripple_text_size);
				tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				tagTextView.setTextColor(Color.WHITE);
				tagTextView.setSingleLine();
				tagTextView.setEllipsize(TextUtils.TruncateAt.END);
				// The label row is twice 15dp tall and centred vertically on the point: the top
				// margin is the point's y minus 15dp, and the bottom margin fills the rest.
				LayoutParams mParamsTag = new LayoutParams(LayoutParams.MATCH_PARENT, mMgTopBottomTag * 2);
				mParamsTag.topMargin = mTop - mMgTopBottomTag;
				mParamsTag.bottomMargin = mLayoutHeight - mTop - mMgTopBottomTag;

				// 设置text左边距和右边距
				int mLeftRtTagTmp = (mWidth) / 4;
				// The label is offset from the point by a quarter of the ripple side. With a side
				// of 60 and mLeft 180, a non-R label starts at 180+15+4 = 199. An R label gets a
				// right margin of 720-180+15+4 = 559, so it ends at 161, 19px left of the point.
				int mLeftTag = mLeft + mLeftRtTagTmp;
				int mRightTag = mLayoutWidth - mLeft + mLeftRtTagTmp;
				if (i < mTagList.length && mTagList[i].equals("R")) {
					tagLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					mParamsTag.rightMargin = mRightTag + 4;
					mParamsTag.leftMargin = 4;
				} else {
					// 设置文本靠左显示
					tagLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					mParamsTag.leftMargin = mLeftTag + 4;
					mParamsTag.rightMargin = 4;
				}

				tagLayout.addView(tagTextView);

				// 添加到父容器
				addView(tagLayout, mParamsTag);

				// When isStart is false, the ripple is added but not started.
				if (isStart) {
					rippleLayout.startRipple();
				}

				// 水波集合
				ripples.add(rippleLayout);
				tagLayouts.add(tagLayout);

			} catch (Exception e) {
				// 数据异常的点位直接跳过
			}

		}

		AppLog.e("", "==============mLayout.size=" + ripples.size() + ",mLlList.size=" + tagLayouts.size());

	}

	/**
	 * 更换图片时隐藏所有水波

	 */
	public void hideRipples() {
		AppLog.e("", "============mLayout.size=" + ripples.size());
		for (int i = 0; i < ripples.size(); i++) {
			// INVISIBLE rather than GONE keeps the markers' space in the layout.
			ripples.get(i).setVisibility(View.INVISIBLE);
			tagLayouts.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示所有波点效果

	 */
	public void showRipples() {
		for (int i = 0; i < ripples.size(); i++) {
			ripples.get(i).setVisibility(View.VISIBLE);
			tagLayouts.get(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭该activity时释放内存

	 */
	@TargetApi(16)
	public void onDestory() {
		if (carImage != null){
			carImage.setImageDrawable(null);
			// Clears the background with setBackground from API 16 and with setBackgroundDrawable
			// below that. setBackgroundDrawable is also the fallback if the newer call throws.
			try {
				if (AppUtil.getSystemVersionCode() >= 16) {
					carImage.setBackground(null);
				} else {
					carImage.setBackgroundDrawable(null);
				}
			} catch (Exception e) {
				carImage.setBackgroundDrawable(null);
			}
		}

		if (tagLayouts != null) {
			for (LinearLayout tagLayout : tagLayouts) {
				try {
					if (AppUtil.getSystemVersionCode() >= 16) {
						tagLayout.setBackground(null);
					} else {
						tagLayout.setBackgroundDrawable(null);
					}
				} catch (Exception e) {
					tagLayout.setBackgroundDrawable(null);
				}
				tagLayout.removeAllViews();
			}
			tagLayouts.clear();
			// Nulling the list ends the view's usable life: setPicsInfo, hideRipples or
			// showRipples called afterwards would throw.
			tagLayouts = null;
		}

		if (ripples != null) {
			for (RippleLayout rl : ripples) {
				// Each animation is stopped before the lists are dropped and the views are
				// removed.
				rl.stopRipple();
			}
			ripples.clear();
			ripples = null;
		}
		removeAllViews();
		// Only requests a collection once the references are gone; the runtime may ignore it.
		Runtime.getRuntime().gc();
	}
}
