package com.solrino.base.bean.filter;

/**
 * A sort order picked in the list's sort panel: the text shown on the tab and the value sent.
 */
public class FilterSortBean {
    private String tagText;
    private String value;

    public FilterSortBean(String tagText, String value) {
        this.tagText = tagText;
        this.value = value;
    }

    public String getTagText() {
        return tagText;
    }

    public String getValue() {
        return value;
    }
}
