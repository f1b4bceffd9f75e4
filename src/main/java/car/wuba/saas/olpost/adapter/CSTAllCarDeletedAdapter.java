/*
 * Lists deleted cars for one category and opens a deleted-car detail screen when a row is tapped.
 * Rows are recycled and filled by the shared holder from the inherited datas list, and each bind
 * attaches a listener holding that row's position. A tap logs category analytics, and logs an
 * extra event when the item's deposit state is anything but "0". It then routes by cateId and
 * source to one of two detail activities, passing whether the item's info state is 0.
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
 * comment 已删除车源
 */
public class CSTAllCarDeletedAdapter extends CSTBaseCarAdapter {
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Set once in the constructor; selects both the analytics events and, for 29, the source-based
     * routing.
     */
    private int cateId;

    public CSTAllCarDeletedAdapter(Context context, int cateId) {
        this.mCtx = context;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CSTCarComViewHolder holder;

        // Inflation and holder creation happen only without a recycled view; reuse relies on the
        // holder stored as the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            // This adapter passes 3 where the reviewing-car adapter passes 2, with the same layout
            // and holder.
            holder = new CSTCarComViewHolder(convertView, 3, cateId);
        } else {
            holder = (CSTCarComViewHolder) convertView.getTag();
        }

        holder.updataDatas(datas.get(position));

        // Replacing the listener on every bind stops a recycled row from keeping the position of
        // the item it showed before.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            eventLogic(v.getContext());
            CarCluesDatas.RespDataBean infosBean = datas.get(position);

            // The literal-first equals means a null deposit state also counts as not "0" and logs
            // the event; only exactly "0" skips it.
            if (!"0".equals(infosBean.getDepositState())){
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "yj-carlist-s");
            }

            if (cateId == 29) {
                // Sources "14", "15" and "8" under category 29 go to ESCOtherSourceActivity; all
                // other cases use CSTCarClueDetailActivity with identical arguments.
                if ("14".equals(infosBean.getSource())
                        || "15".equals(infosBean.getSource())
                        || "8".equals(infosBean.getSource())) {
                    // The boolean argument is true only when getInfoState() returns 0; for example
                    // 0 gives true and 1 or -1 gives false.
                    ESCOtherSourceActivity.goDelectDetail(v.getContext(), String.valueOf(infosBean.getPostid()),
                            infosBean.getInfoState() == 0 ? true : false, cateId, infosBean.getLeibie(), infosBean);
                } else {
                    CSTCarClueDetailActivity.goDelectDetail(v.getContext(), String.valueOf(infosBean.getPostid()),
                            infosBean.getInfoState() == 0 ? true : false, cateId, infosBean.getLeibie(), infosBean);
                }

            } else {
                CSTCarClueDetailActivity.goDelectDetail(v.getContext(), String.valueOf(infosBean.getPostid()),
                        infosBean.getInfoState() == 0 ? true : false, cateId, infosBean.getLeibie(), infosBean);
            }

        }

        /**
         * Same category mapping as the reviewing-car list: two events per listed cateId, with 29
         * logging to marketing_old_cylb_esc instead of marketing_old_cylb_other. Any other cateId
         * logs nothing.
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
}
