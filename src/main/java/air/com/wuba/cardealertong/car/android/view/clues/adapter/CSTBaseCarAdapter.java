/*
 * Holds the car clue rows shared by the clue list adapters. Subclasses bind rows from the
 * protected list, and addDatas appends and redraws but ignores a null batch. getDatas hands out
 * the live list itself, not a copy.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CSTBaseCarAdapter extends BaseAdapter {

	protected List<CarCluesDatas.RespDataBean> datas = new ArrayList<CarCluesDatas.RespDataBean>();
	public void addDatas(List<CarCluesDatas.RespDataBean> mDatas) {
		if (mDatas != null) {
			datas.addAll(mDatas);
			notifyDataSetChanged();
		}
	}

	/**
	 * The list is redrawn right after clearing.
	 */
	public void clearDatas() {
		datas.clear();
		notifyDataSetChanged();
	}

	public List<CarCluesDatas.RespDataBean> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}
}
