package com.dortefen.wchat.logic.user;

import com.common.gmacs.core.WChatClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members asked for together: started, each subscriber follows its members in the cache
 * (UserInfoCacheLogic) and is told of those already known; once the known ones are filled in,
 * onFillUpGroupMemberFromLocal runs; the others come to their subscribers as the group's
 * information arrives.
 */
public abstract class GroupMemberBatchRequest {

    private final List<GroupMemberRequestBean> requests = new ArrayList<>();
    /** the client the batch was started on (null: not started) */
    private WChatClient client;

    public void add(GroupMemberRequestBean request) {
        requests.add(request);
    }

    public int size() {
        return requests.size();
    }

    public void start(WChatClient client) {
        this.client = client;
        UserInfoCacheLogic cache = UserInfoCacheLogic.getUserInfoCacheLogic(client);
        for (GroupMemberRequestBean request : requests) {
            cache.addGroupMemberSubscriber(request.groupId, request.groupSource, request.members, request.subscriber);
        }
        onFillUpGroupMemberFromLocal();
    }

    /** the members already known have been handed to their subscribers */
    /** the batch's subscribers hear no more */
    public void cancel() {
        if (client == null) {
            return;
        }
        UserInfoCacheLogic cache = UserInfoCacheLogic.getUserInfoCacheLogic(client);
        for (GroupMemberRequestBean request : requests) {
            cache.removeGroupMemberSubscriber(request.groupId, request.groupSource, request.members, request.subscriber);
        }
        client = null;
    }

    public abstract void onFillUpGroupMemberFromLocal();
}
