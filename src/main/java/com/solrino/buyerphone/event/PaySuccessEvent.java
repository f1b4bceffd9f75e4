package com.solrino.buyerphone.event;

/**
 * A payment went through; the purchased-car lists reload.
 */
public class PaySuccessEvent {
}
