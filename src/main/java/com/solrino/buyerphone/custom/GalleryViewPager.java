package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen galleries: its adapter keeps the image of the current page in
 * mCurrentView, and a tap on a page is told to the item click listener with that page's index.
 */
public class GalleryViewPager extends ViewPager {

    /** The image of the page shown now; set by the adapter as the primary item changes. */
    public ImageView mCurrentView;
    private OnItemClickListener mOnItemClickListener;
    private final GestureDetector mTapDetector;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mCurrentView, getCurrentItem());
                }
                return true;
            }
        });
        // Every tap is told, a second one too: the screen tells a double tap by itself.
        mTapDetector.setOnDoubleTapListener(null);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pages take every touch (to zoom), so taps are seen here, before they are handed on.
        mTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
