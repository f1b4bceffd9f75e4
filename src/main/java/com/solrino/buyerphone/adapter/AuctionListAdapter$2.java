/*
 * Handles a tap on a whole car row. The listener holds the car bean and strings derived from it
 * when the row was bound. onClick passes the body to LoginFilterAspect as a closure. Once the
 * aspect proceeds, the body drops rapid repeat taps, notifies the adapter's item listener, sends
 * tracking events and fills a Bundle through the adapter's packagingBundleForAuctionPage. It reads
 * mFromWhere, mType, mIsFromSearch and mFromType from the adapter at click time, so later setter
 * calls affect taps on rows already shown.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.constants.Key;
import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.loginsdk.aop.LoginFilterAspect;
import com.solrino.base.utils.ActivityUtils;
import com.solrino.base.utils.ClickUtils;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.WMDAUtils;
import com.solrino.buyerphone.data.SingleCarListDataSource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class AuctionListAdapter$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;
    final AuctionListAdapter adapter;
    final String auctionCondition;
    final String auctionKilometers;
    final String auctionName;
    final String auctionPlace;
    final String auctionStartPrice;
    final String auctionYear;
    final String id;
    final String imageUrl;
    final String isAttention;
    /**
     * Only the value 1 adds the extra "SDK-RedpacketCarListCarC" event. The value is also passed
     * into the bundle unchanged.
     */
    final int redCar;
    final AuctionListEntityBean respAuction;
    final String sourceFrom;

    static {
        initJoinPoints();
    }

    // Инициализация точки соединения для метода "onClick"
    private static void initJoinPoints() {
        Factory factory = new Factory("AuctionListAdapter.java", AuctionListAdapter$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solrino.buyerphone.adapter.AuctionListAdapter$2", "android.view.View", "v", "", "void"), 231);
    }

    AuctionListAdapter$2(AuctionListAdapter adapter, String id, AuctionListEntityBean respAuction, String auctionName,
            String auctionPlace, String auctionCondition, String isAttention, String imageUrl,
            String auctionStartPrice, String auctionKilometers, String auctionYear, String sourceFrom, int redCar) {
        this.adapter = adapter;
        this.id = id;
        this.respAuction = respAuction;
        this.auctionName = auctionName;
        this.auctionPlace = auctionPlace;
        this.auctionCondition = auctionCondition;
        this.isAttention = isAttention;
        this.imageUrl = imageUrl;
        this.auctionStartPrice = auctionStartPrice;
        this.auctionKilometers = auctionKilometers;
        this.auctionYear = auctionYear;
        this.sourceFrom = sourceFrom;
        this.redCar = redCar;
    }

    @LoginFilter
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        LoginFilterAspect aspect = LoginFilterAspect.aspectOf();
        // The order (listener, view, join point) must match the casts in the closure's run method.
        Object[] args = new Object[]{this, view, joinPoint};

        AroundClosure closure = new AuctionListAdapter$2$AjcClosure1(args);
        aspect.aroundLoginPoint(closure.linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(AuctionListAdapter$2 listener, View view, JoinPoint joinPoint) {
        // Логика, выполняемая при клике
        if (ClickUtils.isFastClick()) {
            return;
        }
        AuctionListAdapter adapter = listener.adapter;
        adapter.mListener.onClick(listener.id);
        // The recommend log is tracked only when the context is an Activity. Any other context
        // skips this step without error.
        if (adapter.mContext instanceof Activity)
            WMDAUtils.INSTANCE.trackEventClick((Activity) adapter.mContext, listener.respAuction.getRecommendlog());
        Bundle data = new Bundle();
        int fromFirst;
        // With a channel list and mType 2 or 3, the value is 2. A channel list with mType 0 or 1,
        // or any other source, gives 1. A search list is forced to 1 whatever the other values
        // are.
        if (adapter.mFromWhere == SingleCarListDataSource.FROM_CHANNEL && adapter.mType != 0 && adapter.mType != 1) {
            fromFirst = 2;
        } else {
            fromFirst = 1;
        }
        if (adapter.mIsFromSearch) {
            fromFirst = 1;
        }
        // The second argument is always 0. isOut is turned into a String by concatenation, so the
        // number 1 becomes "1".
        adapter.packagingBundleForAuctionPage(data, 0, listener.id, listener.auctionName, listener.auctionPlace,
                listener.auctionCondition, listener.isAttention, listener.respAuction.getStandardCode(),
                listener.imageUrl, listener.respAuction.getIsOut() + "", listener.auctionStartPrice,
                listener.respAuction.getIsNoReserve(), listener.auctionKilometers, listener.auctionYear, fromFirst,
                listener.sourceFrom, listener.redCar, listener.respAuction.getRecommendlog());
        // The HOMR_TAB source logs "500000" and every other source logs "PickCarItem". Both paths
        // then continue to the red-car and list-car events.
        if (Key.HOMR_TAB == adapter.mFromType) {
            Log.d("从==", "首页-商家车源-场次-车辆列表进详情");
            MobClickAgentUtils.uMAnalytics(adapter.mContext, "500000");
        } else {
            MobClickAgentUtils.uMAnalytics(adapter.mContext, "PickCarItem");
            Log.d("PICK_CAR_ITEM", "==挑车-商家车源-车辆列表进详情1");
        }
        if (listener.redCar == 1) {
            MobClickAgentUtils.uMAnalytics(adapter.mContext, "SDK-RedpacketCarListCarC");
        }
        // Sent on every tap that passes the fast-click check.
        MobClickAgentUtils.uMAnalytics(adapter.mContext, "SDK-SingleListCarC");
        ActivityUtils.openUXINApp(adapter.mContext);
    }
}
