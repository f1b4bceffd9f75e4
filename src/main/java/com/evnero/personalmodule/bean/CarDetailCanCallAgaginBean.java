/*
 * Wraps a single canCallAgain flag that is false by default and read through isCanCallAgain.
 */
package com.evnero.personalmodule.bean;

public class CarDetailCanCallAgaginBean {

    /**
     * canCallAgain : true
     */

    private boolean canCallAgain;

    public boolean isCanCallAgain() {
        return canCallAgain;
    }

    public void setCanCallAgain(boolean canCallAgain) {
        this.canCallAgain = canCallAgain;
    }
}
