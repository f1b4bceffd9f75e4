/*
 * Holds a violation query result: count, score, total fine and attention status as ints, plus the
 * list of record items. It implements Serializable.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or changing
 * fields breaks reading back copies serialized earlier, and serializing fails unless the list and
 * its items are serializable.
 */
public class RespLllegalQueryRecord implements Serializable {

    private int count;
    private int score;
    private int totalFine;
    private int attentionStatus;


    private List<RespLllegalQueryRecordItem> violationRecordList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getScore() {

        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalFine() {
        return totalFine;
    }

    public void setTotalFine(int totalFine) {
        this.totalFine = totalFine;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }


    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }



    public List<RespLllegalQueryRecordItem> getViolationRecordList() {
        return violationRecordList;
    }

    public void setViolationRecordList(List<RespLllegalQueryRecordItem> violationRecordList) {
        this.violationRecordList = violationRecordList;
    }

}
