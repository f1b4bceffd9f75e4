package com.common.gmacs.parse.contact;

import com.dortefen.wchat.api.bean.ContactInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A single user the signed-in user has in his contacts; a star marks a favourite. */
public class Contact extends UserInfo {

    private boolean star;
    private int gender;

    public Contact(String id, int source) {
        super(id, source);
    }

    @Override
    public void parseFromSDK(ContactInfo contactInfo) {
        super.parseFromSDK(contactInfo);
        star = contactInfo.is_star == 1;
        // The gender travels in the user's extension JSON ("gender": 0 unknown, 1 male, 2 female).
        JSONObject extension = null;
        try {
            extension = userExtension == null || userExtension.isEmpty() ? null : new JSONObject(userExtension);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gender = extension == null ? 0 : extension.optInt("gender");
    }

    /** The users among the core's contacts (groups, source 10000 and up, left out). */
    public static List<Contact> buildContacts(List<ContactInfo> contactInfos) {
        List<Contact> result = new ArrayList<>();
        if (contactInfos != null) {
            for (ContactInfo info : contactInfos) {
                if (info.user_info.user_source < 10000) {
                    Contact contact = new Contact(info.user_info.user_id, info.user_info.user_source);
                    contact.parseFromSDK(info);
                    result.add(contact);
                }
            }
        }
        return result;
    }

    public int getGender() {
        return gender;
    }

    public boolean isStar() {
        return star;
    }
}
