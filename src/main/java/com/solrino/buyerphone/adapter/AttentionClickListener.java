/*
 * Handles taps on a car card's follow button. onClick builds an AspectJ join point and hands a
 * closure to the login filter aspect's around advice. The body in onClick_aroundBody0 runs only if
 * that advice proceeds. The body logs an analytics event and asks AttentionUtil to change the
 * follow state of the card's car, using the adapter's context and the bean captured at
 * construction. The static join-point description is set in the class initializer, before any
 * click can read it in onClick.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.loginsdk.aop.LoginFilterAspect;
import com.solrino.buyerphone.util.AttentionUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution join point, filled once by ajc$preClinit when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AuctionOtherCarListAdapter.java", AttentionClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solrino" +
                ".buyerphone.adapter.AuctionOtherCarListAdapter$1", "android.view.View", "v", "", "void"), 178);
    }

    // The click body only runs once the login filter aspect lets it through.
    @Override
    @LoginFilter
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        LoginFilterAspect aspectOf = LoginFilterAspect.aspectOf();
        // The closure state order (this, v, join point) must match the casts in
        // AttentionClickListenerAjcClosure1.run.
        ProceedingJoinPoint linkClosureAndJoinPoint = new AttentionClickListenerAjcClosure1(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648);
        aspectOf.aroundLoginPoint(linkClosureAndJoinPoint);
    }

    static final void onClick_aroundBody0(AttentionClickListener attentionClickListener, View v, JoinPoint joinPoint) {
        AuctionListEntityBean bean = attentionClickListener.bean;
        // The event is recorded on every click that passes the login check, before the follow
        // request is made.
        MobclickAgent.onEvent(attentionClickListener.adapter.mContext, "ThirdListAdd", "三方车源列表-车源卡片-关注按钮");
        boolean z = true;
        // z is true only when getIsAttention returns exactly 1; 0 or any other value gives false,
        // and this current state is what attentionOneCar receives.
        if (1 != bean.getIsAttention()) {
            z = false;
        }
        AttentionUtil.getInstance(attentionClickListener.adapter.mContext).attentionOneCar(bean.getId(), bean.getCarSourceID(), z, false);
    }

    /**
     * adapter supplies the context for analytics and AttentionUtil; bean is the row's car as bound
     * in getView.
     */
    private AuctionOtherCarListAdapter adapter;
    private AuctionListEntityBean bean;

    AttentionClickListener(AuctionOtherCarListAdapter adapter, AuctionListEntityBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
