/*
 * Carries the follow-button click's arguments to the around advice; when the advice proceeds, run
 * unpacks this, the view and the join point from state and calls
 * AttentionClickListener.onClick_aroundBody0.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttentionClickListenerAjcClosure1 extends AroundClosure {
    public AttentionClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AttentionClickListener.onClick_aroundBody0((AttentionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
