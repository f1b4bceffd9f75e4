package com.solrino.base.push;

import java.io.Serializable;

/**
 * A push message of the auction servers; t is its type.
 */
public class JPushBean implements Serializable {
    private int t;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }
}
