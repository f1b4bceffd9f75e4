/*
 * Supplies rows for one list of a two-list action sheet, and subclasses choose each row's label
 * through displayContent. The adapter keeps one selected position, which notifyDataSetChanged(int)
 * sets, and getView draws every row according to it. With no selection all rows look alike; once a
 * row is chosen, the other rows get a different background. setData only swaps the backing list,
 * so callers must redraw through one of the notify methods.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.doublelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.R;

import java.util.ArrayList;

public abstract class DoubleSelectorAdapter<T> extends BaseAdapter {
	//数据
    protected ArrayList<T> mData = new ArrayList<T>();
	//当前单击的选中位置
	private int mSelectedPosition = -1;

	private LayoutInflater mInflater;
    private Context mContext;
    
    public DoubleSelectorAdapter(Context context) {
        mContext = context;
		mInflater = LayoutInflater.from(mContext);
 	}
    
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.actionsheet_double_listitem, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (IMTextView) convertView.findViewById(R.id.selector_item_title);
			holder.mDivider = (IMView) convertView.findViewById(R.id.list_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTitle.setText(displayContent(position));
		// With no selection every row gets a white background, a visible divider and normal text.
		// Once a selection exists, all dividers are hidden, the chosen row stays white with the
		// selection text color, and the other rows take the title background color.
		if (mSelectedPosition == -1) {
			convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
			holder.mDivider.setVisibility(View.VISIBLE);
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_color));
		} else {
			if (position == mSelectedPosition) {
				convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				holder.mDivider.setVisibility(View.GONE);
				holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_select_color));
			} else {
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.ui_action_sheet_title_bg_color));
				holder.mDivider.setVisibility(View.GONE);
				holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.ui_listview_item_text_color));
			}
		}

        return convertView;
    }
    
    abstract public String displayContent(int position);
    
    public void setData(ArrayList<T> data){
        mData = data;
    }

    public ArrayList<T> getData(){
        return mData;
    }

    public void notifyDataSetChanged(int position){
        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    private static class ViewHolder {
        public IMTextView mTitle;
        public IMView mDivider;
    }
}
