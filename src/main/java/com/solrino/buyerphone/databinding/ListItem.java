package com.solrino.buyerphone.databinding;

/**
 * One row of the apply-result list: a label and its value.
 */
public class ListItem {
    public final String key;
    public final String value;

    public ListItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
