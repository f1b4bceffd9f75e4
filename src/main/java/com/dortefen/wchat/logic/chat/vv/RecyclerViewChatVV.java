/*
 * Connects a RecyclerView to the shared chat view logic in the same way as the ListView variant.
 * It also ignores calls whose LifecycleOwner is already destroyed. Scroll state and scroll events
 * are passed only to the inherited handlers. Header and footer counts come from an optional
 * provider that the bridge reads on every query, so it may be set after init.
 */
package com.dortefen.wchat.logic.chat.vv;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.core.WChatClient;
import com.dortefen.wchat.logic.RecyclerViewBridge;
import com.dortefen.wchat.logic.chat.ChatParam;

public class RecyclerViewChatVV extends ChatVV {

    /**
     * Last RecyclerView hooked. addOnScrollListener appends rather than replaces, so this
     * reference check keeps repeated init calls from stacking listeners that would deliver each
     * scroll twice.
     */
    private RecyclerView mRecyclerView;

    /**
     * Optional source of header and footer counts; while null, both counts are 0.
     */
    private IRecyclerViewHeaderAndFooter iRecyclerViewHeaderAndFooter;

    public void init(LifecycleOwner owner, RecyclerView recyclerView, ChatParam chatParam, IChatVVCallBack callBack) {
        // Uses the client returned by WChatClient.at(0).
        setParentMethod(WChatClient.at(0), owner, recyclerView, chatParam, callBack);
    }

    public void init(WChatClient imClient, LifecycleOwner owner, RecyclerView recyclerView, ChatParam chatParam, IChatVVCallBack callBack) {
        setParentMethod(imClient, owner, recyclerView, chatParam, callBack);
    }

    public void setIRecyclerViewHeaderAndFooter(IRecyclerViewHeaderAndFooter iRecyclerViewHeaderAndFooter) {
        this.iRecyclerViewHeaderAndFooter = iRecyclerViewHeaderAndFooter;
    }

    private void setParentMethod(@NonNull WChatClient imClient, LifecycleOwner owner, RecyclerView recyclerView, ChatParam chatParam, IChatVVCallBack callBack) {
        // Besides any null argument, a DESTROYED owner also makes the call a no-op.
        if (imClient == null || owner == null || recyclerView == null
                || chatParam == null || callBack == null
                || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // lifecycleOwner 已销毁时不再处理
            return;
        }

        if (this.mRecyclerView != recyclerView) {
            // A listener added to an earlier RecyclerView is never removed when a different view
            // is passed.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerViewChatVV.this.onScrollStateChanged(newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerViewChatVV.this.onScroll();
                }
            });
            mRecyclerView = recyclerView;
        }

        // The anonymous bridge reads the provider field on each call. For example, a provider that
        // reports 1 header and 0 footers yields 1 and 0, and with no provider both counts are 0.
        init(imClient, owner, new RecyclerViewBridge(recyclerView) {
            @Override
            public int getHeaderViewsCount() {
                if (iRecyclerViewHeaderAndFooter != null) {
                    return iRecyclerViewHeaderAndFooter.getHeaderViewsCount();
                } else {
                    return 0;
                }
            }

            @Override
            public int getFooterViewsCount() {
                if (iRecyclerViewHeaderAndFooter != null) {
                    return iRecyclerViewHeaderAndFooter.getFooterViewsCount();
                } else {
                    return 0;
                }
            }
        }, chatParam, callBack);
    }
}
