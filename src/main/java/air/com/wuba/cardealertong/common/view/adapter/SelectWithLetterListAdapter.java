/*
 * Shows SelectListItemVo items as name rows with a letter header on the first row of each letter
 * group, using the same row layout as the city list. The data is supplied after construction
 * through setData, which stores the list without redrawing, and getData returns that same list
 * object.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.SelectListItemVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.sortlist.IMSortAdapter;

import java.util.ArrayList;

public class SelectWithLetterListAdapter extends IMSortAdapter
{

	/**
	 * Starts empty, so the adapter shows no rows until setData.
	 */
	private ArrayList<SelectListItemVo> mArr = new ArrayList<SelectListItemVo>();
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public SelectWithLetterListAdapter(Context ctx)
	{
		mContext = ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount()
	{
		return mArr.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mArr.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		
		// The section is the char code of the letter's first character exactly as stored, without
		// upper-casing.
		return mArr.get(position).getLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Returns the first row whose upper-cased first letter equals the section, or -1; getView
		// shows the header only where this equals the row's own position.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mArr.get(i).getLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections()
	{
		
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.post_city_list_sort_item, parent, false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.post_city_list_sort_item_title);
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.post_city_list_sort_item_letter);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		SelectListItemVo item = mArr.get(position);
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {

			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(item.getLetter());
		} else {

			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(mArr.get(position).getName());

		return convertView;
	}

	private class ViewHolder
	{
		TextView tvTitle;
		TextView tvLetter;
	}

	public void setData(ArrayList<SelectListItemVo> al)
	{
		// Replaces the list by reference only; the view redraws only after notifyDataSetChanged is
		// called.
		mArr = al;
	}

	public ArrayList<SelectListItemVo> getData()
	{
		return mArr;
	}
}
