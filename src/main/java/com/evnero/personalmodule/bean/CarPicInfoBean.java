package com.evnero.personalmodule.bean;

import java.io.Serializable;

/**
 * One picture of a car on its detail page.
 */
public class CarPicInfoBean implements Serializable {

    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
