/*
 * Lists cars under review for one category and opens a review detail screen when a row is tapped.
 * getView reuses row views and fills a shared holder from the inherited datas list, then attaches
 * a listener that remembers the row position. On tap the listener first logs analytics chosen by
 * cateId. It then maps the item's pay type to a state code and picks the detail activity from
 * cateId and the item's source.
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

/*
 * comment 审核车源adapter
 */
public class CSTAllCarAuditingAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Category id fixed at construction; it is passed to each holder and decides both the
     * analytics events and which detail activity opens.
     */
    private int cateId;

    public CSTAllCarAuditingAdapter(Context context, int cateId) {
        this.mCtx = context;
        mInflater = LayoutInflater.from(context);
        this.cateId = cateId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CSTCarComViewHolder holder;

        // A new row is inflated and given a holder only when the list has no view to recycle; a
        // recycled view is expected to carry its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            // Each list passes its own value to the shared holder here: this one passes 2 and the
            // deleted-car adapter passes 3.
            holder = new CSTCarComViewHolder(convertView, 2, cateId);
        } else {
            holder = (CSTCarComViewHolder) convertView.getTag();
        }

        holder.updataDatas(datas.get(position));
        // A fresh listener is set on each bind, replacing the one from the view's previous
        // position, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener (int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            eventLogic(v.getContext());
            CarCluesDatas.RespDataBean infosBean = datas.get(position);
            // State stays -1 for any pay type other than -1, 1 or 5; for example pay type 1 or 5
            // gives 1 and pay type -1 gives 0.
            int state = -1;

            switch (infosBean.getBizstate().getPaytype()) {
                case -1:
                    state = 0;
                    break;
                case 1:
                case 5:
                    state = 1;
                    break;
            }
            if (cateId == 29) {
                // Only category 29 items whose source is "14", "15" or "8" open
                // ESCOtherSourceActivity; every other combination opens CSTCarClueDetailActivity
                // with the same arguments. Calling equals on the literal keeps a null source from
                // throwing.
                if ("14".equals(infosBean.getSource())
                        || "15".equals(infosBean.getSource())
                        || "8".equals(infosBean.getSource())) {
                    ESCOtherSourceActivity.goAuditingDetail(v.getContext(), String.valueOf(infosBean.getPostid()), cateId,
                            state, infosBean.getLeibie(), infosBean);
                } else {
                    CSTCarClueDetailActivity.goAuditingDetail(v.getContext(), String.valueOf(infosBean.getPostid()), cateId,
                            state, infosBean.getLeibie(), infosBean);
                }
            } else {
                CSTCarClueDetailActivity.goAuditingDetail(v.getContext(), String.valueOf(infosBean.getPostid()), cateId,
                        state, infosBean.getLeibie(), infosBean);
            }


        }

        /**
         * Each listed category logs two events: a marketing_all_UV event with a category-specific
         * value, and a second event whose id and value differ only for category 29. Categories not
         * listed log nothing.
         */
        private void eventLogic(Context mContext) {
            switch (cateId) {
                case 13350:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4293:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4291:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13557:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13558:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 29:
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                    AnalyticsAgent.getInstance().onEvent(mContext, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TZDJ());
                    break;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
