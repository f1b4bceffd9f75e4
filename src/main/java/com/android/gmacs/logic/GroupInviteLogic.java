package com.android.gmacs.logic;

import com.android.gmacs.event.GetGroupInfoEvent;
import com.android.gmacs.event.JoinGroupEvent;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.GroupManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;

import org.greenrobot.eventbus.EventBus;

/**
 * The invitation page's requests on one client: the group's info and joining it by an invitation
 * or a QR code. The answers come back as EventBus events (GetGroupInfoEvent, JoinGroupEvent).
 */
public class GroupInviteLogic {

    private final WChatClient client;

    public GroupInviteLogic(WChatClient client) {
        this.client = client;
    }

    /** asks the group's info; posts a GetGroupInfoEvent when the group is found */
    public void getGroupInfo(String groupId, int groupSource) {
        client.getGroupManager().getGroupInfoAsync(groupId, groupSource, new GroupManager.GetGroupInfoCb() {
            @Override
            public void done(int errorCode, String errorMessage, Group group) {
                if (errorCode == 0 && group != null) {
                    EventBus.getDefault().post(new GetGroupInfoEvent(client, group));
                }
            }
        });
    }

    /** accepts the invitation inviteId to the group */
    public void joinGroupByInvite(String groupId, int groupSource, final String inviteId) {
        client.getGroupManager().acceptJoinGroup(groupId, groupSource, inviteId, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                EventBus.getDefault().post(new JoinGroupEvent(client, errorCode, errorMessage, inviteId, null));
            }
        });
    }

    /** asks to join the group by its QR code */
    public void joinGroupByQrcode(String groupId, int groupSource, final String qrcodeId) {
        client.getGroupManager().applyJoinGroup(groupId, groupSource, qrcodeId, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                EventBus.getDefault().post(new JoinGroupEvent(client, errorCode, errorMessage, null, qrcodeId));
            }
        });
    }
}
