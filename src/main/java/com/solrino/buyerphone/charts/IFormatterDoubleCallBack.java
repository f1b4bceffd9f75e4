/*
 * Turns a boxed Double into display text; the Double may be null.
 */
package com.solrino.buyerphone.charts;

/**
 * 类名：IFormatterDoubleCallBack
 * 描述：数值格式化回调
 */

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
