package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Base of the gallery pagers: one page per picture address, and a listener told each time
 * another page becomes the current one.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final List<String> mResources;
    protected final Context mContext;
    protected int mCurrentPosition = -1;
    protected OnPageShownListener mOnPageShownListener;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    public interface OnPageShownListener {
        void onPageShown(int position);
    }

    public void setPageShownListener(OnPageShownListener listener) {
        this.mOnPageShownListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (mCurrentPosition == position) {
            return;
        }
        mCurrentPosition = position;
        if (mOnPageShownListener != null) {
            mOnPageShownListener.onPageShown(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
