/*
 * Wraps a list view whose rows come from the data given to the constructor through an
 * IMExFilterListAdapter. A click on a row forwards that view's tag to the select listener, so the
 * caller receives whatever value the clicked view carries.
 */
package com.dortefen.bangbang.uicomponents.filtercomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.R;

import java.util.ArrayList;

public class IMFilterListView<T> extends IMRelativeLayout implements ViewBaseAction{
	private Context mContext;
	private IMListView listView;
	private IMExFilterListAdapter adapter;
	private ArrayList<T> listData;
	private IIMExFilterSelectListener mOnSelectListener;
	
	public IMFilterListView(Context context, ArrayList<T> data) {
		super(context);
		// Stored before init runs, because init hands it to the adapter.
		listData = data;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.im_filter_list_view_layout, this, true);
		listView = (IMListView) findViewById(R.id.im_fliter_list_view);
		
		adapter = new IMExFilterListAdapter<T>(mContext);
		adapter.updateDataset(listData);
		adapter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks that arrive before a listener is set are dropped.
				if (mOnSelectListener != null && v != null) {
					mOnSelectListener.getValue(v.getTag());
				}
			}
		});
		listView.setAdapter(adapter);
	}
	
	public void setOnSelectListener(IIMExFilterSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	@Override
	public void showMenu() {
		
	}
	
	@Override
	public void hideMenu() {
		
	}

}
