/*
 * Wraps the attention-button click body as an AspectJ AroundClosure. run takes the listener, view
 * and join point from state, in that order, and calls the static body.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuctionListAdapter$1$AjcClosure1 extends AroundClosure {
    public AuctionListAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AuctionListAdapter$1.onClick_aroundBody0((AuctionListAdapter$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
