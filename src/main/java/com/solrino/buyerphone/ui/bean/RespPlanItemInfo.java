package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One item of a repayment plan.
 */
public class RespPlanItemInfo implements Serializable {
}
