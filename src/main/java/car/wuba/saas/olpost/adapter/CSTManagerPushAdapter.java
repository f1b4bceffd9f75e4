/*
 * Binds clue rows for one category into a list and turns a tap on a row into analytics events
 * followed by opening a clue detail screen. getView reuses a CSTCarComViewHolder per row view,
 * fills it from the inherited datas list and attaches a fresh ItemClickListener holding that row's
 * position. On click, the listener first logs events chosen by the adapter's cateId. It then
 * derives a signed flag from the clue's order state and picks one of two detail activities by
 * category and source, passing the post id, category, flag, leibie and the clue itself.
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

public class CSTManagerPushAdapter extends CSTBaseCarAdapter {
    private Context mCtx;
    /**
     * Category id fixed at construction; it selects both the analytics events and, together with a
     * clue's source, which detail screen opens.
     */
    private int cateId;
    private LayoutInflater mInflater;

    public CSTManagerPushAdapter(Context mCtx, int cateId) {
        this.mCtx = mCtx;
        this.cateId = cateId;
        this.mInflater = LayoutInflater.from(mCtx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CSTCarComViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new row and holder are built;
        // otherwise the holder is read back from the row's tag, which must already be the
        // CSTCarComViewHolder for that view because the tag is cast directly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_all_clues_content_fragment_list_item, null);
            // 6: view holder type for the manager push list
            viewHolder = new CSTCarComViewHolder(convertView, 6, this.cateId);
        } else {
            viewHolder = (CSTCarComViewHolder) convertView.getTag();
        }
        // Binding runs on every call, so a recycled row shows the clue at the current position
        // rather than the one it last displayed.
        viewHolder.updataDatas(datas.get(position));
        // A new listener is attached on each bind so the position it carries matches the row's
        // current position after recycling.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    /**
     * Row data is not exposed through getItem or getItemId; getView and the click listener read
     * the datas list by position directly.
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
  * Click handler for one row; it holds the position given at bind time and reads the clue from
  * datas only when the tap happens.
  */
 private class ItemClickListener implements View.OnClickListener{
     private int position;
     public ItemClickListener(int position){
         this.position = position;

     }
     @Override
     public void onClick(View view) {
         // Analytics are logged before navigation, so the events are recorded whichever detail
         // screen opens.
         eventLogic(view.getContext());
         CarCluesDatas.RespDataBean carCluesDatas = datas.get(position);
         // The signed flag is true only for order state 0: a clue with order state 0 opens as
         // signed, while order state 1, or a clue with no bizstate (mapped to -1), opens as
         // unsigned.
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
             // Reached only for category 29 with one of the three sources; the literal-first
             // equals calls above let a null source fail the test and fall to the else branch
             // instead of throwing.
             ESCOtherSourceActivity.goShowingDetail(view.getContext(), String.valueOf(carCluesDatas.getPostid()),
                     cateId, isSign, carCluesDatas.getLeibie() ,carCluesDatas);
         }else{
             // Every other clue, including category 29 clues from other or null sources, opens the
             // general clue detail screen with the same arguments.
             CSTCarClueDetailActivity.goShowingDetail(view.getContext(), String.valueOf(carCluesDatas.getPostid()),
                     cateId, isSign, carCluesDatas.getLeibie(),carCluesDatas);
         }
     }

     /**
      * Logs two events per tap for the seven listed categories: a marketing_all_UV event whose
      * value depends on the category, then for category 29 an event under marketing_old_cylb_esc
      * and for the six others the same value under marketing_old_cylb_other. Any other cateId
      * falls through the switch and logs nothing.
      */
     private void eventLogic(Context context) {

         switch (cateId) {
             case 29:
                 AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV",
                         MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                 AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc",
                         MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_TZDJ());
                 break;
             // The remaining cases differ only in the marketing_all_UV value; their second event
             // is identical.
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
