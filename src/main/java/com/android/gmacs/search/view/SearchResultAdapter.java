package com.android.gmacs.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.search.model.SearchMessageItem;
import com.android.gmacs.widget.NetworkImageView;

import java.util.List;

/**
 * A talk's matched messages: the sender's picture and name, the message with the keyword
 * coloured, and when it was sent.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchMessageItem> items;
    private String keyword;

    public SearchResultAdapter(Context context, List<SearchMessageItem> items, String keyword) {
        this.context = context;
        this.items = items;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchMessageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wchat_item_search_result, parent, false);
        }
        SearchMessageItem item = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.iv_avatar)).setDefaultImageResId(R.drawable.gmacs_ic_default_avatar)
                .setErrorImageResId(R.drawable.gmacs_ic_default_avatar).setImageUrl(item.getAvatarUrl());
        String time = DateFormat.format("yyyy-MM-dd HH:mm", item.getMessage().mMsgUpdateTime).toString();
        String title = item.getTitle();
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? time : title + "  " + time);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_detail);
        detail.setText(ResultAdapter.highlight(item.getDetail(), keyword));
        detail.setVisibility(View.VISIBLE);
        return convertView;
    }
}
