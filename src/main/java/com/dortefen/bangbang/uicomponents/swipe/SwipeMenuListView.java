package com.dortefen.bangbang.uicomponents.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A list whose rows show the menu of the {@link SwipeMenuCreator} at their right end when swiped to
 * the left; a tap on a menu button calls the {@link OnMenuItemClickListener} with the row's position.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupWindow mMenuWindow;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;
    private final int mTouchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                closeMenu();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (-dx > mTouchSlop * 3 && Math.abs(dy) < Math.abs(dx) && mDownPosition != INVALID_POSITION) {
                    openMenu(mDownPosition);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpenMenu(int position) {
        openMenu(position);
    }

    private void openMenu(final int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || mMenuCreator == null) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        mMenuCreator.create(menu);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            View button;
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setText(item.getTitle());
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(item.getTitleSize());
                }
                if (item.getIcon() != 0) {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                }
                button = title;
            } else {
                ImageView icon = new ImageView(getContext());
                icon.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getIcon() != 0) {
                    icon.setImageResource(item.getIcon());
                }
                button = icon;
            }
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        closeMenu();
        mMenuWindow = new PopupWindow(layout, width, row.getHeight(), false);
        mMenuWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        row.getLocationInWindow(location);
        mMenuWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + row.getWidth() - width, location[1]);
    }

    private void closeMenu() {
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
            mMenuWindow = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu();
        super.onDetachedFromWindow();
    }
}
