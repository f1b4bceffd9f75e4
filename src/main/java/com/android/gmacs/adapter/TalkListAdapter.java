package com.android.gmacs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.conversation.talk.TalkItem;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.Gmacs;

import java.util.List;

/**
 * The talks a message can be forwarded to: each talk's picture and name.
 */
public class TalkListAdapter extends BaseAdapter {

    private final Context context;
    private final List<TalkItem> talks;

    public TalkListAdapter(Context context, List<TalkItem> talks) {
        this.context = context;
        this.talks = talks;
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    @Override
    public TalkItem getItem(int position) {
        return talks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wchat_item_talk, parent, false);
        }
        TalkItem item = getItem(position);
        boolean group = item.getTalk().mTalkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue();
        int placeholder = group ? R.drawable.gmacs_ic_groups_entry : R.drawable.gmacs_ic_default_avatar;
        ((NetworkImageView) convertView.findViewById(R.id.iv_avatar)).setDefaultImageResId(placeholder)
                .setErrorImageResId(placeholder).setImageUrl(item.getTalk().getOtherAvatar());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTalkName());
        return convertView;
    }
}
