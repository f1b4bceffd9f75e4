/*
 * Builds the marketing tool list from WXMarketingAction, gives the view an adapter over it, and
 * routes item taps by tag to either the nine-box flow or the poster flow. Both flows work the same
 * way: when the view has no infoId, they follow the tapped item's jump URI if it is non-empty;
 * otherwise they open the target for that listing. getWXMarketData must run before any tap,
 * because the click handlers read the adapter it creates.
 */
package car.wuba.saas.market.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.market.WXMarketContact;
import car.wuba.saas.market.action.WXMarketingAction;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.WXMarketingBean;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.market.view.activity.WXNineBoxActivity;
import car.wuba.saas.market.view.adapter.WXMarketingAdapter;

import java.util.HashMap;
import java.util.List;

public class WXMarketingPresenter extends BasePresenter<WXMarketContact.ContactView> implements WXMarketContact.IPresenter, WXMarketingAdapter.OnMarketItemClickListener {

    /**
     * Created in getWXMarketData and read by every click handler to find the tapped item.
     */
    private WXMarketingAdapter adapter;

    public List<WXMarketingBean.WXMarketItem> getData() {
        WXMarketingAction action = new WXMarketingAction();

        return action.getWXMarketingData();
    }

    @Override
    public void getWXMarketData() {
        List<WXMarketingBean.WXMarketItem> tmpList = getData();
        adapter = new WXMarketingAdapter(tmpList);
        adapter.setOnMarketItemClickListener(this);
        getView().setMarketAdapter(adapter);
    }

    @Override
    public void doItemClick(int position, View view) {

    }
    
    @Override
    public void doWXNineBoxClick(int position,View view){
        AnalyticsAgent.getInstance().onEvent(view.getContext(),"WXYX_9GG", AnalyticsEvent.WXMARKET.NINE_BOX.toHashMap());
        
        // An empty infoId means no listing is selected, so the item's own URI is followed instead;
        // an empty URI leaves the tap without effect.
        if (TextUtils.isEmpty(getView().getInfoId())){
            //请选择车辆
            String jumpUrl = adapter.getData().get(position).getJumpUri();
            if (!TextUtils.isEmpty(jumpUrl)) {
                RouterJumpHelper.jumpImplicit(jumpUrl);
            }
        }else{
            WXNineBoxActivity.start2NineBoxActivity(view.getContext(),getView().getInfoId(),getView().getPic());
        }
    }
    
    public void doHaiBaoClick(int position,View view){
        // Sends the same analytics event as the nine-box flow before branching the same way.
        AnalyticsAgent.getInstance().onEvent(view.getContext(),"WXYX_9GG", AnalyticsEvent.WXMARKET.NINE_BOX.toHashMap());

        if (TextUtils.isEmpty(getView().getInfoId())){
            //请选择车辆
            String jumpUrl = adapter.getData().get(position).getJumpUri();
            if (!TextUtils.isEmpty(jumpUrl)) {
                RouterJumpHelper.jumpImplicit(jumpUrl);
            }
        }else{
            JumpToHaiBaoPage(view.getContext(),getView().getInfoId(), getView().getCateId());
        }
    }

    private void JumpToHaiBaoPage(Context context,String infoId,String cateId){

        HashMap<String,String> param = new HashMap<>();
        param.put("infoId",infoId);
        param.put("cateId",cateId);
        // The page flags are passed as strings, with "0" for both rendering switches and "false"
        // for common parameters.
        param.put("isWholeDocumentDraw","0");
        param.put("isHardwareAccelerated","0");
        param.put("isAppendCommonParam","false");
        RouterJumpHelper.jumpHybridPage("编辑海报", ConfigUrl.CST_HAIBAO_URL, param);
    }
    
    @Override
    public void onItemClick(View v, int position) {
        WXMarketingBean.WXMarketItem bean = adapter.getData().get(position);
        // The tag is compared against the two known tags. Each match logs its own analytics event
        // before delegating, and items with any other tag do nothing.
        if (bean.getTag().equals(WXMarketingAction.nineBox_Tag)){
            AnalyticsAgent.getInstance().onEvent(v.getContext(),"yxgj_wxyx",MarketingEvent.YXGJWXYX.INSTANCE.getLB_ZZJGG());
            doWXNineBoxClick(position, v);
        }else if (bean.getTag().equals(WXMarketingAction.carhaiBao_Tag)){
            AnalyticsAgent.getInstance().onEvent(v.getContext(),"yxgj_wxyx",MarketingEvent.YXGJWXYX.INSTANCE.getLB_ZZCLHB());
            doHaiBaoClick(position, v);
        }
    }
}
