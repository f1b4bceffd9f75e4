package com.solrino.base.pojo.filter;

import java.io.Serializable;

/**
 * One search filter entry (a history or hot search): its shown text and whether it is checked.
 */
public class ProKeyValue<K, V> implements Serializable {

    private String key;

    private boolean checked;

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }
}
