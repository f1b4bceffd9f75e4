/*
 * Maps one string to its formatted display string.
 */
package com.solrino.buyerphone.charts;

/**
 * * 文本格式化回调
 */
public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
