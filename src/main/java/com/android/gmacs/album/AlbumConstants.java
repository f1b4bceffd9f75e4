package com.android.gmacs.album;

import com.common.gmacs.msg.MsgContentType;

/**
 * The chat album's settings.
 */
public class AlbumConstants {

    /** the messages the picture/video viewer pages through: pictures and videos */
    public static final String[] MEDIA_SHOW_TYPE = {MsgContentType.TYPE_IMAGE, MsgContentType.TYPE_VIDEO};

    /** the messages the chat's album shows: its pictures and videos */
    public static final String[] albumType = MEDIA_SHOW_TYPE;
}
