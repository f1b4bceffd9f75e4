/*
 * Holds ten string fields with a getter and setter for each. The accessor names keep the
 * underscores of the fields, for example getCar_title_zzts4_content. Unlike the request beans,
 * this class does not extend BaseBean and has no getThis. It declares no constructor, so every
 * field starts null until a setter assigns it.
 */
package com.solrino.buyerphone.ui.bean;

public class RespAlesService {

    /**
     * The fields run from car_title_zzts, with no suffix, through car_title_zzts7. Only suffixes 4
     * and 5 have a matching _content field, so the other numbered titles have no paired content
     * value here.
     */
    private String car_title_zzts;
    private String car_title_zzts1;
    private String car_title_zzts2;
    private String car_title_zzts3;
    private String car_title_zzts4;
    /**
     * car_title_zzts4_content pairs with car_title_zzts4 by name only. No code links the two, so
     * each must be set on its own.
     */
    private String car_title_zzts4_content;
    private String car_title_zzts5;
    private String car_title_zzts5_content;
    private String car_title_zzts6;
    private String car_title_zzts7;

    public String getCar_title_zzts() {
        return car_title_zzts;
    }

    public void setCar_title_zzts(String car_title_zzts) {
        this.car_title_zzts = car_title_zzts;
    }

    public String getCar_title_zzts1() {
        return car_title_zzts1;
    }

    public void setCar_title_zzts1(String car_title_zzts1) {
        this.car_title_zzts1 = car_title_zzts1;
    }

    public String getCar_title_zzts2() {
        return car_title_zzts2;
    }

    public void setCar_title_zzts2(String car_title_zzts2) {
        this.car_title_zzts2 = car_title_zzts2;
    }

    public String getCar_title_zzts3() {
        return car_title_zzts3;
    }

    public void setCar_title_zzts3(String car_title_zzts3) {
        this.car_title_zzts3 = car_title_zzts3;
    }

    public String getCar_title_zzts4() {
        return car_title_zzts4;
    }

    public void setCar_title_zzts4(String car_title_zzts4) {
        this.car_title_zzts4 = car_title_zzts4;
    }

    public String getCar_title_zzts4_content() {
        return car_title_zzts4_content;
    }

    /**
     * Stores the value without checking it against car_title_zzts4.
     */
    public void setCar_title_zzts4_content(String car_title_zzts4_content) {
        this.car_title_zzts4_content = car_title_zzts4_content;
    }

    public String getCar_title_zzts5() {
        return car_title_zzts5;
    }

    public void setCar_title_zzts5(String car_title_zzts5) {
        this.car_title_zzts5 = car_title_zzts5;
    }

    public String getCar_title_zzts5_content() {
        return car_title_zzts5_content;
    }

    public void setCar_title_zzts5_content(String car_title_zzts5_content) {
        this.car_title_zzts5_content = car_title_zzts5_content;
    }

    public String getCar_title_zzts6() {
        return car_title_zzts6;
    }

    public void setCar_title_zzts6(String car_title_zzts6) {
        this.car_title_zzts6 = car_title_zzts6;
    }

    public String getCar_title_zzts7() {
        return car_title_zzts7;
    }

    public void setCar_title_zzts7(String car_title_zzts7) {
        this.car_title_zzts7 = car_title_zzts7;
    }
}
