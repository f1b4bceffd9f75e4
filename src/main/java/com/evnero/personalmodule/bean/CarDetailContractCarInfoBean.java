/*
 * Carries an everPassed int code and two virtual-number strings. The constructor sets everPassed
 * and virtualNum, while virtualNumSpared stays null until setVirtualNumSpared is called.
 */
package com.evnero.personalmodule.bean;

public class CarDetailContractCarInfoBean {

    /**
     * everPassed : 0
     * virtualNum : string
     */

    private int everPassed;
    private String virtualNum;
    /**
     * Not a constructor parameter, so getVirtualNumSpared returns null until the field is set;
     * readers must handle that case.
     */
    private String virtualNumSpared;

    public CarDetailContractCarInfoBean(int everPassed, String virtualNum) {
        this.everPassed = everPassed;
        this.virtualNum = virtualNum;
    }

    public int getEverPassed() {
        return everPassed;
    }

    public void setEverPassed(int everPassed) {
        this.everPassed = everPassed;
    }

    public String getVirtualNum() {
        return virtualNum;
    }

    public void setVirtualNum(String virtualNum) {
        this.virtualNum = virtualNum;
    }

    public String getVirtualNumSpared() {
        return virtualNumSpared;
    }

    public void setVirtualNumSpared(String virtualNumSpared) {
        this.virtualNumSpared = virtualNumSpared;
    }
}
