/*
 * Empty Serializable parent type with only a no-argument constructor.
 */
package car.wuba.saas.rn.model;

import java.io.Serializable;

/**
 * 跳转到rn页面用的bean
 */

public class ToRNBaseBean implements Serializable{

    public ToRNBaseBean(){
    }
}
