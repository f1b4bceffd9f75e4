package com.solrino.base.bean.carlist;

/**
 * The subscribe row of a car list (its button opens the home screen's subscription tab); it carries no data.
 */
public class CarListSubscribeBean {
}
