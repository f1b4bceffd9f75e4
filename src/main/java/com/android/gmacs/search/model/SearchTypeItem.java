package com.android.gmacs.search.model;

/** The "more" row of a kind of result: a tap shows all results of that kind (1, 2 or 4). */
public class SearchTypeItem extends SearchItem {

    private final int searchType;
    private final String title;

    public SearchTypeItem(int searchType, String title) {
        this.searchType = searchType;
        this.title = title;
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
