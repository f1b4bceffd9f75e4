package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 获取离线消息请求: one page of offline messages from the given message id and time on.
 */
public class GetAllOfflineMessagesRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = 5349217660425189134L;

    private int mCount;
    private int mMsgType;
    private long mStartID;
    private long mStartTime;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public long getStartID() {
        return mStartID;
    }

    public void setStartID(long startID) {
        this.mStartID = startID;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }
}
