/*
 * Backs a single-choice list of appraisers, where each row can show an area, a name and a
 * bracketed user name, plus a chosen or unchosen icon. The chosen index lives in the adapter, not
 * in the beans. setChoosePosition stores it and redraws the list, getView compares each row's
 * index with it, and getChooseAppraiserBean maps it back to a bean.
 */
package com.zaldevan.partner.ui.workorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.workorder.bean.AppraiserBean;

import java.util.ArrayList;
import java.util.List;

public class PopItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's own list object
     * and sees any later changes made to it.
     */
    private List<AppraiserBean> data = new ArrayList<>();
    /**
     * Index of the chosen row; -1 means none is chosen.
     */
    private int position = -1;

    public PopItemAdapter(Context context, List<AppraiserBean> data) {
        this.data = data;
        this.context = context;
    }

    public void setChoosePosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getChoosePosition() {
        return position;
    }
    public AppraiserBean getChooseAppraiserBean() {
        // Rejects -1 and any index left over after the list shrank; e.g. with 3 items and a stored
        // position of 3 this returns null.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item_work_order_choose, null);
        TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvArea = (TextView) view.findViewById(R.id.tvArea);
        ImageView imageChoose = (ImageView) view.findViewById(R.id.imageChoose);
        AppraiserBean appraiserBean = data.get(position);
        // An empty field leaves that view's layout text unchanged.
        if (!TextUtils.isEmpty(appraiserBean.getAppraiserArea())) {
            tvArea.setText(appraiserBean.getAppraiserArea());
        }
        if (!TextUtils.isEmpty(appraiserBean.getAppraiserName())) {
            tvName.setText(appraiserBean.getAppraiserName());
        }
        if (!TextUtils.isEmpty(appraiserBean.getUserName())) {
            // Wrapped in full-width parentheses, e.g. user name abc shows as （abc）.
            tvUserName.setText("（" + appraiserBean.getUserName() + "）");
        }
        if (this.position == position) {
            imageChoose.setImageResource(R.mipmap.ic_worker_choose);
        } else {
            imageChoose.setImageResource(R.mipmap.ic_worker_unchoose);
        }
        return view;
    }
}
