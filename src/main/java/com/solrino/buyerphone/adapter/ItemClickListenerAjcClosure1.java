/*
 * Carries an item click's arguments to the around advice; when the advice proceeds, run unpacks
 * this, the view and the join point from state and calls ItemClickListener.onClick_aroundBody0,
 * returning null.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickListenerAjcClosure1 extends AroundClosure {
    public ItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.onClick_aroundBody0((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
