package com.android.gmacs.search.model;

import com.common.gmacs.parse.contact.Contact;

/** A contact found: its remark or name, and its name when only that matched. */
public class ContactItem extends ResultChangeEvent {

    private final Contact contact;
    private final String title;
    private final String detail;

    public ContactItem(Contact contact, String title, String detail) {
        this.contact = contact;
        this.title = title;
        this.detail = detail;
    }

    public Contact getContact() {
        return contact;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getAvatarUrl() {
        return contact.avatar;
    }
}
