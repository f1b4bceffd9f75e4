/*
 * Shows a plain list of strings, one text row per entry, for choosing a package in the one-click
 * backflow flow, and reports the tapped index through OnClickItemCallback. The data list and the
 * callback are both set from outside, and the adapter only reads the list.
 */
package com.zaldevan.partner.ui.backflow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;

import java.util.List;

/**
 * 一键回流-选择列表
 */

public class BackFlowOrderSelectPackageAdapter extends RecyclerView.Adapter{

    private List<String> mData;

    /**
     * Keeps the caller's list as is and sends no change notification, so the rows change on the
     * next refresh the caller triggers.
     */
    public void setData(List<String> data){
        mData = data;
    }

    private OnClickItemCallback mCallback;

    public void setCallBack(OnClickItemCallback callback){
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_package_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(mData.get(position));

        // The listener captures the position at bind time, so tapping the third row reports index
        // 2.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null){
                    mCallback.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData, or after it is given null, the list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * Receives an index into the list given to setData, so the caller looks up the chosen string
     * there.
     */
    public interface OnClickItemCallback {
        void onClick(int index);
    }

}
