/*
 * Holds five int totals for appraisals, each with a getter and setter. Because the fields are
 * primitives they start at 0, so a value that was never set looks the same as a real zero.
 */
package com.solrino.buyerphone.ui.bean;

public class RespAppraiseRecorTotal {
    /**
     * tips数量
     */
    private int tips_count;
    /**
     * 好评百分比
     */
    private int praise_count;
    /**
     * 差评百分比
     */
    private int bad_review;
    /**
     * 总的替检同比上升
     */
    private int substitution;
    /**
     * 评论总数量
     */
    private int appraise_sum;

    public int getTips_count() {
        return tips_count;
    }

    public void setTips_count(int tips_count) {
        this.tips_count = tips_count;
    }

    /**
     * praise_count and bad_review are plain ints with no range check. Nothing here keeps them
     * between 0 and 100 or makes them add up to 100.
     */
    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getBad_review() {
        return bad_review;
    }

    public void setBad_review(int bad_review) {
        this.bad_review = bad_review;
    }

    public int getSubstitution() {
        return substitution;
    }

    public void setSubstitution(int substitution) {
        this.substitution = substitution;
    }

    /**
     * appraise_sum is stored on its own and never recomputed from the other counts.
     */
    public int getAppraise_sum() {
        return appraise_sum;
    }

    public void setAppraise_sum(int appraise_sum) {
        this.appraise_sum = appraise_sum;
    }
}
