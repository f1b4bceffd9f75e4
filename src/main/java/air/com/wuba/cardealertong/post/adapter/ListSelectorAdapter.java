/*
 * Shows a list of ListSelectorVo choices, one label per row, using the common list selector row
 * layout. A ViewHolder cached in the view tag avoids repeated view lookups. The row's right-arrow
 * image is hidden on every bind. Data arrives through setData, which keeps the given list
 * reference.
 */
package air.com.wuba.cardealertong.post.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.post.model.vo.ListSelectorVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class ListSelectorAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<ListSelectorVo> mArr = new ArrayList<ListSelectorVo>();

	public ListSelectorAdapter(Context ctx) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.common_list_selector_listitem, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (IMTextView) convertView
					.findViewById(R.id.common_list_selector_item_title);
			holder.mImg = (IMImageView) convertView
					.findViewById(R.id.common_list_selector_rightarrow_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListSelectorVo vo = mArr.get(position);
		holder.mTitle.setText(vo.getLabel());
		// The arrow is hidden unconditionally, including on recycled rows.
		holder.mImg.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Stores the caller's list itself; a null list makes getCount throw, and the widget is not
	 * told to refresh here.
	 */
	public void setData(ArrayList<ListSelectorVo> al) {
		mArr = al;
	}

	public ArrayList<ListSelectorVo> getData() {
		return mArr;
	}

	private class ViewHolder {

		public IMTextView mTitle;
		public IMImageView mImg;

	}
}
