/*
 * Holds one instance each of the contacts, message, recent-talk, universal-tools and common-tools
 * implementations, all built from the same client's internal object, and hands them out through
 * package-private getters. init2 must run before the getters, which return null until then.
 * isClientReady checks the stored client, its internal object and its login state, logging an
 * error for each failed check.
 */
package com.common.gmacs.core;

import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.api.internal.CommonToolsImp;
import com.dortefen.wchat.api.internal.ContactsImp;
import com.dortefen.wchat.api.internal.MessageImp;
import com.dortefen.wchat.api.internal.RecentTalkImp;
import com.dortefen.wchat.api.internal.UniversalToolsImp;

/**
 * 管理sdk真正的实现类
 */

class InternalProxy {

    private ContactsImp contactsImp;
    private MessageImp messageImp;
    private RecentTalkImp recentTalkImp;
    private UniversalToolsImp universalToolsImp;
    private CommonToolsImp commonToolsImp;
    WChatClient client;

    /**
     * Passes the same internal object to all five constructors; calling this again replaces every
     * instance with a new one.
     */
    void init2(WChatClient client) {
        this.client = client;
        contactsImp = new ContactsImp(this.client.getClientInternal());
        universalToolsImp = new UniversalToolsImp(this.client.getClientInternal());
        messageImp = new MessageImp(this.client.getClientInternal());
        recentTalkImp = new RecentTalkImp(this.client.getClientInternal());
        commonToolsImp = new CommonToolsImp(this.client.getClientInternal());
    }

    /**
     * 返回当前gmacs内核的状态值
     */
    boolean isClientReady() {
        // A null client means init2 has not run.
        if (null == client) {
            GLog.e("WChatClient", "当前状态--SDK初始化失败");
            return false;
        } else if (null == client.getClientInternal()) {
            GLog.e("WChatClient", "当前状态--SDK初始化失败");
            return false;
        } else {
            if (!client.isLoggedIn()) {
                GLog.e("WChatClient", "当前状态--未登录");
            }
            // Readiness equals login state once both objects exist.
            return client.isLoggedIn();
        }
    }

    UniversalToolsImp getUniversalToolsImp() {
        return universalToolsImp;
    }

    MessageImp getMessageImp() {
        return messageImp;
    }

    ContactsImp getContactsImp() {
        return contactsImp;
    }

    RecentTalkImp getRecentTalkImp() {
        return recentTalkImp;
    }

    CommonToolsImp getCommonToolsImp() {
        return commonToolsImp;
    }
}
