/*
 * Shows the refresh-list rows of one category and routes a tapped row to a clue detail screen
 * after logging analytics. Its binding, click routing and event logic match the push adapter in
 * the same package, differing only in the holder type passed when a row is first created. getView
 * creates or reuses a CSTCarComViewHolder, fills it from the inherited datas list and attaches a
 * listener carrying the row position. The listener logs events by cateId, derives the signed flag
 * and opens either the other-source or the general detail activity.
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

/**
 * 刷新管理
 */

public class CSTManagerRefreshAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    /**
     * Category id set once at construction; eventLogic switches on it and onClick compares it with
     * 29 to choose the detail screen.
     */
    private int cateId;
    private LayoutInflater mInflater;

    public CSTManagerRefreshAdapter(Context mCtx, int cateId) {
        this.mCtx = mCtx;
        this.cateId = cateId;
        this.mInflater = LayoutInflater.from(mCtx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSTCarComViewHolder viewHolder;
        // With no recycled view a new row is inflated and given a new holder; a recycled view must
        // already carry its holder as its tag, since the else branch casts the tag directly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            // 4: view holder type for the refresh list
            viewHolder = new CSTCarComViewHolder(convertView, 4, this.cateId);
        } else {
            viewHolder = (CSTCarComViewHolder) convertView.getTag();
        }
        // Binding runs on each call so reused rows are refilled with the clue at this position.
        viewHolder.updataDatas(datas.get(position));
        // A fresh listener per bind keeps the captured position in step with the row after the
        // view is recycled for another position.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * getItem and getItemId return fixed values; rows are reached through datas by position in
     * getView and onClick.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Per-row tap handler; the clue is looked up from datas at tap time using the position
     * captured when the row was bound.
     */
    private class ItemClickListener implements View.OnClickListener{
        private int position;
        public ItemClickListener(int position){
            this.position = position;

        }
        @Override
        public void onClick(View view) {
            // Events are logged first, for every tap, independently of which detail screen
            // follows.
            eventLogic(view.getContext());
            CarCluesDatas.RespDataBean carCluesDatas = datas.get(position);
            // Only orderstate 0 is treated as signed; a clue without bizstate opens as unsigned.
            int orderstate = carCluesDatas.getBizstate() != null ? carCluesDatas.getBizstate().getOrderstate() : -1;
            boolean isSign;
            if (orderstate == 0) {
                isSign = true;
            } else {
                isSign = false;
            }
            // clues of cate 29 from sources 14, 15 and 8 open the other-source detail page
            if (cateId == 29 && ("14".equals(carCluesDatas.getSource()) || "15".equals(carCluesDatas.getSource())
                    || "8".equals(carCluesDatas.getSource()))) {
                // For example, a category 29 clue with source "15" lands here; a category 13350
                // clue with the same source does not, because the category test fails first.
                ESCOtherSourceActivity.goShowingDetail(view.getContext(), String.valueOf(carCluesDatas.getPostid()),
                        cateId, isSign, carCluesDatas.getLeibie(),carCluesDatas);
            }else{
                // Any clue outside that rule, including a category 29 clue whose source is null or
                // another value, opens the general detail screen; both branches pass the post id
                // as a string along with the category, signed flag, leibie and the whole clue.
                CSTCarClueDetailActivity.goShowingDetail(view.getContext(), String.valueOf(carCluesDatas.getPostid()),
                        cateId, isSign, carCluesDatas.getLeibie(),carCluesDatas);
            }
        }

        /**
         * Each listed category produces two events: a marketing_all_UV event with a value specific
         * to that category, followed by a second event under marketing_old_cylb_esc for 29 or
         * marketing_old_cylb_other for the rest. Unlisted categories log nothing, since the switch
         * has no default.
         */
        private void eventLogic(Context context) {
            switch (cateId) {
                case 29:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc",
                            MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TZDJ());
                    break;
                // The six non-29 categories share the same second event value and differ only in
                // their first one.
                case 13350:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4293:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4292:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 4291:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13557:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
                case 13558:
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                            MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other",
                            MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                    break;
            }
        }
    }

}
