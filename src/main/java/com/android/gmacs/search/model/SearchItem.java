package com.android.gmacs.search.model;

/**
 * One row of the search's results: a contact, a group, a group member, a talk's messages, or a
 * "more" row that opens one kind of result.
 */
public abstract class SearchItem {

    /** the row's first line */
    public abstract String getTitle();

    /** the row's second line (null: none) */
    public String getDetail() {
        return null;
    }

    /** the row's picture (null: the kind's placeholder) */
    public String getAvatarUrl() {
        return null;
    }
}
