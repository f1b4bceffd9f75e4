/*
 * Binds posts that are under review to list rows, and opens the review detail page when a row is
 * tapped. getView fills a reused or newly inflated row from the inherited datas list and attaches
 * a click listener for that position. On a tap, an analytics event is logged, chosen by the
 * constructor's category id. The item's pay type is then converted and a missing category text is
 * filled in. Finally the post id, category id, converted pay type, category text and item are
 * handed to the auditing detail screen.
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
 * Desc: 全部列表 - 审核中的
 *
 */

public class CSTGCCAllCarAuditingAdapter extends CSTBaseCarAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;
    private int cateId;

    public CSTGCCAllCarAuditingAdapter(Context ctx, int cateId) {
        mCtx = ctx;
        mInflater = LayoutInflater.from(ctx);
        this.cateId = cateId;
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
        // A new row is inflated without attaching it to the parent. A reused row must already
        // carry a CSTGCCViewHolder as its tag, or the cast below fails.
        CSTGCCViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.post_engineering_list_item, null);
            holder = new CSTGCCViewHolder(convertView, 2);
        } else {
            holder = (CSTGCCViewHolder) convertView.getTag();
        }

        holder.updataDatas(datas.get(position));
        // A fresh listener is set on every bind, so a recycled row opens the item now at this
        // position, not the item it showed before.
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
            int paytype = item.getBizstate().getPaytype();
            // Maps the raw pay type to the value the detail screen receives: -1 becomes 0, and 1
            // or 5 becomes 1. Anything else, for example 3, becomes -1.
            int payType;
            if (paytype == -1) {
                payType = 0;
            } else if (paytype == 1 || paytype == 5) {
                payType = 1;
            } else {
                payType = -1;
            }
            // The fixed fallback is written into the item itself, so it stays set for later taps
            // and travels with the item passed below.
            if (TextUtils.isEmpty(item.getLeibie())) {
                item.setLeibie("679529");
            }

            CSTCarClueDetailActivity.goAuditingDetail(v.getContext(), String.valueOf(item.getPostid()), cateId, payType, item.getLeibie(),item);
        }
    }

    private void eventLogic(Context context) {
        // Category ids not listed log nothing. 13557 and 13558 share one event, and 4291 logs two
        // events under different event names.
        switch (cateId) {
            case 29:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_TZDJ());
                break;
            case 13350:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJGC());
                break;
            case 13557:
            case 13558:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJZYC());
                break;
            case 4292:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJHC());
                break;
            case 4293:
                AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_TZDJKC());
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
