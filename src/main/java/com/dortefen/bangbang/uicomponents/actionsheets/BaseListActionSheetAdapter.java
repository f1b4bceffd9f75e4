package com.dortefen.bangbang.uicomponents.actionsheets;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a {@link ListActionSheet}: the sheet hands it its rows; subclasses make the row views.
 */
public abstract class BaseListActionSheetAdapter<T> extends BaseAdapter {

	protected List<T> mData = new ArrayList<>();

	public void setDataArray(List<T> dataArray) {
		mData = dataArray == null ? new ArrayList<T>() : dataArray;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
