package com.common.gmacs.parse.pubcontact;

import com.dortefen.wchat.api.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** A public (official) account the user can talk to. */
public class PublicContactInfo {
    public String userId;
    public int userSource;
    public String name;
    public String avatar;

    public static List<PublicContactInfo> buildPublicContacts(List<UserInfo> accounts) {
        List<PublicContactInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (UserInfo account : accounts) {
                PublicContactInfo info = new PublicContactInfo();
                info.userId = account.user_id;
                info.userSource = account.user_source;
                info.name = account.user_name;
                info.avatar = account.avatar;
                result.add(info);
            }
        }
        return result;
    }
}
