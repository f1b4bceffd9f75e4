package com.android.gmacs.album.model;

import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.List;

/**
 * One row of a talk's album: the pictures and videos at startIndex..endIndex (both included) of
 * the talk's media messages, newest first; the rows of a talk share one message list. The first
 * row of a period carries its title, the others an empty one.
 */
public class AlbumItem {

    /** the talk the messages belong to */
    public TalkOtherPair userInfo;
    public List<Message> messageList;
    public int startIndex;
    public int endIndex;
    /** the start of the row's period (ms); older messages belong to a later row */
    public long sectionTime;
    public String title;

    public AlbumItem(TalkOtherPair userInfo, List<Message> messageList, int startIndex, int endIndex, long sectionTime, String title) {
        this.userInfo = userInfo;
        this.messageList = messageList;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.sectionTime = sectionTime;
        this.title = title;
    }
}
