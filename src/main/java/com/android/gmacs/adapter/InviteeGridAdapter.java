package com.android.gmacs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.parse.contact.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The invitees' grid: one cell (avatar, name) for each invitee. The grid has its cells before the
 * users' info arrives (setItemCount); they show the default avatar until updateData fills them.
 */
public class InviteeGridAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<UserInfo> userInfos = new ArrayList<>();
    private int itemCount;

    public InviteeGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public void updateData(List<UserInfo> infos) {
        userInfos.clear();
        if (infos != null) {
            userInfos.addAll(infos);
        }
        itemCount = userInfos.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public UserInfo getItem(int position) {
        return position < userInfos.size() ? userInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gmacs_item_invitee, parent, false);
        }
        NetworkImageView avatar = (NetworkImageView) convertView.findViewById(R.id.invitee_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.invitee_name);
        avatar.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar).setErrorImageResId(R.drawable.gmacs_ic_default_avatar);
        UserInfo info = getItem(position);
        if (info != null) {
            avatar.setImageUrl(info.getAvatar());
            name.setText(info.getNameToShow());
        } else {
            avatar.setImageUrl(null);
            name.setText("");
        }
        return convertView;
    }
}
