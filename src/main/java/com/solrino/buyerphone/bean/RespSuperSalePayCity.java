package com.solrino.buyerphone.bean;

import java.io.Serializable;

/**
 * One city where large-amount pay is run.
 */
public class RespSuperSalePayCity implements Serializable {
}
