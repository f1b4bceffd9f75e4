package com.android.gmacs.search.model;

import java.util.ArrayList;
import java.util.List;

/** The rows found for a keyword, by kind. */
public class SearchResult2 {

    public final String keyword;
    public final List<ResultChangeEvent> contacts = new ArrayList<>();
    public final List<ResultChangeEvent> groups = new ArrayList<>();
    public final List<ResultChangeEvent> searchedGroupMembers = new ArrayList<>();
    public final List<ResultChangeEvent> searchedTalks = new ArrayList<>();

    public SearchResult2(String keyword) {
        this.keyword = keyword;
    }
}
