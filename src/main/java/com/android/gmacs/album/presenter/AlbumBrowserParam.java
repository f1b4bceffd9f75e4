package com.android.gmacs.album.presenter;

import com.common.gmacs.core.Gmacs;

/**
 * The talk whose album the browser shows (the other side, and the shop when there is one), how
 * many pictures make a page and a row, and the message kinds it holds.
 */
public class AlbumBrowserParam {

    public final String otherId;
    public final int otherSource;
    public final String shopId;
    public final int shopSource;
    public final int pageSize;
    public final int rowCount;
    public final String[] category;
    /** a group talk for a group's source (10000 and up), else a talk with one user */
    public final int talkType;

    public AlbumBrowserParam(String otherId, int otherSource, String shopId, int shopSource, int pageSize, int rowCount, String[] category) {
        this.otherId = otherId;
        this.otherSource = otherSource;
        this.shopId = shopId;
        this.shopSource = shopSource;
        this.pageSize = pageSize;
        this.rowCount = rowCount;
        this.category = category;
        talkType = (otherSource >= 10000 ? Gmacs.TalkType.TALKTYPE_GROUP : Gmacs.TalkType.TALKTYPE_NORMAL).getValue();
    }
}
