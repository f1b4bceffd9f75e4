/*
 * A GridView that lets the user reorder items by long-pressing one and dragging a translucent
 * snapshot of it over the grid. dispatchTouchEvent records the pressed position and snapshot and
 * schedules mLongClickRunnable; moving off the item, lifting or cancelling unschedules it. Once
 * the runnable fires, onTouchEvent moves the floating image and onSwapItem asks the
 * DragGridBaseAdapter to reorder, then animateReorder slides the shifted cells while mAnimationEnd
 * blocks further swaps. onMeasure reports the full content height so the grid can sit inside a
 * ScrollView, whose interception is turned off during a drag.
 */
package com.dortefen.bangbang.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import car.wuba.saas.publish.interfaces.DragGridBaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Class description 可长按拖动排序的GridView
 */
public class IMDragGridView extends GridView {
    /**
     * Column count used by animateReorder; it stays AUTO_FIT until onMeasure replaces it with a
     * computed count or setNumColumns supplies one.
     */
    private int mNumColumns;
    private int mColumnWidth;
    private int mHorizontalSpacing;
    /**
     * These column fields have no initializers, so if the GridView constructor calls the
     * overridden setters, the values they store are kept. The constructor's AUTO_FIT default then
     * applies only when no column count was set.
     */
    private boolean mNumColumnsSet;

    private ScrollView mParentSV;

    private long dragResponseMS = 1000;//长按响应时间
    /**
     * Together with itemCount this decides whether the last adapter position can be dragged or
     * swapped into; see canDragItem.
     */
    private int maxCount = 16;
    private int itemCount;
    /**
     * Status bar height in pixels, subtracted from the floating image's y.
     */
    private int mStatusHeight;
    private boolean isDrag = false;

    private Vibrator mVibrator;
    private WindowManager mWindowManager;
    private ImageView mDragImageView;
    private Bitmap mDragBitmap;//拖动item的截图
    private WindowManager.LayoutParams mWindowLayoutParams;

    private int mDragPosition;//正在拖动的item位置
    private View mStartDragItemView = null;
    /**
     * False while reorder animations run; onSwapItem swaps only when it is true.
     */
    private boolean mAnimationEnd = true;
    private int mDownX;
    private int mDownY;
    private int moveX;
    private int moveY;
    private int mPoint2ItemLeft;//按下点距item左边的距离
    private int mPoint2ItemTop;
    /**
     * Offsets from the grid's local coordinates to raw screen coordinates, captured on
     * ACTION_DOWN.
     */
    private int mOffset2Left;
    private int mOffset2Top;

    /**
     * count tallies finished animations of the current reorder, and animationNum is how many were
     * started.
     */
    private int count = 0;
    private int animationNum = 0;

    private DragGridBaseAdapter mDragAdapter;
    private OnClickItemListener onClickItemListener;

    /**
     * Handler on the constructing thread, used to delay mLongClickRunnable by dragResponseMS.
     */
    private Handler mHandler = new Handler();

    /*
    * 长按dragResponseMS后进入拖动状态
    * */
    private Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs only if no move off the item, lift or cancel removed it first. It hides
            // the real cell, stops the parent ScrollView from taking the moves, and shows the
            // snapshot in its place.
            if (canDragItem()) {
                isDrag = true;
                mVibrator.vibrate(50);
                mStartDragItemView.setVisibility(View.INVISIBLE);
                setParentScrollAble(false);
                createDragImage(mDragBitmap, mDownX, mDownY);
            }
        }
    };

    public IMDragGridView(Context context) {
        this(context, null);
    }

    public IMDragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMDragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mStatusHeight = getStatusHeight(context);
        if (!mNumColumnsSet) {
            mNumColumns = AUTO_FIT;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only DragGridBaseAdapter is accepted because reordering and hiding the dragged cell go
        // through it.
        if(!(adapter instanceof DragGridBaseAdapter))
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        mDragAdapter = (DragGridBaseAdapter)adapter;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mNumColumnsSet = true;
        mNumColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        mColumnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        mHorizontalSpacing = horizontalSpacing;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example: width 1000 px, no padding, column width 300, spacing 60. 1000/300 = 3,
        // but 3*300 + 2*60 = 1020 > 1000, so it drops to 2 columns (660 fits). With no column
        // width set, 2 columns are used.
        if (mNumColumns == AUTO_FIT) {
            int numFittedColumns;
            if (mColumnWidth > 0) {
                int gridWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() -
                        getPaddingRight(), 0);
                numFittedColumns = gridWidth / mColumnWidth;
                if (numFittedColumns > 0) {
                    while(numFittedColumns != 1) {
                        if (numFittedColumns * mColumnWidth + (numFittedColumns - 1) * mHorizontalSpacing > gridWidth) {
                            numFittedColumns--;
                        }else {
                            break;
                        }
                    }
                } else {
                    numFittedColumns = 1;
                }
            } else {
                numFittedColumns = 2;
            }
            mNumColumns = numFittedColumns;
        }
        // 高度不受限，完整展开所有item
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public interface OnClickItemListener{
        void onClickItem(int position);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    private boolean canSwapToLastItem(int tempPosition) {
        boolean canSwap = false;
        // Any position is a valid target when itemCount equals maxCount. Below maxCount the last
        // adapter position is excluded, and above maxCount nothing can be swapped.
        if (itemCount == maxCount || (itemCount < maxCount && tempPosition < getCount() - 1)) {
            canSwap = true;
        }
        return canSwap;
    }

    private boolean canDragItem() {
        boolean canSwap = false;
        // Applies the same rule as canSwapToLastItem to the pressed position, and also rejects -1
        // (INVALID_POSITION).
        if (mDragPosition != -1 && (itemCount == maxCount || (itemCount < maxCount && mDragPosition < getCount() - 1))) {
            canSwap = true;
        }
        return canSwap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = (int)ev.getX();
                mDownY = (int)ev.getY();
                // A press on empty space leaves mDragPosition at INVALID_POSITION, which later
                // blocks both dragging and the click callback.
                mDragPosition = pointToPosition(mDownX, mDownY);
                if (mDragPosition == AdapterView.INVALID_POSITION){
                    break;
                }
                // The long-press timer starts here; the later cases only cancel it.
                mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
                mStartDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());
                mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
                mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
                // Raw minus local coordinates gives the grid's position on screen, used to place
                // the floating window.
                mOffset2Top = (int)(ev.getRawY() - mDownY);
                mOffset2Left = (int)(ev.getRawX() - mDownX);
                // The snapshot is taken on every press, before it is known whether the press turns
                // into a drag.
                mStartDragItemView.setDrawingCacheEnabled(true);
                mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());
                mStartDragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // The local moveX and moveY shadow the fields; leaving the pressed cell's bounds
                // cancels the pending long press.
                if (!isTouchInItem(mStartDragItemView, moveX, moveY)) {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongClickRunnable);
                break;
        }
        // Events still go through normal dispatch, so onTouchEvent below sees them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, every event is consumed and GridView's own scrolling and click handling
        // are skipped.
        if (isDrag && mDragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    onDragItem(moveX, moveY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onStopDrag();
                    isDrag = false;
                    break;
            }
        } else {
            // Without a drag, a lift over a valid pressed position is reported as a click, in
            // addition to GridView's normal handling.
            if (ev.getAction() == MotionEvent.ACTION_UP && mDragPosition != -1 && onClickItemListener != null) {
                onClickItemListener.onClickItem(mDragPosition);
            }
            return super.onTouchEvent(ev);
        }
        return true;
    }

    private boolean isTouchInItem(View dragView, int x, int y){
        boolean result = false;
        if (dragView != null) {
            int leftOffset = dragView.getLeft();
            int topOffset = dragView.getTop();
            // Bounds are inclusive on both edges and in the grid's own coordinates, matching
            // ev.getX and getY.
            if (x >= leftOffset && x <= leftOffset + dragView.getWidth() && y >= topOffset && y <= topOffset + dragView.getHeight()) {
                result = true;
            }
        }
        return result;
    }

    private void createDragImage(Bitmap bitmap, int downX, int downY){
        removeDragImage();
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Example: a press at y 120 inside an item whose top is 100 gives mPoint2ItemTop 20. If
        // raw y is 420, mOffset2Top is 300. With a 50 px status bar, y = 120 - 20 + 300 - 50 =
        // 350, the item's top on screen minus the status bar.
        mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowLayoutParams.alpha = 0.55f;//透明度
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable or touchable, so touches keep going to the grid underneath.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
    }

    private void removeDragImage(){
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            mDragImageView = null;
        }
    }

    private void onDragItem(int moveX, int moveY){
        // Uses the same formula as createDragImage, so the snapshot follows the finger with the
        // original grab offset.
        mWindowLayoutParams.x = moveX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = moveY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);//移动拖动的截图
        onSwapItem(moveX, moveY);
    }

    private void onSwapItem(int moveX, int moveY){
        final int tempPosition = pointToPosition(moveX, moveY);
        // Swaps only onto another valid cell allowed by canSwapToLastItem, and only after the
        // previous reorder's animations have all ended.
        if (tempPosition != mDragPosition && tempPosition != AdapterView.INVALID_POSITION && canSwapToLastItem(tempPosition) && mAnimationEnd) {
            mDragAdapter.reorderItems(mDragPosition, tempPosition);
            // The cell at the target now holds the dragged item and is hidden so the floating
            // image stands in for it.
            mDragAdapter.setHideItem(tempPosition);
            final ViewTreeObserver observer = getViewTreeObserver();
            // Animation waits until the next pre-draw, after the adapter change is laid out, so
            // child views sit at their new positions; the listener removes itself so it runs once.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateReorder(mDragPosition, tempPosition);
                    // mDragPosition moves only here, so the next swap starts from the cell the
                    // item now occupies.
                    mDragPosition = tempPosition;
                    return true;
                }
            });
        }
    }

    /**
     * Pairs a child view with the animation it will run.
     */
    private class AnimationObj{
        public Animation animation;
        public View view;
    }

    private class ItemAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // Any animation starting locks swapping.
            mAnimationEnd = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            count++;
            // Swapping unlocks after the last of animationNum animations ends, and the counters
            // reset for the next reorder.
            if (count == animationNum) {
                mAnimationEnd = true;
                count = 0;
                animationNum = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    private Animation createTranslationAnimations(float x, float x2, float y, float y2) {
        TranslateAnimation tran = new TranslateAnimation(Animation.ABSOLUTE, x ,Animation.ABSOLUTE,x2,Animation.ABSOLUTE,y,Animation.ABSOLUTE,y2);
        return tran;
    }

    private void animateReorder(int oldPosition, int newPosition) {
        // Cells between the two positions have each moved by one slot; each animation starts the
        // view at its old slot and slides it back to zero offset.
        boolean isForward = newPosition > oldPosition;
        List<AnimationObj> resultList = new LinkedList<AnimationObj>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                AnimationObj obj = new AnimationObj();
                obj.view = view;
                // Forward: the cell at pos took the item from pos + 1. At a row end (for example
                // pos 3 with 4 columns) that item came from the next row's first column, so it
                // starts 3 widths left and one height down; otherwise it starts one width right.
                if ((pos + 1) % mNumColumns == 0) {
                    obj.animation = createTranslationAnimations(-view.getWidth() * (mNumColumns - 1), 0, view.getHeight(), 0);
                } else {
                    obj.animation = createTranslationAnimations(view.getWidth(), 0, 0, 0);
                }
                resultList.add(obj);
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = this.getChildAt(pos - this.getFirstVisiblePosition());
                AnimationObj object = new AnimationObj();
                object.view = view;
                // Backward: the cell at pos took the item from pos - 1. At a row start (pos a
                // multiple of mNumColumns) that item came from the previous row's last column, so
                // it starts mNumColumns - 1 widths right and one height up; otherwise it starts
                // one width left.
                if ((pos + mNumColumns) % mNumColumns == 0) {
                    object.animation = createTranslationAnimations(view.getWidth() * (mNumColumns - 1), 0, -view.getHeight(), 0);
                } else {
                    object.animation = createTranslationAnimations(-view.getWidth(), 0, 0, 0);
                }
                resultList.add(object);
            }
        }

        // Recorded before any animation starts so ItemAnimationListener knows how many ends to
        // wait for.
        animationNum = resultList.size();
        for (int i = 0; i < resultList.size(); i ++) {
            View view = resultList.get(i).view;
            Animation animation = resultList.get(i).animation;
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation);
            // Each cell gets its own 200 ms set and listener.
            set.setDuration(200);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setAnimationListener(new ItemAnimationListener());
            view.startAnimation(set);
        }
    }

    private void onStopDrag(){
        // Shows the cell at the final position and clears the adapter's hidden item, so the real
        // item replaces the floating image.
        View view = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        mDragAdapter.setHideItem(AdapterView.INVALID_POSITION);
        removeDragImage();
    }

    private static int getStatusHeight(Context context){
        // context must be an Activity, or the cast throws ClassCastException; the height is the
        // top of the window's visible frame.
        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        // When that frame top is 0, the height is read by reflection from the internal
        // status_bar_height dimension; any failure is printed and 0 is returned.
        if (0 == statusHeight){
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int i5 = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(i5);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    public void setParentSV(ScrollView sv) {
        mParentSV = sv;
    }

    /**
     * false asks the ScrollView not to intercept touches, so drag moves reach the grid; true
     * restores interception.
     */
    private void setParentScrollAble(boolean flag){
        if (mParentSV != null) {
            mParentSV.requestDisallowInterceptTouchEvent(!flag);
        }
    }
}
