package com.dortefen.wchat.logic.chat.vm;

import com.common.gmacs.parse.message.Message;

import java.util.List;

/**
 * Answers IChatVM.getSpecificTypeMessagesAsync on the main thread: the shown messages of the asked
 * types.
 */
public interface CallBack {

    void onGetMessages(List<Message> messages);
}
