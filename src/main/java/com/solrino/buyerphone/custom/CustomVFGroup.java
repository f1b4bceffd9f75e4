package com.solrino.buyerphone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AppGlobals;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiAuctionReport3;
import com.solrino.buyerphone.ui.UiAuctionReport3Gallery;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车源图集View，通过手势或按钮切换流程、车况、配置图片
 */
public class CustomVFGroup extends RelativeLayout implements GestureDetector.OnGestureListener,
		android.view.View.OnClickListener {

	/**
	 * Process-wide Universal Image Loader singleton, configured anew by initImageLoader and handed
	 * to every item view together with displayOptions.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Static and null until the main-thread CountsHandler calls initData, so touches before then
	 * go to the plain RelativeLayout handling in onTouchEvent.
	 */
	private static GestureDetector mDetector;
	/**
	 * Last press seen by onDown; onFling substitutes it when the platform passes a null first
	 * event.
	 */
	protected MotionEvent downEvent = null;

	private ViewFlipper atlasFlipper;
	private ViewGroup bottomTipLayout;
	private TextView tipText;
	/**
	 * Static because the static setHomePicVisOrInVis reaches them from the main-thread handler;
	 * initView reassigns them for the current instance.
	 */
	private static TextView carConditionText, procedureText, configText;
	private TextView pageNumberText;
	private TextView closeText;
	private TextView backHomeText;
	private static Context mContext;

	/**
	 * Sizes of the three lists, zeroed by setInitView and set by setCarPicInfo; every paging bound
	 * and page label reads these rather than the lists themselves.
	 */
	private static int conditionCount, procedureCount, configCount;

	private String placeholderText;

	/**
	 * Minimum travel in pixels between a fling's down and up events for onFling to treat it as a
	 * swipe.
	 */
	private final int swipeThreshold = 60;

	/**
	 * Cover view that sits at flipper child 0; paging back past the first picture returns to it,
	 * and trimming after a return starts just after it.
	 */
	private ViewGroup firstItemView = null;

	private List<RespReport3PicsInfo> procedurePics = null,
			configPics = null, conditionPics = null;
	/**
	 * One flag per filtered condition picture, indexed by currentIndex: 0 shows the ripple
	 * overlays and 1 hides them. createItemView reads it, so a view rebuilt for the same picture
	 * keeps the choice.
	 */
	private int[] textVisible = null;
	/**
	 * Static so the static CountsHandler can read the detail record from it.
	 */
	private static RespReport3PubInfo pubInfo = null;

	// modes which means which kind of pictures to show..
	private int mode = -1;
	/**
	 * mode selects which list currentIndex walks; modeNone has the same value as the initial -1
	 * and means the cover is shown.
	 */
	private final int modeProcedure = 1;
	private final int modeCondition = 2;
	private final int modeConfig = 3;
	private final int modeNone = -1;

	/**
	 * currentIndex is the shown picture's index in the active list, -1 on the cover. childIndex +
	 * 1 is that picture's flipper child; it is 0 at the first picture and drops by one whenever
	 * the oldest window child at flipper index 1 is removed.
	 */
	private int currentIndex = -1;
	private int childIndex = -1;
	
	/**
	 * setInitView reads this to decide whether the previous window must be torn down first;
	 * onDestory sets it back to 0.
	 */
	private int initState = 0;  // 0 : uninit 1 init done

	/**
	 * Set to 0 when a backward fling reaches the cover; the out-animation listener then trims
	 * every child after the cover and sets it back to -1.
	 */
	private int pendingReset = -1;

	/**
	 * Main-looper CountsHandler, created by the loader thread's handler.
	 */
	private static Handler mainHandler = null;
	private static LooperThread loaderThread = null;

	/**
	 * Set by every constructor; initData passes it to the GestureDetector as listener, so the most
	 * recently constructed instance receives the gestures.
	 */
	private static CustomVFGroup currentInstance = null;

	/**
	 * Copied from the detail record by CountsHandler; stays -1 until that message has run.
	 */
	private static int isWaterCar = -1;

	/**
	 * Each constructor only records the context and this instance in static fields; child views
	 * are wired later by setInitView.
	 */
	public CustomVFGroup(Context context) {
		super(context);
		mContext = context;
		currentInstance = this;

	}

	public CustomVFGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		currentInstance = this;

	}

	public CustomVFGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		currentInstance = this;

	}

	// 初始化ImageLoader配置信息
	public void initImageLoader(Context context, int defaultImgId) {

		// ImageLoader is a singleton, and init on an initialised loader does not replace its
		// configuration, so any earlier setup is destroyed first.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().destroy();
		}
		
		imageLoader = ImageLoader.getInstance();
		// One loader thread at reduced priority, a 2 MB weakly held memory cache that keeps one
		// size per image decoded at most 720 by 1080, and a 50 MB disc cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(720, 1080)
				.threadPoolSize(1)
				.memoryCache(new WeakMemoryCache())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.build();

		// Initialize ImageLoader with configuration.
		imageLoader.init(config);

		// The given drawable stands in for both an empty URI and a failed load. RGB_565 takes 2
		// bytes per pixel instead of the 4 of ARGB_8888, and the target view is cleared before
		// each load.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(
				defaultImgId).showImageOnFail(defaultImgId)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).cacheOnDisc(false).build();

	}

	/**
	 * 初始化创建View的小功能组件
	 */
	public void initView() {
		// Looks up child views by id, so the layout holding these ids must already be inflated
		// into this group.
		atlasFlipper = (ViewFlipper) findViewById(R.id.uivf_atlas);
		bottomTipLayout = (ViewGroup) findViewById(R.id.uill_bottom_tip);
		pageNumberText = (TextView) findViewById(R.id.uitv_numberofpage);
		tipText = (TextView) findViewById(R.id.uitv_tip_text);
		procedureText = (TextView) findViewById(R.id.uitv_procedure);
		configText = (TextView) findViewById(R.id.uitv_config);
		carConditionText = (TextView) findViewById(R.id.uitv_car_condition);
		closeText = (TextView) findViewById(R.id.uitv_close_text);
		backHomeText = (TextView) findViewById(R.id.uitv_back_home_pic);
	}

	/**
	 * All five controls route to onClick; this must run after initView, because these fields are
	 * null before it.
	 */
	public void initListener() {
		backHomeText.setOnClickListener(this);
		procedureText.setOnClickListener(this);
		configText.setOnClickListener(this);
		carConditionText.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	/**
	 * Detaches the same five controls; like initListener, it needs initView to have run.
	 */
	public void removeListener() {
		backHomeText.setOnClickListener(null);
		procedureText.setOnClickListener(null);
		configText.setOnClickListener(null);
		carConditionText.setOnClickListener(null);
		closeText.setOnClickListener(null);
	}

	/**
	 * 初始化View，再次调用时先重置
	 * 
	 * @param placeholderText
	 *            首张默认图片的文件名，可为null
	 */
	public void setInitView(String placeholderText) {
		// A second call tears down the previous window, loader thread and lists through resetView
		// before rebuilding. That needs setCarPicInfo to have run after the first call, because
		// resetView uses the lists and the loader thread.
		if (initState == 1)   // reset once
			resetView();
		else
			initState = 1;
		
		// Counts stay zero until setCarPicInfo supplies the lists.
		procedureCount = 0;
		conditionCount = 0;
		configCount = 0;

		initView();
		initListener();
		// The loader is recreated before any item view is built, because createItemView hands the
		// current imageLoader and displayOptions to each view.
		initImageLoader(mContext, R.drawable.ud_auction_report3_topdefault);
		// The cover gets no picture info and index -1, so its tag is an empty string and
		// updateTipText shows no tip for it.
		firstItemView = createItemView(R.drawable.ud_auction_report3_topdefault,
				null, null, -1);
		if (placeholderText != null)
			((RippleRelativeLayout) firstItemView).loadImage(placeholderText);
		// Added at flipper index 0; all window arithmetic assumes the cover stays there.
		atlasFlipper.addView(firstItemView);
	}

	/**
	 * Must follow setInitView: it reads the flipper and cover view created there, then starts the
	 * loader thread and loads the animations that paging uses.
	 */
	public void setCarPicInfo(RespReport3PubInfo picInfo) {
		this.pubInfo = picInfo;
		procedurePics = picInfo.getCarProcedurePicsInfo();
		configPics = picInfo.getCarConfigPicsInfo();
		// 跳过文件类型为0的车况图片
		List<RespReport3PicsInfo> conditionPics_ = picInfo.getCarConditionPicInfo();
		this.conditionPics  = new ArrayList<RespReport3PicsInfo>();
		// Condition pictures of file type 0 are dropped. For example, types [0,1,2,1] leave three
		// pictures, so conditionCount is 3 and textVisible gets three slots, all 0 (overlays
		// shown).
		for (RespReport3PicsInfo temp : conditionPics_) {
			if(temp.getFileType().intValue() == 0)
				continue;
			conditionPics.add(temp);
		}
		
		procedureCount = procedurePics.size();
		configCount = configPics.size();
		conditionCount = conditionPics.size();
		textVisible = new int[conditionPics.size()];

		// If a reset left the flipper empty, the cover view is added back so that child 0 is the
		// cover again.
		RippleRelativeLayout child = (RippleRelativeLayout) atlasFlipper
				.getChildAt(0);
		if (child == null) {
			atlasFlipper.addView(firstItemView);
			child = (RippleRelativeLayout) atlasFlipper.getChildAt(0);
		}
		// The cover shows the record's default picture when it names a file; otherwise it keeps
		// the placeholder or the default drawable.
		if (child != null && picInfo.getDefaultPic() != null && picInfo.getDefaultPic().getFileName() != null)
			child.loadImage(picInfo.getDefaultPic().getFileName());

		// The thread's message ends in CountsHandler on the main thread, which labels the buttons
		// and creates the gesture detector; until then, flings are not detected.
		startLoaderThread();
		
		// leftIn/rightOut animate paging to the right and rightIn/leftOut paging to the left. Only
		// the two out-animations carry animListener, and it acts only while pendingReset is set.
		leftInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.base_animation_left_in);
		rightOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.base_animation_right_out);
		rightOutAnim.setAnimationListener(animListener);
		rightInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.base_animation_right_in);
		leftOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.base_animation_left_out);
		leftOutAnim.setAnimationListener(animListener);
	}

	/**
	 * Runs on the main thread from CountsHandler. It binds the gesture detector to whichever
	 * instance was constructed last and shows the three mode buttons.
	 */
	public static void initData() {
		mDetector = new GestureDetector(mContext, currentInstance);
		setHomePicVisOrInVis(VISIBLE);
	}

	/**
	 * 设置底部tip及返回按钮的可见性
	 * 
	 * @param vis
	 *            View的可见性
	 */
	private void setSliderAtlas(int vis) {
		// The bottom tip bar and the home button are shown only while a mode is active.
		bottomTipLayout.setVisibility(vis);
		backHomeText.setVisibility(vis);
	}

	/**
	 * 首页3图标隐藏或显示
	 * 
	 * @param vis
	 */
	private static void setHomePicVisOrInVis(int vis) {
		configText.setVisibility(vis);
		procedureText.setVisibility(vis);
		carConditionText.setVisibility(vis);
	}

	/**
	 * Bound to the main looper by the loader thread, so its handleMessage may touch the static
	 * views.
	 */
	private static class CountsHandler extends Handler {

		private CountsHandler(Looper looper) {
			super(looper);

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Needs pubInfo and its detail record, which setCarPicInfo sets before it starts the
			// thread.
			isWaterCar = pubInfo.getDetail().getIsWaterCar(); // 是否是泡水车
			// 设置首页三个按钮上面的文字
			procedureText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_procedure,
					new Object[] { procedureCount }, mContext));
			configText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_config,
					new Object[] { configCount }, mContext));
			carConditionText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_condition,
					new Object[] { conditionCount }, mContext));

			// Gestures are enabled only once the counts are on the buttons.
			initData();
		}

	}

	/**
	 * Builds one RippleRelativeLayout as wide as the screen and two thirds as tall; a width of
	 * 1080 gives a height of 720. deployText is the picture's slot in textVisible for condition
	 * pictures and -1 otherwise, so only condition pictures can start with their overlays hidden.
	 */
	private ViewGroup createItemView(int defaultImgId, String picName,
			RespReport3PicsInfo picInfos, int deployText) {
		RippleRelativeLayout itemView = new RippleRelativeLayout(mContext);
		int qualified_height = (int) (AppGlobals.screenWidth * (2 / 3f));
		itemView.setPicsInfo(mContext, picInfos, AppGlobals.screenWidth, qualified_height, true,
				defaultImgId, imageLoader, displayOptions);
		if (textVisible != null && deployText != -1 && textVisible[deployText] == 1)
			itemView.hideRipples();
		// Tag layout read by updateTipText and updateCloseText: element 0 is the short
		// description, and element 2 is "1" when the info has a point list and "0" otherwise.
		if (picInfos != null)
			itemView.setTag(new String[] { picInfos.getPicDesCut(), "0", picInfos.getPointList() == null ?  "0" : "1" });
		else
			itemView.setTag("");
		return itemView;
	}
	
	/**
	 * Before initData runs, the detector is null and touches fall through to the normal
	 * RelativeLayout handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDetector != null) {
			return mDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the GestureDetector tracking the gesture so that onFling and
		// onSingleTapUp can fire; the event is kept for onFling.
		downEvent = e;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * A tap opens the gallery for the active list; on the cover (modeNone) it does nothing.
	 * openGallery sends the mode field as the picture type.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// multiple picture gallery mode
		if (mode == modeProcedure) { // 上身流程图
			openGallery(this.procedurePics, 1);
		} else if (mode == modeCondition) { // 车况照片
			openGallery(this.conditionPics, 2);
		} else if (mode == modeConfig) { // 配置照片
			openGallery(this.configPics, 3);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	Animation leftInAnim = null, rightOutAnim = null, rightInAnim = null,
			leftOutAnim = null;

	Animation.AnimationListener animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The trim is posted to run after this callback returns rather than inside it. The
			// cover is already showing by then, so only the hidden children after it are destroyed
			// and removed.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					if (pendingReset != -1) {
						pendingReset = -1;
						trimViews(1);
						atlasFlipper.removeViews(1,
								atlasFlipper.getChildCount() - 1);
					}
				}
			});

		}
	};

	/**
	 * 释放资源
	 */
	@SuppressLint("NewApi")
	public void onDestory() {
		
		// Releases the cover's background and resources, then every child, before emptying the
		// flipper. It needs setInitView and setCarPicInfo to have run, since it uses the flipper,
		// loader thread, main handler and lists.
		RippleRelativeLayout view = (RippleRelativeLayout) firstItemView;
		try{
			// setBackground exists from API 16 (Jelly Bean); older versions use
			// setBackgroundDrawable, which is also the fallback if the call throws.
			if (AppUtil.getSystemVersionCode() >= Build.VERSION_CODES.JELLY_BEAN){
				view.setBackground(null);
			}else {
				view.setBackgroundDrawable(null);
			}
		}catch (Exception e){
			view.setBackgroundDrawable(null);
		}
		
		((RippleRelativeLayout) firstItemView).onDestory();
		if (imageLoader != null)
			imageLoader.clearMemoryCache();
		// Destroys every child, the cover included, before they are removed.
		trimViews(0);
		atlasFlipper.removeAllViews();
		atlasFlipper.clearAnimation();
		atlasFlipper.destroyDrawingCache();
		try{
			if (AppUtil.getSystemVersionCode() >= Build.VERSION_CODES.JELLY_BEAN){
				atlasFlipper.setBackground(null);
			}else {
				atlasFlipper.setBackgroundDrawable(null);
			}
		}catch (Exception e){
			atlasFlipper.setBackgroundDrawable(null);
		}
		atlasFlipper.setInAnimation(null);
		atlasFlipper.setOutAnimation(null);
		setOnClickListener(null);
		// Quits the background looper so its thread can end.
		loaderThread.quitLooper();
		mainHandler.removeCallbacks(Looper.getMainLooper().getThread());
		procedurePics.clear();
		configPics.clear();
		conditionPics.clear();
		// Back to the cover state; initState 0 makes the next setInitView skip resetView.
		currentIndex = -1;
		childIndex = -1;
		mode = -1;
		initState = 0;
	}

	/**
	 * Same teardown as onDestory, but it leaves initState and the click listeners alone and
	 * restores the cover layout of the controls: 8 is View.GONE for the slider and 0 is
	 * View.VISIBLE for the mode buttons. setInitView calls it before rebuilding.
	 */
	@SuppressLint("NewApi")
	public void resetView() {
		RippleRelativeLayout view = (RippleRelativeLayout) firstItemView;
		try{
			if (AppUtil.getSystemVersionCode() >= Build.VERSION_CODES.JELLY_BEAN){
				view.setBackground(null);
			}else {
				view.setBackgroundDrawable(null);
			}
		}catch (Exception e){
			view.setBackgroundDrawable(null);
		}
		((RippleRelativeLayout) firstItemView).onDestory();
		imageLoader.clearMemoryCache();
		trimViews(0);
		atlasFlipper.removeAllViews();
		atlasFlipper.clearAnimation();
		atlasFlipper.destroyDrawingCache();
		try{
			if (AppUtil.getSystemVersionCode() >= Build.VERSION_CODES.JELLY_BEAN){
				atlasFlipper.setBackground(null);
			}else {
				atlasFlipper.setBackgroundDrawable(null);
			}
		}catch (Exception e){
			atlasFlipper.setBackgroundDrawable(null);
		}
		atlasFlipper.setInAnimation(null);
		atlasFlipper.setOutAnimation(null);

		loaderThread.quitLooper();
		mainHandler.removeCallbacks(Looper.getMainLooper().getThread());
		setSliderAtlas(8);
		setHomePicVisOrInVis(0);
		procedurePics.clear();
		configPics.clear();
		conditionPics.clear();
		currentIndex = -1;
		childIndex = -1;
		mode = -1;
	}

	/**
	 * Horizontal travel is tested first, so a diagonal fling that moves more than 60 pixels
	 * sideways counts as horizontal. A left fling enters condition mode from the cover, moves
	 * forward in condition and config modes and backward in procedure mode; a right fling enters
	 * procedure mode, moves forward in procedure mode and backward in the other two. A downward
	 * fling only enters config mode from the cover.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Some platform versions pass a null first event, so the press saved by onDown is used
		// instead.
		if (e1 == null)
			e1 = downEvent;
		if (e1 == null || e2 == null)
			return false;
		if (e1.getX() - e2.getX() > swipeThreshold) { // a touch move to left
														// -->
														// condition

			if (mode == modeNone) {
				// With no condition pictures, the fling is consumed and the cover stays.
				if (conditionPics.size() <= 0) {
					return true;
				}
				
				// The first picture goes to flipper index 1 while currentIndex is still -1; the
				// condition branch below then advances it to 0 and shows it.
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						conditionPics.get(0).getFileName(), conditionPics
								.get(0), 0));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeCondition;
				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);
				
				
			}
			// Backward step: after showPrevious, the far end is trimmed and any earlier picture is
			// inserted at index 1, which shifts the shown picture up one child, so childIndex
			// needs no change. E.g. [cover, p1, p2, p3] showing p2 with childIndex 1: p1 is shown,
			// currentIndex becomes 1, p3 is removed and p0 inserted, giving [cover, p0, p1, p2],
			// and child 2 is p1.
			if (mode == modeProcedure) { // 流程图
				if (currentIndex != -1) {
					if (currentIndex < procedureCount) {
						atlasFlipper.setInAnimation(rightInAnim);
						atlasFlipper.setOutAnimation(leftOutAnim);
						atlasFlipper.showPrevious();
					}
					
				}
				currentIndex--;
				// The first picture always sits at flipper index 1, so childIndex is pinned to 0
				// there.
				if (currentIndex == 0)
					childIndex = 0;
				// showPrevious has already moved to the cover; the children after it are removed
				// only when the out-animation ends, through pendingReset.
				if (currentIndex == -1) { // 回到模式选择状态
					pendingReset = 0;
					imageLoader.clearMemoryCache();
					mode = modeNone;
					setSliderAtlas(GONE);
					setHomePicVisOrInVis(VISIBLE);
					childIndex = -1;
					return true;
					
				} else {
					// Keeps the window at the cover plus at most three pictures by destroying and
					// dropping the last child.
					if (atlasFlipper.getChildCount() > 3) {
						((RippleRelativeLayout) atlasFlipper
								.getChildAt(atlasFlipper.getChildCount() - 1))
								.onDestory();
						atlasFlipper.removeViewAt(atlasFlipper.getChildCount() - 1);
					}
				}
				if (currentIndex > 0) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							procedurePics.get(currentIndex - 1).getFileName(),
							procedurePics.get(currentIndex - 1), -1);
					atlasFlipper.addView(createItemView, 1);
				}
				
				updateTipText();
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, procedureCount }, mContext));
				closeText.setVisibility(GONE);
				closeText.setText(mContext.getResources().getString(
						R.string.us_auction_close_text));
				
				
			} else if (mode == modeConfig) {
				// Forward step: both indexes advance, and if they pass the end of the list they
				// are reverted and the fling is consumed without moving.
				currentIndex++;  // to next
				childIndex++;
				if (currentIndex < configCount) {
					atlasFlipper.setInAnimation(rightInAnim);
					atlasFlipper.setOutAnimation(leftOutAnim);
					atlasFlipper.showNext();

					// Once the window exceeds the cover plus three pictures, the oldest picture at
					// index 1 is destroyed and removed, and childIndex follows the shown picture
					// down one child. E.g. [cover, p0, p1, p2] showing p2 with childIndex 2
					// becomes [cover, p1, p2] with childIndex 1, after which p3 is appended.
					if (atlasFlipper.getChildCount() > 3) {
						((RippleRelativeLayout) atlasFlipper.getChildAt(1))
								.onDestory();
						atlasFlipper.removeViewAt(1);
						childIndex--;
					}
					// The next picture is appended in advance so the following forward fling has a
					// view to show.
					if (currentIndex +1 < configCount) {
						
						ViewGroup createItemView = createItemView(
								R.drawable.ud_auction_report3_topdefault,
								configPics.get(currentIndex + 1)
										.getFileName(),
								configPics.get(currentIndex + 1), -1);
			
						atlasFlipper.addView(createItemView);
					}
					updateTipText();
					pageNumberText.setText(StringUtils.dynamicSetTextTool(
							R.string.us_auction_top_numberofpage, new Object[] {
									currentIndex + 1, configCount }, mContext));
					closeText.setVisibility(GONE);
					closeText.setText(mContext.getResources().getString(
							R.string.us_auction_close_text));
					
				} else {
					currentIndex--; // revert to last
					childIndex--;
					return true;
					
				}

			}
			
			else {
				//conditionMode
				currentIndex++; // to next
				// Also reached right after entering condition mode from the cover, which takes
				// currentIndex from -1 to 0 and shows flipper child 1.
				childIndex++;
				
				if (currentIndex < conditionCount) {
					// Fresh animations are loaded here rather than the shared ones, so
					// animListener is not attached to this step.
					atlasFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_right_in));
					atlasFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_left_out));
					atlasFlipper.showNext();

					if (atlasFlipper.getChildCount() > 3) {
						((RippleRelativeLayout) atlasFlipper.getChildAt(1))
								.onDestory();
						atlasFlipper.removeViewAt(1);
						childIndex--;
					}
					if (currentIndex + 1 < conditionCount) {
						
						// The picture's own index is passed so that a neighbour built ahead
						// respects the overlay choice stored in textVisible.
						ViewGroup createItemView = createItemView(
								R.drawable.ud_auction_report3_topdefault,
								conditionPics.get(currentIndex + 1)
										.getFileName(),
								conditionPics.get(currentIndex + 1), currentIndex + 1);
			
						atlasFlipper.addView(createItemView);
					}
					updateTipText();
					pageNumberText.setText(StringUtils.dynamicSetTextTool(
							R.string.us_auction_top_numberofpage, new Object[] {
									currentIndex + 1, conditionCount }, mContext));
					// Only condition pictures refresh the close button from their tag; the other
					// modes hide it.
					updateCloseText();
					
				} else {
					currentIndex--; // revert to last
					childIndex--;
					return true;
					
				}

			}
			return true;

		} else if (e1.getX() - e2.getX() < -swipeThreshold) { // touch move to
																// right --->
																// procedure
			if (mode == modeNone) {
				// With no procedure pictures, the fling is consumed and the cover stays.
				if (procedurePics.size() <= 0) {
					return true;
				}
				
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						procedurePics.get(0).getFileName(), procedurePics.get(0), -1));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeProcedure;
				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);
				
			}
			// Same backward steps as in procedure mode, except that the inserted previous picture
			// carries its textVisible index.
			if (mode == modeCondition) { // 车况图片 ，向右滑动
				if (currentIndex != -1) {
					if (currentIndex < conditionCount) {
						atlasFlipper.setInAnimation(leftInAnim);
						atlasFlipper.setOutAnimation(rightOutAnim);
						atlasFlipper.showPrevious();
					}
					
				}
				currentIndex--;
				if (currentIndex == 0)
					childIndex = 0;
				if (currentIndex == -1) {
					pendingReset = 0;
					imageLoader.clearMemoryCache();
					mode = modeNone;
					childIndex = -1;
					setSliderAtlas(GONE);
					setHomePicVisOrInVis(VISIBLE);
					return true;
					
				} else {
					if (atlasFlipper.getChildCount() > 3) {
						((RippleRelativeLayout) atlasFlipper
								.getChildAt(atlasFlipper.getChildCount() - 1))
								.onDestory();
						atlasFlipper.removeViewAt(atlasFlipper.getChildCount() - 1);
					}
				}
				if (currentIndex > 0) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							conditionPics.get(currentIndex - 1).getFileName(),
							conditionPics.get(currentIndex - 1), currentIndex - 1);
					atlasFlipper.addView(createItemView, 1);
				}
				
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, conditionCount }, mContext));
				updateTipText();
				updateCloseText();
				
			} else if (mode == modeConfig) { // 配置图片 ，向右滑动
				// Same backward steps as in procedure mode, over the config list.
				if (currentIndex != -1) {
					if (currentIndex < configCount) {
						atlasFlipper.setInAnimation(leftInAnim);
						atlasFlipper.setOutAnimation(rightOutAnim);
						atlasFlipper.showPrevious();
					}
				}
				currentIndex--;
				if (currentIndex == 0)
					childIndex = 0;

				if (currentIndex == -1) {
					pendingReset = 0;
					imageLoader.clearMemoryCache();
					mode = modeNone;
					childIndex = -1;
					setSliderAtlas(GONE);
					setHomePicVisOrInVis(VISIBLE);
					return true;
				} else {
					if (atlasFlipper.getChildCount() > 3) {
						((RippleRelativeLayout) atlasFlipper
								.getChildAt(atlasFlipper.getChildCount() - 1))
								.onDestory();
						atlasFlipper.removeViewAt(atlasFlipper.getChildCount() - 1);
						
					}
				}
				if (currentIndex > 0) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							configPics.get(currentIndex - 1).getFileName(),
							configPics.get(currentIndex - 1), -1);
					atlasFlipper.addView(createItemView, 1);
				}
				
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, configCount }, mContext));
				updateTipText();
				closeText.setVisibility(GONE);
				closeText.setText(mContext.getResources().getString(
						R.string.us_auction_close_text));
				
			}
			
			else { // procedure mode, 上身流程 ，向右滑动
				// Also reached right after entering procedure mode from the cover, which takes
				// currentIndex from -1 to 0.
				currentIndex++;  // to next
				childIndex++; // to next
				if (currentIndex != -1) {
					if (currentIndex < procedureCount) {
						atlasFlipper.setInAnimation(leftInAnim);
						atlasFlipper.setOutAnimation(rightOutAnim);
						atlasFlipper.showNext();

						if (atlasFlipper.getChildCount() > 3) {
							((RippleRelativeLayout) atlasFlipper.getChildAt(1))
									.onDestory();
							atlasFlipper.removeViewAt(1);
							childIndex--;
						}
						if (currentIndex + 1 < procedureCount) {
							
							ViewGroup createItemView = createItemView(
									R.drawable.ud_auction_report3_topdefault,
									procedurePics.get(currentIndex + 1)
											.getFileName(),
									procedurePics.get(currentIndex + 1), -1);
				
							atlasFlipper.addView(createItemView);
						}
						updateTipText();
						pageNumberText.setText(StringUtils.dynamicSetTextTool(
								R.string.us_auction_top_numberofpage, new Object[] {
										currentIndex + 1, procedureCount }, mContext));
						closeText.setVisibility(GONE);
						closeText.setText(mContext.getResources().getString(
								R.string.us_auction_close_text));
						
					} else {
						currentIndex--; // revert to last
						childIndex--;
						return true;
					}
				} else {
					currentIndex--; // revert to last
					childIndex--;
					return true;
				}
			}
			return true;
		} else if (e1.getY() - e2.getY() < -swipeThreshold) {
			// touch move to bottom --> config
			if (mode == modeNone) {
				// Vertical flings act only on the cover, and an empty config list leaves it in
				// place.
				if (configPics.size() <= 0) {
					return true;
				}
				
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						configPics.get(0).getFileName(), configPics.get(0), -1));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeConfig;
				
				
				// Unlike the horizontal entries, this branch advances to the first picture itself
				// and uses the downward animations.
				currentIndex++;
				childIndex++;
				updateTipText();
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, configCount }, mContext));
				if (currentIndex < configCount) {
					atlasFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.animation_down_in));
					atlasFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.animation_down_out));
					atlasFlipper.showNext();
					
				}
				if (currentIndex + 1 < configCount) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							configPics.get(currentIndex + 1).getFileName(),
							configPics.get(currentIndex + 1), -1);
					
					atlasFlipper.addView(createItemView);
				}
				closeText.setVisibility(GONE);

				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Starts the gallery activity for a result with request code 1024, passing the list, the mode
	 * field as picture type and currentIndex. mContext must be a UiAuctionReport3, because it is
	 * cast to that type.
	 */
	private void openGallery(List<RespReport3PicsInfo> datas, int picType) {
		int size = datas.size();
		String[] urls = new String[size];
		String[] dess = new String[size];
		String[] filetypes = new String[size];
		for (int i = 0; i < dess.length; i++) {
			RespReport3PicsInfo temp = datas.get(i);
			String fileType = "";
			if (temp.getFileType().intValue() != 2) {
				if (temp.getFileType().intValue() == 0) {
					fileType = "一般损伤";

				} else if (temp.getFileType().intValue() == 1) {
					fileType = "重要损伤";
				}
			}
			filetypes[i] = fileType;
			urls[i] = temp.getFileName();
			dess[i] = temp.getPicDes();
		}
		Intent intent = new Intent(mContext, UiAuctionReport3Gallery.class);
		intent.putExtra("picInfo", (Serializable) datas);
		intent.putExtra("picType", mode);
		intent.putExtra("index", currentIndex);
		((UiAuctionReport3) mContext).startActivityForResult(intent, 1024);
	}

	/**
	 * Reads the tip from the tag of the shown child, childIndex + 1. The cover has a plain string
	 * tag, so on the cover (childIndex -1, child 0) the tip is empty.
	 */
	private void updateTipText() {
		View childAt = atlasFlipper.getChildAt(childIndex + 1);
		if (childAt != null && childAt.getTag() instanceof String[])
			tipText.setText(((String[])childAt.getTag())[0]);
		else
			tipText.setText("");
	}

	/**
	 * The close button is visible only when the shown picture has a point list (tag element 2 is
	 * "1"). Because it indexes textVisible, which has one slot per condition picture, it is called
	 * only from condition paths.
	 */
	private void updateCloseText() {
		
		View childAt = atlasFlipper.getChildAt(childIndex + 1);
		if (childAt != null)  {
			// 重新刷新底下的显示按钮
			closeText.setVisibility(Integer.parseInt(((String[]) childAt.getTag())[2]) == 0 ? View.GONE
					: View.VISIBLE);
			// 0 means the overlays are showing, so the button gets the hide-text label; otherwise
			// it gets the show-text label.
			if(textVisible[currentIndex] == 0) {
				closeText.setText("关文字");
			}else {
				closeText.setText("看文字");
			}
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Toggles the overlays of the shown picture and records the choice in
		// textVisible[currentIndex], so views rebuilt later for the same index keep it.
		if (id == R.id.uitv_close_text) {
			RippleRelativeLayout child = (RippleRelativeLayout) atlasFlipper
			.getChildAt(childIndex + 1);
			if (child == null) {
				return;
			}
			if (textVisible[currentIndex] == 0) {
				closeText.setText(mContext.getResources().getString(
						R.string.us_auction_see_text));
				child.hideRipples();
				textVisible[currentIndex] = 1;
			}
			else
			{
				closeText.setText(mContext.getResources().getString(
						R.string.us_auction_close_text));
				child.showRipples();
				textVisible[currentIndex] = 0;
				
			} 
			
		} else if (id == R.id.uitv_back_home_pic) {
			// Jumps straight to the cover without animation, so there is no animation end to wait
			// for and the other children are destroyed and removed at once.
			atlasFlipper.setInAnimation(null);
			atlasFlipper.setOutAnimation(null);
			atlasFlipper.setDisplayedChild(0);
			trimViews(1);// 删除多余view
			atlasFlipper.removeViews(1, atlasFlipper.getChildCount() - 1); // 删除除第1个以外的所有view
			
			mode = modeNone;
			currentIndex = -1;
			childIndex = -1;
			closeText.setVisibility(GONE);
			setSliderAtlas(GONE);
			setHomePicVisOrInVis(VISIBLE);
		} else if (id == R.id.uitv_procedure) {
			// An analytics event is recorded for each press, before the mode check.
			MobclickAgent.onEvent(mContext, "AuctionDetailTopPicProcedure");
			// procedure
			if (mode == modeNone) { // 首页状态
				if (procedurePics.size() <= 0) {
					return;
				}
				
				// Each button checks for an empty list before it indexes element 0.
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						procedurePics.get(0).getFileName(), procedurePics.get(0), -1));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeProcedure;
				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);
				currentIndex++;
				childIndex++;
				if (currentIndex != -1 && currentIndex < procedureCount) {
					atlasFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_left_in));
					atlasFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_right_out));
					atlasFlipper.showNext();
				} else {
					currentIndex--;
				}
				if (currentIndex + 1 < procedureCount) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							procedurePics.get(currentIndex + 1).getFileName(),
							procedurePics.get(currentIndex + 1), -1);
					
					atlasFlipper.addView(createItemView);
				}
				updateTipText();
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, procedureCount }, mContext));
			}
		} else if (id == R.id.uitv_config) {
			MobclickAgent.onEvent(mContext, "AuctionDetailTopPicConfig");
			// Same entry as a downward fling from the cover.
			if (mode == modeNone) { // 首页状态
				if (configPics.size() <= 0) {
					return;
				}
				
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						configPics.get(0).getFileName(), configPics.get(0), -1));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeConfig;
				
				currentIndex++;
				childIndex++;
				updateTipText();
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, configCount }, mContext));
				if (currentIndex < configCount) {
					atlasFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.animation_down_in));
					atlasFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.animation_down_out));
					atlasFlipper.showNext();
					
				}
				if (currentIndex + 1 < configCount) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							configPics.get(currentIndex + 1).getFileName(),
							configPics.get(currentIndex + 1), -1);
					
					atlasFlipper.addView(createItemView);
				}
				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);
			}
		} else if (id == R.id.uitv_car_condition) {
			// Analytics event first; unlike the other two buttons, the empty-list check comes
			// before the mode check.
			MobclickAgent.onEvent(mContext, "AuctionDetailTopPicCondition");
			// condition
			if (conditionPics == null || conditionPics.size() == 0) {
				return;
			}
			// Same entry as a left fling from the cover; the first picture gets textVisible slot
			// 0.
			if (mode == modeNone) { // 首页状态
				atlasFlipper.addView(createItemView(
						R.drawable.ud_auction_report3_topdefault,
						conditionPics.get(0).getFileName(), conditionPics.get(0),
						0));
				atlasFlipper.setVisibility(VISIBLE);
				mode = modeCondition;
				setSliderAtlas(VISIBLE);
				setHomePicVisOrInVis(GONE);

				currentIndex++;
				childIndex++;

				if (currentIndex < conditionCount) {
					atlasFlipper.setInAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_right_in));
					atlasFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							mContext, R.anim.base_animation_left_out));
					atlasFlipper.showNext();
				} else {
					currentIndex--;
				}
				if (currentIndex + 1 < conditionCount) {
					ViewGroup createItemView = createItemView(
							R.drawable.ud_auction_report3_topdefault,
							conditionPics.get(currentIndex + 1).getFileName(),
							conditionPics.get(currentIndex + 1), currentIndex + 1);
					
					atlasFlipper.addView(createItemView);
				}

				updateTipText();
				updateCloseText();
				pageNumberText.setText(StringUtils.dynamicSetTextTool(
						R.string.us_auction_top_numberofpage, new Object[] {
								currentIndex + 1, conditionCount }, mContext));
			}
		}
	}

	/**
	 * 跳转到定位的index
	 * 
	 * @param index
	 */
	public void setCurrentIndex(int index) {
		// Only the cover is kept, and rebuildViews builds the window afresh around the new index.
		// The index must lie within the active list, because rebuildViews reads that element
		// directly.
		if (this.currentIndex != index) {
			this.currentIndex = index;
			this.childIndex = -1;
			trimViews(1);
			atlasFlipper.removeViews(1, atlasFlipper.getChildCount() - 1);
			rebuildViews(mode);
		}
	}

	/**
	 * 重绘Views
	 * 
	 * @param mode
	 */
	private void rebuildViews(int mode) {
		// Switches on the mode field and appends the previous, current and next pictures after the
		// cover, counting childIndex up from -1 so the current picture ends at childIndex + 1.
		// E.g. index 3 of 5: p2 makes childIndex 0, p3 makes it 1, p4 is appended, and child 2
		// (p3) is shown; at index 0, p0 gives childIndex 0 and child 1 is shown.
		switch (this.mode) {
		case modeProcedure:
			// The previous neighbour is added from index 1 upward, so at index 0 the window
			// starts with the current picture.
			if (currentIndex - 1 >= 0) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						procedurePics.get(currentIndex - 1).getFileName(),
						procedurePics.get(currentIndex - 1), -1);
				atlasFlipper.addView(createItemView);
				childIndex++;
			}
			atlasFlipper.addView(createItemView(
					R.drawable.ud_auction_report3_topdefault,
					procedurePics.get(currentIndex).getFileName(),
					procedurePics.get(currentIndex), -1));
			childIndex++;
			if (currentIndex + 1 < procedureCount) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						procedurePics.get(currentIndex + 1).getFileName(),
						procedurePics.get(currentIndex + 1), -1);
				atlasFlipper.addView(createItemView);
			}

			pageNumberText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_numberofpage, new Object[] {
							currentIndex + 1, procedureCount }, mContext));
			break;
		case modeCondition:
			if (currentIndex - 1 >= 0) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						conditionPics.get(currentIndex - 1).getFileName(),
						conditionPics.get(currentIndex - 1), currentIndex - 1);
				atlasFlipper.addView(createItemView);
				childIndex++;
			}
			atlasFlipper.addView(createItemView(
					R.drawable.ud_auction_report3_topdefault,
					conditionPics.get(currentIndex).getFileName(),
					conditionPics.get(currentIndex), currentIndex));
			childIndex++;
			if (currentIndex + 1 < conditionCount) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						conditionPics.get(currentIndex + 1).getFileName(),
						conditionPics.get(currentIndex + 1), currentIndex + 1);
				atlasFlipper.addView(createItemView);
			}
			updateCloseText();
			pageNumberText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_numberofpage, new Object[] {
							currentIndex + 1, conditionCount }, mContext));
			break;
		case modeConfig:
			if (currentIndex - 1 >= 0) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						configPics.get(currentIndex - 1).getFileName(),
						configPics.get(currentIndex - 1), -1);
				atlasFlipper.addView(createItemView);
				childIndex++;
			}
			atlasFlipper.addView(createItemView(
					R.drawable.ud_auction_report3_topdefault,
					configPics.get(currentIndex).getFileName(),
					configPics.get(currentIndex), -1));

			childIndex++;
			if (currentIndex + 1 < configCount) {
				ViewGroup createItemView = createItemView(
						R.drawable.ud_auction_report3_topdefault,
						configPics.get(currentIndex + 1).getFileName(),
						configPics.get(currentIndex + 1), -1);
				atlasFlipper.addView(createItemView);
			}

			pageNumberText.setText(StringUtils.dynamicSetTextTool(
					R.string.us_auction_top_numberofpage, new Object[] {
							currentIndex + 1, configCount }, mContext));
			break;

		default:
			break;
		}
		// Animations are cleared so the jump to the rebuilt child shows at once.
		atlasFlipper.setInAnimation(null);
		atlasFlipper.setOutAnimation(null);
		atlasFlipper.setDisplayedChild(childIndex + 1);
		updateTipText();
	}
	
	/**
	 * 子线程，通过主线程Handler设置首页按钮文字并初始化手势
	 */
	private static class LooperThread extends Thread {
		/**
		 * Handler on this thread's own looper; it is null until run has prepared the looper, which
		 * quitLooper checks.
		 */
		public Handler mHandler;

		@Override
		public void run() {
			// A looper must be prepared before a Handler can bind to it, and loop() blocks until
			// quitLooper quits it.
			Looper.prepare();

			mHandler = new Handler(Looper.myLooper()) {
				@Override
				public void handleMessage(android.os.Message msg) {
					// Creates the main-thread CountsHandler and sends it the message that labels
					// the buttons and enables gestures.
					mainHandler = new CountsHandler(Looper.getMainLooper());
					mainHandler.sendEmptyMessage(0);
				};

			};
			mHandler.sendEmptyMessage(0);
			Looper.loop();
		}

		/**
		 * If the thread has not yet created its handler, there is nothing to stop.
		 */
		public void quitLooper(){
			if (mHandler == null)
				return;
			mHandler.removeMessages(0);
			mHandler.removeCallbacks(this);
			mHandler.getLooper().quit();
		}
	}

	/**
	 * Each call starts a new thread and replaces the static reference; resetView and onDestory
	 * quit the current one.
	 */
	private void startLoaderThread() {
		loaderThread = new LooperThread();
		loaderThread.start();
	}

	/**
	 * 释放从startPosition起的子View(含startPosition)
	 * 
	 * @param startPosition
	 */
	@SuppressLint("NewApi")
	public void trimViews(int startPosition) {

		// Destroys children from the last one down to startPosition without removing them; callers
		// remove them afterwards. E.g. with four children and startPosition 1, children 3, 2 and 1
		// are destroyed and the cover is kept. Every child must be a RippleRelativeLayout, which
		// holds for all views this class adds.
		int count = atlasFlipper.getChildCount();
		for (int i = count; i > startPosition; i--) {
			RippleRelativeLayout view = (RippleRelativeLayout) atlasFlipper
					.getChildAt(i - 1);
			view.onDestory();
			view.setBackgroundDrawable(null);
		}
	}

}
