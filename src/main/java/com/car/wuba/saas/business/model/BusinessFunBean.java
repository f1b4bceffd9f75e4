package com.car.wuba.saas.business.model;

import java.io.Serializable;

/**
 * One entry of a {@link BusinessFunsBean} group; no member of it is read.
 */
public class BusinessFunBean implements Serializable {
}
