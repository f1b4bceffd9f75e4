/*
 * One section of a car owner description: a short summary text plus the list of
 * CarOwnerDesItemBean title and content rows shown under it.
 */
package com.evnero.personalmodule.bean;

import java.util.List;

public class CarOwnerDesSectionBean {
    private String simpleDes;
    /**
     * The constructor and setter store the list reference as passed, so later changes the caller
     * makes to that list show through the getter.
     */
    private List<CarOwnerDesItemBean> CarOwnerDesSectionBeanList;

    public CarOwnerDesSectionBean(String simpleDes, List<CarOwnerDesItemBean> carOwnerDesSectionBeanList) {
        this.simpleDes = simpleDes;
        CarOwnerDesSectionBeanList = carOwnerDesSectionBeanList;
    }

    public String getSimpleDes() {
        return simpleDes;
    }

    public void setSimpleDes(String simpleDes) {
        this.simpleDes = simpleDes;
    }

    public List<CarOwnerDesItemBean> getCarOwnerDesSectionBeanList() {
        return CarOwnerDesSectionBeanList;
    }

    public void setCarOwnerDesSectionBeanList(List<CarOwnerDesItemBean> carOwnerDesSectionBeanList) {
        CarOwnerDesSectionBeanList = carOwnerDesSectionBeanList;
    }
}
