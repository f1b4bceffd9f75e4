package com.zaldevan.share.shareservice;

/**
 * The targets a share can go to.
 */
public enum ShareType {
    WECHAT,
    MOMENTS
}
