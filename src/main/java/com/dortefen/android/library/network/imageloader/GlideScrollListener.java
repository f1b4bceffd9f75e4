/*
 * Pauses all Glide requests for the list's context while the list is touched or flung, and resumes
 * them once it comes to rest. The class is abstract, so a subclass must supply onScroll.
 */
package com.dortefen.android.library.network.imageloader;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * 自加钩子控制资源是否加载,而不用在上层滑动时去加入钩子
 * 
 */

public abstract class GlideScrollListener implements
		AbsListView.OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				Glide.with(view.getContext()).resumeRequests();
				break;

			default:
				// Touch scroll and fling stop load
				Glide.with(view.getContext()).pauseRequests();
				break;
		}

	}

}
