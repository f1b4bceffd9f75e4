package com.android.gmacs.chat.business;

import android.text.format.DateUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;
import com.common.gmacs.parse.message.Message;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * How the chat page lays out a message: its row kind by content type and side (received on the
 * left, sent on the right, notices in the middle), and the time label above it. The content types
 * with a card of their own: text, picture, voice, video, file, universal cards 2 and 6, evaluation
 * card 1 and the tip; the group, invitation and edit notices take the tip's card in the middle; messages
 * of other types show their summary (getPlainText) in the text card.
 */
public class MessageStrategy {

    public static final int VIEW_TYPE_NOT_FOUND = -1;

    private static final String[] CONTENT_TYPES = {MsgContentType.TYPE_TEXT, MsgContentType.TYPE_IMAGE,
            MsgContentType.TYPE_AUDIO, MsgContentType.TYPE_VIDEO, MsgContentType.TYPE_FILE,
            MsgContentType.TYPE_UNIVERSAL_CARD2, MsgContentType.TYPE_EVALUATION_CARD1, MsgContentType.TYPE_TIP,
            MsgContentType.TYPE_UNIVERSAL_CARD6};

    /** the notices, shown in the middle with the tip's card */
    private static final List<String> NOTICE_TYPES = Arrays.asList(MsgContentType.TYPE_TIP,
            MsgContentType.TYPE_GROUP_NOTIFICATION, MsgContentType.TYPE_GROUP_INVITE_NOTIFICATION,
            MsgContentType.TYPE_MODIFY);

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
        String showType = content.getShowType();
        if (NOTICE_TYPES.contains(showType)) {
            return Arrays.asList(CONTENT_TYPES).indexOf(MsgContentType.TYPE_TIP) * SIDES + MIDDLE;
        }
        int card = Arrays.asList(CONTENT_TYPES).indexOf(showType);
        if (card < 0) {
            card = Arrays.asList(CONTENT_TYPES).indexOf(MsgContentType.TYPE_TEXT);
        }
        return card * SIDES + (message.isSentBySelf ? RIGHT : LEFT);
    }

    /** how many row kinds there are: each card on the left, the right and in the middle */
    public static int getViewTypeCount() {
        return CONTENT_TYPES.length * SIDES;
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
