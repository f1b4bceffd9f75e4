/*
 * Shows a small draggable overlay window with four memory readouts on top of other windows, using
 * the system WindowManager. The constructor inflates the layout, hooks touches, reads screen and
 * status-bar sizes, converts the fixed dp size to pixels, and then calls initWindow to build the
 * window parameters and find the text views. add and remove attach or detach the overlay, and the
 * isAdd flag turns repeated calls into no-ops. A drag moves the window with the finger, and on
 * release it snaps to the nearer left or right screen edge.
 */
package air.com.wuba.cardealertong.common.memory;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class FloatView {

  private TextView mMemoryFree;
  private TextView mMemoryAllocated;
  private TextView mDetMemoryAllocated;
  private TextView mMemoryUsage;

  /**
   * mLayoutView is the single overlay view; add, remove and both position updates all pass this
   * same instance to the WindowManager.
   */
  private Context mContext;
  private WindowManager.LayoutParams wmParams;
  private WindowManager wm;
  private ViewGroup mLayoutView;
  private boolean isAdd;

  private float mTouchStartX;
  private float mTouchStartY;
  private float x;
  private float y;

  private int mStateBarHeight;
  private int mScreenWidth;
  private int mScreenHeight;

  /**
   * Starts in dp and is overwritten with pixels in the constructor, e.g. density 2.0 gives
   * 140*2+0.5 = 280 px wide and 160 px high.
   */
  private int mViewWidth = 140;
  private int mViewHeight = 80;

  public FloatView(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Context is null");
    }
    mContext = context;
    mLayoutView = (ViewGroup) View.inflate(context, R.layout.memory_float_view, null);
    // The listener feeds every touch to onTouchEvent but returns false, so the touch is not marked
    // as consumed here.
    mLayoutView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        onTouchEvent(event);
        return false;
      }

    });
    mStateBarHeight = AndroidUtil.getSystemStatusBarHeight(context);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    mScreenWidth = dm.widthPixels;
    mScreenHeight = dm.heightPixels;
    // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 1.5 gives 210.5,
    // which is cast to 210.
    mViewWidth = (int) (mViewWidth * dm.density + 0.5f);
    mViewHeight = (int) (mViewHeight * dm.density + 0.5f);
    initWindow();
  }

  /**
   * Reuses any existing WindowManager and LayoutParams, so calling it again only resets the fields
   * and looks up the views again.
   */
  public void initWindow() {
    if (wm == null) {
      wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }
    if (wmParams == null) {
      wmParams = new WindowManager.LayoutParams();
    }
    wmParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
    wmParams.format = PixelFormat.TRANSPARENT;
    // NOT_FOCUSABLE keeps key input with the app underneath, NOT_TOUCH_MODAL lets touches outside
    // the overlay reach windows behind it, and NO_LIMITS lets it be placed past the screen edges.
    wmParams.flags =
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    // With top-left gravity, wmParams.x and y are plain pixel offsets from the screen's top-left
    // corner, which the drag arithmetic relies on.
    wmParams.gravity = Gravity.LEFT | Gravity.TOP;
    wmParams.width = mViewWidth;
    wmParams.height = mViewHeight;
    if (mLayoutView != null) {
      mMemoryFree = (TextView) mLayoutView.findViewById(R.id.memory_free);
      mMemoryAllocated = (TextView) mLayoutView.findViewById(R.id.memory_allocated);
      mDetMemoryAllocated = (TextView) mLayoutView.findViewById(R.id.det_memory_allocated);
      mMemoryUsage = (TextView) mLayoutView.findViewById(R.id.memory_usage);
    }
  }

  /**
   * The null checks let add be called safely before or after initWindow, and isAdd prevents the
   * view from being added twice.
   */
  public void add() {
    if (isAdd || wm == null || mLayoutView == null || wmParams == null) {
      return;
    }
    wm.addView(mLayoutView, wmParams);
    isAdd = true;
  }

  public void remove() {
    if (!isAdd || wm == null || mLayoutView == null) {
      return;
    }
    // The flag is cleared before removeView, so a later add can attach the view again.
    isAdd = false;
    wm.removeView(mLayoutView);
  }

  public boolean onTouchEvent(MotionEvent event) {
    x = event.getRawX();
    y = event.getRawY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Stores where inside the overlay the finger landed, so the overlay keeps that offset from
        // the finger while dragging.
        mTouchStartX = event.getX();
        // The status-bar height is folded into the Y offset, e.g. local y 20, bar 50 and raw y 400
        // put wmParams.y at 400 - 70 = 330.
        mTouchStartY = event.getY() + mStateBarHeight;
        break;
      case MotionEvent.ACTION_MOVE:
        updateViewPosition((int) (x - mTouchStartX), (int) (y - mTouchStartY));
        break;
      case MotionEvent.ACTION_UP:
        updateViewPositionForUp((int) x);
        // Both offsets are reset after each gesture, so the next drag must begin with ACTION_DOWN
        // to get correct offsets.
        mTouchStartY = mTouchStartX = 0;
        break;
    }
    return true;
  }

  private void updateViewPosition(int x, int y) {
    wmParams.x = x;
    wmParams.y = y;
    if (mLayoutView != null) {
      wm.updateViewLayout(mLayoutView, wmParams);
    }
  }

  /**
   * Moves only x and keeps y as it was, e.g. on a 1080 px screen with a 280 px overlay, a release
   * at x 600 gives x = 800 and one at 300 gives 0.
   */
  public void updateViewPositionForUp(int x) {
    if (x < mScreenWidth / 2) {
      wmParams.x = 0;
    } else {
      wmParams.x = mScreenWidth - mViewWidth;
    }
    if (mLayoutView != null) {
      wm.updateViewLayout(mLayoutView, wmParams);
    }
  }

  /**
   * Each setter checks its view for null because findViewById returns null when the layout lacks
   * that id.
   */
  public void setMemoryFreeText(String memoryFree) {
    if (mMemoryFree != null) {
      mMemoryFree.setText(memoryFree);
    }
  }

  public void setMemoryFreeColor(int color) {
    if (mMemoryFree != null) {
      mMemoryFree.setTextColor(color);
    }
  }

  public void setMemoryAllocatedText(String memoryAllocated) {
    if (mMemoryAllocated != null) {
      mMemoryAllocated.setText(memoryAllocated);
    }
  }

  public void setMemoryAllocatedColor(int color) {
    if (mMemoryAllocated != null) {
      mMemoryAllocated.setTextColor(color);
    }
  }

  public void setDetMemoryAllocatedText(String detMemoryAllocated) {
    if (mDetMemoryAllocated != null) {
      mDetMemoryAllocated.setText(detMemoryAllocated);
    }
  }

  public void setDetMemoryAllocatedColor(int color) {
    if (mDetMemoryAllocated != null) {
      mDetMemoryAllocated.setTextColor(color);
    }
  }

  public void setMemoryUsageText(String memoryUsage) {
    if (mMemoryUsage != null) {
      mMemoryUsage.setText(memoryUsage);
    }
  }

  public void setMemoryUsageColor(int color) {
    if (mMemoryUsage != null) {
      mMemoryUsage.setTextColor(color);
    }
  }

}
