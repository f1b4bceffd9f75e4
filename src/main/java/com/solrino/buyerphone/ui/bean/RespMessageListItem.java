package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * A row of a message list; the common web page keeps an adapter of such rows that it never fills.
 */
public class RespMessageListItem implements Serializable {
}
