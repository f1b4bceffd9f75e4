package com.dortefen.bangbang.uicomponents.adaptivelayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dortefen.bangbang.uicomponents.adaptivelayout.AdaptiveLayout;

import java.util.List;

/**
 * Makes the item views of an AdaptiveLayout from a list: newView builds (or refills) one item's
 * view; notifyDataSetChanged lays the items out again, with a new list if one is given.
 */
public abstract class AdaptiveLayoutAdapter<T> {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;
	private AdaptiveLayout mLayout;

	public AdaptiveLayoutAdapter(Context context, List<T> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public abstract View newView(Context context, View convertView, T data, int position);

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public T getItem(int position) {
		return mList.get(position);
	}

	public View getView(int position, View convertView) {
		return newView(mContext, convertView, getItem(position), position);
	}

	public void setLayout(AdaptiveLayout layout) {
		mLayout = layout;
	}

	public void notifyDataSetChanged(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (mLayout != null) {
			mLayout.refresh();
		}
	}
}
