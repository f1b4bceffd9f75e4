package com.evnero.personalmodule.bean;

import java.io.Serializable;

/**
 * One seat of a car's competition, as the car lists carry it.
 */
public class SeatInfoBean implements Serializable {
}
