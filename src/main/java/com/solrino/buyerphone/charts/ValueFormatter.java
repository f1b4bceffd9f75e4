package com.solrino.buyerphone.charts;

/**
 * Turns a point's value into the label drawn beside it.
 */
public interface ValueFormatter {
    String format(Double value);
}
