package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * A label (key) and the value it stands for, with the checked flag the filter grids toggle and a
 * tag that tells an entry's kind (PlateTypeFactory keeps its constants there as strings).
 */
public class KeyValue<K, V> implements Serializable {

    private K key;
    private V value;
    private boolean checked;
    private String tag;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(K key, V value, String tag) {
        this(key, value);
        this.tag = tag;
    }

    public KeyValue(K key, V value, boolean checked, String tag) {
        this(key, value, tag);
        this.checked = checked;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTag() {
        return tag;
    }
}
