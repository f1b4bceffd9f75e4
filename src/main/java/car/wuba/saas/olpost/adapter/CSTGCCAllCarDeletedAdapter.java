/*
 * Binds deleted posts to list rows, and opens the deleted-post detail page when a row is tapped.
 * Each bind reuses or inflates a row, fills it from the inherited datas list and sets a click
 * listener for that position. A tap logs an analytics event chosen by the constructor's category
 * id, and fills a missing category text with a fixed fallback. It then hands the detail screen the
 * post id, whether the info state is 0, the category id, the category text and the item.
 */
package car.wuba.saas.olpost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCarClueDetailActivity;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.MarketingEvent;

/**
 * Desc: 全部列表 - 已删除的
 *
 */

public class CSTGCCAllCarDeletedAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    private int cateId;
    private LayoutInflater mInflater;

    public CSTGCCAllCarDeletedAdapter(Context ctx, int cateId) {
        mCtx = ctx;
        this.cateId = cateId;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated unattached. A reused row must carry a CSTGCCViewHolder as its tag,
        // or this cast fails.
        CSTGCCViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_engineering_list_item, null);
            holder = new CSTGCCViewHolder(convertView, 3);
        } else {
            holder = (CSTGCCViewHolder) convertView.getTag();
        }

        holder.updataDatas(datas.get(position));
        // The listener is replaced on each bind, so a recycled row always opens the item currently
        // at this position.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            eventLogic(v.getContext());

            CarCluesDatas.RespDataBean item = datas.get(position);

            // The fallback is stored in the item, so it persists for later taps and is visible in
            // the item passed along.
            if (TextUtils.isEmpty(item.getLeibie())) {
                item.setLeibie("679529");
            }
            // The info state is reduced to a boolean that is true only when it equals 0. Any other
            // state, for example 1, gives false.
            CSTCarClueDetailActivity.goDelectDetail(v.getContext(), String.valueOf(item.getPostid()), item.getInfoState() ==0, cateId, item.getLeibie(),item);
        }
    }

    private void eventLogic(Context context) {
        // Category ids not listed log nothing. Here 13557 and 13558 log different events, and 4291
        // logs two events under different event names.
        switch (cateId) {
            case 29:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                break;
            case 13350:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                break;
            case 13557:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                break;
            case 4292:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                break;
            case 4293:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
                break;
            case 13558:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCJX());
                break;
            case 4291:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGCC());
                AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_TZDJ());
                break;
            default:
                break;
        }
    }
}
