package com.solrino.base.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a car's recommendation log (the keys the list's server gave it) to the detail page inside a Bundle.
 */
public class RecommendLogSerializableMap implements Serializable {
    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
