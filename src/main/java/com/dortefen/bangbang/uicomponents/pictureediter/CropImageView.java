/*
 * Shows a bitmap scaled to fit the view, with a crop overlay on top and up to two draggable text
 * bubbles on a separate tag layer. onMeasure sizes the view to the bitmap's aspect ratio and hands
 * the bitmap's on-screen rectangle to the overlay, which reports presses, taps, resizes and
 * deletes back through the RectListener callbacks. Selectable objects live in two parallel lists
 * (object and its rectangle), and the selected one is held in mCurrentObject between a tap and a
 * later resize or delete. Bubble taps and object deletions are passed on to an optional
 * CommonListener as action strings with an integer payload.
 */
package com.dortefen.bangbang.uicomponents.pictureediter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.listener.CommonListener;
import com.dortefen.bangbang.uicomponents.pictureediter.cropwindow.CropOverlayView;
import com.dortefen.bangbang.uicomponents.pictureediter.util.CalculateUtil;
import com.dortefen.bangbang.uicomponents.pictureediter.util.ImageViewUtil;

import java.util.ArrayList;

public class CropImageView extends FrameLayout implements RectListener {

	/**
	 * True to maintain the aspect ratio of the crop rectangle.
	 */
	public static final boolean DEFAULT_FIXED_ASPECT_RATIO = true;

	/**
	 * Sent to the CommonListener after an object is deleted, with the number of objects left.
	 */
	public static final String OBJECT_ARRAY_ACTION = "OBJECT_ARRAY_ACTION";
	
	/**
	 * Sent to the CommonListener on a short tap on a bubble, with that bubble's icon resource id.
	 */
	public static final String CLICK_SOMETHING_ACTION = "CLICK_SOMETHING_ACTION";

	/**
	 * Image view widget used to show the image for cropping.
	 */
	private ImageView mImageView;

	private FrameLayout mCanvas;
	
	private FrameLayout mTagCanvas;

	private CropOverlayView mCropOverlayView;

	private Object mCurrentObject;
	
	/**
	 * Kept in step with mObjectArr: index i in both lists describes the same object, so every
	 * removal or replacement must touch both at the same index.
	 */
	private ArrayList<Rect> mObjectRectArr = new ArrayList<Rect>();
	private ArrayList<Object> mObjectArr = new ArrayList<Object>();
	/**
	 * Bubbles on the tag layer; addIconBubble refuses to add more than two.
	 */
	private ArrayList<IconBubbleView> mTagArr = new ArrayList<IconBubbleView>();
	
	private Bitmap mBitmap;
	private CommonListener mCommonListener;
	
	private static final Rect EMPTY_RECT = new Rect();
	
	/**
	 * Set by onMeasure only while a bitmap is present, and read by onLayout and by bubble
	 * placement and dragging; zero until the first measure with a bitmap.
	 */
	private int mLayoutWidth;
	private int mLayoutHeight;

	/**
	 * Set on every touch of any bubble so the delayed long-press task and the delete dialog know
	 * which bubble to act on.
	 */
	private IconBubbleView mCurrentTouchBubbleView;

	private Vibrator mVibrator;
	/**
	 * Set by the long-press task and checked on finger up, so a press that opened the delete
	 * dialog is not also reported as a tap.
	 */
	private boolean mIsLongClick = false;
	private Handler mHandler = new Handler();
	/**
	 * Subtracted from raw screen y while dragging a bubble to turn it into a y inside the tag
	 * layer.
	 */
	private int mStatusHeight;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init(context);
	}
	
	public CropImageView(Context context) {
		super(context);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init(context);
	}

	/**
	 * initialize widget
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.crop_image_view, this, true);
		mImageView = (ImageView) v.findViewById(R.id.crop_bg_image);
		mCanvas = (FrameLayout) v.findViewById(R.id.crop_canvas);
		mTagCanvas = (FrameLayout) v.findViewById(R.id.tag_canvas);
		mCropOverlayView = (CropOverlayView) v.findViewById(R.id.crop_overlay_view);
		mCropOverlayView.setRectListener(this);
		mStatusHeight = getStatusHeight(context);
	}
	/**
	 * The context must be an Activity, or the cast below throws. It uses the top of the visible
	 * window frame, and if that is still 0 (for example before the window is laid out) it reads
	 * the status bar height through reflection; any failure there is printed and 0 is returned.
	 */
	private static int getStatusHeight(Context context)
	{
	  
	  int statusHeight = 0;
	  Rect localRect = new Rect();
	  ((Activity) context).getWindow().getDecorView()
	    .getWindowVisibleDisplayFrame(localRect);
	  statusHeight = localRect.top;
	  if (0 == statusHeight){
	    Class<?> localClass;
	    try {
	      localClass = Class.forName("com.android.internal.R$dimen");
	      Object localObject = localClass.newInstance();
	      int resourceId = Integer.parseInt(localClass.getField("status_bar_height")
	        .get(localObject).toString());
	      statusHeight = context.getResources().getDimensionPixelSize(resourceId);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	  return statusHeight;
	}
	
	/**
	 * Wraps the parent state in a Bundle under "instanceState" and adds nothing else, so bitmap,
	 * objects and bubbles are not restored after recreation.
	 */
	@Override
    public Parcelable onSaveInstanceState() {
         // 获取父类的状态
        Parcelable superState = super.onSaveInstanceState();

        //  创建自己的状态对象 
        Bundle state = new Bundle();
        // 保存父类的状态
        state.putParcelable("instanceState", superState);
        return state;
    }
     
    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Unwraps the Bundle made by onSaveInstanceState; any other Parcelable goes to the parent
        // unchanged.
        if(state instanceof Bundle)
        {
            Bundle saved_state = (Bundle)state;
            // 使用恢复的Parcelable恢复父类的状态
            Parcelable superState = saved_state.getParcelable("instanceState");

            super.onRestoreInstanceState(superState);

        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mBitmap != null){
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            
            // A height spec of 0, as often comes with UNSPECIFIED, would make the height ratio 0,
            // so the bitmap height is used as the limit instead.
            if (heightSpecSize == 0){
            	heightSpecSize = mBitmap.getHeight();
            }
    		double specWidthRatio = 0.0D;
    		double specHeightRatio = 0.0D;
    		// Each ratio is the scale that fits the bitmap into that dimension; infinity marks a
    		// dimension where the bitmap already fits unscaled.
    		if (widthSpecSize < mBitmap.getWidth()) {
    			specWidthRatio = (double) widthSpecSize / mBitmap.getWidth();
    		} else {
    			specWidthRatio = Double.POSITIVE_INFINITY;
    		}
    		if (heightSpecSize < mBitmap.getHeight()) {
    			specHeightRatio = (double) heightSpecSize / mBitmap.getHeight();
    		} else {
    			specHeightRatio = Double.POSITIVE_INFINITY;
    		}
    		int onMeasureWidth = 0, onMeasureHeight = 0;
    		if (specWidthRatio == Double.POSITIVE_INFINITY && specHeightRatio == Double.POSITIVE_INFINITY) {
    			onMeasureWidth = mBitmap.getWidth();
    			onMeasureHeight = mBitmap.getHeight();
    		} else if (specWidthRatio <= specHeightRatio) {
    			onMeasureWidth = widthSpecSize;
    			onMeasureHeight = (int) (mBitmap.getHeight() * specWidthRatio);
    		} else {
    			onMeasureWidth = (int) (mBitmap.getWidth() * specHeightRatio);
    			onMeasureHeight = heightSpecSize;
    		}
    		int measuredWidth, measuredHeight;
    		
    		measuredWidth = getOnMeasureSpec(widthSpecMode, widthSpecSize, onMeasureWidth);
    		measuredHeight = getOnMeasureSpec(heightSpecMode, heightSpecSize, onMeasureHeight);
    		mLayoutWidth = measuredWidth;
    		mLayoutHeight = measuredHeight;
    		Rect bgBitmapRect = ImageViewUtil.getBitmapRectCenterCrop(mBitmap.getWidth(), mBitmap.getHeight(),mLayoutWidth, mLayoutHeight);
    		mCropOverlayView.setBgBitmapRect(bgBitmapRect);

    		setMeasuredDimension(mLayoutWidth,mLayoutHeight);
        }else{
        	// Without a bitmap the overlay gets an empty bitmap area and the view simply takes the
        	// spec sizes.
        	mCropOverlayView.setBgBitmapRect(EMPTY_RECT);
        	setMeasuredDimension(widthSpecSize, heightSpecSize);
        }        
    }
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Writes the measured size into the layout params so the parent lays the view out at the
		// bitmap's aspect size; skipped until a bitmap has been measured, so params are never set
		// to 0.
		if (mLayoutWidth > 0 && mLayoutHeight > 0) {
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			layoutParams.width = mLayoutWidth;
			layoutParams.height = mLayoutHeight;
			setLayoutParams(layoutParams);
		}
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mImageView.setImageBitmap(mBitmap);
	}
	
	public void setCommonListener(CommonListener listener){
		mCommonListener = listener;
	}

	/**
	 * Sets a Drawable as the background image to crop
	 * 
	 * @param resId the resource ID of the Drawable to set
	 */
	public void setImageResource(int resId) {
		// A resource id of 0 is ignored and leaves the current bitmap in place.
		if (0 != resId) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			setImageBitmap(bitmap);
		}
	}

	/**
	 * Determines the specs for the onMeasure function. Calculates the width or
	 * height depending on the mode.
	 * 
	 * @param measureSpecMode The mode of the measured width or height.
	 * @param measureSpecSize The size of the measured width or height.
	 * @param desiredSize The desired size of the measured width or height.
	 * @return The final size of the width or height.
	 */
	private static int getOnMeasureSpec(int measureSpecMode, int measureSpecSize, int desiredSize) {

		// UNSPECIFIED falls through to the last branch and returns the desired size as is.
		int spec;
		if (measureSpecMode == MeasureSpec.EXACTLY) {
			// Must be this size
			spec = measureSpecSize;
		} else if (measureSpecMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...; match_parent value
			spec = Math.min(desiredSize, measureSpecSize);
		} else {
			// Be whatever you want; wrap_content
			spec = desiredSize;
		}
		return spec;

	}

	/**
	 * Called by the overlay when the locked rectangle changes. It resizes the selected object's
	 * view and then overwrites that object's stored rectangle, found by reference, so later hit
	 * tests use the new bounds.
	 */
	@Override
	public void setRect(int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		Rect rect = new Rect(left, top, right, bottom);
		if (mCurrentObject instanceof ImageView) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)((ImageView)mCurrentObject).getLayoutParams();
			params.width = width;
			params.height = height;
			params.setMargins(left, top, right, bottom);
			((ImageView)mCurrentObject).setLayoutParams(params);
		} else if (mCurrentObject instanceof IconBubbleView) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)((IconBubbleView)mCurrentObject).getLayoutParams();
			params.width = width;
			params.height = height;
			params.setMargins(left, top, right, bottom);
			((IconBubbleView)mCurrentObject).setLayoutParams(params);
		}
		for (int i = 0; i < mObjectArr.size(); i++) {
			if (mObjectArr.get(i) == mCurrentObject) {
				mObjectRectArr.set(i, rect);
			}
		}
	}

	/**
	 * Any press on the overlay first takes focus away from every tracked object.
	 */
	@Override
	public void onDown(int x, int y) {
		cleanFocus();
	}

	/**
	 * Hit-tests the tap against the stored rectangles in list order and selects the first one that
	 * contains it; if none does, including when the list is empty, the overlay's locked rectangle
	 * is cleared.
	 */
	@Override
	public void setClickPoint(int x, int y) {
		boolean contains = false;
		for (int i = 0; i < mObjectRectArr.size(); i++) {
			contains = mObjectRectArr.get(i).contains(x, y);
			if (contains == true) {
				onClickObject(mObjectArr.get(i));
				break;
			}
		}
		if (contains == false) {
			removeRect();
		}
	}
	
	public void enableBubbleView(boolean enabled){
		for(int i =0;i<mTagArr.size();i++){
			mTagArr.get(i).setEnabled(enabled);
		}
	}
	
	public void enableCropOverlayView(boolean enabled){
		mCropOverlayView.setEnabled(enabled);
	}
	
	public void removeRect() {
		mCropOverlayView.setLockObjectRect(null);
	}
	
	@Override
	public void clickDelete(){
		deleteTags();
	}
	
	/**
	 * Only ImageView objects are removed. The view leaves the canvas, the overlay lock is cleared,
	 * and the first list entry equal to the object is removed from both parallel lists before the
	 * listener gets the new count.
	 */
	public void deleteTags(){
		if(mCurrentObject==null){
			return;
		}
		if(mCurrentObject instanceof ImageView){
			mCanvas.removeView((ImageView)mCurrentObject);
			mCropOverlayView.setLockObjectRect(null);
			for(int i=0;i<mObjectArr.size();i++){
				if(mCurrentObject.equals(mObjectArr.get(i))){
					mObjectArr.remove(i);
					mObjectRectArr.remove(i);
					
					if(mCommonListener!=null){
						mCommonListener.doSomething(OBJECT_ARRAY_ACTION,mObjectArr.size());
					}
					
					break;
				}
			}
		}
	}
	
	/**
	 * The positive button resets the touched bubble's text to its placeholder rather than removing
	 * the bubble; the negative button does nothing.
	 */
	private void askToDeleteBubble() {
		IMAlert.Builder builder = new IMAlert.Builder(getContext());
		builder.setEditable(false);
		builder.setTitle("确定删除此标签？");
		builder.setPositiveButton("确定", new IMAlert.IOnClickListener() {
			
			@Override
			public void onClick(View listView, int position) {
				// The bubble's tag is the icon resource id stored by addIconBubble, so it is
				// parsed back to an int to find the bubble.
				deleteIconBubbleContent(Integer.valueOf(mCurrentTouchBubbleView.getTag().toString()));
			}
		});

		builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {

			@Override
			public void onClick(View listView, int position) {

			}
		});

		IMAlert dialog = builder.create();
		dialog.show();
	}
	

	public void showAllBubble(boolean enable){
		mTagCanvas.setVisibility(enable?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Looks up the bubble by icon id and puts back the placeholder text matching its icon, then
	 * re-measures it while keeping its current top-left position.
	 */
	public void deleteIconBubbleContent(int tag){
		for(int i =0;i<mTagArr.size();i++){
			IconBubbleView view = mTagArr.get(i);
			if(Integer.valueOf(view.getTag().toString())==tag){
				
				if(Integer.valueOf(view.getTag().toString())==R.drawable.location_icon){
					view.setText("小区");
				}else{
					view.setText("我的信息");
				}
								
				adjustBubbleWH(view,false);
				break;
			}
		}
	}

	public void addIconBubble(int iconRedId,String content){
		// Returns silently once two bubbles exist; the icon id doubles as the key for setTagText
		// and deleteIconBubbleContent, so ids should be distinct.
		if(mTagArr.size()==2){
			return;
		}
		final IconBubbleView tagView = new IconBubbleView(getContext());
		tagView.setIcon(getContext().getResources().getDrawable(iconRedId));
		tagView.setTag(iconRedId);
		tagView.setText(content);
		mTagCanvas.addView(tagView);
		tagView.setOnTouchListener(new OnTouchListener() {
			
			float downX;
			float downY;
			
			float rawDownX;
			float rawDownY;
			
			int moveX;
			int moveY;
			int rawUpX;
			int rawUpY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!v.isEnabled()){
					return false;
				}
				mCurrentTouchBubbleView = (IconBubbleView)v;
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					rawDownX = event.getRawX();
					rawDownY = event.getRawY();
					
					mIsLongClick = false;
					// Starts the long-press timer; it fires after 1000 ms unless a move beyond
					// click range, an up or a cancel removes it first.
					mHandler.postDelayed(mLongClickRunnable, 1000);
					break;
				case MotionEvent.ACTION_MOVE:
					// New top-left is the finger's raw screen position minus where the finger sits
					// inside the bubble; y also drops the status bar and a fixed 45 dp so it lands
					// in tag-layer coordinates.
					moveX = (int) (event.getRawX() - downX);
					moveY = (int) (event.getRawY() - downY - mStatusHeight - dip2px(45f));
					onMoveTag(v, moveX, moveY);

					// CalculateUtil.isClick decides whether the finger is still within tap
					// distance of the down point; once it is not, the press can no longer become a
					// long press.
					if (!CalculateUtil.isClick((int)rawDownX, (int)rawDownY,
							(int) event.getRawX(), (int) event.getRawY())) {
						// 移动超出点击范围，取消长按
						mHandler.removeCallbacks(mLongClickRunnable);
						mIsLongClick = false;
					} 
					
					break;
				// onUpTag reads mIsLongClick before it is reset below, so a press that triggered
				// the dialog is not reported as a tap.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					rawUpX = (int) event.getRawX();
					rawUpY = (int) event.getRawY();
					boolean isClick = CalculateUtil.isClick((int)rawDownX, (int)rawDownY,rawUpX,rawUpY);
					onUpTag(v, isClick);
					mHandler.removeCallbacks(mLongClickRunnable);
					mIsLongClick = false;
					break;
				}
				// Consuming every event, including the down, is what makes move and up events keep
				// arriving here.
				return true;
			}
		});
		// A new bubble is measured and placed centered horizontally near the bottom before it
		// joins mTagArr.
		adjustBubbleWH(tagView,true);
		mTagArr.add(tagView);
	}

	private Runnable mLongClickRunnable = new Runnable() {
		public void run() {

			String content = mCurrentTouchBubbleView.getText();
			// Bubbles still empty or showing a placeholder label are not offered for deletion and
			// do not vibrate.
			if(content.equals("")||content.equals("小区")||content.equals("我的信息"))return;
			mIsLongClick = true;
			mVibrator.vibrate(50);// 震动一下

			askToDeleteBubble();
		}
	};

	/**
	 * Needs mBitmap to be set. A bubble whose rectangle lies fully inside the bitmap area moves
	 * there directly; otherwise the first crossed edge, checked left, top, right, then bottom, is
	 * clamped along with the other axis. Example: area (0,0,1000,500), bubble 200x50 at x=-30,
	 * y=100 becomes margins 0, 100, 800, 350.
	 */
	private void onMoveTag(final View v, int x, int y) {
		Rect bitmapRect = ImageViewUtil.getBitmapRectCenterCrop(mBitmap.getWidth(),mBitmap.getHeight(), mLayoutWidth, mLayoutHeight);
		Rect tagTemp = new Rect(x,y,x+v.getWidth(),y+v.getHeight());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams(); 
		if(bitmapRect.contains(tagTemp)){
			params.setMargins(x, y, mLayoutWidth - x - v.getWidth(),mLayoutHeight - y - v.getHeight());
			v.setLayoutParams(params);
			
		}else{
			if(bitmapRect.left>=tagTemp.left){
				tagTemp.left=bitmapRect.left;
				tagTemp.right=tagTemp.left+v.getWidth();
				
				if(bitmapRect.top>=tagTemp.top){
					tagTemp.top = bitmapRect.top;
					tagTemp.bottom=tagTemp.top+v.getHeight();
				}
				
				if(bitmapRect.bottom<=tagTemp.bottom){
					tagTemp.bottom = bitmapRect.bottom;
					tagTemp.top = tagTemp.bottom - v.getHeight();
				}
				
			}else if(bitmapRect.top>=tagTemp.top){
				tagTemp.top = bitmapRect.top;
				tagTemp.bottom = tagTemp.top+v.getHeight();
				
				if(bitmapRect.left>=tagTemp.left){
					tagTemp.left=bitmapRect.left;
					tagTemp.right=tagTemp.left+v.getWidth();
				}
				
				if(bitmapRect.right<=tagTemp.right){
					tagTemp.right =bitmapRect.right;
					tagTemp.left = tagTemp.right - v.getWidth();
				}
				
			}else if(bitmapRect.right<=tagTemp.right){
				tagTemp.right = bitmapRect.right;
				tagTemp.left = tagTemp.right - v.getWidth();
				if(bitmapRect.top>=tagTemp.top){
					tagTemp.top = bitmapRect.top;
					tagTemp.bottom=tagTemp.top+v.getHeight();
				}
				
				if(bitmapRect.bottom<=tagTemp.bottom){
					tagTemp.bottom = bitmapRect.bottom;
					tagTemp.top = tagTemp.bottom - v.getHeight();
				}
				
			}else if(bitmapRect.bottom<=tagTemp.bottom){
				tagTemp.bottom=bitmapRect.bottom;
				tagTemp.top = tagTemp.bottom - v.getHeight();
				if(bitmapRect.left>=tagTemp.left){
					tagTemp.left=bitmapRect.left;
					tagTemp.right=tagTemp.left+v.getWidth();
				}
				
				if(bitmapRect.right<=tagTemp.right){
					tagTemp.right =bitmapRect.right;
					tagTemp.left = tagTemp.right-v.getWidth();
				}
			}
			params.setMargins(tagTemp.left, tagTemp.top, mLayoutWidth - tagTemp.right,mLayoutHeight - tagTemp.bottom);
			v.setLayoutParams(params);
		}
	}
	
	/**
	 * Only a short tap that did not open the delete dialog is reported, with the bubble's icon id
	 * as payload.
	 */
	private void onUpTag(final View v,boolean isClick) {
		
		if (isClick) {
			if(!mIsLongClick){
				if(mCommonListener!=null){
					mCommonListener.doSomething(CLICK_SOMETHING_ACTION, Integer.valueOf(v.getTag().toString()));
				}
			}
		}
	}

	/**
	 * 测量气泡并调整其在画布中的位置
	 */
	private void adjustBubbleWH(IconBubbleView tagView, boolean isNew ){
		// Measuring with UNSPECIFIED gives the bubble's natural size for its current text.
		tagView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int tagTextHeight = tagView.getMeasuredHeight();
		int tagTextWidth = tagView.getMeasuredWidth();
		
		FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) tagView.getLayoutParams());
		
		// The icon-specific height sets how far above the layer's bottom a new bubble's top is
		// placed.
		int defaultHeight = 0;
		if(Integer.valueOf(tagView.getTag().toString())==R.drawable.location_icon){
			defaultHeight = 350;
		}else{
			defaultHeight = 200;
		}
		
		int mLeft = 0;
		int mTop = 0;
		int mRight = 0;
		int mBottom = 0;
		if (mLayoutWidth > 0 && mLayoutHeight > 0) {
			int tagMaxHeight = defaultHeight;
			// Example for a new bubble: layout 1000x500, bubble 300x60, height 200 gives left 350,
			// top 300, right 350, bottom 140. An existing bubble keeps left and top and only
			// recomputes right and bottom for its new size.
			if (isNew) {
				int tagMaxDistanceToLeft = (mLayoutWidth - tagTextWidth) / 2;
				int tagMaxDistanceToTop = mLayoutHeight - defaultHeight;
				
				int tagDistanceToRight = mLayoutWidth - tagMaxDistanceToLeft - tagTextWidth;
				int tagDistanceToBottom = tagMaxHeight - tagTextHeight;

				mLeft = tagMaxDistanceToLeft;
				mTop = tagMaxDistanceToTop;

				mRight = tagDistanceToRight;
				mBottom = tagDistanceToBottom;

			} else {
				mLeft = params.leftMargin;
				mTop = params.topMargin;

				int tagDistanceToRight = mLayoutWidth - mLeft - tagTextWidth;
				int tagDistanceToBottom = mLayoutHeight - mTop - tagTextHeight;
				mRight = tagDistanceToRight;
				mBottom = tagDistanceToBottom;
			}

			// If the new size runs past the right or bottom edge, the bubble is pinned flush to
			// that edge instead.
			if (mRight < 0 || mBottom < 0) {// 越界容错
				if (mRight < 0) {// 右侧出屏幕
					mLeft = mLayoutWidth - tagTextWidth;
					mRight = 0;
				}
				if (mBottom < 0) {// 底部出屏幕
					mTop = mLayoutHeight - tagTextHeight;
					mBottom = 0;
				}
			}
		}
		// Before the first measure with a bitmap all four margins stay 0.
		params.setMargins(mLeft, mTop, mRight, mBottom);
		tagView.setLayoutParams(params);
	}

	/**
	 * Sets the text of the bubble whose icon id matches and re-measures it in place; unknown ids
	 * are ignored.
	 */
	public void setTagText(int tag,String content){
		for(int i =0;i<mTagArr.size();i++){
			if(Integer.valueOf(mTagArr.get(i).getTag().toString())==tag){
				mTagArr.get(i).setText(content);
				adjustBubbleWH(mTagArr.get(i), false);
				break;
			}
		}
	}
	
	/**
	 * Counts bubbles still showing a placeholder label; at most one is allowed, and then unfilled
	 * bubbles are hidden before true is returned. With no bubbles it returns true, and with two it
	 * fails only when both still show placeholders.
	 */
	public boolean checkBubbleTextIsNotEmpty() {
		boolean isNotEmpty = false;
		int empty = 0;
		for(int i =0;i<mTagArr.size();i++){
			if("小区".equals(mTagArr.get(i).getText())||"我的信息".equals(mTagArr.get(i).getText())){
				empty++;
			}
		}
		if(empty<=1){
			isNotEmpty = true;
			hideNotFillBubble();
		}
		return isNotEmpty;
	}
	
	/**
	 * Hides bubbles with empty or placeholder text; only the location and information icons are
	 * checked.
	 */
	private void hideNotFillBubble(){
		for(int i =0;i<mTagArr.size();i++){
			IconBubbleView view = mTagArr.get(i);
			if(Integer.valueOf(view.getTag().toString())==R.drawable.location_icon){
				if( view.getText().equals("")||view.getText().equals("小区")){
					view.setVisibility(View.GONE);
				}
			}else if(Integer.valueOf(view.getTag().toString())==R.drawable.infomation_icon){
				if( view.getText().equals("")||view.getText().equals("我的信息")){
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Only ImageView objects can be selected; anything else leaves the selection as it is.
	 */
	private void onClickObject(Object obj) {
		if (obj == null) {
			return;
		}
		FrameLayout.LayoutParams params = null;
		if (obj instanceof ImageView) {
			ImageView view = (ImageView) obj;
			view.requestFocus();
			mCurrentObject = view;
			params = (FrameLayout.LayoutParams) view.getLayoutParams();
		}
		if (params == null) {
			return;
		}
		int x = params.leftMargin;
		int y = params.topMargin;
		int right = params.rightMargin;
		int bottom = params.bottomMargin;
		// The rectangle is built from the four margins, left and top as offsets and right and
		// bottom as stored in the params, and passed to the overlay as the locked area.
		Rect rect = new Rect(x, y, right, bottom);
		lockMe(rect);
	}
	
	private void cleanFocus() {
		for (int i = 0; i < mObjectArr.size(); i++) {
			View view = (View) mObjectArr.get(i);
			view.clearFocus();
		}
	}

	/**
	 * Rounds to the nearest pixel: 45 dp at density 3.0 gives 135.5, truncated to 135.
	 */
	private int dip2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	private void lockMe(Rect rect) {
		mCropOverlayView.setLockObjectRect(rect);
	}

}
