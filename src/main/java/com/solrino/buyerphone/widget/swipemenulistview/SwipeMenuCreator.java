/*
 * Callback that fills the SwipeMenu instance passed to create.
 */
package com.solrino.buyerphone.widget.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
