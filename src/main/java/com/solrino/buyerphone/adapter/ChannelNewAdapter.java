/*
 * Builds ListView rows for auction sessions, reusing inflated rows through a ViewHolder kept in
 * the view tag. getView chooses text colours from the session and price status, dividers from the
 * item type, and the hour, date and address text from the market name, productType and groupTitle,
 * in that order of precedence. A row click opens a car-list screen chosen by productType, or a
 * direct-sale web screen, and passes the session's id, counts and flags as extras. The tab code
 * given to the constructor adds extra data to the click only for tab 101.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constants.Key;
import com.solrino.base.utils.SkyNetUrlUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiAuctionList;
import com.solrino.buyerphone.ui.UiDirectSaleVehicle;
import com.solrino.buyerphone.ui.UiOtherCarList;
import com.solrino.buyerphone.ui.UiPackageCarList;
import com.solrino.buyerphone.ui.bean.RespChannelData;
import com.solrino.buyerphone.util.FastClickUtils;

import java.util.List;

/**
 * 列表页场次的Adapter
 */

public class ChannelNewAdapter extends BaseAdapter {

    private Context mContext;

    private List<RespChannelData> mChannelEntityList;
    /**
     * Highlight colour, used when either the session status or the price status is "1".
     */
    private int mHlColor;
    private int mNormalColor;
    private int mNormalColor2;
    /**
     * Fixed width for the hour label, except for the merchant small-circle group, whose hour width
     * is wrap-content.
     */
    private int mWidth;
    private boolean mHasClick;
    /**
     * Tab code from the constructor. 101 adds Key.HOME to the click extras and logs event
     * "500007".
     */
    private int mtab = 0;


    /**
     * All colours and the width are resolved once here rather than on every bind.
     */
    public ChannelNewAdapter(Context context, List<RespChannelData> list, int _tab) {
        this.mContext = context;
        this.mChannelEntityList = list;
        mHlColor = context.getResources().getColor(R.color.channel_text_color_hl);
        mNormalColor = context.getResources().getColor(R.color.channel_text_color_normal);
        mNormalColor2 = context.getResources().getColor(R.color.channel_text_color_normal2);
        mWidth = context.getResources().getDimensionPixelOffset(R.dimen.channel_hour_width);
        mtab = _tab;
    }

    /**
     * Replaces only the list reference; the list is redrawn after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<RespChannelData> list) {
        this.mChannelEntityList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return mChannelEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setHasClick(boolean hasClick) {
        mHasClick = hasClick;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        View content;
        TextView groupTitle;
        TextView hour;
        View divider4;
        TextView address;
        TextView attention;
        View itemDivider;
        LinearLayout title;
        TextView date;
        View groupDivider;
        View divider3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            // mContext is cast to Activity to get its inflater, so the adapter must be built with
            // an Activity context.
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_new_channel_list_item, null);
            holder = new ViewHolder();

            holder.divider3 = view.findViewById(R.id.uiv_channel_top_divider3);
            holder.content = view.findViewById(R.id.uill_channel_detailss);
            holder.groupTitle = (TextView) view.findViewById(R.id.uitv_channel_group_title);
            holder.hour = (TextView) view.findViewById(R.id.uitv_channel_hour);
            holder.divider4 = view.findViewById(R.id.uiiv_uitv_channel_divider4);
            holder.address = (TextView) view.findViewById(R.id.uitv_channel_detail);
            holder.attention = (TextView) view.findViewById(R.id.uitv_channel_attention);
            holder.itemDivider = view.findViewById(R.id.uiv_channel_bottom_divider);
            holder.title = (LinearLayout) view.findViewById(R.id.uill_title);
            holder.date = (TextView) view.findViewById(R.id.uitv_date);
            holder.groupDivider = view.findViewById(R.id.uiv_channel_quick_bid_divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Out-of-range positions are returned without binding
        if(position<=-1
                || position>=getCount()){
            return view;
        }
        RespChannelData info = mChannelEntityList.get(position);

        String groupTitle = info.getGroupTitle();
        final int productType = info.productType;
        String status = info.getChannelStatus();
        String city = info.getCityName();
        String market = info.getMarketName();
        // An empty market name becomes a single space so the address text is not joined directly
        // to what follows.
        if (StringUtils.isEmpty(market))
            market = " ";
        // Two leading spaces separate the count from the market. For example, an auction sum of 12
        // gives "  12", shown as "  12辆".
        String num = "  " + info.getAuctionSum();
        final int channelId = info.getId();

        boolean extStatus = "1".equals(status);
        boolean extPriceStatus = "1".equals(info.priceStatus);
        // Unboxed in the zero check below, so the attention count must be non-null.
        Integer attentionCar = info.getAttentionNum();

        if (extStatus || extPriceStatus) {
            holder.hour.setTextColor(mHlColor);
            holder.divider4.setBackgroundColor(mHlColor);
            holder.address.setTextColor(mHlColor);
            holder.attention.setTextColor(mHlColor);
        } else {
            holder.hour.setTextColor(mNormalColor);
            holder.divider4.setBackgroundColor(mNormalColor);
            holder.address.setTextColor(mNormalColor);
            holder.attention.setTextColor(mNormalColor2);
        }

        // Type 1 rows show the group title and the top and bottom dividers. A type 1 row that is
        // the only one in its group swaps the bottom divider for the group divider. Type 3 shows
        // only the group divider, and any other type shows only the bottom divider.
        if (info.getType() == 1) {
            holder.groupDivider.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
            holder.itemDivider.setVisibility(View.VISIBLE);

            if (info.isOnlyOne()) {
                holder.itemDivider.setVisibility(View.GONE);
                holder.groupDivider.setVisibility(View.VISIBLE);
            }

        } else if (info.getType() == 3) {
            holder.groupDivider.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.groupDivider.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
            holder.itemDivider.setVisibility(View.VISIBLE);
        }

        // Channel type "2" keeps the city unchanged, "3" drops it, and any other type adds a
        // trailing space. For example, a city name followed by type "1" gains one space before the
        // market name. The city is used only by the last two text branches.
        if (!"2".equals(info.getChannelType())) {
            if ("3".equals(info.getChannelType())) {
                city = "";
            } else {
                city = city + " ";
            }
        }

        if (attentionCar == 0) {
            holder.attention.setVisibility(View.GONE);
        } else {
            holder.attention.setVisibility(View.VISIBLE);
            String msg = "";
            // Package sessions (productType 1) count packages; every other type counts cars.
            if (1 == productType) {
                msg = "本场有您关注的" + attentionCar + "包车";
            } else {
                msg = "本场有您关注的" + attentionCar + "辆车";
            }
            holder.attention.setText(msg);
        }

        // These params are changed by the branches below and applied again once the branches
        // finish.
        ViewGroup.LayoutParams params = holder.hour.getLayoutParams();
        params.width = mWidth;

        RelativeLayout.LayoutParams addParams = (RelativeLayout.LayoutParams) holder.address.getLayoutParams();


        // Direct-sale is checked first, so it wins over any productType or group title.
        if ("直销".equals(info.getMarketName())) {
            holder.hour.setVisibility(View.GONE);
            holder.divider4.setVisibility(View.GONE);
            holder.groupTitle.setText(groupTitle);
            holder.date.setVisibility(View.INVISIBLE);
            holder.address.setText("今日为您推荐" + info.getCarNum() + "辆");

            addParams.setMargins(0, 0, 0, 0);
        } else if (productType == 1) {
            holder.hour.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(groupTitle);
            holder.date.setVisibility(View.VISIBLE);

            holder.hour.setPadding(0, 0, 0, 0);

            holder.hour.setText(info.packageRoundHour);

            String tag = "1".equals(info.getChannelType()) ? "【小圈】 " : "";

            // Builds the small-circle tag, city, "-", database market name, channel number, a
            // space, then the package count with "包".
            holder.address.setText(tag + info.getCityName() + "-" + info.getDbMarketName() + info.channelNumStr + " " + info.getPackageNum() + "包");
            holder.date.setText("(" + info.getDate() + ")");
        } else if (productType == 4) {
            holder.hour.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.hour.setPadding(0, 0, 0, 0);

            holder.hour.setText(info.getRoundHour());
            holder.groupTitle.setText(groupTitle);
            holder.date.setText("(" + info.getDate() + ")");

            String tag = "1".equals(info.getChannelType()) ? "【小圈】 " : "";

            // Unlike the later branches, productType 4 leaves out the city.
            holder.address.setText(tag + market + (info.getAuctionSum() == 0 ? "" : (num + "辆")));

            addParams.setMargins(16, 0, 0, 0);
        } else if ("商家车源 小圈".equals(groupTitle)) {
            holder.hour.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.INVISIBLE);

            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.hour.setPadding(0, 0, 8, 0);

            holder.groupTitle.setText(groupTitle);

            holder.hour.setText(info.getTitle());
            String suffix = StringUtils.isEmpty(info.getSellerNameSuffix()) ? "" : " " + info.getSellerNameSuffix();
            holder.address.setText(info.getSellerName() + suffix + num + "辆");

            addParams.setMargins(8, 0, 0, 0);
        } else if (groupTitle.contains("今日场")
                || groupTitle.contains("明日场")) {
            holder.hour.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.hour.setPadding(0, 0, 0, 0);

            holder.hour.setText(info.getRoundHour());
            holder.groupTitle.setText(groupTitle);
            holder.date.setText("(" + info.getDate() + ")");

            holder.address.setText(city + market + (info.getAuctionSum() == 0 ? "" : (num + "辆")));

            // Today and tomorrow sessions use a 16-pixel left margin; the fallback branch uses 8.
            addParams.setMargins(16, 0, 0, 0);
        } else {
            holder.hour.setVisibility(View.VISIBLE);
            holder.divider4.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.hour.setPadding(0, 0, 0, 0);

            holder.hour.setText(info.getRoundHour());
            holder.groupTitle.setText(groupTitle);
            holder.date.setText("(" + info.getDate() + ")");

            holder.address.setText(city + market + (info.getAuctionSum() == 0 ? "" : (num + "辆")));

            addParams.setMargins(8, 0, 0, 0);
        }


        // Applies the width and margin changes made above. Without these calls the edited params
        // might not take effect on a recycled row.
        holder.hour.setLayoutParams(params);
        holder.address.setLayoutParams(addParams);

        // A new listener is set on each bind. It captures this position's info, productType and
        // channelId, so a recycled row always opens its current session.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 800 ms of an earlier click are dropped, so double taps do not open
                // two screens.
                if (FastClickUtils.isFastDoubleClick(800)) {
                    return;
                }
                Intent intent;
                Bundle bundle = new Bundle();

                switch (productType) {
                    case 1:
                        intent = new Intent(mContext, UiPackageCarList.class);
                        break;
                    case 4:
                        intent = new Intent(mContext, UiOtherCarList.class);
                        break;
                    default:
                        intent = new Intent(mContext, UiAuctionList.class);
                        break;
                }

                // A direct-sale session replaces the intent chosen above and carries only a title
                // and the H5 url.
                if ("直销".equals(info.getMarketName())) {
                    intent = new Intent(mContext, UiDirectSaleVehicle.class);
                    bundle.putString("title", "个人车源今日场");
                    bundle.putString("url", SkyNetUrlUtil.getSkyNetH5Url(mContext, "1", ""));
                    intent.putExtras(bundle);
                } else {
                    if (mtab == 101) {
                        Log.d("首页进来", "商家车源-场次-车辆列表");
                        bundle.putInt(Key.HOME, 101);
                        MobclickAgent.onEvent(mContext, "500007");
                    }
                    bundle.putString("from_where", "from_channel");
                    bundle.putInt("channelId", channelId);
                    // Set to 1 only for the exact merchant small-circle group title, matching the
                    // layout branch above.
                    bundle.putInt("partnerSearch", "商家车源 小圈".equals(groupTitle) ? 1 : 0);
                    bundle.putInt("auction_num", info.getAuctionSum());
                    bundle.putBoolean("is_quickbid", isQuickBid(info));
                    bundle.putString("name", info.getDbMarketName());
                    bundle.putString("channelName", info.getMarketName());
                    intent.putExtras(bundle);

                    MobclickAgent.onEvent(mContext, "RoundItem");
                }
                mContext.startActivity(intent);
            }
        });
        return view;
    }


    /**
     * A session counts as quick bid when its channel type is "3" or its small channel type is "4";
     * if either value is null, only the other can match.
     */
    private boolean isQuickBid(RespChannelData item) {
        String channelType = item.getChannelType();
        String channelSmallType = item.getChannelSmallType();
        return "3".equals(channelType) || "4".equals(channelSmallType);
    }
}
