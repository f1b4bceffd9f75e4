package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.Constants;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiAuctionList;
import com.solrino.buyerphone.ui.bean.RespChannelData;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.buyerphone.util.StringUtils;

import java.util.List;

/**
 * The channel screen's rows (UiChannel): the sessions of the chosen city, a group title over the
 * first row of each group (type 1), then the session's time, place and car count. Tapping a
 * session opens its car list (UiAuctionList, told the channel type too) while the screen is in
 * front: the screen marks the rows inactive when it pauses, and they are active again once they are
 * refreshed.
 */
public class ChannelAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<RespChannelData> mChannelEntityList;
    private final int mChannelType;
    private boolean mActive = true;

    public ChannelAdapter(Context context, List<RespChannelData> list, int channelType) {
        mContext = context;
        mChannelEntityList = list;
        mChannelType = channelType;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    @Override
    public void notifyDataSetChanged() {
        mActive = true;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChannelEntityList.size();
    }

    @Override
    public RespChannelData getItem(int position) {
        return mChannelEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.ui_channel_session_item, parent, false);
        RespChannelData info = mChannelEntityList.get(position);
        TextView groupTitle = view.findViewById(R.id.uitv_channel_group_title);
        groupTitle.setVisibility(info.getType() == 1 ? View.VISIBLE : View.GONE);
        groupTitle.setText(info.getGroupTitle());
        ((TextView) view.findViewById(R.id.uitv_channel_hour)).setText(info.getRoundHour());
        String place = StringUtils.isEmpty(info.getMarketName()) ? info.getSellerName() : info.getMarketName();
        Integer count = info.getAuctionSum();
        ((TextView) view.findViewById(R.id.uitv_channel_detail)).setText(
                (place == null ? "" : place) + (count == null || count == 0 ? "" : "  " + count + "辆"));
        Integer attention = info.getAttentionNum();
        ((TextView) view.findViewById(R.id.uitv_channel_attention)).setText(
                attention == null || attention == 0 ? "" : "已关注" + attention);
        view.findViewById(R.id.uill_channel_detailss).setOnClickListener(v -> openSession(info));
        return view;
    }

    /** The session's car list, told the channel and whether it is a seller-circle (partner) session. */
    private void openSession(RespChannelData info) {
        if (!mActive || FastClickUtils.isFastDoubleClick(800)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_where", "from_channel");
        bundle.putInt("channelId", info.getChannelId());
        bundle.putInt("partnerSearch", "商家车源 小圈子".equals(info.getGroupTitle()) ? 1 : 0);
        bundle.putString("channelName", info.getMarketName());
        bundle.putInt(Constants.KEY_CHANNEL_TYPE, mChannelType);
        MobclickAgent.onEvent(mContext, "RoundItem");
        mContext.startActivity(new Intent(mContext, UiAuctionList.class).putExtras(bundle));
    }
}
