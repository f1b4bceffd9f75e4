package com.dortefen.wchat.logic.user;

import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.GroupManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One IM client's cache of user and group information for the chat screens: a subscriber that
 * follows a user (or group) gets its information as the client's contacts (or groups) answer; a
 * subscriber of group members gets each member as the group's information arrives.
 */
public class UserInfoCacheLogic {

    private static final Map<WChatClient, UserInfoCacheLogic> CACHES = new HashMap<>();

    private final WChatClient client;
    private final Map<Pair, List<IUserInfoSubscriber>> userSubscribers = new HashMap<>();
    private final Map<Pair, Map<Pair, GroupMember>> groupMembers = new HashMap<>();
    private final Map<Pair, Map<Pair, List<IGroupMemberSubscriber>>> memberSubscribers = new HashMap<>();

    private UserInfoCacheLogic(WChatClient client) {
        this.client = client;
    }

    public static synchronized UserInfoCacheLogic getUserInfoCacheLogic(WChatClient client) {
        UserInfoCacheLogic cache = CACHES.get(client);
        if (cache == null) {
            cache = new UserInfoCacheLogic(client);
            CACHES.put(client, cache);
        }
        return cache;
    }

    public void addUserInfoSubscriber(String id, int source, final IUserInfoSubscriber subscriber) {
        final Pair pair = new Pair(id, source);
        synchronized (this) {
            List<IUserInfoSubscriber> list = userSubscribers.get(pair);
            if (list == null) {
                list = new ArrayList<>();
                userSubscribers.put(pair, list);
            }
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
        if (client == null) {
            return;
        }
        if (source >= 10000) {
            fetchGroup(pair);
        } else {
            client.getContactsManager().getUserInfoAsync(id, source, new ContactsManager.GetUserInfoCb() {
                @Override
                public void done(int errorCode, String errorText, UserInfo info) {
                    if (errorCode == 0 && info != null) {
                        notifyUserInfo(pair, info);
                    }
                }
            });
        }
    }

    public synchronized void removeUserInfoSubscriber(String id, int source, IUserInfoSubscriber subscriber) {
        List<IUserInfoSubscriber> list = userSubscribers.get(new Pair(id, source));
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public synchronized GroupMember getGroupMember(String groupId, int groupSource, String uid, int usource) {
        Map<Pair, GroupMember> members = groupMembers.get(new Pair(groupId, groupSource));
        return members == null ? null : members.get(new Pair(uid, usource));
    }

    /** follows the members; those already known are handed over at once */
    void addGroupMemberSubscriber(String groupId, int groupSource, HashSet<Pair> members, IGroupMemberSubscriber subscriber) {
        Pair group = new Pair(groupId, groupSource);
        List<GroupMember> known = new ArrayList<>();
        boolean missing = false;
        synchronized (this) {
            Map<Pair, List<IGroupMemberSubscriber>> byMember = memberSubscribers.get(group);
            if (byMember == null) {
                byMember = new HashMap<>();
                memberSubscribers.put(group, byMember);
            }
            Map<Pair, GroupMember> cached = groupMembers.get(group);
            for (Pair member : members) {
                List<IGroupMemberSubscriber> list = byMember.get(member);
                if (list == null) {
                    list = new ArrayList<>();
                    byMember.put(member, list);
                }
                if (!list.contains(subscriber)) {
                    list.add(subscriber);
                }
                GroupMember groupMember = cached == null ? null : cached.get(member);
                if (groupMember != null) {
                    known.add(groupMember);
                } else {
                    missing = true;
                }
            }
        }
        for (GroupMember member : known) {
            subscriber.onGroupMemberInfoChanged(member);
        }
        if (missing && client != null) {
            fetchGroup(group);
        }
    }

    public synchronized void removeGroupMemberSubscriber(String groupId, int groupSource, HashSet<Pair> members, IGroupMemberSubscriber subscriber) {
        Map<Pair, List<IGroupMemberSubscriber>> byMember = memberSubscribers.get(new Pair(groupId, groupSource));
        if (byMember == null || members == null) {
            return;
        }
        for (Pair member : members) {
            List<IGroupMemberSubscriber> list = byMember.get(member);
            if (list != null) {
                list.remove(subscriber);
            }
        }
    }

    private void fetchGroup(final Pair group) {
        client.getGroupManager().getGroupInfoAsync(group.userId, group.userSource, new GroupManager.GetGroupInfoCb() {
            @Override
            public void done(int code, String errorMessage, Group groupInfo) {
                if (code != 0 || groupInfo == null) {
                    return;
                }
                notifyUserInfo(group, groupInfo);
                if (groupInfo.getMembers() != null) {
                    for (GroupMember member : groupInfo.getMembers()) {
                        notifyGroupMember(group, member);
                    }
                }
            }
        });
    }

    private void notifyUserInfo(Pair pair, UserInfo info) {
        List<IUserInfoSubscriber> list;
        synchronized (this) {
            List<IUserInfoSubscriber> subscribers = userSubscribers.get(pair);
            list = subscribers == null ? new ArrayList<IUserInfoSubscriber>() : new ArrayList<>(subscribers);
        }
        for (IUserInfoSubscriber subscriber : list) {
            subscriber.onUserInfoChanged(info);
        }
    }

    private void notifyGroupMember(Pair group, GroupMember member) {
        Pair key = new Pair(member.getId(), member.getSource());
        List<IGroupMemberSubscriber> list;
        synchronized (this) {
            Map<Pair, GroupMember> members = groupMembers.get(group);
            if (members == null) {
                members = new HashMap<>();
                groupMembers.put(group, members);
            }
            members.put(key, member);
            Map<Pair, List<IGroupMemberSubscriber>> byMember = memberSubscribers.get(group);
            List<IGroupMemberSubscriber> subscribers = byMember == null ? null : byMember.get(key);
            list = subscribers == null ? new ArrayList<IGroupMemberSubscriber>() : new ArrayList<>(subscribers);
        }
        for (IGroupMemberSubscriber subscriber : list) {
            subscriber.onGroupMemberInfoChanged(member);
        }
    }
}
