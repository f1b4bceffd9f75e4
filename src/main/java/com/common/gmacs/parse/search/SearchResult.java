package com.common.gmacs.parse.search;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.GlobalSearchResult;
import com.dortefen.wchat.api.bean.GlobalSearchedMsgs;

import java.util.ArrayList;
import java.util.List;

/** A global search's result for one keyword, built from the core's answer. */
public class SearchResult {
    public final String keyword;
    public final List<Contact> contacts = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<SearchedGroupMember> searchedGroupMembers = new ArrayList<>();
    public final List<SearchedMessageList> searchedTalks = new ArrayList<>();

    public SearchResult(WChatClient client, String keyword, GlobalSearchResult result) {
        this.keyword = keyword;
        if (result == null) {
            return;
        }
        if (result.contacts != null) {
            for (ContactInfo info : result.contacts) {
                Contact contact = new Contact(info.user_info.user_id, info.user_info.user_source);
                contact.parseFromSDK(info);
                contacts.add(contact);
            }
        }
        if (result.groups != null) {
            groups.addAll(Group.buildGroups(result.groups));
        }
        if (result.group_members != null) {
            for (GlobalSearchResult.SearchedMember item : result.group_members) {
                SearchedGroupMember member = new SearchedGroupMember();
                member.userId = item.member.user_info.user_id;
                member.userSource = item.member.user_info.user_source;
                member.userName = item.member.user_info.user_name;
                member.avatar = item.member.user_info.avatar;
                member.groupNickName = item.group_nick_name;
                member.remark.parseFromJsonString(item.member.remark);
                if (item.group != null) {
                    List<ContactInfo> one = new ArrayList<>();
                    one.add(item.group);
                    List<Group> built = Group.buildGroups(one);
                    member.group = built.isEmpty() ? null : built.get(0);
                }
                searchedGroupMembers.add(member);
            }
        }
        if (result.talks != null) {
            for (GlobalSearchedMsgs msgs : result.talks) {
                searchedTalks.add(new SearchedMessageList(client, msgs));
            }
        }
    }
}
