package air.com.wuba.cardealertong.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The entries of a clue condition list (mileage, age, price …) as plain text rows.
 */
public class CarClueInfoListAdapter extends BaseAdapter {

	private String[] mDatas;
	private Context mContext;

	public CarClueInfoListAdapter(String[] datas, Context context) {
		mDatas = datas;
		mContext = context;
	}

	public String[] getDatas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return mDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mDatas[position]);
		return convertView;
	}
}
