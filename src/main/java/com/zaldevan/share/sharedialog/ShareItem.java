package com.zaldevan.share.sharedialog;

import com.zaldevan.share.shareservice.ShareType;

import java.io.Serializable;

/**
 * One cell of the share dialog: its title and icon, and the target it shares to.
 */
public class ShareItem implements Serializable {

    private int titleId;

    private int drawableId;

    private ShareType shareType;

    public ShareItem(int titleId, int drawableId, ShareType shareType) {
        this.titleId = titleId;
        this.drawableId = drawableId;
        this.shareType = shareType;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public ShareType getShareType() {
        return shareType;
    }
}
