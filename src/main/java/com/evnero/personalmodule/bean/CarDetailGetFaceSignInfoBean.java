/*
 * Holds a single everPassed int code, set by the constructor and changeable through setEverPassed.
 * It shares the field name and type with CarDetailContractCarInfoBean, but the two classes are
 * unrelated in code.
 */
package com.evnero.personalmodule.bean;

public class CarDetailGetFaceSignInfoBean {

    /**
     * everPassed : 0
     */

    private int everPassed;

    public CarDetailGetFaceSignInfoBean(int everPassed) {
        this.everPassed = everPassed;
    }

    public int getEverPassed() {
        return everPassed;
    }

    public void setEverPassed(int everPassed) {
        this.everPassed = everPassed;
    }
}
