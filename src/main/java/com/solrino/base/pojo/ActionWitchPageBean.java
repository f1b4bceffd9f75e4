package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * How many items the page to open holds; decides which page a jump opens.
 */
public class ActionWitchPageBean implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
