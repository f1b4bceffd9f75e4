/*
 * Lists filter options as text rows and sends every row's click to one shared listener. Items may
 * be BaseFilterEntity objects, shown by their name, or plain strings. Each text view is tagged
 * with its item so the listener can tell which option was clicked.
 */
package com.dortefen.bangbang.uicomponents.filtercomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.filterentities.BaseFilterEntity;

import java.util.ArrayList;

public class IMExFilterListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private ArrayList<T> mDataset;
    private View.OnClickListener mOnClickListener;

    public IMExFilterListAdapter(Context context) {
        // Leaves the dataset null, so updateDataset has to supply a list before the adapter is
        // used, since getCount reads its size.
        this(context, null);
    }

    public IMExFilterListAdapter(Context context, ArrayList<T> dataset) {
        mContext = context;
        mDataset = dataset;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
    	mOnClickListener = onClickListener;
    }

    /**
     * Replaces the list reference and redraws at once.
     */
    public void updateDataset(ArrayList<T> dataset){
    	mDataset = dataset;
    	this.notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return mDataset.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_component_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_filter_item = (IMTextView)convertView.findViewById(R.id.tv_filter_item);
            viewHolder.iv_filter_border = (IMView)convertView.findViewById(R.id.iv_filter_border);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

        // The border is hidden on the first row and shown on the rest, so it acts as a separator
        // above every row but the top one.
        if(position == 0) {
            viewHolder.iv_filter_border.setVisibility(View.GONE);
        } else {
            viewHolder.iv_filter_border.setVisibility(View.VISIBLE);
        }

		if(mDataset.size() > position){
			T t = mDataset.get(position);
            // Items of other types leave the text as it was, which on a recycled view is the
            // previous row's label.
            if(t instanceof BaseFilterEntity){
                BaseFilterEntity entity = (BaseFilterEntity)t;
                viewHolder.tv_filter_item.setText(entity.getmName());
            }
            else if(t instanceof String){
                viewHolder.tv_filter_item.setText(t.toString());
            }
			viewHolder.tv_filter_item.setOnClickListener(mOnClickListener);
			viewHolder.tv_filter_item.setTag(t);
		}
		return convertView;
	}
	
	static class ViewHolder {
		IMTextView tv_filter_item;
        IMView iv_filter_border;
	}
}
