package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One past query of a car's violations.
 */
public class RespLllegalQueryRecordItem implements Serializable {
    private String action;
    private String date;
    private String area;
    private String fine;
    private String score;
    private int status;

    public String getAction() {
        return action;
    }

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }

    public String getFine() {
        return fine;
    }

    public String getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }
}
