package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 获取历史消息
 */
public class MsgGetOnlineNewRequest extends BaseCallbackEntity {

    /**
     * 下拉分页大小
     */
    public static int DOWN_PAGE_SIZE = 0;

    /**
     * 下拉分页大小
     */
    public static int DOWN_PAGE_NUMBER = 10;

    /**
     * 谁 UID (comm message)
     */
    public long mToUid;

    /**
     * 获取数量 (comm message)
     */
    public int mMsgCount;

    /**
     * 期望的起始时间戳 (comm message)
     */
    public long mStartTimestamp = 0;

    /**
     * 用于标识列表起始位置的时间戳和消息ID的组合，节约数据流量，格式为：时间戳+|+消息ID
     */
    public List<String> mMsgTimestampMsgId;

    /**
     * 是否是下拉刷新
     */
    public boolean mIsRefresh;

    /**
     * 获取历史消息
     *
     * @param toUid             自己 UID (comm message)
     * @param msgCount          获取数量 (comm message)
     * @param startTimestamp    期望的起始时间戳 (comm message)
     * @param msgTimestampMsgId 用于标识列表起始位置的时间戳和消息ID的组合，节约数据流量，格式为：时间戳+|+消息ID
     */
    public MsgGetOnlineNewRequest(long toUid, int msgCount, long startTimestamp, List<String> msgTimestampMsgId) {
        mToUid = toUid;
        mMsgCount = msgCount;
        mStartTimestamp = startTimestamp;
        mMsgTimestampMsgId = msgTimestampMsgId;
    }

    /**
     * Same as the four-argument constructor, plus the pull-to-refresh flag, which otherwise
     * defaults to false.
     */
    public MsgGetOnlineNewRequest(long toUid, int msgCount, long startTimestamp, List<String> msgTimestampMsgId,
                                  boolean isRefresh) {
        mToUid = toUid;
        mMsgCount = msgCount;
        mStartTimestamp = startTimestamp;
        mMsgTimestampMsgId = msgTimestampMsgId;
        mIsRefresh = isRefresh;
    }

}
