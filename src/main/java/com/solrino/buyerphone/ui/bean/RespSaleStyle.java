package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One sale style of the large-amount pay application.
 */
public class RespSaleStyle implements Serializable {
}
