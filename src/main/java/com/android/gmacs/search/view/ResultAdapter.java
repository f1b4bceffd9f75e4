package com.android.gmacs.search.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.search.model.GroupItem;
import com.android.gmacs.search.model.MessageItem;
import com.android.gmacs.search.model.ResultChangeEvent;
import com.android.gmacs.search.model.SearchItem;
import com.android.gmacs.search.model.SearchResult2;
import com.android.gmacs.search.model.SearchTypeItem;
import com.android.gmacs.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search's result rows. The search type is a set of kinds (1 contacts, 2 groups and group
 * members, 4 messages): with one kind all its rows show; with more, each kind's first three and a
 * "more" row when it has more. The keyword is coloured in the rows' titles.
 */
public class ResultAdapter extends BaseAdapter {

    /** how many rows of a kind show when several kinds show */
    private static final int KIND_LIMIT = 3;

    private final Context context;
    private final List<SearchItem> rows = new ArrayList<>();
    private String keyword;

    public ResultAdapter(Context context, int searchType, SearchResult2 result) {
        this.context = context;
        setData(searchType, result);
    }

    public void setData(int searchType, SearchResult2 result) {
        rows.clear();
        keyword = result == null ? null : result.keyword;
        if (result == null) {
            return;
        }
        boolean single = searchType == 1 || searchType == 2 || searchType == 4;
        if ((searchType & 1) != 0) {
            addKind(result.contacts, single, 1, "更多联系人");
        }
        if ((searchType & 2) != 0) {
            List<ResultChangeEvent> groups = new ArrayList<>(result.groups);
            groups.addAll(result.searchedGroupMembers);
            addKind(groups, single, 2, "更多群聊");
        }
        if ((searchType & 4) != 0) {
            addKind(result.searchedTalks, single, 4, "更多聊天记录");
        }
    }

    private void addKind(List<ResultChangeEvent> items, boolean all, int type, String more) {
        if (all || items.size() <= KIND_LIMIT) {
            rows.addAll(items);
        } else {
            rows.addAll(items.subList(0, KIND_LIMIT));
            rows.add(new SearchTypeItem(type, more));
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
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
        SearchItem item = rows.get(position);
        NetworkImageView avatar = (NetworkImageView) convertView.findViewById(R.id.iv_avatar);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_detail);
        if (item instanceof SearchTypeItem) {
            avatar.setVisibility(View.GONE);
            title.setText(item.getTitle());
            title.setTextColor(Color.parseColor("#14c2f4"));
        } else {
            avatar.setVisibility(View.VISIBLE);
            boolean group = item instanceof GroupItem || (item instanceof MessageItem && ((MessageItem) item).isGroup());
            int placeholder = group ? R.drawable.gmacs_ic_groups_entry : R.drawable.gmacs_ic_default_avatar;
            avatar.setDefaultImageResId(placeholder).setErrorImageResId(placeholder).setImageUrl(item.getAvatarUrl());
            title.setText(highlight(item.getTitle(), keyword));
            title.setTextColor(Color.parseColor("#333333"));
        }
        String text = item.getDetail();
        detail.setText(highlight(text, keyword));
        detail.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** the text with the keyword's first place coloured (case ignored) */
    static CharSequence highlight(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#14c2f4")), start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
