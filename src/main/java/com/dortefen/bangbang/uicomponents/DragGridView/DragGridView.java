/*
 * Implements long-press drag-and-drop reordering in a grid. A press held for one second lifts a
 * translucent snapshot of the item into a separate window, and the snapshot follows the finger. On
 * release, the grid's adapter is told to move the item to the cell under the finger. onTouchEvent
 * drives the whole flow: ACTION_DOWN records the press and schedules longClickRunnable, the
 * runnable builds the overlay through createDragImage, ACTION_MOVE repositions it through
 * onDragItem, and ACTION_UP calls moveToItem and then stopDragItem. selectIndex, selectView and
 * mDragImageView are the shared state, and a non-null mDragImageView means a drag is in progress.
 */
package com.dortefen.bangbang.uicomponents.DragGridView;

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
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class DragGridView extends GridView {

	private static final short dragResponseMS = 1000;
	private ImageView mDragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams mWindowLayoutParams;
	private Vibrator vibrator;
	private int downX = 0, downY = 0;
	/**
	 * Raw minus local touch position from ACTION_DOWN, which is where the grid sits on screen; a
	 * touch at local (100, 50) and raw (100, 250) gives 0 and 200.
	 */
	private int offsetTopX = 0, offsetLeftY = 0;
	private int statusBarHeight;
	private int selectIndex = GridView.INVALID_POSITION;
	private View selectView;

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		statusBarHeight = getStatusHeight(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	// return StatusBar Height
	private static int getStatusHeight(Context context) {
		// Takes the top of the window's visible display frame, so the context must be an Activity
		// for the cast; if that top is 0 the reflective lookup below is tried, and any failure
		// there leaves 0.
		int statusHeight = 0;
		Rect localRect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		if (0 == statusHeight) {
			// fall back to the system dimension resource looked up by reflection
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int resourceId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
				statusHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				// A press on empty space gives INVALID_POSITION, so no long press is scheduled and
				// no drag can start.
				selectIndex = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (selectIndex == GridView.INVALID_POSITION) {
					break;
				}
				// pointToPosition gives an adapter position but getChildAt wants a visible-child
				// index; position 9 with first visible position 6 is child 3.
				selectView = this.getChildAt(selectIndex - this.getFirstVisiblePosition());
				offsetTopX = (int) (ev.getRawX() - downX);
				offsetLeftY = (int) (ev.getRawY() - downY);
				// The long-press timer is cancelled by ACTION_UP, by ACTION_CANCEL, or by a move
				// past the touch slop before it fires.
				handler.postDelayed(longClickRunnable, 1000);
				break;
			case MotionEvent.ACTION_UP:
				if (mDragImageView != null) {
					moveToItem(ev.getX(), ev.getY());
				}
				handler.removeCallbacks(longClickRunnable);
				stopDragItem();
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(longClickRunnable);
				stopDragItem();
				break;
			case MotionEvent.ACTION_MOVE:
				int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				// Movement cancels the pending long press only before the overlay exists; after
				// that, moves just drag it.
				if (mDragImageView == null
						&& (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
					handler.removeCallbacks(longClickRunnable);
				}
				onDragItem(ev.getX(), ev.getY());
				break;
			default:
				break;
		}
		// GridView still gets every event, so its normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	private Handler handler = new Handler();

	private Runnable longClickRunnable = new Runnable() {
		@Override
		public void run() {
			if (vibrator == null || selectView == null) {
				return;
			}
			vibrator.vibrate(50);
			selectView.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(selectView.getDrawingCache());
			selectView.setDrawingCacheEnabled(false);

			// The original cell is hidden so only the floating copy shows, until moveToItem or
			// stopDragItem reveals it.
			selectView.setVisibility(View.INVISIBLE);
			// The press point in screen coordinates less the status bar; with the example offsets
			// and a 60 px bar this is (100, 190).
			createDragImage(bm, downX + offsetTopX, downY + offsetLeftY - statusBarHeight);
		}
	};

	/**
	 * Adds a floating copy of the selected item to the window, centred on the given point.
	 */
	private void createDragImage(Bitmap bitmap, int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; // using TRANSLUCENT will be the background transparent
		mWindowLayoutParams.gravity = Gravity.START | Gravity.TOP;
		// Centres the snapshot on the point: a 120x80 bitmap at (100, 190) lands at (40, 150).
		mWindowLayoutParams.x = (int) (downX - 0.5 * bitmap.getWidth());
		mWindowLayoutParams.y = (int) (downY - 0.5 * bitmap.getHeight());

		mWindowLayoutParams.alpha = 0.7f; // setting image transparency
		mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// The overlay takes neither focus nor touches, so the rest of the gesture keeps reaching
		// this grid.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(bitmap);
		windowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	/**
	 * Moves the floating image so that it follows the touch point.
	 */
	private void onDragItem(float x, float y) {
		if (mWindowLayoutParams == null || mDragImageView == null || windowManager == null) {
			return;
		}
		mWindowLayoutParams.x = (int) (x + offsetTopX - 0.5 * mDragImageView.getWidth());
		mWindowLayoutParams.y = (int) (y + offsetLeftY - statusBarHeight - 0.5 * mDragImageView.getHeight());
		windowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);
	}

	private void moveToItem(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		// Nothing moves when released outside any cell, with no selection, or over the starting
		// cell.
		if (position == GridView.INVALID_POSITION || selectIndex == GridView.INVALID_POSITION || position == selectIndex) {
			return;
		}
		DragGridViewAdapter adapter = (DragGridViewAdapter) this.getAdapter();
		adapter.update(selectIndex, position);
		View newView = this.getChildAt(position - this.getFirstVisiblePosition());
		// The hidden state passes to the target cell and selectView follows it, so stopDragItem
		// reveals that cell.
		selectView.setVisibility(View.VISIBLE);
		newView.setVisibility(View.INVISIBLE);
		selectView = newView;
		selectIndex = position;
	}

	private void stopDragItem() {
		if (selectView == null) {
			return;
		}
		// The selected cell is always shown again; nulling the overlay makes later moves skip
		// onDragItem.
		selectView.setVisibility(View.VISIBLE);
		if (mDragImageView != null) {
			windowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

}
