/*
 * Wraps a RecyclerView and a RefreshLayout inflated from one layout, so callers treat both as one
 * view. Both constructors run init(), which fills the two fields and installs a default header and
 * footer. The getters hand out the inner views directly, and the other public methods pass
 * straight through to one of them. Any call therefore needs init() to have finished, which the
 * constructors ensure.
 */
package com.solrino.base.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.R;

/**
 * 包含RecyclerView和RefreshLayout
 */

public class RefreshAndLoadMoreView extends FrameLayout {

    /**
     * Both fields are assigned once in init() and never replaced, so callers can hold the
     * references returned by the getters.
     */
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;

    public RefreshAndLoadMoreView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML, and it runs the same init()
     * as the code-only constructor.
     */
    public RefreshAndLoadMoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout. The lookups
     * only work after this inflate. The header and footer set here are defaults that
     * setHeader/setFooter replace.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_pull_to_refresh_and_load_more_layout, this, true);

        mRecyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshView);

        // The header and footer are set right after the lookup, so getHeader() and getFooter()
        // return these defaults until setHeader or setFooter replaces them.
        refreshLayout.setHeader(new RefreshHeaderView());
        refreshLayout.setFooter(new LoadMoreFooterView());
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The methods from here on only forward to the inner RecyclerView or RefreshLayout. They add
     * no state of their own.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * Overridden so that scrolling this container scrolls the list. The FrameLayout itself does
     * not move.
     */
    @Override
    public void scrollBy(int x, int y) {
        mRecyclerView.scrollBy(x, y);
    }

    /**
     * The view must be a direct child of the inner RecyclerView. The items are not children of
     * this FrameLayout, so a view found through this container's own hierarchy methods does not
     * qualify.
     */
    public int getChildAdapterPosition(View child) {
        return mRecyclerView.getChildAdapterPosition(child);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void setMoveTime(int moveTime) {
        refreshLayout.setMoveTime(moveTime);
    }

    public void setMoveTimeOver(int moveTimeOver) {
        refreshLayout.setMoveTimeOver(moveTimeOver);
    }


    public void setEnable(boolean enable) {
        refreshLayout.setEnable(enable);
    }

    public boolean isEnable() {
        return refreshLayout.isEnable();
    }

    public void setListener(RefreshLayout.OnRefreshListener listener) {
        refreshLayout.setListener(listener);
    }

    public void setGive(RefreshLayout.Give give) {
        refreshLayout.setGive(give);
    }

    public void setType(RefreshLayout.Type type) {
        refreshLayout.setType(type);
    }

    public RefreshLayout.Type getType() {
        return refreshLayout.getType();
    }

    public View getHeaderView() {
        return refreshLayout.getHeaderView();
    }

    public View getFooterView() {
        return refreshLayout.getFooterView();
    }

    public RefreshLayout.RefreshIndicator getHeader() {
        return refreshLayout.getHeader();
    }

    public RefreshLayout.RefreshIndicator getFooter() {
        return refreshLayout.getFooter();
    }

    /**
     * Replaces the RefreshHeaderView installed in init().
     */
    public void setHeader(RefreshLayout.RefreshIndicator header) {
        refreshLayout.setHeader(header);
    }

    public void setFooter(RefreshLayout.RefreshIndicator footer) {
        refreshLayout.setFooter(footer);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void startRefresh() {
        refreshLayout.startRefresh();
    }

    public void startLoadMore() {
        refreshLayout.startLoadMore();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * This alias routes through finishRefresh() rather than the RefreshLayout directly, so a
     * subclass that overrides finishRefresh() changes this method too.
     */
    public void refreshComplete() {
        finishRefresh();
    }


}
