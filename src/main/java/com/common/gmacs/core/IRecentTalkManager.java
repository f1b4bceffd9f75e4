package com.common.gmacs.core;

import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.List;

/**
 * Recent conversation list: read state, drafts, pinning, mute and deletion.
 */
public interface IRecentTalkManager {
    /**
     * 将聊天显示置为已读
     * @param uid 需要处理的聊天id
     * @param aid 需要处理的聊天aid
     */
    void ackTalkShow(String uid, int aid);

    /**
     * 将聊天显示置为已读
     * @param sourcePairs 需要将状态置为已读的用户id，aid list
     */
    void ackTalksShowAsync(List<TalkOtherPair> sourcePairs);

    /**
     * 在存储空间不足时，激活某个聊天，其他聊天会被冻结，无法进行收消息
     * @param uid 需要激活的聊天uid
     * @param aid 需要激活的聊天aid
     */
    void activeTalk(String uid, int aid);

    /**
     * 在存储空间不足的情况下，激活其他聊天，冻结该聊天，无法收消息
     * @param uid 需要冻结的聊天uid
     * @param aid 需要冻结的聊天aid
     */
    void deactiveTalk(String uid, int aid);

    /**
     * 获得最近联系人
     * @param ids 需要获取talk的msgType
     * @param getTalksCb 调用回调
     */
    void getTalkByMsgTypeAsync(final int[] ids, final int talkCount, final RecentTalkManager.GetTalkByMsgTypeCb getTalksCb);

    /**
     * 根据消息类型从recentTalk中查找
     * @param ids 需要获取talk的msgType
     * @param input 需要获取talk的偏移量
     * @param limit talk的总数
     * @param getTalkByMsgTypeCb 调用回调
     */
    void getTalkByMsgTypeAndCountAsync(final int[] ids, final int input, final int limit, final RecentTalkManager.GetTalkByMsgTypeCb getTalkByMsgTypeCb);

    /**
     * 获得最近联系人
     * @param getTalkByIdCb 调用回调
     */
    void getTalkByIdAsync(String uid, int aid, final RecentTalkManager.GetTalkByIdCb getTalkByIdCb);

    /**
     * 设置聊天草稿
     * @param uid 需要设置草稿的聊天id
     * @param aid 需要设置草稿的聊天aid
     * @param draftMsgType 需要设置草稿
     * @param draftContent 存入的草稿内容
     * @param draftExtDataJsonStr 草稿备注
     * @param callBack 调用回调
     */
    void setDraftAsync(String uid, int aid, int draftMsgType, String draftContent, String draftExtDataJsonStr, ClientManager.CallBack callBack);

    /**
     * 设置某个聊天是否在聊天列表中置顶
     * @param uid 需要设置的聊天id
     * @param aid 需要设置的聊天aid
     * @param isTop 是否置顶字段
     */
    void setTopAsync(String uid, int aid, boolean isTop, ClientManager.CallBack callBack);

    /**
     * 设置某个聊天是否静默
     * @param uid 需要设置的聊天id
     * @param aid 需要设置的聊天aid
     * @param isSilence 是否静默字段
     */
    void setSilenceAsync(String uid, int aid, boolean isSilence, ClientManager.CallBack callBack);

    /**
     * 是否处于免打扰模式
     */
    boolean isSilent(String quoteContentFull, int userSource);



    /**
     * 是否处于免打扰模式
     */
    boolean isSilent(String id);


    /**
     * 注册聊天变更的监听
     */
    void registerTalkListChangeListener(final RecentTalkManager.TalkChangeListener talkChangeListener);

    /**
     * 注销聊天变更的监听
     */
    void unRegisterTalkListChangeListener(final RecentTalkManager.TalkChangeListener talkChangeListener);

    /**
     * 批量删除聊天记录
     */
    void deleteTalksAsync(List<TalkOtherPair> sourcePairListForDel, final ClientManager.CallBack deleteTalksCb);

    /**
     * 根据聊天id删除聊天记录
     */
    void deleteTalkByIdAsync(String toUid, int toAid, final ClientManager.CallBack deleteTalkCb);

    /**
     * 根据聊天类型删除聊天记录
     */
    void deleteTalkByMsgTypeAsync(int[] itemTypes, final ClientManager.CallBack deleteTalkCb);

}
