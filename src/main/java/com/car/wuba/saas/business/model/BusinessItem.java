package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * One entry of {@link BusinessBean}'s response list; no member of it is read.
 */
public class BusinessItem implements Serializable {
}
