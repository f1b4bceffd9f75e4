package com.android.gmacs.chat.business;

import android.text.format.DateUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;
import com.common.gmacs.parse.message.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the chat page lays out a message: its row kind by content type and side (received on the
 * left, sent on the right, notices in the middle), and the time label above it. The content types
 * with a card: text; messages of other types get no row yet ({@link #VIEW_TYPE_NOT_FOUND}).
 */
public class MessageStrategy {

    public static final int VIEW_TYPE_NOT_FOUND = -1;

    private static final String[] CONTENT_TYPES = {MsgContentType.TYPE_TEXT};

    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int MIDDLE = 2;
    private static final int SIDES = 3;

    /** a time label is shown when the message came this long after the one above it */
    private static final long TIME_LABEL_GAP = 5 * 60 * 1000L;

    public static int getViewType(Message message) {
        if (message == null || message.getMsgContent() == null) {
            return VIEW_TYPE_NOT_FOUND;
        }
        IMMessage content = message.getMsgContent();
        for (int i = 0; i < CONTENT_TYPES.length; i++) {
            if (CONTENT_TYPES[i].equals(content.getShowType())) {
                return i * SIDES + (message.isSentBySelf ? RIGHT : LEFT);
            }
        }
        return VIEW_TYPE_NOT_FOUND;
    }

    public static String convertViewTypeToMsgContentType(int viewType) {
        if (viewType < 0 || viewType / SIDES >= CONTENT_TYPES.length) {
            return null;
        }
        return CONTENT_TYPES[viewType / SIDES];
    }

    public static boolean isRightViewType(int viewType) {
        return viewType >= 0 && viewType % SIDES == RIGHT;
    }

    public static boolean isMiddleViewType(int viewType) {
        return viewType >= 0 && viewType % SIDES == MIDDLE;
    }

    /**
     * The label above a message: its time when it is the first one or came more than five
     * minutes after the previous one ("HH:mm" today, "MM-dd HH:mm" otherwise), else empty.
     */
    public static String messageTimeFormat(MessageExtend current, MessageExtend previous) {
        if (current == null || current.getMessage() == null) {
            return "";
        }
        long time = current.getMessage().mMsgUpdateTime;
        if (time <= 0) {
            return "";
        }
        if (previous != null && previous.getMessage() != null
                && time - previous.getMessage().mMsgUpdateTime < TIME_LABEL_GAP) {
            return "";
        }
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
