/*
 * Footer and load-more control for a paged list. startLoadMore registers the LoadMoreListener
 * whose onLoadMore is the hook for loading the next page.
 */
package com.android.gmacs.chat.view;

public interface IPaging {


    void showFooter();

    void hideFooter();

    void stopLoadMore();

    void startLoadMore(LoadMoreListener listener);


    interface LoadMoreListener {
        void onLoadMore();
    }
}
