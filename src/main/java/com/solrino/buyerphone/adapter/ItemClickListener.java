/*
 * Handles taps on a car card's root view. onClick builds an AspectJ join point and hands a closure
 * to the login filter aspect's around advice, which decides whether onClick_aroundBody0 runs. An
 * instance holds no row data, so every card's listener behaves the same. The static join-point
 * description is set in the class initializer, before any click.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.loginsdk.aop.LoginFilterAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution join point, filled once by ajc$preClinit when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AuctionOtherCarListAdapter.java", ItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solrino" +
                ".buyerphone.adapter.AuctionOtherCarListAdapter$2", "android.view.View", "v", "", "void"), 202);
    }

    ItemClickListener() {

    }

    // The click body only runs once the login filter aspect lets it through.
    @Override
    @LoginFilter
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        LoginFilterAspect aspectOf = LoginFilterAspect.aspectOf();
        // The closure state order (this, v, join point) must match the casts in
        // ItemClickListenerAjcClosure1.run.
        ProceedingJoinPoint linkClosureAndJoinPoint = new ItemClickListenerAjcClosure1(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648);
        aspectOf.aroundLoginPoint(linkClosureAndJoinPoint);
    }

    // Nothing happens on an item click beyond the login check.
    static final void onClick_aroundBody0(ItemClickListener itemClickListener, View v,
                                          JoinPoint joinPoint) {

    }
}
