/*
 * Connects a ListView to the shared chat view logic. Both init overloads go through
 * setParentMethod, which hooks the list's scroll events once per ListView instance. It then wraps
 * the list in a ListViewBridge and passes it, with the client, owner, chat parameters and
 * callback, to the inherited init. Each scroll event goes first to the inherited scroll handlers
 * and then to the optional listener from setOnScrollListener. That field is read when the event
 * fires, so the listener may be set before or after init.
 */
package com.dortefen.wchat.logic.chat.vv;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.common.gmacs.core.WChatClient;
import com.dortefen.wchat.logic.ListViewBridge;
import com.dortefen.wchat.logic.chat.ChatParam;

public class ListViewChatVV extends ChatVV {


    /**
     * Last ListView hooked, compared by reference so a repeat init with the same list does not
     * install a new scroll listener.
     */
    private ListView listView;
    private AbsListView.OnScrollListener onScrollListener;


    /**
     * Uses the client returned by WChatClient.at(0).
     */
    public void init(LifecycleOwner owner, ListView listView, ChatParam chatParam, IChatVVCallBack callBack) {
        setParentMethod(WChatClient.at(0), owner, listView, chatParam, callBack);
    }

    public void init(WChatClient imClient, LifecycleOwner owner, ListView listView, ChatParam chatParam, IChatVVCallBack callBack) {
        setParentMethod(imClient, owner, listView, chatParam, callBack);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private void setParentMethod(@NonNull WChatClient imClient, LifecycleOwner owner, ListView listView, ChatParam chatParam, IChatVVCallBack callBack) {
        // If any argument is null, the call does nothing: no scroll hook, no bridge and no
        // inherited init.
        if (imClient == null || owner == null || listView == null
                || chatParam == null || callBack == null) {
            return;
        }

        //只在listView变化时设置滚动监听，避免重复设置
        if (this.listView != listView) {
            // ListView keeps a single scroll listener, so this replaces any listener set on the
            // list directly; outside code must use setOnScrollListener of this class to still get
            // events.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    ListViewChatVV.this.onScrollStateChanged(scrollState);
                    if (ListViewChatVV.this.onScrollListener != null) {
                        ListViewChatVV.this.onScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The inherited onScroll takes no positions; only the forwarded listener
                    // receives them.
                    ListViewChatVV.this.onScroll();
                    if (ListViewChatVV.this.onScrollListener != null) {
                        ListViewChatVV.this.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
            this.listView = listView;
        }

        // A new bridge is built on every accepted call, even when the ListView is the same.
        init(imClient, owner, new ListViewBridge(listView), chatParam, callBack);
    }
}
