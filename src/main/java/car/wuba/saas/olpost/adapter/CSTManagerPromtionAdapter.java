/*
 * List adapter for promotion rows. Each row is inflated from one layout, bound through a holder
 * created with the promotion state and this adapter's category id, and given a click listener. On
 * a click the listener logs analytics and opens one of two detail screens. Rows are read by
 * position from the inherited datas list, while getItem and getItemId return null and 0 for every
 * position.
 */
package car.wuba.saas.olpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarClueDetailActivity;
import car.wuba.saas.olpost.activity.ESCOtherSourceActivity;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.MarketingEvent;

public class CSTManagerPromtionAdapter extends CSTBaseCarAdapter{

    private LayoutInflater mInflater;
    /**
     * Category id. It is passed to each holder, chooses which analytics events a click logs, and
     * helps pick the detail screen.
     */
    private int cateId;

    private Context mCtx;

    public CSTManagerPromtionAdapter(Context context, int cateId) {
        mCtx = context;
        mInflater = LayoutInflater.from(context);

        this.cateId = cateId;
    }

    /**
     * Binding and clicks read datas directly, so this lookup is not used by getView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CSTCarComViewHolder holder;
        // A holder is created only for a fresh view; recycled views reuse the holder stored in
        // their tag when they were first created.
        if(convertView == null) {
            // Inflating with a null parent means the layout root's XML layout params are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            holder = new CSTCarComViewHolder(convertView, CSTGCCViewHolder.STATES_PROMTION, cateId);
        } else {
            holder = (CSTCarComViewHolder) convertView.getTag();
        }

        holder.updataDatas(datas.get(position));

        //点击进入详情
        ItemClickListener listener = new ItemClickListener(position);
        convertView.setOnClickListener(listener);

        return convertView;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;
        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Category events are logged first, then the generic click event, and only then does
            // navigation start.
            eventLogic(view.getContext());

            AnalyticsAgent.getInstance().onEvent(mCtx, "xs_mc_clk");
            CarCluesDatas.RespDataBean clue = datas.get(position);
            boolean isOrdered = false;

            // isOrdered is true only when bizstate exists and its orderstate is 0; a null bizstate
            // gives false.
            if(clue.getBizstate() != null && clue.getBizstate().getOrderstate() == 0) {
                isOrdered = true;
            }
            // Category 29 with source "14", "15" or "8" opens ESCOtherSourceActivity. Every other
            // case, including other sources in category 29, opens CSTCarClueDetailActivity with
            // the same arguments.
            if(cateId == 29 &&
                    ("14".equals(clue.getSource()) || "15".equals(clue.getSource()) || "8".equals(clue.getSource()))){
                ESCOtherSourceActivity.goShowingDetail(view.getContext(), String.valueOf(clue.getPostid()), cateId, isOrdered, clue.getLeibie(), clue);

            }else{
                CSTCarClueDetailActivity.goShowingDetail(view.getContext(), String.valueOf(clue.getPostid()), cateId, isOrdered, clue.getLeibie(), clue);
            }
        }

        private void eventLogic(Context context) {
            // Each listed category logs two events, and any other category id logs nothing here,
            // though onClick still logs "xs_mc_clk".
            switch(cateId) {
                case 29:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13350:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13557:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13558:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4291:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4293:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
            }
        }
    }
}
