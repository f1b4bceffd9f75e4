/*
 * Handles a tap on a car row's attention button. onClick does not do the work itself: it hands a
 * closure to LoginFilterAspect, so the body runs only if the aspect proceeds. The body sends
 * analytics tagged with the list type and the car's attention flag, then asks AttentionUtil to act
 * on that car. The adapter's mType and mContext are read at click time, not when the row was
 * bound.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.loginsdk.aop.LoginFilter;
import com.solrino.base.loginsdk.aop.LoginFilterAspect;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.buyerphone.util.AttentionUtil;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class AuctionListAdapter$1 implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every instance. Each click builds its own join
     * point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final AuctionListAdapter adapter;
    /**
     * The bean bound to the row when getView ran, so a click acts on that car even after the
     * adapter's list is replaced.
     */
    final AuctionListEntityBean respAuction;

    static {
        initJoinPoints();
    }

    // Метод для инициализации
    private static void initJoinPoints() {
        Factory factory = new Factory("AuctionListAdapter.java", AuctionListAdapter$1.class);
        // Статическая точка соединения для выполнения метода "onClick"
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.solrino.buyerphone.adapter.AuctionListAdapter$1", "android.view.View", "v", "", "void"), 182);
    }

    AuctionListAdapter$1(AuctionListAdapter adapter, AuctionListEntityBean respAuction) {
        this.adapter = adapter;
        this.respAuction = respAuction;
    }

    /**
     * Runs only through the closure. The value is a list label followed by the flag, so mType 2
     * with flag 1 gives "auctionList1". An mType outside 0 to 3 leaves the map empty, but the
     * event is still sent. The final call passes true only when the flag equals 1.
     */
    static final void onClick_aroundBody0(AuctionListAdapter$1 listener, View view, JoinPoint joinPoint) {
        // Обработка логики для клика на кнопку "Attention"
        HashMap map = new HashMap();

        // Логика для разных типов (в зависимости от this.adapter.mType)
        if (listener.adapter.mType == 2) {
            map.put("PickCarAttention", "auctionList" + listener.respAuction.getIsAttention());
        } else if (listener.adapter.mType == 0) {
            map.put("PickCarAttention", "wish_wish" + listener.respAuction.getIsAttention());
        } else if (listener.adapter.mType == 1) {
            map.put("PickCarAttention", "wish_favourite" + listener.respAuction.getIsAttention());
        } else if (listener.adapter.mType == 3) {
            map.put("PickCarAttention", "wish" + listener.respAuction.getIsAttention());
        }

        // Отправляем данные о клике
        MobClickAgentUtils.uMAnalytics(listener.adapter.mContext, "PickCarAttention", map);
        MobClickAgentUtils.uMAnalytics(listener.adapter.mContext, "SDK-SingleMyaddCarC");

        // Обработка для добавления в "Избранное" или "Удаления"
        AttentionUtil.getInstance(listener.adapter.mContext).attentionOneCar(
                listener.respAuction.getId(),
                listener.respAuction.getCarSourceID(),
                listener.respAuction.getIsAttention() == 1,
                false
        );
    }

    @LoginFilter
    @Override
    public void onClick(View view) {
        // Связываем метод с аннотацией @LoginFilter
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        LoginFilterAspect aspect = LoginFilterAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        // The array order (listener, view, join point) must match the casts in the closure's run
        // method.
        aspect.aroundLoginPoint(
                ((AroundClosure) new AuctionListAdapter$1$AjcClosure1(args))
                        .linkClosureAndJoinPoint(69648)
        );
    }
}
