/*
 * Wraps a single score kept as a String, with no numeric parsing.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCurveScore {

    private String Score;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        this.Score = score;
    }
}
