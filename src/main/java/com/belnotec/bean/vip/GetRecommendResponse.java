/*
 * Result bean that adds two int counts, a remind count and a recommend count, to
 * BaseCallbackEntity; each has a plain getter and setter and starts at 0 until set.
 */
package com.belnotec.bean.vip;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * @ClassName: GetRecommendResponse
 * @Description: 获取被提醒列表和推荐列表长度的返回Bean
 */

public class GetRecommendResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 1L;

    private int mRemindCount;
    private int mRecommendCount;

    public int getRemindCount() {
        return mRemindCount;
    }

    public int getRecommendCount() {
        return mRecommendCount;
    }

    public void setRemindCount(final int remindCount) {
        this.mRemindCount = remindCount;
    }

    public void setRecommendCount(final int recommendCount) {
        this.mRecommendCount = recommendCount;
    }

}
