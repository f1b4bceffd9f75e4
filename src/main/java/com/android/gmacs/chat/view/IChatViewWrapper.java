/*
 * Package-private contract for building a chat view inside a given container and tying it to the
 * chat view-model. Callers create the view delegate, initialise the view-model with a lifecycle
 * owner, request parameters and a callback, and read it back through getChatVV. The scroll
 * listener is attached separately.
 */
package com.android.gmacs.chat.view;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.common.gmacs.core.WChatClient;
import com.dortefen.wchat.logic.chat.ChatParam;
import com.dortefen.wchat.logic.chat.vv.IChatVV;
import com.dortefen.wchat.logic.chat.vv.IChatVVCallBack;

interface IChatViewWrapper {

    IChatView createChatViewDelegate(ViewGroup viewGroup);
    /**
     * 初始化 gmacs-core sdk
     *
     * @param owner   用来设置自动和页面生命周期进行关联
     * @param chatParam 请求参数
     */
    void initChatVV(LifecycleOwner owner, ChatParam chatParam, IChatVVCallBack iChatVVCallBack);

    /**
     * Same as the three-argument overload, but it also receives the WChatClient instance to use.
     */
    void initChatVV(WChatClient wChatClient, LifecycleOwner owner, ChatParam chatParam, IChatVVCallBack iChatVVCallBack);

     void setScrollListener(ChatScrollListener scrollListener);

    /**
     * 获取 WChatVV
     * @return IChatVV
     */
    IChatVV getChatVV();
}
