/*
 * Lays out marketing functions as one flat list of typed rows: spacer dividers, group titles and
 * clickable function items. setData turns the grouped bean into the datas list. getItemViewType
 * reads each row's type, and onCreateViewHolder and onBindViewHolder pick the holder and binding
 * from it. An item tap logs two analytics events, then either calls the item listener or opens the
 * membership hybrid page, depending on the item's and the user's VIP flags. Tags are drawn as
 * coloured spans and capped per user through a SharedPreferences counter.
 */
package car.wuba.saas.market.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.ViewTypeClazz;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.span.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class CSTMktgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DIVIDER_1DP_TYPE = 1;
    private static final int DIVIDER_8DP_TYPE = 2;
    private static final int GROUP_TITLE_TYPE = 3;  // groupTitleViewHolder
    private static final int GROUP_ITEM_TYPE = 4;
    /**
     * Read when a row is tapped, not when it is bound, so a later setVip takes effect without
     * rebinding.
     */
    private boolean isVip = false;



    /**
     * Flattened rows. The type field of each entry decides both the holder and how its data is
     * cast when bound.
     */
    private List<ViewTypeClazz> datas = new ArrayList<>();
    private OptionResultVo resultVo;
    private OnItemClickListener mItemClickListener;

    public CSTMktgAdapter() {

    }

    public CSTMktgAdapter(OptionResultVo resultVo) {
        this.resultVo = resultVo;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Flattening example: two groups with 2 and 1 items give divider, title, item, item, divider,
     * title, item, divider, which is 8 rows. Null groups and null items are skipped.
     */
    public void setData(MarketingBean.MarketBaseFunctions data) {
        if (data != null) {
            List<MarketingBean.MarketFunctions> functionsList = data.getFunctions();
            // Kept so that taps on VIP-only items by non-VIP users can open this page.
            vipPage = data.getVipPage();
            datas.clear();
            ViewTypeClazz viewTypeClazz = new ViewTypeClazz(DIVIDER_8DP_TYPE, null);
            datas.add(viewTypeClazz);
            if (functionsList != null) {
                for (int i = 0; i < functionsList.size(); i++) {
                    MarketingBean.MarketFunctions marketFunctions = functionsList.get(i);
                    if (marketFunctions != null) {
                        ViewTypeClazz clueTyClazz = new ViewTypeClazz(GROUP_TITLE_TYPE, marketFunctions);
                        datas.add(clueTyClazz);
                        List<MarketingBean.FunctionsItem> items = marketFunctions.getItems();
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                MarketingBean.FunctionsItem item = items.get(j);
                                if (item != null) {
                                    ViewTypeClazz categoryTy = new ViewTypeClazz(GROUP_ITEM_TYPE, item);
                                    datas.add(categoryTy);
                                }
                            }
                        }
                        ViewTypeClazz viewTypeClazz2 = new ViewTypeClazz(DIVIDER_8DP_TYPE, null);
                        datas.add(viewTypeClazz2);
                    }
                }
            }
        } else {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // setData emits only the 8dp divider, title and item types, and each case maps one of them
        // to its layout and holder.
        switch (viewType) {
            case DIVIDER_8DP_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_home_fragment_content_list_divider, viewGroup, false);
                holder = new Divider8DPViewHolder(view);
                break;
            case GROUP_TITLE_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_home_fragment_list_item, viewGroup, false);
                holder = new GroupTitleViewHolder(view);
                break;
            case GROUP_ITEM_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_home_fragment_list_child_item, viewGroup, false);
                holder = new GroupItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupTitleViewHolder) {

            // The cast relies on setData always pairing GROUP_TITLE_TYPE with a MarketFunctions
            // object, and GROUP_ITEM_TYPE with a FunctionsItem.
            MarketingBean.MarketFunctions functions = (MarketingBean.MarketFunctions) datas.get(position).data;

            ((GroupTitleViewHolder) holder).title.setText(functions.getTitle());

        } else if (holder instanceof GroupItemViewHolder) {

            final MarketingBean.FunctionsItem bean = (MarketingBean.FunctionsItem) datas.get(position).data;
            GroupItemViewHolder itemHolder = (GroupItemViewHolder) holder;
            itemHolder.operation_type.setText(bean.getTitle());
            setTags(bean.getTagArray(), itemHolder.only_vip);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the event id from resultVo and the item sign. For example, id 3 and
                    // sign 7 give "marketing_3_7". resultVo is set only by the one-argument
                    // constructor.
                    String id = String.format("marketing_%1$d_%2$d", resultVo.getId(),bean.getSign());

                    AnalyticsAgent.getInstance().onEvent(v.getContext(),id);

                    AnalyticsAgent.getInstance().onEvent(v.getContext(),bean.getEvents());

                    // With no listener set, nothing further happens, not even the VIP page. Items
                    // with isVip 0, or isVip 1 for a VIP user, go to the listener. Any other case
                    // opens the membership page.
                    if (mItemClickListener != null) {
                        if (1 == bean.getIsVip() && isVip) {
                            mItemClickListener.onItemClick(v, bean);
                        } else if (bean.getIsVip() == 0) {
                            mItemClickListener.onItemClick(v, bean);
                        } else {
                            RouterJumpHelper.jumpHybridPage("开通会员", vipPage, null);
                        }
                    }
                }
            });
            itemHolder.short_desc.setText(bean.getShortDesc());
            itemHolder.short_desc.setOnClickListener(new DescOnClickListener(itemHolder, position));
            // Reset on every bind so a recycled holder starts with its details collapsed.
            itemHolder.detail_desc.setVisibility(View.GONE);
            itemHolder.detail_desc.setText(bean.getDescription());
        } else if (holder instanceof Divider8DPViewHolder) {

        }
    }

    private String vipPage;

    private void setTags(List<MarketingBean.Tag> tags, TextView only_vip) {
        only_vip.setText("");
        // Null tags leave the tag text empty.
        if (tags != null) {
            SpanUtils spanUtils = new SpanUtils(only_vip.getContext());
            int px = DensityUtil.dip2px(only_vip.getContext(), 5);
            for (MarketingBean.Tag tag : tags) {
                // The counter key joins the user id, "mkt_" and the tag text, so each user and tag
                // pair has its own count of how often it was shown.
                int showTimes = SharedPreferencesUtil.getInstance(BaseApp.getInstance().getApplicationContext()).getInt(User.getInstance().getUid() + "mkt_" + tag.getText(), 0);
                // A negative showCount means no limit. Otherwise, with showCount 3 and a stored
                // count of 2, the tag is drawn and the count becomes 3, and later binds skip it.
                if (tag.getShowCount() < 0 || showTimes < tag.getShowCount()) {
                    spanUtils.append(tag.getText())
                            .setFontSize(11, true)
                            .setSpecielBgAndTextColor(Color.parseColor(tag.getBgColor()), Color.parseColor(tag.getTextColor()), 16, 10)
                            .setSpecielRadius(DensityUtil.dip2px(only_vip.getContext(), 3))
                            .append("  ");
                    // Counted on every bind that draws the tag, including rebinds while scrolling.
                    SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setInt(User.getInstance().getUid() + "mkt_" + tag.getText(), ++showTimes);
                }
            }
            only_vip.setText(spanUtils.create());
        }


    }

    /**
     * 简介点击事件
     */
    private class DescOnClickListener implements View.OnClickListener {
        private GroupItemViewHolder mHolder;
        private int position;

        public DescOnClickListener(GroupItemViewHolder mHolder, int position) {
            this.mHolder = mHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The expanded state lives only in the view, so a rebind collapses it again.
            if (mHolder.detail_desc.getVisibility() != View.VISIBLE) {
                mHolder.detail_desc.setVisibility(View.VISIBLE);
            } else {
                mHolder.detail_desc.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MarketingBean.FunctionsItem bean);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public ViewTypeClazz getItem(int position) {
        // Returns null only when the list is empty. Otherwise position must be within range.
        return getItemCount() == 0 ? null : datas.get(position);
    }

    /**
     * 8dp
     */
    public static class Divider8DPViewHolder extends RecyclerView.ViewHolder {

        public Divider8DPViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 营销title
     */
    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * 营销 简介
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        public TextView operation_type; // 运营类型
        public TextView only_vip; // 限制vip
        public TextView short_desc; // 简介
        private TextView detail_desc;  // 详情

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            operation_type = itemView.findViewById(R.id.operation_type);
            only_vip = itemView.findViewById(R.id.only_vip);

            short_desc = itemView.findViewById(R.id.short_desc);
            detail_desc = itemView.findViewById(R.id.detail_desc);
        }
    }

}
